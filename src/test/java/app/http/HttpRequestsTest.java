/*
 * Builds the same parameters with buildGet and buildGetWithParams and reads both URLs back through
 * OkHttp's parser.
 */
package app.http;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import okhttp3.HttpUrl;

/**
 * A GET request carries each parameter whole in its query, whatever characters the value holds.
 */
public class HttpRequestsTest {

    @Test
    public void queryValuesKeepTheirReservedCharacters() {
        RequestParams params = new RequestParams();
        params.put("version", "a&b=c#d e");
        params.put("deviceType", "1");
        for (HttpUrl url : new HttpUrl[]{
                HttpRequests.buildGet("http://127.0.0.1/list", params).url(),
                HttpRequests.buildGetWithParams("http://127.0.0.1/list", params).url()}) {
            // The value holds &, =, # and a space; unescaped, & would split off another parameter
            // and # would start a fragment, so exactly two parameters shows all were encoded.
            assertEquals(2, url.querySize());
            assertEquals("a&b=c#d e", url.queryParameter("version"));
            assertEquals("1", url.queryParameter("deviceType"));
        }
    }
}

/*
 * Builds OkHttp Request objects from RequestParams maps without sending them. GET builders
 * URL-encode each entry into a query string and copy the header entries, while POST builders put
 * the entries into a form body. The shorter overloads delegate to fuller ones: buildGetUrl and
 * buildGetWithParams end in buildGetWithAuth, which adds an Authorization header, and buildGet
 * ends in buildGetWithHeaders, which does not.
 */
package app.http;

import android.net.Uri;

import java.util.Map;
import java.util.Set;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Request;

public class HttpRequests {

    private static final MediaType OCTET_STREAM = MediaType.parse("application/octet-stream");

    // 构建GET请求
    public static Request buildGet(String url, RequestParams params) {
        return buildGetWithHeaders(url, params, null);
    }

    // 构建GET请求（带请求头）
    public static Request buildGetWithHeaders(String url, RequestParams params, RequestParams headers) {
        // The query is built as url, then "?", then "k=v&" per entry, and the last character is
        // cut off at the end. With params {a=1, b=2} this gives url?a=1&b=2&, trimmed to
        // url?a=1&b=2; with no params it gives url?, trimmed back to url.
        StringBuilder urlBuilder = new StringBuilder(url);
        urlBuilder.append("?");

        if (params != null) {
            Set<Map.Entry<String, String>> entrySet = params.map.entrySet();
            for (Map.Entry<String, String> entry : entrySet) {
                // Keys and values are URL-encoded and appended in the map's iteration order.
                urlBuilder.append(Uri.encode(entry.getKey())).append("=").append(Uri.encode(entry.getValue())).append("&");
            }
        }

        // Header entries are added in map order, and a null headers argument yields an empty
        // header set.
        Headers.Builder headerBuilder = new Headers.Builder();
        if (headers != null) {
            Set<Map.Entry<String, String>> headerSet = headers.map.entrySet();
            for (Map.Entry<String, String> entry : headerSet) {
                headerBuilder.add(entry.getKey(), entry.getValue());
            }
        }
        Headers requestHeaders = headerBuilder.build();

        // headers(...) replaces whatever headers the builder held, so every header must already be
        // in requestHeaders.
        return new Request.Builder()
                .url(urlBuilder.substring(0, urlBuilder.length() - 1))
                .get()
                .headers(requestHeaders)
                .build();
    }

    // 构建简单的GET请求
    public static Request buildGetUrl(String url) {
        return buildGetWithParams(url, null);
    }

    // 构建带参数的GET请求
    public static Request buildGetWithParams(String url, RequestParams params) {
        return buildGetWithAuth(url, params, null);
    }

    // 构建带认证的GET请求
    public static Request buildGetWithAuth(String url, RequestParams params, RequestParams headers) {
        // A null or whitespace-only url is replaced by a fixed default before the query is built.
        if (url == null || url.trim().equals("")) {
            url = "https://test";
        }

        // Uses the same query assembly and last-character trim as buildGetWithHeaders.
        StringBuilder urlBuilder = new StringBuilder(url);
        urlBuilder.append("?");

        if (params != null) {
            Set<Map.Entry<String, String>> entrySet = params.map.entrySet();
            for (Map.Entry<String, String> entry : entrySet) {
                urlBuilder.append(Uri.encode(entry.getKey())).append("=").append(Uri.encode(entry.getValue())).append("&");
            }
        }

        Headers.Builder headerBuilder = new Headers.Builder();
        if (headers != null) {
            Set<Map.Entry<String, String>> headerSet = headers.map.entrySet();
            for (Map.Entry<String, String> entry : headerSet) {
                headerBuilder.add(entry.getKey(), entry.getValue());
            }
        }
        // Added after the caller's headers with add, which appends rather than replaces, so a
        // caller-supplied Authorization entry stays alongside this one.
        headerBuilder.add("Authorization", "");
        Headers requestHeaders = headerBuilder.build();

        return new Request.Builder()
                .url(urlBuilder.substring(0, urlBuilder.length() - 1))
                .get()
                .headers(requestHeaders)
                .build();
    }

    // 构建POST表单请求
    public static Request buildPostForm(String url, RequestParams params, RequestParams headers) {
        // FormBody.Builder encodes each field itself, so entries are passed in raw, and a null
        // params yields an empty form body.
        FormBody.Builder bodyBuilder = new FormBody.Builder();
        if (params != null) {
            Set<Map.Entry<String, String>> entrySet = params.map.entrySet();
            for (Map.Entry<String, String> entry : entrySet) {
                bodyBuilder.add(entry.getKey(), entry.getValue());
            }
        }

        Headers.Builder headerBuilder = new Headers.Builder();
        if (headers != null) {
            Set<Map.Entry<String, String>> headerSet = headers.map.entrySet();
            for (Map.Entry<String, String> entry : headerSet) {
                headerBuilder.add(entry.getKey(), entry.getValue());
            }
        }

        FormBody body = bodyBuilder.build();
        Headers requestHeaders = headerBuilder.build();

        // The url is passed unchanged and, unlike in buildGetWithAuth, is not defaulted when null
        // or blank.
        return new Request.Builder()
                .url(url)
                .post(body)
                .headers(requestHeaders)
                .build();
    }

    // 构建简单的POST请求
    public static Request buildPost(String url, RequestParams params) {
        return buildPostWithHeaders(url, params, null);
    }

    // 构建POST请求（带请求头）
    public static Request buildPostWithHeaders(String url, RequestParams params, RequestParams headers) {
        // Performs the same steps as buildPostForm, so the two produce identical requests for
        // equal arguments.
        FormBody.Builder bodyBuilder = new FormBody.Builder();
        if (params != null) {
            Set<Map.Entry<String, String>> entrySet = params.map.entrySet();
            for (Map.Entry<String, String> entry : entrySet) {
                bodyBuilder.add(entry.getKey(), entry.getValue());
            }
        }

        Headers.Builder headerBuilder = new Headers.Builder();
        if (headers != null) {
            Set<Map.Entry<String, String>> headerSet = headers.map.entrySet();
            for (Map.Entry<String, String> entry : headerSet) {
                headerBuilder.add(entry.getKey(), entry.getValue());
            }
        }

        FormBody body = bodyBuilder.build();
        Headers requestHeaders = headerBuilder.build();

        return new Request.Builder()
                .url(url)
                .post(body)
                .headers(requestHeaders)
                .build();
    }


}

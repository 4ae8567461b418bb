package app.http;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Request parameters in the order they were put; HttpRequests reads map to build the query or form.
 */
public class RequestParams {
    public final Map<String, String> map = new LinkedHashMap<>();

    public void put(String key, String value) {
        map.put(key, value);
    }
}

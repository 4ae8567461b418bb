package cookie;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * 纯内存版 CookieJar：把服务器返回的 Set-Cookie 存到进程堆里，随后匹配的请求自动带上
 */
public final class InMemoryCookieJar implements CookieJar {

    private final List<Cookie> cookies = new ArrayList<>();

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> list) {
        // Same-named cookies are appended, not replaced. A later Set-Cookie adds an entry beside
        // the older one, and both are returned when they match. Everything is lost when the
        // process ends.
        cookies.addAll(list);
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        // 只返回与当前 url 匹配的 cookie
        List<Cookie> result = new ArrayList<>();
        for (Cookie c : cookies) {
            if (c.matches(url)) {
                result.add(c);
            }
        }
        return result;
    }
}

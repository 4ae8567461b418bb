package app.di.network;

import interceptor.InterceptorConfig;

/** The interceptor ServiceFactory makes from its configuration, for NetworkModule's HTTP client. */
public class AppInterceptor {
    private final InterceptorConfig source;

    public AppInterceptor(InterceptorConfig source) {
        this.source = source;
    }
}

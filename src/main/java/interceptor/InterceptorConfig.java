package interceptor;

/** The configuration an AppInterceptor is made from. */
public class InterceptorConfig {
}

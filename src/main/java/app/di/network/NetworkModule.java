package app.di.network;

import com.google.gson.Gson;

import okhttp3.OkHttpClient;
import retrofit2.Converter;
import retrofit2.Retrofit;

/** The module the network factories ask for the JSON engine, converter, HTTP client and API client. */
public abstract class NetworkModule {
    public abstract Gson provideJsonEngine();

    public abstract Converter.Factory provideConverterFactory(Gson gson);

    public abstract OkHttpClient provideHttpClient(AppInterceptor interceptor);

    public abstract Retrofit provideApiClient(String baseUrl, OkHttpClient client, Converter.Factory converter);
}

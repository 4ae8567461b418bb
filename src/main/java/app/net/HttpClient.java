package app.net;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import drone.callback.ApiCallback;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends the app's cloud requests on OkHttp's threads and answers on the main thread: the reply body
 * (a JSON text) goes to onSuccess, a transport failure or an HTTP error status to onFailure.
 */
public class HttpClient {
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    public static OkHttpClient getClient() {
        return CLIENT;
    }

    public static void execute(Request request, final ApiCallback apiCallback) {
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(apiCallback, false, String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    String body = response.body() != null ? response.body().string() : "";
                    if (response.isSuccessful()) {
                        deliver(apiCallback, true, body);
                    } else {
                        deliver(apiCallback, false, "HTTP " + response.code());
                    }
                } finally {
                    response.close();
                }
            }
        });
    }

    /**
     * Sends the request on the calling thread and returns the reply body; an HTTP error status is
     * thrown as an IOException.
     */
    public static String executeSync(Request request) throws IOException {
        try (Response response = CLIENT.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            return response.body() != null ? response.body().string() : "";
        }
    }

    private static void deliver(final ApiCallback apiCallback, final boolean success, final String data) {
        if (apiCallback == null || apiCallback.callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    apiCallback.callback.onSuccess(data);
                } else {
                    apiCallback.callback.onFailure(data);
                }
            }
        });
    }
}

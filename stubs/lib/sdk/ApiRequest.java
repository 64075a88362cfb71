// Small working replacement of the SDK's request layer: posts a form field to the SDK's report
// endpoint off the main thread, parses the JSON answer and hands it to the callback on the main
// thread.
package lib.sdk;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiRequest {
    public static final String ENDPOINT = "https://graph.facebook.com/instruments";

    private static final OkHttpClient client = new OkHttpClient();

    public interface Callback {
        void onResponse(ApiResponse response);
    }

    public static void post(final String name, final String value, final Callback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ApiResponse answer = send(name, value);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResponse(answer);
                    }
                });
            }
        }).start();
    }

    static ApiResponse send(String name, String value) {
        Request request = new Request.Builder().url(ENDPOINT)
                .post(new FormBody.Builder().add(name, value).build()).build();
        try (Response response = client.newCall(request).execute()) {
            JSONObject body = new JSONObject(response.body().string());
            if (!response.isSuccessful()) {
                return new ApiResponse(body, new IOException("response code " + response.code()));
            }
            return new ApiResponse(body, null);
        } catch (IOException | JSONException e) {
            return new ApiResponse(null, e);
        }
    }
}

// Small working replacement of the okhttputils helper: requests run on the OkHttp client given to
// the first initClient call.
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import okhttp3.OkHttpClient;

public class OkHttpUtils {
    private static OkHttpUtils instance;

    public final OkHttpClient okHttpClient;
    public final Handler delivery = new Handler(Looper.getMainLooper());

    OkHttpUtils(OkHttpClient okHttpClient) {
        this.okHttpClient = okHttpClient;
    }

    public static synchronized OkHttpUtils initClient(OkHttpClient okHttpClient) {
        if (instance == null) {
            instance = new OkHttpUtils(okHttpClient);
        }
        return instance;
    }

    public static synchronized OkHttpUtils getInstance() {
        return instance != null ? instance : initClient(new OkHttpClient());
    }
}

/*
 * Application class that prepares process-wide services. MultiDex is installed while the base
 * context is attached. onCreate then publishes the app as a static context and runs the startup
 * library. It builds two OkHttp clients with 60-second timeouts and different interceptors, hands
 * each in turn to OkHttpUtils.initClient, and replaces the StrictMode VM policy. Finally it
 * initializes the ad SDK and registers a push client whose listener receives notification
 * callbacks.
 */
package com.zensalor.app;

import android.content.Context;
import android.os.StrictMode;

import com.facebook.ads.AudienceNetworkAds;
import com.zensalor.app.Achyutaya_MpthreeLite_AA.Achyutaya_Net_AA.Achyutaya_NetInterceptor_AA;
import com.zensalor.app.Ghrinine_Http_GG.Ghrinine_HttpInterceptors_web_GG;
import com.zhy.http.okhttp.OkHttpUtils;

import androidx.multidex.MultiDexApplication;
import androidx.multidex.MultiDex;

import lib.music.core.startup.AppStartup;
import lib.push.NotificationEvent;
import lib.push.PushClient;
import lib.push.PushNotification;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.json.JSONObject;

public class Ghrinine_BrowserApplication_GG extends MultiDexApplication {
    /**
     * Set in onCreate; null until the application has been created.
     */
    public static Context appContext;

    @Override
    public void attachBaseContext(Context context) {
        // super must run first so the base context is attached before MultiDex.install
        // receives this application.
        super.attachBaseContext(context);
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;
        AppStartup.init(this);
        AppStartup.start(this);
        //init okhttp
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(60L, TimeUnit.SECONDS)
                .readTimeout(60L, TimeUnit.SECONDS)
                .writeTimeout(60L, TimeUnit.SECONDS)
                .addInterceptor(new Ghrinine_HttpInterceptors_web_GG())

                .build();
        // The web client is registered first; the download client with Achyutaya_NetInterceptor_AA
        // is registered after it by the next call.
        OkHttpUtils.initClient(okHttpClient);
        OkHttpClient okdownHttpClient = new OkHttpClient.Builder()
                .connectTimeout(60L, TimeUnit.SECONDS)
                .readTimeout(60L, TimeUnit.SECONDS)
                .writeTimeout(60L, TimeUnit.SECONDS)
                .addInterceptor(new Achyutaya_NetInterceptor_AA())
                .build();
        OkHttpUtils.initClient(okdownHttpClient);
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        // A builder with no detections set produces a policy that flags nothing, and it replaces
        // the previous VM policy.
        StrictMode.setVmPolicy(builder.build());
        //初始化fb ad sdk
        AudienceNetworkAds.initialize(this);
        PushClient.Builder pushBuilder = PushClient.newBuilder(this);//this=context对象
        pushBuilder.setListener(new NotificationListener());
        // Debug mode is turned on before init builds the client.
        pushBuilder.setDebugEnabled(true);
        pushBuilder.init();
    }

    /**
     * Receives push notification callbacks.
     */
    public class NotificationListener implements PushClient.Listener {
        public void onNotification(PushNotification notification) {
            NotificationEvent.Action eventAction = notification.event.action;
            JSONObject extras = notification.payload.message.extras;
            // extras may be null; optString with a null fallback gives null for a missing key.
            if (extras != null) {
                String customKey = extras.optString("customkey", null);
            }
            NotificationEvent.Action trackAction = NotificationEvent.Action.ActionTaken;
        }
    }
}

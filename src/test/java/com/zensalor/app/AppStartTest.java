/*
 * Robolectric tests of start-up. Before any screen opens, the application must have stored its
 * context, installed the crash handler, put the browser-style interceptor first on the shared HTTP
 * client and registered its push listener. The tests then check the main screen's initial state,
 * its storage permission request and result handling, and that the push listener copes with
 * notifications with and without extras.
 */
package com.zensalor.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;

import com.facebook.internal.reporting.crash.CrashHandler;
import com.zensalor.app.Achyutaya_MpthreeLite_AA.Achyutaya_Ui_AA.Achyutaya_MainActivity_AA;
import com.zensalor.app.Ghrinine_Http_GG.Ghrinine_HttpInterceptors_web_GG;
import com.zhy.http.okhttp.OkHttpUtils;

import lib.push.NotificationEvent;
import lib.push.PushClient;
import lib.push.PushNotification;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    /**
     * assertArrayEquals compares order too, so this array must list the permissions in the order
     * the activity requests them.
     */
    static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    @Test
    public void applicationStartsItsServicesThenTheLauncherShowsTheMainScreen() throws Exception {
        assertSame(RuntimeEnvironment.getApplication(), Ghrinine_BrowserApplication_GG.appContext);
        assertNotNull(CrashHandler.instance);
        // get(0) requires the header interceptor to be the first one added to the client.
        assertTrue(OkHttpUtils.getInstance().okHttpClient.interceptors().get(0) instanceof Ghrinine_HttpInterceptors_web_GG);
        assertTrue(PushClient.instance.listener instanceof Ghrinine_BrowserApplication_GG.NotificationListener);

        Achyutaya_MainActivity_AA main = (Achyutaya_MainActivity_AA) TestSupport.launch();
        assertNotNull(main.getSupportActionBar());
        assertEquals(R.id.rb_one, main.sourceGroup.getCheckedRadioButtonId());
        // The first radio button being checked goes with source type 1.
        assertEquals(1, main.sourceType);
        assertEquals(View.GONE, main.playerPanel.getVisibility());
        assertEquals(View.GONE, main.loadingView.getVisibility());
        assertSame(main.findViewById(R.id.seekbar), main.progressBar);
        assertSame(main.mp3ListAdapter, main.listView.getAdapter());
    }

    @Test
    public void mainScreenAsksForMissingStoragePermissionsAndClosesOnlyWhenOneIsDenied() throws Exception {
        Achyutaya_MainActivity_AA main = (Achyutaya_MainActivity_AA) TestSupport.launch();
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        // 1024 is the request code the activity must use; the same value is passed back in the
        // results below.
        assertEquals(1024, request.requestCode);
        assertArrayEquals(STORAGE, request.requestedPermissions);

        int granted = PackageManager.PERMISSION_GRANTED;
        main.onRequestPermissionsResult(1024, STORAGE, new int[] {granted, granted});
        assertFalse(main.isFinishing());
        // A single denied entry among granted ones is enough to finish the activity.
        main.onRequestPermissionsResult(1024, STORAGE, new int[] {granted, PackageManager.PERMISSION_DENIED});
        assertTrue(main.isFinishing());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        // With both permissions already granted, a fresh launch must not ask again.
        assertNull(shadowOf(TestSupport.launch()).getLastRequestedPermission());
    }

    @Test
    public void pushListenerTakesNotificationsWithAndWithoutExtras() throws Exception {
        PushNotification notification = new PushNotification();
        notification.event.action = NotificationEvent.Action.ActionTaken;
        // No assertion follows: the test passes as long as neither call throws.
        PushClient.instance.listener.onNotification(notification);
        notification.payload.message.extras = new JSONObject().put("customkey", "value");
        PushClient.instance.listener.onNotification(notification);
    }
}

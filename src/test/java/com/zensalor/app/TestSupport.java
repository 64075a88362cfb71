/*
 * Helpers shared by the app tests. launch resolves the MAIN/LAUNCHER activity from the manifest
 * and takes it through Robolectric's setup (create, start, resume, visible). openMainScreen adds
 * the running server and the storage grant before launching. waitFor polls a condition while
 * draining the main looper, because results from background threads reach the UI only when that
 * looper runs.
 */
package com.zensalor.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.zensalor.app.Achyutaya_MpthreeLite_AA.Achyutaya_Ui_AA.Achyutaya_MainActivity_AA;

import java.util.List;
import java.util.function.BooleanSupplier;

import server.ReplacementServer;

/**
 * Starts screens as Android does and waits for work that other threads hand to the main thread.
 */
public final class TestSupport {

    /**
     * Creates and shows the activity that the manifest names for MAIN/LAUNCHER.
     */
    public static Activity launch() throws ClassNotFoundException {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(intent, 0);
        // Takes the first match; if the manifest declares no launcher activity, get(0) throws
        // IndexOutOfBoundsException.
        Class<? extends Activity> launcher = Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class);
        // The intent names its component explicitly, as Android's launch would, so getIntent() in
        // the activity sees that component.
        return Robolectric.buildActivity(launcher, intent.setClassName(intent.getPackage(), launcher.getName())).setup().get();
    }

    /**
     * Opens the main screen with the storage permissions held and the replacement server up.
     */
    public static Achyutaya_MainActivity_AA openMainScreen() throws Exception {
        // The server and the permissions must be in place before launch, because the screen may
        // send requests and check storage as it starts.
        ReplacementServer.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(AppStartTest.STORAGE);
        return (Achyutaya_MainActivity_AA) launch();
    }

    /**
     * Runs the main looper until the condition holds, for at most ten seconds.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The deadline is wall-clock time, 10 000 ms. Each round runs the main looper and then
        // sleeps 10 ms so other threads can progress, which gives roughly a thousand rounds before
        // the AssertionError.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}

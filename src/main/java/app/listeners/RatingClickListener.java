/*
 * Opens the app's store listing, built from the activity's package name, when the rating dialog's
 * button is pressed. The dialog and the button index are not read.
 */
package app.listeners;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.zensalor.app.Achyutaya_MpthreeLite_AA.Achyutaya_Ui_AA.Achyutaya_MainActivity_AA;

/**
 * The rating dialog's Yes: opens the app's page in the store app, or on the web without one.
 */
public class RatingClickListener implements DialogInterface.OnClickListener {
    public final Achyutaya_MainActivity_AA activity;

    public RatingClickListener(Achyutaya_MainActivity_AA activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        String packageName = activity.getPackageName();
        // The store-app scheme is tried first. A device with no app for that scheme throws
        // ActivityNotFoundException, which falls through to the web page for the same package.
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}

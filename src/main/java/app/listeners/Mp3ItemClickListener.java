/*
 * Starts streaming the tapped search result in the main activity's MediaPlayer. The chosen bean
 * becomes currentMp3 and the only item flagged as playing. The player is reset and then either
 * given the bean's direct mp3 URL or, when there is none, fed by TubeDetailCallback after a detail
 * request. Preparation is asynchronous, so PlayerPreparedListener starts playback and shows the
 * player panel that this method hides. About one click in five also calls maybeShowInterstitial.
 */
package app.listeners;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import common.util.ImageLoader;

import app.ads.InterstitialLoader;
import app.music.download.Mp3ListAdapter;

import com.zensalor.app.Achyutaya_MpthreeLite_AA.Achyutaya_Bean_AA.Mp3Bean;
import com.zensalor.app.Achyutaya_MpthreeLite_AA.Achyutaya_Net_AA.Achyutaya_JsonClient_AA;
import com.zensalor.app.Achyutaya_MpthreeLite_AA.Achyutaya_Ui_AA.Achyutaya_MainActivity_AA;

import java.io.IOException;
import java.util.Random;

public class Mp3ItemClickListener implements AdapterView.OnItemClickListener {
    public final Achyutaya_MainActivity_AA activity;

    public Mp3ItemClickListener(Achyutaya_MainActivity_AA activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        activity.currentMp3 = (Mp3Bean) adapterView.getItemAtPosition(i);
        // This duration from the bean is replaced once PlayerPreparedListener reads the prepared
        // player's own duration.
        activity.duration = activity.currentMp3.getDuation();

        // mark only the selected item as playing
        Mp3ListAdapter adapter = activity.mp3ListAdapter;
        Mp3Bean selected = activity.currentMp3;
        // Every flag is cleared before the selected one is set, so a row that was playing before
        // no longer shows as playing.
        for (int index = 0; index < adapter.mp3Beans.size(); index++) {
            adapter.mp3Beans.get(index).setIs_play(false);
        }
        selected.setIs_play(true);
        adapter.notifyDataSetChanged();

        activity.playerPanel.setVisibility(View.GONE);
        Toast.makeText(activity, "Start playing", Toast.LENGTH_SHORT).show();
        // reset returns the player to its idle state, the only state in which setDataSource is
        // accepted. This also covers the detail-request path, where TubeDetailCallback sets the
        // source later.
        activity.mediaPlayer.reset();
        if (!TextUtils.isEmpty(activity.currentMp3.getMp3Url())) {
            try {
                activity.mediaPlayer.setDataSource(activity.currentMp3.getMp3Url());
                if (TextUtils.isEmpty(activity.currentMp3.getImg())) {
                    activity.coverImage.setVisibility(View.GONE);
                } else {
                    ImageLoader.load(activity.coverImage, activity.currentMp3.getImg());
                    activity.coverImage.setVisibility(View.VISIBLE);
                }
                // prepareAsync returns at once, and playback starts later in
                // PlayerPreparedListener.
                activity.mediaPlayer.prepareAsync();
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(activity, "Playback failed", Toast.LENGTH_LONG).show();
            }
        } else {
            Achyutaya_JsonClient_AA.getTubeDetail(activity.currentMp3.getDetail_url(), new TubeDetailCallback(this));
        }

        Random mRandom = new Random();
        // nextInt(5) yields 0 to 4, and only 1 of those 5 values matches, so about 20% of clicks
        // reach maybeShowInterstitial.
        if (mRandom.nextInt(5) == 1) {
            InterstitialLoader.maybeShowInterstitial(activity.getApplicationContext());
        }
    }
}

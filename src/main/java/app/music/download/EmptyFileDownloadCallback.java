/*
 * Completion callback for downloads picked from the audio-choice dialog that takes no action on
 * success or failure, so nothing follows the download.
 */
package app.music.download;

import com.zensalor.app.Achyutaya_MpthreeLite_AA.Achyutaya_Net_AA.Achyutaya_NetCallback_AA;

public class EmptyFileDownloadCallback extends Achyutaya_NetCallback_AA {

    public EmptyFileDownloadCallback(AudioChoiceListener audioChoiceListener) {
    }

    @Override
    public void onSuccess(Object result) {
        // 下载无任何操作
    }

    @Override
    public void onFail(Exception e) {
    }
}

/*
 * Completion callback for direct MP3 downloads that takes no action on success or failure, so this
 * path gives no result feedback.
 */
package app.music.download;

import com.zensalor.app.Achyutaya_MpthreeLite_AA.Achyutaya_Net_AA.Achyutaya_NetCallback_AA;

public class EmptyDownloadCallback extends Achyutaya_NetCallback_AA {

    public EmptyDownloadCallback(Mp3DownloadClickListener mp3DownloadClickListener) {
    }

    @Override
    public void onSuccess(Object result) {
        // 下载无任何操作
    }

    @Override
    public void onFail(Exception e) {
    }
}

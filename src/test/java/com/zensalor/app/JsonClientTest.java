/*
 * Exercises the JSON client against a local ReplacementServer started before each test. Every
 * request gets an Answer callback, and call() blocks through waitFor until the callback records a
 * response or a failure, so each test reads results synchronously. The tests cover each tube
 * source's item shape, carrying a page token from one call to the next, parsing the Rilds page,
 * building format download URLs, duration parsing, and the naming and folder rule for downloads.
 */
package com.zensalor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;

import app.constants.AppConstants;
import app.music.MusicDirectory;

import com.zensalor.app.Achyutaya_MpthreeLite_AA.Achyutaya_Bean_AA.Audio;
import com.zensalor.app.Achyutaya_MpthreeLite_AA.Achyutaya_Bean_AA.Mp3Bean;
import com.zensalor.app.Achyutaya_MpthreeLite_AA.Achyutaya_Net_AA.Achyutaya_JsonClient_AA;
import com.zensalor.app.Achyutaya_MpthreeLite_AA.Achyutaya_Net_AA.Achyutaya_NetCallback_AA;

import common.util.CommonUtils;

import java.io.File;
import java.util.List;
import java.util.function.Consumer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;

import server.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class JsonClientTest {

    /**
     * What a call handed to its callback.
     */
    static class Answer<T> extends Achyutaya_NetCallback_AA<T> {
        T response;
        Exception failure;

        @Override
        public void onSuccess(T response) {
            this.response = response;
        }

        @Override
        public void onFail(Exception ex) {
            failure = ex;
        }
    }

    static <T> Answer<T> call(Consumer<Answer<T>> request) throws Exception {
        Answer<T> answer = new Answer<>();
        request.accept(answer);
        // Only non-null values end the wait, so a success must deliver a non-null response to be
        // seen.
        TestSupport.waitFor(() -> answer.response != null || answer.failure != null);
        return answer;
    }

    static List<Mp3Bean> tubeList(String type, String keyword) throws Exception {
        // Resetting the shared page token first makes each call fetch the first page, whatever
        // earlier tests left behind.
        AppConstants.pageToken = "";
        Answer<List<Mp3Bean>> answer = call(a -> Achyutaya_JsonClient_AA.getTubeList(type, keyword, a));
        assertNull(answer.failure);
        return answer.response;
    }

    @Before
    public void startServer() throws Exception {
        ReplacementServer.start();
    }

    @Test
    public void eachTubeTypeReadsItsOwnItemShape() throws Exception {
        List<Mp3Bean> ccmix = tubeList("CCMix", "love");
        assertEquals(3, ccmix.size());
        assertEquals("Love in the Rain  ", ccmix.get(0).getSongname());
        assertEquals("Lovesick Blues ", ccmix.get(1).getSongname());
        // CCMix items carry no direct mp3 URL; their detail URL is set instead.
        assertEquals("", ccmix.get(0).getMp3Url());
        assertEquals("https://ccmixter.org/files/lumen/61001", ccmix.get(0).getDetail_url());
        // CCMix fills the duration in seconds, while the Jamendo bean below keeps its time text
        // but a duration of 0.
        assertEquals(210, ccmix.get(0).getDuation());

        Mp3Bean jamendo = tubeList("Jamendo", "letters").get(0);
        assertEquals("0:03:21", jamendo.getTime());
        assertEquals(0, jamendo.getDuation());
        assertEquals("https://jamendo.com/img/1001.jpg", jamendo.getImg());
        assertEquals("https://jamendo.com/download/track/1001", jamendo.getMp3Url());

        Mp3Bean archive = tubeList("Archive", "love").get(0);
        assertEquals("Love Songs 1931", archive.getSongname());
        // Archive and 4Shared items get their mp3 URL by passing the item page address as a url
        // query parameter to a converter endpoint.
        assertEquals("https://www.amoyshare.com/amoyshare-res/mp3?url=https://archive.org/details/love-songs-1931&quality=128k",
                archive.getMp3Url());

        Mp3Bean fourShared = tubeList("4Shared", "love").get(0);
        assertEquals("Love Story", fourShared.getSongname());
        assertEquals("3:50", fourShared.getTime());
        assertEquals("https://www.amoyshare.com/amoyshare-res/get-four-shared/link?url=https://4shared.com/mp3/love-story",
                fourShared.getMp3Url());
    }

    @Test
    public void theNextPageTokenCarriesOnToTheNextCall() throws Exception {
        tubeList("CCMix", "love");
        // After the first page the client stores the next token, 4, in AppConstants.pageToken, and
        // the next call sends it.
        assertEquals("4", AppConstants.pageToken);
        Answer<List<Mp3Bean>> next = call(a -> Achyutaya_JsonClient_AA.getTubeList("CCMix", "love", a));
        assertEquals("First Love", next.response.get(0).getSongname());
        assertEquals(2, next.response.size());
        assertEquals("", AppConstants.pageToken);

        AppConstants.pageToken = "not-a-token";
        // A token the server rejects must end in onFail rather than in an empty list.
        assertNotNull(JsonClientTest.<List<Mp3Bean>>call(a -> Achyutaya_JsonClient_AA.getTubeList("CCMix", "love", a)).failure);
    }

    @Test
    public void rildsPageIsReadIntoBeansAndAMissingPageFails() throws Exception {
        Answer<List<Mp3Bean>> answer = call(a -> Achyutaya_JsonClient_AA.getRildsMP3List("road", a));
        Mp3Bean bean = answer.response.get(0);
        assertEquals("Road Trip Mix", bean.getSongname());
        assertEquals("DJ Miles", bean.getArtistname());
        assertEquals("1:02:03", bean.getTime());
        assertEquals(3723, bean.getDuation());
        assertEquals("https://rilds.com/files/road-trip-mix.mp3", bean.getMp3Url());

        // A keyword containing a slash is expected to fail rather than return an empty list.
        assertNotNull(JsonClientTest.<List<Mp3Bean>>call(a -> Achyutaya_JsonClient_AA.getRildsMP3List("a/b", a)).failure);
    }

    @Test
    public void detailKeepsTheM4aUrlAndRaisesTheMp3QualityAndAnUnknownUrlFails() throws Exception {
        Answer<List<Audio>> answer = call(a -> Achyutaya_JsonClient_AA.getTubeDetail("https://ccmixter.org/files/lumen/61001", a));
        Audio m4a = answer.response.get(0);
        // The m4a entry keeps its given stream URL unchanged. The mp3 entry's URL is the converter
        // address with the track id and 320k quality.
        assertEquals("https://backparse.amoyshare.com/free-mp3-finder/stream/61001.m4a", m4a.getDownload_url());
        assertEquals("m4a  128kbps", m4a.getName());
        Audio mp3 = answer.response.get(1);
        assertEquals("https://ffmpeg.amoyshare.com/free-mp3-finder/convert?id=61001&quality=320k", mp3.getDownload_url());
        assertEquals("mp3  320kbps", mp3.getName());
        assertEquals("4.9 MB", mp3.getFileSize());

        assertNotNull(JsonClientTest.<List<Audio>>call(a -> Achyutaya_JsonClient_AA.getTubeDetail("https://ccmixter.org/files/none/1", a)).failure);
    }

    @Test
    public void parseDurationReadsMinutesAndHoursOnly() {
        // 3:45 is 3*60+45 = 225, and 1:02:03 is (1*60+2)*60+3 = 3723.
        assertEquals(225, CommonUtils.parseDuration("3:45"));
        assertEquals(3723, CommonUtils.parseDuration("1:02:03"));
        // One part or four parts fall outside the accepted two-or-three-part form, and a part that
        // isn't a number fails parsing; all of these give 0.
        assertEquals(0, CommonUtils.parseDuration("45"));
        assertEquals(0, CommonUtils.parseDuration("1:2:3:4"));
        assertEquals(0, CommonUtils.parseDuration("3:x"));
        assertEquals(0, CommonUtils.parseDuration(null));
    }

    @Test
    public void downloadNamesGetAnExtensionAndMustStayInTheMusicFolder() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ShadowDownloadManager downloads = shadowOf((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE));
        // Each pair is a requested name and the expected file name. The extension check is
        // case-sensitive: song gains .mp3, song.m4a is kept, and song.MP3 becomes song.MP3.mp3.
        String[][] names = {{"song", "song.mp3"}, {"song.m4a", "song.m4a"}, {"song.MP3", "song.MP3.mp3"}};
        for (int i = 0; i < names.length; i++) {
            Achyutaya_JsonClient_AA.downloadForUrl(context, "https://rilds.com/files/x.mp3", names[i][0], null);
            assertEquals(Uri.fromFile(new File(MusicDirectory.getDirectoryPath(), names[i][1])),
                    shadowOf(downloads.getRequest(i)).getDestination());
        }

        Answer<Object> refused = new Answer<>();
        // A name that climbs out of the folder is refused through onFail, and the unchanged count
        // shows nothing was queued.
        Achyutaya_JsonClient_AA.downloadForUrl(context, "https://rilds.com/files/x.mp3", "../x", refused);
        assertNotNull(refused.failure);
        assertEquals(names.length, downloads.getRequestCount());
    }
}

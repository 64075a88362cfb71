/*
 * Fetches track lists and download options from remote HTTP endpoints and queues file downloads.
 * Each fetch method builds a GET URL from its arguments, runs it through the okhttputils
 * GetBuilder, and parses the body in parseNetworkResponse into Mp3Bean or Audio lists, using Jsoup
 * for HTML and org.json for JSON. Results go to the caller's Achyutaya_NetCallback_AA onSuccess,
 * and errors go to onFail. getTubeList reads and rewrites the static AppConstants.pageToken, so
 * its calls depend on each other's order. downloadForUrl hands a request to the system
 * DownloadManager and writes only inside the music directory.
 */
package com.zensalor.app.Achyutaya_MpthreeLite_AA.Achyutaya_Net_AA;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.widget.Toast;

import common.util.CommonUtils;

import com.zensalor.app.Achyutaya_MpthreeLite_AA.Achyutaya_Bean_AA.Audio;
import com.zensalor.app.Achyutaya_MpthreeLite_AA.Achyutaya_Bean_AA.Mp3Bean;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.Callback;

import app.constants.AppConstants;
import app.music.MusicDirectory;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * json解析
 */
public class Achyutaya_JsonClient_AA {

    /**
     * Enqueues a download with the system DownloadManager; names without
     * an .mp3 or .m4a extension get ".mp3" appended.
     */
    public static void downloadForUrl(Context mContext, String url, String name,
                                      Achyutaya_NetCallback_AA<?> netCallback) {
        // 1创建DownloadManager.Request
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        // 在通知栏中显示，默认就是显示的
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // The title shows the name as given, before any .mp3 suffix is added.
        request.setTitle(name);
        request.setDescription("download...");
        request.setVisibleInDownloadsUi(true);
        File destination;
        // The extension check is case-sensitive: "a.m4a" is kept, "song" becomes "song.mp3" and
        // "A.MP3" becomes "A.MP3.mp3".
        if (name.endsWith(".mp3") || name.endsWith(".m4a")) {
            destination = new File(MusicDirectory.getDirectoryPath(), name);
        } else {
            // 指定下载路径和下载文件名
            destination = new File(MusicDirectory.getDirectoryPath(), name + ".mp3");
        }
        // Rejects names that resolve outside the music directory, such as "../x", before anything
        // is queued; the callback is used only for this failure, while a queued download is
        // announced by a toast.
        if (!isInMusicDirectory(destination)) {
            if (netCallback != null) {
                netCallback.onFail(new IOException("Invalid file name: " + name));
            }
            return;
        }
        request.setDestinationUri(Uri.fromFile(destination));
        // 2获取下载管理器
        DownloadManager downloadManager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
        // If the service is unavailable, the request is dropped with no toast and no callback.
        if (downloadManager != null) {
            // 3把下载任务加入队列
            downloadManager.enqueue(request);
            Toast.makeText(mContext, "start download...", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Compares canonical paths, so .. segments and symbolic links are resolved before the check;
     * any I/O error counts as outside.
     */
    private static boolean isInMusicDirectory(File file) {
        try {
            // Appending "." and canonicalizing yields the directory's own resolved path.
            String base = new File(MusicDirectory.getDirectoryPath(), ".").getCanonicalPath();
            // The trailing separator stops a sibling such as /music2/x from matching a base of
            // /music.
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return file.getCanonicalPath().startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    //rilds
    public static void getRildsMP3List(String url, final Achyutaya_NetCallback_AA<List<Mp3Bean>> netCallback) {
        // The argument becomes part of a fixed song-page path.
        String order = "https://rilds.com/song/215526588-" + url + "/";

        new GetBuilder().url(order).build().execute(new Callback<List<Mp3Bean>>() {
            @Override
            public List<Mp3Bean> parseNetworkResponse(Response response, int id) throws Exception {
                Document doc = Jsoup.parse(response.body().string());
                // One bean per list item under ul.playlist; a page with no such items gives an
                // empty list.
                Elements rows = doc.select("ul.playlist li");
                List<Mp3Bean> result = new ArrayList<>();

                for (int i = 0; i < rows.size(); i++) {
                    Element row = rows.get(i);

                    Mp3Bean bean = new Mp3Bean();

                    // Missing elements give empty strings rather than exceptions, since Jsoup
                    // text() and attr() return "" when nothing matches.
                    bean.setSongname(row.select("div.playlist-name span.playlist-name-title a em").text());
                    bean.setImg("");
                    bean.setArtistname(row.select("div.playlist-name span.playlist-name-artist a").text());
                    bean.setTime(row.select("div.playlist-right span.playlist-duration").text());
                    // The numeric duration is derived from the displayed time text.
                    bean.setDuation(CommonUtils.parseDuration(bean.getTime()));
                    // The playable address is read from the play button's data-url attribute.
                    bean.setMp3Url(row.select("div.playlist-btn a.playlist-play").attr("data-url"));

                    result.add(bean);
                }
                return result;
            }

            @Override
            public void onResponse(List<Mp3Bean> response, int id) {
                netCallback.onSuccess(response);
            }


            @Override
            public void onError(okhttp3.Call call, Exception e, int id) {
                netCallback.onFail(e);
            }
        });

    }

    //get tube mp3 detail info
    public static void getTubeDetail(String url, final Achyutaya_NetCallback_AA<List<Audio>> netCallback) {
        // The track url is appended as a query parameter to the detail endpoint.
        String order_url = "https://backparse.amoyshare.com/free-mp3-finder/detail?url=" + url;

        new GetBuilder().url(order_url).build().execute(new Callback<List<Audio>>() {

            @Override
            public List<Audio> parseNetworkResponse(Response response, int id) throws Exception {
                JSONObject o = new JSONObject(response.body().string());
                List<Audio> result = new ArrayList<>();
                // getJSONObject and getJSONArray throw JSONException when data or audios is
                // absent, so the exception leaves parseNetworkResponse instead of producing an
                // empty list.
                JSONArray audios = o.getJSONObject("data").getJSONArray("audios");
                for (int i = 0; audios != null && i < audios.length(); i++) {
                    Audio one = new Audio();

                    one.setExt(audios.getJSONObject(i).getString("ext"));
                    one.setFileSize(audios.getJSONObject(i).getString("fileSize"));
                    one.setQuality(audios.getJSONObject(i).getString("formatNote"));
                    // m4a entries, matched in any case, keep the server's url; all others are
                    // prefixed with the conversion host and request 320k instead of 192k.
                    if ("m4a".equalsIgnoreCase(one.getExt())) {
                        one.setDownload_url(audios.getJSONObject(i).getString("url"));
                    } else {
                        one.setDownload_url("https://ffmpeg.amoyshare.com" + audios.getJSONObject(i).getString("url").replace("&quality=192k", "&quality=320k"));
                    }

                    // Builds a label: ext "mp3" with formatNote "192k" turns 192k into 320k, then
                    // every "k" into "kbps", giving "mp3  320kbps".
                    one.setName(one.getExt() + "  " + one.getQuality().replace("192k", "320k").replace("k", "kbps"));
                    result.add(one);
                }
                return result;

            }

            @Override
            public void onResponse(List<Audio> response, int id) {
                netCallback.onSuccess(response);
            }


            @Override
            public void onError(okhttp3.Call call, Exception e, int id) {
                netCallback.onFail(e);
            }
        });

    }

    //get mp3 from tube

    public static void getTubeList(String type, String url,
                                   final Achyutaya_NetCallback_AA<List<Mp3Bean>> netCallback) {

        // The token is read from the shared AppConstants.pageToken, so each call continues from
        // the page the previous call returned, whatever the type.
        url = "https://backparse.amoyshare.com/free-mp3-finder/query?q="
                + url + "&type=" + type + "&pageToken=" + AppConstants.pageToken;

        new GetBuilder().url(url).build().execute(new Callback<List<Mp3Bean>>() {

            @Override
            public List<Mp3Bean> parseNetworkResponse(Response response, int id) throws Exception {
                String responseText = response.body().string();
                // Strips one wrapping pair of parentheses, so "({...})" parses as "{...}".
                if (responseText.startsWith("(") && responseText.endsWith(
                        ")"))
                    responseText = responseText.substring(1, responseText.length() - 1);
                List<Mp3Bean> result = new ArrayList<>();
                JSONObject o = new JSONObject(responseText);
                JSONObject data = o.getJSONObject("data");
                if (data != null) {
                    // The next token is stored before items are parsed, even when the type matches
                    // no branch and the list comes back empty.
                    AppConstants.pageToken = data.getString("nextPageToken");
                    JSONArray sctracks = data.getJSONArray("items");
                    if (sctracks != null && sctracks.length() > 0) {
                        // This branch cleans titles and keeps the item's url as detail_url,
                        // leaving mp3Url empty.
                        if ("CCMix".equals(type)) {
                            for (int i = 0; i < sctracks.length(); i++) {
                                JSONObject sctrack = sctracks.getJSONObject(i);
                                Mp3Bean one = new Mp3Bean();
                                // Each listed word and every parenthesis is removed: "Song
                                // (Official Video)" becomes "Song  ", with two trailing spaces.
                                one.setSongname(sctrack.getString("title").replace("(Lyrics)", "").replace("Offical", "").replace("Video", "").replace("Audio", "").replace("(", "").replace(")", "").replace("Official", "").replace("Lyrics", "").replace("Lyric", "").replace("lyrics", ""));

                                one.setImg("");

                                one.setTime(sctrack.getString("duration"));
                                one.setDuation(CommonUtils.parseDuration(one.getTime()));
                                one.setMp3Url("");
                                one.setDetail_url(sctrack.getString("url"));
                                // Keeps items whose parsed duration is at most 360 (6*60); longer
                                // ones are dropped.
                                if (one.getDuation()<= 6*60) {
                                    result.add(one);
                                }
                            }
                        } else if ("Jamendo".equals(type)) {
                            for (int i = 0; i < sctracks.length(); i++) {
                                JSONObject sctrack = sctracks.getJSONObject(i);
                                Mp3Bean one = new Mp3Bean();
                                one.setSongname(sctrack.getString("title"));

                                one.setImg(sctrack.getString("thumbnail"));

                                // Time is joined from a nested duration object as
                                // hour:minute:second; duation is not set in this branch and stays
                                // 0.
                                one.setTime(sctrack.getJSONObject("duration").getString("hour") + ":" +
                                        sctrack.getJSONObject("duration").getString("minute")
                                        + ":" +
                                        sctrack.getJSONObject("duration").getString("second")
                                );
                                // Items from this source carry a direct download url.
                                one.setMp3Url(sctrack.getString("audiodownload"));
                                result.add(one);
                            }
                        } else if ("Archive".equals(type)) {
                            for (int i = 0; i < sctracks.length(); i++) {
                                JSONObject sctrack = sctracks.getJSONObject(i);
                                Mp3Bean one = new Mp3Bean();
                                one.setSongname(sctrack.getString("title"));
                                one.setImg(sctrack.getString("thumbnail"));
                                one.setTime(sctrack.getString("duration"));
                                // The playable url is built by passing the item's url to a
                                // conversion endpoint at 128k.
                                one.setMp3Url("https://www.amoyshare.com/amoyshare-res/mp3?url=" + sctrack.getString("url") + "&quality=128k");
                                result.add(one);
                            }
                        } else if ("4Shared".equals(type)) {
                            for (int i = 0; i < sctracks.length(); i++) {
                                JSONObject sctrack = sctracks.getJSONObject(i);
                                Mp3Bean one = new Mp3Bean();
                                // File extensions are dropped from titles, so "track.mp3" becomes
                                // "track".
                                one.setSongname(sctrack.getString("title").replace(".mp3", "").replace(".m4a", ""));
                                one.setImg(sctrack.getString("thumbnail"));
                                one.setTime(sctrack.getString("duration"));
                                // Here the item's url goes to a link-resolving endpoint instead.
                                one.setMp3Url("https://www.amoyshare.com/amoyshare-res/get-four-shared/link?url=" + sctrack.getString("url"));
                                result.add(one);
                            }
                        }

                    }
                }
                // Unmatched types and empty item arrays both return an empty list.
                return result;
            }

            @Override
            public void onResponse(List<Mp3Bean> response, int id) {
                // The parsed list is passed unchanged to the caller.
                netCallback.onSuccess(response);
            }

            @Override
            public void onError(okhttp3.Call call, Exception e, int id) {
                netCallback.onFail(e);
            }
        });


    }

}

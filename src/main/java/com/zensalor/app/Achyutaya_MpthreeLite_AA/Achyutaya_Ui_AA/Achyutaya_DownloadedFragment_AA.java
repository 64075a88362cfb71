/*
 * Fragment that shows the results of a local file scan in a ListView backed by MyDownloadAdapter.
 * onCreateView builds the list, starts a scan and registers a receiver for the "intent.refresh"
 * action on the host activity. Every matching broadcast starts another scan. onDestroy unregisters
 * that same receiver object.
 */
package com.zensalor.app.Achyutaya_MpthreeLite_AA.Achyutaya_Ui_AA;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.zensalor.app.Achyutaya_MpthreeLite_AA.Achyutaya_Bean_AA.Music;
import com.zensalor.app.R;

import app.listeners.AudioItemClickListener;
import app.listeners.LocalFileScanTask;
import app.music.download.MyDownloadAdapter;

import java.util.ArrayList;
import java.util.List;

public class Achyutaya_DownloadedFragment_AA extends Fragment {
    public ListView listView;
    public MyDownloadAdapter adapter;
    /**
     * One receiver per fragment instance, so the object registered in onCreateView is the same one
     * unregistered in onDestroy.
     */
    public RefreshReceiver refreshReceiver = new RefreshReceiver();
    public List<Music> musics = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering goes through the host activity, matching the registerReceiver call in
        // onCreateView.
        getActivity().unregisterReceiver(refreshReceiver);
    }

    public void scanLocalFiles() {
        // A new task object is built on every call, so each refresh broadcast starts its own scan.
        LocalFileScanTask scanTask = new LocalFileScanTask(this);
        scanTask.execute();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.achyutaya_fragment_downloaded,
                container, false);
        adapter = new MyDownloadAdapter(getActivity());
        listView = v.findViewById(R.id.lv_download);
        listView.setOnItemClickListener(new AudioItemClickListener(this));
        listView.setAdapter(adapter);
        // The scan starts only after the adapter is attached to the list.
        scanLocalFiles();

        // Any broadcast carrying exactly this action string, from any sender, triggers a rescan.
        IntentFilter filter = new IntentFilter("intent.refresh");
        getActivity().registerReceiver(refreshReceiver, filter);
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Inner, not static, so it can call the enclosing fragment's scanLocalFiles.
     */
    class RefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            scanLocalFiles();
        }

    }
}

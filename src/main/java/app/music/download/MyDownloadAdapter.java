/*
 * Lists downloaded tracks with their title and path, and each row's more icon opens an options
 * menu through MoreButtonListener. Deletion flows back here: the menu calls showDeleteDialog,
 * whose confirm button runs DeleteClickListener, which edits musics and refreshes this adapter.
 */
package app.music.download;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.zensalor.app.Achyutaya_MpthreeLite_AA.Achyutaya_Bean_AA.Music;
import com.zensalor.app.R;

import java.util.ArrayList;
import java.util.List;

public class MyDownloadAdapter extends BaseAdapter {

    public Context context;
    /**
     * Other classes edit this list directly, as DeleteClickListener does, and must call
     * notifyDataSetChanged afterwards so the view matches it.
     */
    public List<Music> musics = new ArrayList<>();

    public MyDownloadAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return musics.size();
    }

    @Override
    public Object getItem(int position) {
        return musics.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        final Music music = musics.get(position);
        // Views are inflated and looked up only when no row is recycled, and the holder kept in
        // the tag carries them to later binds.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.achyutaya_adapter_my_downloaded, null);
            holder.titleView = convertView.findViewById(R.id.tv_title_e);
            // looked up but not shown
            TextView artistView = convertView.findViewById(R.id.tv_artist_ro);
            holder.moreButton = convertView.findViewById(R.id.iv_more);
            holder.pathView = convertView.findViewById(R.id.tv_path);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.titleView.setText(music.getTitle());
        holder.pathView.setText(music.getPath());
        // The listener is replaced on every bind so a recycled row's icon acts on the track now
        // shown in it.
        holder.moreButton.setOnClickListener(new MoreButtonListener(this,music));
        return convertView;
    }

    public void showDeleteDialog(final Music music, final int position){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(music.getTitle());
        builder.setMessage("Delete or not?");
        // Only the positive button deletes; the negative button has no listener, so it just closes
        // the dialog.
        builder.setPositiveButton("delete", new DeleteClickListener(this,music,position));
        builder.setNegativeButton("Cannel", null);
        builder.show();
    }

    class ViewHolder {
        public TextView titleView;
        public ImageView moreButton;
        public TextView pathView;
    }
}

/*
 * Backs a list of MP3 search results, reusing row views through a view holder and binding each
 * row's cover, names, duration, download button and highlight. Batches arrive through addItems,
 * which also advances pageNumber. clearItems empties the list and resets the counter to 1.
 */
package app.music.download;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import common.util.ImageLoader;

import com.zensalor.app.Achyutaya_MpthreeLite_AA.Achyutaya_Bean_AA.Mp3Bean;
import com.zensalor.app.Ghrinine_BrowserApplication_GG;
import com.zensalor.app.R;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class Mp3ListAdapter extends BaseAdapter {
    public Context context;
    public List<Mp3Bean> mp3Beans = new ArrayList<>();
    /**
     * Starts at 1 and rises by one per addItems call, so after two batches since the last clear it
     * is 3.
     */
    public int pageNumber=1;

    public Mp3ListAdapter(Context context){
        this.context = context;
    }

    @Override
    public int getCount() {
        return mp3Beans.size();
    }

    @Override
    public Object getItem(int i) {
        return mp3Beans.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        final Mp3Bean mp3Bean = mp3Beans.get(i);
        // A null view means no recycled row is available, so the layout is inflated and its child
        // views are looked up once and kept in the tag; recycled rows read them back from the tag.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.achyutaya_adapter_mp3_list, null);
            viewHolder = new ViewHolder();
            viewHolder.picView = view.findViewById(R.id.iv_pic);
            viewHolder.downloadButton = view.findViewById(R.id.iv_download);
            viewHolder.songView = view.findViewById(R.id.tv_songname);
            viewHolder.artistView = view.findViewById(R.id.tv_artistname);
            viewHolder.timeView = view.findViewById(R.id.tv_time);
            viewHolder.itemLayout = view.findViewById(R.id.rl_main);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // Both branches set the image, so a recycled row never keeps the previous item's picture,
        // and a result without an image URL gets the default icon through Glide.
        if(!TextUtils.isEmpty(mp3Bean.getImg())){
            ImageLoader.load(viewHolder.picView,mp3Bean.getImg());
        }else{
            Glide.with(Ghrinine_BrowserApplication_GG.appContext).load(R.drawable.achyutaya_default_mp3_icon)
                    .into(viewHolder.picView);
        }
        viewHolder.songView.setText(mp3Bean.getSongname());
        viewHolder.artistView.setText(mp3Bean.getArtistname());
        viewHolder.timeView.setText(mp3Bean.getTime());

        // A new listener is attached on every bind so a recycled button always downloads the bean
        // of the row it now shows.
        viewHolder.downloadButton.setOnClickListener(new Mp3DownloadClickListener(this,mp3Bean));
        // Both branches set a background, which keeps recycled rows from showing a stale
        // highlight.
        if (mp3Bean.isIs_play()){
            viewHolder.itemLayout.setBackgroundResource(R.drawable.achyutaya_item_border_background_2);
        }else{
            viewHolder.itemLayout.setBackgroundResource(R.drawable.achyutaya_item_border_background);
        }

        return view;
    }

    public void addItems(List<Mp3Bean> mp3BeanList) {
            mp3Beans.addAll(mp3BeanList);
            pageNumber++;
            notifyDataSetChanged();
    }

    public void clearItems() {
        mp3Beans.clear();
        pageNumber=1;
        notifyDataSetChanged();
    }

    class ViewHolder {
        public ImageView picView;
        public TextView songView;
        public TextView artistView;
        public TextView timeView;
        public ImageView downloadButton;

        public RelativeLayout itemLayout;
    }
}

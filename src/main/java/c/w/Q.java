package c.w;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Image loading for list rows and the player panel.
 */
public class Q {

    /**
     * Loads the image at url into the view.
     */
    public static void a(ImageView view, String url) {
        Glide.with(view.getContext()).load(url).into(view);
    }
}

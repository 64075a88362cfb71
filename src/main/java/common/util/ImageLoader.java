/*
 * Starts a Glide load of the URL into the view, keyed to the view's own context.
 */
package common.util;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Image loading for list rows and the player panel.
 */
public class ImageLoader {

    /**
     * Loads the image at url into the view.
     */
    public static void load(ImageView view, String url) {
        Glide.with(view.getContext()).load(url).into(view);
    }
}

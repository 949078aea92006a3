package com.calletro.genericapp.components.utils;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.calletro.loader.image.ImageLoader;

/**
 * Helpers shared by the components.
 */
public class ComponentsUtil {

    /**
     * Shows the holder's "image_url" (a local URI) scaled to fill the view; without one the view
     * keeps its image.
     */
    public static void loadScaledImage(Context context, ImageView imageView, ImageLoader.ImageHolder holder) {
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        String imageUrl = holder.getExtension("image_url");
        if (imageUrl != null) {
            imageView.setImageURI(Uri.parse(imageUrl));
        }
    }
}

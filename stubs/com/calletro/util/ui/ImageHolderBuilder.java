package com.calletro.util.ui;

import com.calletro.loader.image.ImageLoader;
import com.calletro.model.APVodItem;

/** Stand-in for the platform SDK's image holder factory. */
public class ImageHolderBuilder {

    public static ImageLoader.ImageHolder createVodImageHolder(APVodItem item) {
        return new ImageLoader.ImageHolder(item.getId(), null, null);
    }
}

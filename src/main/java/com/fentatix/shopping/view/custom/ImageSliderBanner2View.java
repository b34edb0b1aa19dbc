package com.fentatix.shopping.view.custom;

import android.content.Context;

/**
 * The slide of the banner 2 header.
 */
public class ImageSliderBanner2View extends ImageSliderView {

    public ImageSliderBanner2View(Context context) {
        super(context);
    }
}

package com.fentatix.shopping.view.custom;

import android.content.Context;

/**
 * The slide of the banner 3 and 4 headers.
 */
public class ImageSliderBanner3View extends ImageSliderView {

    public ImageSliderBanner3View(Context context) {
        super(context);
    }
}

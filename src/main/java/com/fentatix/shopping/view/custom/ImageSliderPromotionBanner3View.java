package com.fentatix.shopping.view.custom;

import android.content.Context;

/**
 * The slide of the banner 3 promotion slider.
 */
public class ImageSliderPromotionBanner3View extends ImageSliderView {

    public ImageSliderPromotionBanner3View(Context context) {
        super(context);
    }
}

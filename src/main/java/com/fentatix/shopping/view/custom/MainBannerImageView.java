package com.fentatix.shopping.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The image view of full-width banners; its size comes from the layout.
 */
public class MainBannerImageView extends ImageView {

    public MainBannerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

package com.fentatix.shopping.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The image view of card thumbnails and product lists; Picasso loads into it.
 */
public class DefaultImageView extends ImageView {

    public DefaultImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

package com.fentatix.shopping.view.custom;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rey.material.widget.ProgressView;
import com.squareup.picasso.Callback;

/**
 * A Picasso callback that holds the progress views of one image; subclasses show or hide them.
 */
public abstract class ImageMaterialProgressbarLoadedCallback implements Callback {

    protected final RelativeLayout progressContainer;
    protected final ProgressView imageProgressBar;
    protected final TextView txtLoadFail;

    public ImageMaterialProgressbarLoadedCallback(RelativeLayout progressContainer, ProgressView imageProgressBar,
            TextView txtLoadFail) {
        this.progressContainer = progressContainer;
        this.imageProgressBar = imageProgressBar;
        this.txtLoadFail = txtLoadFail;
    }
}

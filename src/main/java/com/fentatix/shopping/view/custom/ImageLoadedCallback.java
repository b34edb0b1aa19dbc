package com.fentatix.shopping.view.custom;

import android.widget.ProgressBar;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Callback;

/**
 * A Picasso callback that holds the progress views of one image; subclasses show or hide them.
 */
public abstract class ImageLoadedCallback implements Callback {

    protected final LinearLayout progressContainer;
    protected final ProgressBar imageProgressBar;
    protected final TextView txtLoadFail;

    public ImageLoadedCallback(LinearLayout progressContainer, ProgressBar imageProgressBar,
            TextView txtLoadFail) {
        this.progressContainer = progressContainer;
        this.imageProgressBar = imageProgressBar;
        this.txtLoadFail = txtLoadFail;
    }
}

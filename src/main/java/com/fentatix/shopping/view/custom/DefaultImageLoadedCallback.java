package com.fentatix.shopping.view.custom;

import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Callback;

/**
 * A Picasso callback that holds the progress views of one image; subclasses show or hide them.
 */
public abstract class DefaultImageLoadedCallback implements Callback {

    protected final RelativeLayout progressContainer;
    protected final ProgressBar imageProgressBar;
    protected final TextView txtLoadFail;

    public DefaultImageLoadedCallback(RelativeLayout progressContainer, ProgressBar imageProgressBar,
            TextView txtLoadFail) {
        this.progressContainer = progressContainer;
        this.imageProgressBar = imageProgressBar;
        this.txtLoadFail = txtLoadFail;
    }
}

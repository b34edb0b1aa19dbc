/*
 * Computes a Palette for each bitmap Picasso loads and lets that image's callback read it back.
 * transform stores bitmap to palette in a static map and returns the bitmap unchanged;
 * PaletteCallback.onSuccess then looks it up by the bitmap now shown in its ImageView. The map
 * holds keys weakly and is synchronized, as transform and the callback can run on different
 * threads.
 */
package com.fentatix.shopping.view.custom;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.graphics.Palette;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Transformation;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * A Picasso transformation that computes the palette of each loaded bitmap; PaletteCallback hands
 * it on once the image is shown.
 */
public final class PaletteTransformation implements Transformation {

    /**
     * One shared instance; key() is constant, so Picasso's cache treats every use as the same
     * transformation.
     */
    private static final PaletteTransformation INSTANCE = new PaletteTransformation();
    private static final Map<Bitmap, Palette> PALETTES =
            Collections.synchronizedMap(new WeakHashMap<Bitmap, Palette>());

    public static Transformation instance() {
        return INSTANCE;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        // Returning source itself keeps that exact bitmap object as the one later shown, which the
        // lookup in onSuccess needs.
        PALETTES.put(source, Palette.from(source).generate());
        return source;
    }

    @Override
    public String key() {
        return "palette";
    }

    public static abstract class PaletteCallback extends DefaultImageLoadedCallback {

        private final ImageView imageView;

        public PaletteCallback(ImageView imageView, RelativeLayout progressContainer,
                ProgressBar imageProgressBar, TextView txtLoadFail) {
            super(progressContainer, imageProgressBar, txtLoadFail);
            this.imageView = imageView;
        }

        public abstract void onSuccess(Palette palette);

        @Override
        public void onSuccess() {
            // A bitmap with no stored palette yields null, and the subclass then receives null.
            onSuccess(PALETTES.get(((BitmapDrawable) imageView.getDrawable()).getBitmap()));
        }
    }
}

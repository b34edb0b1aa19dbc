// Stand-in for picassopalette (com.github.florent37): written from the app's calls, not the library.
package com.github.florent37.picassopalette;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.graphics.Palette;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Callback;

import java.util.ArrayList;
import java.util.List;

/**
 * A Picasso Callback: when the image is in the target, a Palette is made from its bitmap, the
 * chosen swatch colours go to the queued views, the CallBacks get the Palette, then the listener.
 */
public class PicassoPalette extends BitmapPalette implements Callback {

    private final ImageView target;
    private int profile = Profile.VIBRANT;
    private final List<View> backgrounds = new ArrayList<>();
    private final List<Integer> backgroundSwatches = new ArrayList<>();
    private final List<TextView> texts = new ArrayList<>();
    private final List<Integer> textSwatches = new ArrayList<>();
    private final List<CallBack> callBacks = new ArrayList<>();
    private Callback listener;

    private PicassoPalette(ImageView target) {
        this.target = target;
    }

    public static PicassoPalette with(String url, ImageView target) {
        return new PicassoPalette(target);
    }

    public PicassoPalette use(int profile) {
        this.profile = profile;
        return this;
    }

    public PicassoPalette intoBackground(View view, int swatch) {
        backgrounds.add(view);
        backgroundSwatches.add(swatch);
        return this;
    }

    public PicassoPalette intoTextColor(TextView textView, int swatch) {
        texts.add(textView);
        textSwatches.add(swatch);
        return this;
    }

    public PicassoPalette intoCallBack(CallBack callBack) {
        callBacks.add(callBack);
        return this;
    }

    public PicassoPalette setGlideListener(Callback listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onSuccess() {
        Drawable drawable = target.getDrawable();
        if (drawable instanceof BitmapDrawable) {
            Palette palette = Palette.from(((BitmapDrawable) drawable).getBitmap()).generate();
            // Any profile other than VIBRANT takes the dominant swatch in this stub, while the
            // library picks the swatch that the profile names, such as muted or dark vibrant.
            Palette.Swatch swatch = profile == Profile.VIBRANT
                    ? palette.getVibrantSwatch() : palette.getDominantSwatch();
            if (swatch != null) {
                for (int i = 0; i < backgrounds.size(); i++) {
                    backgrounds.get(i).setBackgroundColor(color(swatch, backgroundSwatches.get(i)));
                }
                for (int i = 0; i < texts.size(); i++) {
                    texts.get(i).setTextColor(color(swatch, textSwatches.get(i)));
                }
            }
            for (CallBack callBack : callBacks) {
                callBack.onPaletteLoaded(palette);
            }
        }
        if (listener != null) {
            listener.onSuccess();
        }
    }

    @Override
    public void onError() {
        if (listener != null) {
            listener.onError();
        }
    }

    private static int color(Palette.Swatch swatch, int which) {
        return which == Swatch.BODY_TEXT_COLOR ? swatch.getBodyTextColor() : swatch.getRgb();
    }
}

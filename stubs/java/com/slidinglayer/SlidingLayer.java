// Stand-in for SlidingLayer (com.slidinglayer): written from the app's calls, not the library.
package com.slidinglayer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A layer that slides in from the right when opened and out again when closed; starts closed.
 * A shadow is drawn along its left edge.
 */
public class SlidingLayer extends FrameLayout {

    private boolean opened;
    private int shadowWidth;
    private Drawable shadowDrawable;

    private final Runnable hideWhenClosed = new Runnable() {
        @Override
        public void run() {
            if (!opened) {
                setVisibility(INVISIBLE);
            }
        }
    };

    /**
     * The attributes go only to FrameLayout, so the library's own layout attributes have no effect
     * here; this stub always slides in from the right and draws its shadow on the left edge.
     */
    public SlidingLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(INVISIBLE);
    }

    public void setShadowWidthRes(int resId) {
        shadowWidth = getResources().getDimensionPixelSize(resId);
        invalidate();
    }

    public void setShadowDrawable(int resId) {
        shadowDrawable = ContextCompat.getDrawable(getContext(), resId);
        invalidate();
    }

    public boolean isOpened() {
        return opened;
    }

    public void openLayer(boolean smooth) {
        opened = true;
        animate().cancel();
        setVisibility(VISIBLE);
        if (smooth) {
            setTranslationX(getWidth());
            animate().translationX(0);
        } else {
            setTranslationX(0);
        }
    }

    public void closeLayer(boolean smooth) {
        opened = false;
        animate().cancel();
        if (smooth) {
            animate().translationX(getWidth()).withEndAction(hideWhenClosed);
        } else {
            setTranslationX(getWidth());
            hideWhenClosed.run();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (shadowDrawable != null && shadowWidth > 0) {
            shadowDrawable.setBounds(0, 0, shadowWidth, getHeight());
            shadowDrawable.draw(canvas);
        }
    }
}

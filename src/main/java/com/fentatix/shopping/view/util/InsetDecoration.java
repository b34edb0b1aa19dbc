/*
 * Spaces out RecyclerView items by giving each one the same inset on all four sides. The size is
 * read once, in pixels, from a dimension resource at construction, so a different size needs a new
 * decoration.
 */
package com.fentatix.shopping.view.util;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.DimenRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fentatix.shopping.R;

/**
 * Gives every item of a RecyclerView the same inset on all sides.
 */
public class InsetDecoration extends RecyclerView.ItemDecoration {

    private int inset;

    public InsetDecoration(Context context) {
        this(context, R.dimen.padding_small);
    }

    public InsetDecoration(Context context, @DimenRes int insetRes) {
        inset = context.getResources().getDimensionPixelSize(insetRes);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Offsets of neighbours add up: with an 8 px inset two adjacent items sit 16 px apart,
        // while the list's outer edges get 8 px.
        outRect.set(inset, inset, inset, inset);
    }
}

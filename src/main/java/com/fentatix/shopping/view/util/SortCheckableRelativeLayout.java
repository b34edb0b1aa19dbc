package com.fentatix.shopping.view.util;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Root of the drawer's wish-list menu rows; its checked state reaches the CheckedTextView
 * txt_wish_list.
 */
public class SortCheckableRelativeLayout extends CheckableRelativeLayout {

    public SortCheckableRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

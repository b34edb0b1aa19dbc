package com.fentatix.shopping.view.custom;

import android.content.Context;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.AttributeSet;

/**
 * The check box of single-choice rows; its row (a CheckableRelativeLayout) sets its state.
 */
public class SingleListCustomCheckBox extends AppCompatCheckBox {

    public SingleListCustomCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

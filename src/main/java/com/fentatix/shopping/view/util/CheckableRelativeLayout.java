package com.fentatix.shopping.view.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.RelativeLayout;

/**
 * A list row that ListView can check: it passes its state to its Checkable children and, while
 * checked, shows the background given to setCheckableBackground.
 */
public class CheckableRelativeLayout extends RelativeLayout implements Checkable {

    private boolean checked;
    private int checkableBackground;
    private final Drawable normalBackground;

    public CheckableRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        normalBackground = getBackground();
    }

    /**
     * @param resId a drawable or colour resource shown while the row is checked.
     */
    public void setCheckableBackground(int resId) {
        checkableBackground = resId;
        setChecked(checked);
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof Checkable) {
                ((Checkable) child).setChecked(checked);
            }
        }
        if (checked && checkableBackground != 0) {
            setBackgroundResource(checkableBackground);
        } else {
            setBackground(normalBackground);
        }
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }
}

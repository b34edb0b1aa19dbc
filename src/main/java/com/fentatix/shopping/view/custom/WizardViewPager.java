/*
 * Lets a ViewPager's swipes be switched off while setCurrentItem still changes the page.
 */
package com.fentatix.shopping.view.custom;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager whose swipes can be turned off; setCurrentItem still moves it.
 */
public class WizardViewPager extends ViewPager {

    /**
     * True by default, so it acts as a plain ViewPager until disabled.
     */
    private boolean pagingEnabled = true;

    public WizardViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPagingEnabled(boolean pagingEnabled) {
        this.pagingEnabled = pagingEnabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When disabled, super is not called, so the pager neither intercepts nor consumes touches
        // and they stay with the page's children.
        return pagingEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return pagingEnabled && super.onTouchEvent(ev);
    }
}

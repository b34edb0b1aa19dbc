/*
 * Adds a switch to SlidingTabLayout that makes every tab non-clickable, which the base click
 * listener checks, so pages change only from code.
 */
package com.fentatix.shopping.view.custom;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * A SlidingTabLayout whose tab clicks can be switched off, so pages change only from code.
 */
public class WizardMaterialSlidingTabStrip extends SlidingTabLayout {

    /**
     * Remembered so that tabs rebuilt by a later setViewPager get the same state.
     */
    private boolean tabOnClickDisabled;

    public WizardMaterialSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTabOnClickDisabled(boolean tabOnClickDisabled) {
        this.tabOnClickDisabled = tabOnClickDisabled;
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            tabStrip.getChildAt(i).setClickable(!tabOnClickDisabled);
        }
    }

    @Override
    public void setViewPager(ViewPager pager) {
        super.setViewPager(pager);
        // Needed because super rebuilds all tabs as new, clickable views.
        setTabOnClickDisabled(tabOnClickDisabled);
    }
}

/*
 * Extends PagerSlidingTabStrip so tabs take a colour state list, carry a selected state that
 * follows the pager, and can have clicks switched off. setViewPager replaces the library's tab
 * click listeners with ones that check the flag and registers a page listener. applyTabs reapplies
 * colour, selected and clickable state to every tab after each setter, after setViewPager and on
 * each page selection.
 */
package com.fentatix.shopping.view.custom;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.astuetz.PagerSlidingTabStrip;

/**
 * A PagerSlidingTabStrip whose tabs take a ColorStateList (the current tab is selected) and whose
 * tab clicks can be switched off.
 */
public class WizardPagerSlidingTabStrip extends PagerSlidingTabStrip {

    private ColorStateList textColor;
    private boolean tabOnClickDisabled;
    /**
     * Read by the click listeners and applyTabs for the current page; null until setViewPager.
     */
    private ViewPager pager;

    public WizardPagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextColor(ColorStateList textColor) {
        this.textColor = textColor;
        applyTabs();
    }

    public void setTabOnClickDisabled(boolean tabOnClickDisabled) {
        this.tabOnClickDisabled = tabOnClickDisabled;
        applyTabs();
    }

    @Override
    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        super.setViewPager(pager);
        // The tab row is this view's first child, the LinearLayout that super.setViewPager has
        // just filled.
        LinearLayout tabs = (LinearLayout) getChildAt(0);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            final int position = i;
            // Replaces the listener super installed, so a click is ignored while disabled even if
            // a tab were still clickable.
            tabs.getChildAt(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!tabOnClickDisabled) {
                        WizardPagerSlidingTabStrip.this.pager.setCurrentItem(position);
                    }
                }
            });
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                applyTabs();
            }
        });
        applyTabs();
    }

    private void applyTabs() {
        LinearLayout tabs = (LinearLayout) getChildAt(0);
        // -1 before any pager is set, so no tab is marked selected.
        int current = pager != null ? pager.getCurrentItem() : -1;
        for (int i = 0; i < tabs.getChildCount(); i++) {
            View tab = tabs.getChildAt(i);
            // Tabs that are not TextViews keep their own colours.
            if (textColor != null && tab instanceof TextView) {
                ((TextView) tab).setTextColor(textColor);
            }
            tab.setSelected(i == current);
            tab.setClickable(!tabOnClickDisabled);
        }
    }
}

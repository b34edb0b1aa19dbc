/*
 * Draws a scrollable strip of text tabs built from a ViewPager's page titles, with a bar under the
 * current tab. setViewPager builds the tabs and registers pageListener; scroll events call select,
 * which stores position and offset, scrolls the strip and invalidates, and dispatchDraw then
 * slides the bar toward the next tab. setDistributeEvenly must come before setViewPager, since it
 * only affects tabs built afterwards.
 */
package com.fentatix.shopping.view.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentatix.shopping.R;

/**
 * A scrollable row of text tabs, one per page of a ViewPager, with a bar under the current tab
 * that follows the pager. A tab click selects its page.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    public interface TabColorizer {
        int getIndicatorColor(int position);
    }

    /**
     * Tabs are added in page order, so a child's index equals its page position; protected so
     * subclasses can reach the tab views.
     */
    protected final LinearLayout tabStrip;
    private final Paint indicatorPaint = new Paint();
    private final int indicatorHeight;
    private boolean distributeEvenly;
    private TabColorizer tabColorizer;
    private ViewPager viewPager;
    private int selectedPosition;
    /**
     * Fraction from 0 to 1 of the way from selectedPosition to the next page, as the pager reports
     * while scrolling.
     */
    private float selectionOffset;
    /**
     * Lets onPageSelected move the bar only when no drag or settle is already driving it.
     */
    private int scrollState = ViewPager.SCROLL_STATE_IDLE;

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        indicatorHeight = dp(3);
        tabStrip = new LinearLayout(context);
        addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    public void setDistributeEvenly(boolean distributeEvenly) {
        this.distributeEvenly = distributeEvenly;
    }

    public void setCustomTabColorizer(TabColorizer tabColorizer) {
        this.tabColorizer = tabColorizer;
        invalidate();
    }

    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        tabStrip.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        // getAdapter is used without a null check, so the pager needs its adapter before this
        // call; the tab count is fixed at the adapter's count now.
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setAllCaps(true);
            tab.setTypeface(Typeface.DEFAULT_BOLD);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            tab.setTextColor(ContextCompat.getColorStateList(getContext(), R.color.default_tab_selector));
            tab.setPadding(dp(12), dp(14), dp(12), dp(14));
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tab made non-clickable (WizardMaterialSlidingTabStrip) ignores clicks.
                    if (v.isClickable()) {
                        viewPager.setCurrentItem(position);
                    }
                }
            });
            // Even distribution gives each tab zero width and weight 1, so all tabs share the
            // strip equally; otherwise each is as wide as its text.
            tabStrip.addView(tab, distributeEvenly
                    ? new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        pager.addOnPageChangeListener(pageListener);
        // Puts the bar and the scroll on the current page at once, with offset 0 as nothing is
        // scrolling yet.
        select(pager.getCurrentItem(), 0f);
        markSelected(pager.getCurrentItem());
    }

    private void select(int position, float offset) {
        selectedPosition = position;
        selectionOffset = offset;
        View tab = tabStrip.getChildAt(position);
        if (tab != null) {
            // Centres the tab being moved toward: tab left 300, width 100, offset 0.5 and view
            // width 400 give 300 + 50 - 150 = 200. HorizontalScrollView clamps values outside its
            // range.
            scrollTo(tab.getLeft() + (int) (offset * tab.getWidth()) - (getWidth() - tab.getWidth()) / 2, 0);
        }
        invalidate();
    }

    private void markSelected(int position) {
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            // The selected state picks the colour from default_tab_selector on each tab.
            tabStrip.getChildAt(i).setSelected(i == position);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Null when there are no tabs or the position is past the last tab, and then no bar is
        // drawn.
        View tab = tabStrip.getChildAt(selectedPosition);
        if (tab == null) {
            return;
        }
        float left = tab.getLeft();
        float right = tab.getRight();
        View next = tabStrip.getChildAt(selectedPosition + 1);
        if (selectionOffset > 0f && next != null) {
            // Both edges move linearly toward the next tab: tab 0..100, next 100..250 and offset
            // 0.4 give left 40 and right 160.
            left += selectionOffset * (next.getLeft() - left);
            right += selectionOffset * (next.getRight() - right);
        }
        // Past half way the bar takes the next tab's colour, the tab it mostly covers.
        int colorPosition = selectionOffset > 0.5f && next != null ? selectedPosition + 1 : selectedPosition;
        indicatorPaint.setColor(tabColorizer != null ? tabColorizer.getIndicatorColor(colorPosition) : Color.WHITE);
        // The bar fills the bottom indicatorHeight pixels (3 dp) of this view.
        canvas.drawRect(left, getHeight() - indicatorHeight, right, getHeight(), indicatorPaint);
    }

    private int dp(int value) {
        // Scales by display density and truncates: at density 2, dp(3) is 6 and dp(12) is 24.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            select(position, positionOffset);
        }

        @Override
        public void onPageSelected(int position) {
            // Only when idle, as on a jump without animation; during a drag or settle,
            // onPageScrolled already places the bar, and selecting here would snap it ahead of the
            // scroll.
            if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
                select(position, 0f);
            }
            // Runs in every state, so the tab text colour changes as soon as the pager picks the
            // page.
            markSelected(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            scrollState = state;
        }
    };
}

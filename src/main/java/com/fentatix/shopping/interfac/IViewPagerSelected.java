package com.fentatix.shopping.interfac;

/**
 * Interface for view pager have been selected callback.
 */
public interface IViewPagerSelected {

    /**
     * Callback when the page has been selected.
     */
    void onPageSelected();

    /**
     * Callback for setting the background color.
     *
     * @param color, color id.
     */
    void setBackground(int color);
}

/*
 * Supplies a FragmentStatePagerAdapter with a settable number of pages, where each page is a
 * Banner4HeaderViewPagerFragment built for its position and each title is taken by index from an
 * array the caller sets.
 */
package com.fentatix.shopping.adapter.banner;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.fentatix.shopping.fragment.banner.Banner4HeaderViewPagerFragment;

public class Banner4SlidingTabAdapter extends FragmentStatePagerAdapter {
    private String tittles[] = null;
    private int count = 3;

    public Banner4SlidingTabAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Indexes the array directly, so setTittles must supply at least getCount() titles before
        // the pager asks for one.
        return tittles[position];
    }

    @Override
    public Fragment getItem(int position) {
        return Banner4HeaderViewPagerFragment.newInstance(position);
    }

    @Override
    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setTittles(String tittles[]) {
        this.tittles = tittles;
    }
}

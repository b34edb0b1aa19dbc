/*
 * Pages a product between a "Details" tab and a "User Review" tab. The title array fixes both the
 * page count and the tab labels.
 */
package com.fentatix.shopping.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.fentatix.shopping.fragment.app.ProductDetailDescriptionFragment;
import com.fentatix.shopping.fragment.app.ProductUserReviewFragment;

public class ProductDetailAdapter extends FragmentStatePagerAdapter {

    private final String[] tittles = {"Details", "User Review"};

    public ProductDetailAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tittles[position];
    }

    @Override
    public Fragment getItem(int position) {
        // Any position other than 0 gets the review fragment.
        if (position == 0) {
            return ProductDetailDescriptionFragment.newInstance();
        }
        return ProductUserReviewFragment.newInstance();
    }

    @Override
    public int getCount() {
        return tittles.length;
    }
}

/*
 * Pages through product pictures, one ProductPictureViewFragment per index. Each page receives the
 * shared BaseProductDetailFragment, so setBaseProductDetailFragment has to run before pages are
 * created.
 */
package com.fentatix.shopping.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.fentatix.shopping.fragment.BaseProductDetailFragment;
import com.fentatix.shopping.fragment.app.ProductPictureViewFragment;

public class ProductDetailFragmentAdapter extends FragmentStatePagerAdapter {

    /**
     * Page count, fixed at six; the pager always offers exactly this many picture pages.
     */
    private int mCount = 6;
    private BaseProductDetailFragment baseProductDetailFragment;

    public ProductDetailFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return ProductPictureViewFragment.newInstance(position, baseProductDetailFragment);
    }

    @Override
    public int getCount() {
        return mCount;
    }

    public void setBaseProductDetailFragment(BaseProductDetailFragment baseProductDetailFragment) {
        this.baseProductDetailFragment = baseProductDetailFragment;
    }

}

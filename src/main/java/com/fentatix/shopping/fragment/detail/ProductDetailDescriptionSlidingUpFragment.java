/*
 * Shows a two-tab pager (Details and User Review) whose tab strip uses the app's current colour.
 * The inner adapter creates the pages as child fragments and passes each one the parent
 * ProductDetailSlidingUpFragment. The parent comes from newInstance or, after recreation, from
 * getParentFragment. When the review tab is selected, the page's existing fragment is fetched
 * through the field adapter and told through its own onPageSelected.
 */
package com.fentatix.shopping.fragment.detail;

import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.astuetz.PagerSlidingTabStrip;
import com.fentatix.shopping.MainActivity;
import com.fentatix.shopping.R;
import com.fentatix.shopping.fragment.app.ProductDetailTabUserReviewFragment;
import com.fentatix.shopping.interfac.IFragmentCallbacks;
import com.fentatix.shopping.view.util.FontTypefaceUtils;

public class ProductDetailDescriptionSlidingUpFragment extends Fragment
        implements ViewPager.OnPageChangeListener{

    /**
     * There are as many pages as titles, so two. getItem returns the details page for position 0
     * and the review page for any other position.
     */
    class ProductDetailSlidingUpAdapter extends FragmentStatePagerAdapter{
        private final String[] tittles = { "Details", "User Review" };

        public ProductDetailSlidingUpAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // A position outside 0 to 1 throws ArrayIndexOutOfBoundsException.
            return tittles[position];
        }

        @Override
        public Fragment getItem(int position) {
            if ( position == 0){
                // Reads the outer parent field at the moment the pager asks for a page, so
                // onCreateView must have set it first.
                return ProductDetailTabDescriptionSlidingUpFragment.newInstance(parent);
            }else{
                return ProductDetailTabUserReviewFragment.newInstance(parent);
            }
        }

        @Override
        public int getCount() {
            return tittles.length;
        }
    }

    /**
     * Must match the review page's position in tittles, which is 1, because onPageSelected casts
     * the page at this index to the review fragment.
     */
    public static int USER_REVIEW_FRAGMENT  = 1;
    public IFragmentCallbacks mCallbacks;
    private PagerSlidingTabStrip tabs;
    private ViewPager pager;
    private ProductDetailSlidingUpAdapter adapter;
    private ProductDetailSlidingUpFragment parent;

    public static ProductDetailDescriptionSlidingUpFragment newInstance( ProductDetailSlidingUpFragment parent) {
        ProductDetailDescriptionSlidingUpFragment mFragment = new ProductDetailDescriptionSlidingUpFragment();
        mFragment.setParent(parent);
        return mFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // After recreation the parent is the fragment whose child manager holds this page.
        if (parent == null) {
            parent = (ProductDetailSlidingUpFragment) getParentFragment();
        }
        View newView = inflater.inflate(R.layout.fragment_product_detail_description_sliding_up, container, false);

        tabs = (PagerSlidingTabStrip) newView.findViewById(R.id.tabs_product_detail);
        tabs.setIndicatorColor( getResources().getColor(R.color.white) );
        tabs.setTypeface(FontTypefaceUtils.getRobotoCondensedBold(getActivity()), Typeface.NORMAL);
        tabs.setTextColor(getResources().getColor(R.color.white));
        // setBackground needs API 16. Older devices use the deprecated setBackgroundDrawable with
        // the same colour, which is read from MainActivity.currentColor when the view is created.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            tabs.setBackground(new ColorDrawable(MainActivity.currentColor));
        } else {
            tabs.setBackgroundDrawable( new ColorDrawable(MainActivity.currentColor) );
        }
        pager = (ViewPager) newView.findViewById(R.id.pager_product_detail);
        // Only onPageSelected acts on these callbacks. The scroll callbacks are left empty.
        pager.addOnPageChangeListener( this );
        // This adapter is local. onActivityCreated replaces it with the field adapter, which
        // onPageSelected depends on.
        ProductDetailSlidingUpAdapter adapter = new ProductDetailSlidingUpAdapter( getChildFragmentManager() );

        pager.setAdapter(adapter);

        tabs.setViewPager(pager);

        // Converts 4 dp to pixels for the screen density, for example 8 px at density 2.0. The
        // cast drops any fraction.
        final int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources()
                .getDisplayMetrics());
        pager.setPageMargin(pageMargin);

        return newView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Stored in the field so that onPageSelected can ask this same adapter for the fragment it
        // holds.
        adapter = new ProductDetailSlidingUpAdapter( getChildFragmentManager() );
        pager.setAdapter(adapter);
        tabs.setViewPager(pager);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        if ( position == USER_REVIEW_FRAGMENT ) {
            // instantiateItem returns the fragment the adapter already holds for this position, or
            // creates one, so the visible review page receives the call.
            ProductDetailTabUserReviewFragment fragment = (ProductDetailTabUserReviewFragment) adapter.instantiateItem(pager, position);
            if (fragment != null) {
                fragment.onPageSelected();
            }
        }
    }

    public ProductDetailSlidingUpFragment getParent() {
        return parent;
    }

    public void setParent(ProductDetailSlidingUpFragment parent) {
        this.parent = parent;
    }
}

/*
 * Hosts the product detail pages in a ViewPager backed by ProductDetailAdapter, with a
 * PagerSlidingTabStrip. The strip is styled with white text and indicator on
 * MainActivity.currentColor. The fragment also listens for page changes. When the page at index
 * USER_REVIEW_FRAGMENT is selected, it looks up that page's fragment and calls its onPageSelected,
 * so reviews start loading only when that page is shown.
 */
package com.fentatix.shopping.fragment.app;

import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.astuetz.PagerSlidingTabStrip;
import com.fentatix.shopping.MainActivity;
import com.fentatix.shopping.R;
import com.fentatix.shopping.adapter.ProductDetailAdapter;
import com.fentatix.shopping.view.util.FontTypefaceUtils;

public class ProductDetailViewFragment extends Fragment implements ViewPager.OnPageChangeListener {
    public static String TAG = "ProductDetailViewFragment";
    /**
     * Pager index of the user review page, compared against the position passed to onPageSelected.
     */
    public static int USER_REVIEW_FRAGMENT = 1;

    private ViewPager pager;
    private ProductDetailAdapter adapter;

    public static ProductDetailViewFragment newInstance() {
        return new ProductDetailViewFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_product_detail_view, container, false);

        PagerSlidingTabStrip tabs = (PagerSlidingTabStrip) rootView.findViewById(R.id.tabs_product_detail);
        tabs.setIndicatorColor(getResources().getColor(R.color.white));
        tabs.setTypeface(FontTypefaceUtils.getRobotoCondensedBold(getActivity()), Typeface.NORMAL);
        tabs.setTextColor(getResources().getColor(R.color.white));

        // tab strip background follows the current color
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // setBackground exists from API 16; older devices take the setBackgroundDrawable
            // branch.
            tabs.setBackground(new ColorDrawable(MainActivity.currentColor));
        } else {
            tabs.setBackgroundDrawable(new ColorDrawable(MainActivity.currentColor));
        }

        pager = (ViewPager) rootView.findViewById(R.id.pager_product_detail);
        pager.addOnPageChangeListener(this);

        // The child fragment manager makes the page fragments belong to this fragment rather than
        // to the activity.
        adapter = new ProductDetailAdapter(getChildFragmentManager());
        pager.setAdapter(adapter);

        // Linked after the adapter is set, because the tab strip builds its tabs from the pager's
        // adapter.
        tabs.setViewPager(pager);


        // A 4 dp gap is converted to pixels for the current display; at density 2.0 it becomes 8
        // px.
        final int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        pager.setPageMargin(pageMargin);

        return rootView;
    }


    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // start loading reviews when the user review page is shown
        if (position == USER_REVIEW_FRAGMENT) {
            // The adapter is asked for the fragment at this position, and it is notified only when
            // that lookup returns a fragment.
            ProductUserReviewFragment fragment = (ProductUserReviewFragment) adapter.instantiateItem(pager, position);
            if (fragment != null) {
                fragment.onPageSelected();
            }
        }
    }
}

/*
 * Loads three banner lists for BannerSample4Fragment behind a progress overlay. After a fixed
 * two-second pause, doInBackground fills the task's lists from BannerService. onPostExecute copies
 * them into the fragment's own lists and calls initAdapter.
 */
package com.fentatix.shopping.task;

import android.os.AsyncTask;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import com.fentatix.shopping.fragment.banner.BannerSample4Fragment;
import com.fentatix.shopping.model.BannerProduct;
import com.fentatix.shopping.service.BannerService;

import java.util.ArrayList;

public class LoadBanner4Task extends AsyncTask<Void, Void, Void> {

    ArrayList<BannerProduct> bannerForSlider = new ArrayList<>();
    ArrayList<BannerProduct> bannerForDataItem = new ArrayList<>();
    ArrayList<BannerProduct> bannerFooterProducts = new ArrayList<>();

    private BannerSample4Fragment fragment;

    public LoadBanner4Task (BannerSample4Fragment fragment) {
        this.fragment=fragment;
    }

    @Override
    protected void onPreExecute() {
        fragment.getProgressLayout().setVisibility(View.VISIBLE);
        fragment.getProgressLayout().bringToFront();
        fragment.getProgressLayout().setOnClickListener(null);
        fragment.getProgressLayout().setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
    }

    @Override
    protected Void doInBackground(Void... params) {
        // This 2000 ms pause keeps the overlay on screen for at least two seconds.
        SystemClock.sleep(2000);
        bannerForSlider.addAll(BannerService.getBannerProduct3Slider());
        bannerForDataItem.addAll(BannerService.getBannerDataProducts());
        bannerFooterProducts.addAll(BannerService.getBannerFooterProducts());
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        // Refills the fragment's lists, so a run for a view recreated from the back stack adds no
        // duplicates.
        fragment.getBannerRecyclerViewHeaderSlider().clear();
        fragment.getBannerRecyclerViewItemList().clear();
        fragment.getBannerNewProductsList().clear();
        fragment.getBannerRecyclerViewHeaderSlider().addAll(bannerForSlider);
        fragment.getBannerRecyclerViewItemList().addAll(bannerForDataItem);
        fragment.getBannerNewProductsList().addAll(bannerFooterProducts);
        // Called after all three lists are filled, so the adapters it builds see the complete
        // data.
        fragment.initAdapter();
        // The overlay is hidden last, once the adapters are in place.
        fragment.getProgressLayout().setVisibility(View.GONE);
    }
}

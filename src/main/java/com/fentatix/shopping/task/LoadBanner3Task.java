/*
 * Loads six sets of banner data for BannerSample3Fragment and wires them into its views.
 * doInBackground fills the task's lists from BannerService. onPostExecute, on the UI thread,
 * passes two lists to the fragment's header and promotion sliders and attaches an adapter with a
 * toast click listener to each of four lists. No progress overlay is shown. The fragment's list
 * views must exist by the time onPostExecute runs, because their getters are used directly.
 */
package com.fentatix.shopping.task;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.fentatix.shopping.R;
import com.fentatix.shopping.adapter.banner.Banner3DefaultListAdapter;
import com.fentatix.shopping.adapter.banner.BannerDiscountProductAdapter;
import com.fentatix.shopping.adapter.banner.BannerTopBrandAdapter;
import com.fentatix.shopping.fragment.banner.BannerSample3Fragment;
import com.fentatix.shopping.interfac.IRecyclerViewListener;
import com.fentatix.shopping.model.BannerProduct;
import com.fentatix.shopping.model.MainCardModel;
import com.fentatix.shopping.service.BannerService;

import java.util.ArrayList;

public class LoadBanner3Task extends AsyncTask<Void, Void, Void> {

    /**
     * These lists are filled once in the background and read in onPostExecute. A new task instance
     * starts with empty lists.
     */
    ArrayList<BannerProduct> bannerForHeaderSlider = new ArrayList<>();
    ArrayList<BannerProduct> bannerForPromotionSlider = new ArrayList<>();
    ArrayList<BannerProduct> bannerForTopBrand = new ArrayList<>();
    ArrayList<MainCardModel> bannerForNewArrive = new ArrayList<>();
    ArrayList<MainCardModel> bannerForWomenCloth = new ArrayList<>();
    ArrayList<MainCardModel> bannerForDiscount = new ArrayList<>();
    private BannerSample3Fragment fragment;

    public LoadBanner3Task (BannerSample3Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Only data is gathered here; every view is touched later in onPostExecute.
     */
    @Override
    protected Void doInBackground(Void... params) {
        bannerForHeaderSlider.addAll(BannerService.getBannerProduct3ForSlider());
        bannerForNewArrive.addAll(BannerService.getBanner3ProductForNewArrive());
        bannerForWomenCloth.addAll(BannerService.getBanner3ProductForWomenCloth());
        bannerForDiscount.addAll(BannerService.getBanner3ProductForDiscount());
        bannerForPromotionSlider.addAll(BannerService.getBannerProduct3ForPromotionSlider());
        bannerForTopBrand.addAll(BannerService.getBannerTopBrand());
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {

        // Each slider is fed the same way: a setter stores the list and the matching add call
        // follows. The promotion slider below repeats this pair.
        fragment.setBannerSliderModels(bannerForHeaderSlider);
        fragment.addBannerProductListToHeaderSlider();

        // The new-arrive and women-cloth lists share the same adapter class and row layout; they
        // differ only in their data and toast prefix.
        Banner3DefaultListAdapter banner3DefaultListAdapterNewArrive = new Banner3DefaultListAdapter(fragment.getActivity(), bannerForNewArrive, R.layout.new_arrive_adapter_layout);
        banner3DefaultListAdapterNewArrive.setOnItemClickListener(new IRecyclerViewListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object data) {
                // The cast relies on this adapter passing its MainCardModel item. Clicking an item
                // titled "Blue" shows "New arrive Blue".
                MainCardModel mainCardModel = (MainCardModel) data;
                Toast.makeText(fragment.getActivity(), "New arrive " + mainCardModel.getSecondaryTitle(), Toast.LENGTH_SHORT).show();
            }
        });

        fragment.getBanner3NewArriveList().setAdapter(banner3DefaultListAdapterNewArrive);

        Banner3DefaultListAdapter banner3DefaultListAdapterTop = new Banner3DefaultListAdapter(fragment.getActivity(), bannerForWomenCloth, R.layout.new_arrive_adapter_layout);
        banner3DefaultListAdapterTop.setOnItemClickListener(new IRecyclerViewListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object data) {
                MainCardModel mainCardModel = (MainCardModel) data;
                Toast.makeText(fragment.getActivity(), "Top Women Cloth " + mainCardModel.getSecondaryTitle(), Toast.LENGTH_SHORT).show();
            }
        });

        fragment.getBanner3WomenClothList().setAdapter(banner3DefaultListAdapterTop);

        // Discount items use their own adapter and layout, but they are still MainCardModel items.
        BannerDiscountProductAdapter banner3DiscountProductAdapter = new BannerDiscountProductAdapter(fragment.getActivity(), bannerForDiscount, R.layout.banner3_discount_adapter_layout);
        banner3DiscountProductAdapter.setOnItemClickListener(new IRecyclerViewListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object data) {
                MainCardModel mainCardModel = (MainCardModel) data;
                Toast.makeText(fragment.getActivity(), "Discount " + mainCardModel.getSecondaryTitle(), Toast.LENGTH_SHORT).show();
            }
        });
        fragment.getBanner3DiscountList().setAdapter(banner3DiscountProductAdapter);


        // The promotion slider receives the list before its add call, in the same order as the
        // header slider.
        fragment.setBannerProductListForPromotion(bannerForPromotionSlider);
        fragment.addBannerProductListToPromotionSlider();


        // Top-brand items are BannerProduct, so the listener casts to that type and shows the
        // description instead of a title.
        BannerTopBrandAdapter banner3TopBrandAdapter = new BannerTopBrandAdapter(fragment.getActivity(), bannerForTopBrand, R.layout.banner3_top_brand_adapter_layout);
        banner3TopBrandAdapter.setOnItemClickListener(new IRecyclerViewListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object data) {
                BannerProduct bannerProduct = (BannerProduct) data;
                Toast.makeText(fragment.getActivity(), "Top Brand " + bannerProduct.getDescription(), Toast.LENGTH_SHORT).show();
            }
        });
        // This is the last view to be wired; the task does not change anything else in the
        // fragment.
        fragment.getBanner3TopBrandList().setAdapter(banner3TopBrandAdapter);

    }
}

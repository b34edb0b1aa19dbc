/*
 * Builds a banner screen with a header image slider, a promotion slider and several other
 * sections, all set up from one inflated layout in onCreateView. Once the activity exists, a
 * LoadBanner3Task is started with a reference to this fragment. Two lists of BannerProduct hold
 * the slide data. The setters replace a list, and the matching add method turns whatever that list
 * holds at call time into slides. So a list must be set before its add method runs, and the add
 * methods need the slider layouts that onCreateView passes the view to set up.
 */
package com.fentatix.shopping.fragment.banner;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.fentatix.shopping.R;
import com.fentatix.shopping.fragment.BaseBannerFragment;
import com.fentatix.shopping.model.BannerProduct;
import com.fentatix.shopping.task.LoadBanner3Task;
import com.fentatix.shopping.view.custom.ImageSliderBanner3View;
import com.fentatix.shopping.view.custom.ImageSliderPromotionBanner3View;

import java.util.ArrayList;

public class BannerSample3Fragment extends BaseBannerFragment {

    public static String TAG = "BannerSample3Fragment";

    /**
     * Both lists start empty rather than null, so an add call made before any setter adds no
     * slides instead of throwing.
     */
    private ArrayList<BannerProduct> bannerProductListForHeaderSlider = new ArrayList<BannerProduct>();
    private ArrayList<BannerProduct> bannerProductListForPromotion = new ArrayList<BannerProduct>();

    public static BannerSample3Fragment newInstance() {
        return new BannerSample3Fragment();
    }

    public BannerSample3Fragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_banner_sample3, container, false);
        // Every setup call receives the same root view, and the slider layouts used later by the
        // add methods come from these calls.
        setupSliderLayout(v);
        setupNewArriveLayout(v);
        setupTopWomenClothLayout(v);
        setupSliderPromotionLayout(v);
        setupDiscountLayout(v);
        setupTopBrandLayout(v);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loading starts only after the view exists, so the slider layouts are in place before any
        // slide data arrives.
        new LoadBanner3Task(this).execute();
    }

    @Override
    public void onStop() {
        // Auto-cycling of the header slider is stopped before the fragment stops, so it does not
        // keep advancing while the screen is not visible.
        getSliderLayout().stopAutoCycle();
        super.onStop();
    }

    public void addBannerProductListToHeaderSlider() {
        // Adds one slide per product after any slides already in the layout; nothing is removed
        // first, so calling this twice shows each product twice.
        for (final BannerProduct model : getBannerProductListForHeaderSlider()) {
            final ImageSliderBanner3View sliderView = new ImageSliderBanner3View(getActivity());
            sliderView
                    .description(model.getDescription())
                    .image(model.getImageUrl())
                    .setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                        @Override
                        public void onSliderClick(BaseSliderView slider) {
                            // The listener captures the product from the final loop variable, so
                            // the toast shows that slide's own description whatever slider is
                            // passed in.
                            Toast.makeText(getActivity(), model.getDescription(), Toast.LENGTH_SHORT).show();
                        }
                    });
            // Each slide gets a fresh Bundle that carries its description under the key "extra".
            sliderView.bundle(new Bundle());
            sliderView.getBundle().putString("extra", model.getDescription());
            getSliderLayout().addSlider(sliderView);
        }
    }

    public void addBannerProductListToPromotionSlider() {
        // Works like the header method, but builds promotion-style slide views and adds them to
        // the promotion slider layout.
        for (final BannerProduct model : getBannerProductListForPromotion()) {
            final ImageSliderPromotionBanner3View sliderView = new ImageSliderPromotionBanner3View(getActivity());
            sliderView
                    .description(model.getDescription())
                    .image(model.getImageUrl())
                    .setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                        @Override
                        public void onSliderClick(BaseSliderView slider) {
                            Toast.makeText(getActivity(), model.getDescription(), Toast.LENGTH_SHORT).show();
                        }
                    });
            sliderView.bundle(new Bundle());
            sliderView.getBundle().putString("extra", model.getDescription());
            getSliderPromotionLayout().addSlider(sliderView);
        }
    }

    public void setBannerSliderModels(ArrayList<BannerProduct> bannerProductList) {
        // Stores the caller's list reference itself, so changes the caller makes later show up in
        // the next addBannerProductListToHeaderSlider call.
        bannerProductListForHeaderSlider = bannerProductList;
    }

    public ArrayList<BannerProduct> getBannerProductListForHeaderSlider() {
        return bannerProductListForHeaderSlider;
    }

    public ArrayList<BannerProduct> getBannerProductListForPromotion() {
        return bannerProductListForPromotion;
    }

    public void setBannerProductListForPromotion(ArrayList<BannerProduct> bannerProductListForPromotion) {
        this.bannerProductListForPromotion = bannerProductListForPromotion;
    }
}

/*
 * Fills the product description page from the host activity's main card model. Once the activity
 * exists, LoadDataTask shows the progress overlay. In the background it fills the model's
 * descriptions and related products from ApplicationService, but only while the model description
 * is still null. On the UI thread it then sets the prices, the three HTML-rendered descriptions
 * and the related-product list, and notifies the adapter. The views and the list come from the
 * BaseProductDetailFragment getters.
 */
package com.fentatix.shopping.fragment.app;

import android.content.Context;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fentatix.shopping.R;
import com.fentatix.shopping.activity.ProductDetailActivity;
import com.fentatix.shopping.fragment.BaseProductDetailFragment;
import com.fentatix.shopping.interfac.IFragmentCallbacks;
import com.fentatix.shopping.model.MainCardModel;
import com.fentatix.shopping.service.ApplicationService;
import com.fentatix.shopping.view.util.FontTypefaceUtils;

public class ProductDetailDescriptionFragment extends BaseProductDetailFragment {

    /**
     * Assigned in onActivityCreated, before the task starts, because doInBackground reads the
     * model through it.
     */
    private ProductDetailActivity detailActivity;

    // Activities that create an instance of this fragment must implement this interface
    // in order to receive event callbacks.
    public IFragmentCallbacks mCallbacks;

    public static ProductDetailDescriptionFragment newInstance() {
        return new ProductDetailDescriptionFragment();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_product_detail_description, container, false);
        setupProductDescription(rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        detailActivity = (ProductDetailActivity) getActivity();
        // The task is started only after detailActivity is set, so doInBackground never sees it
        // null.
        new LoadDataTask().execute();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host that does not implement the callbacks is rejected at attach time with an
            // explicit message.
            mCallbacks = (IFragmentCallbacks) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement IFragmentCallbacks.");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mCallbacks = null;
    }

    // Inner Class
    class LoadDataTask extends AsyncTask<Void, Void, MainCardModel> {

        @Override
        protected void onPreExecute() {

            // show loading view
            getProgressLayout().setVisibility(View.VISIBLE);
            getProgressLayout().bringToFront();
            getProgressLayout().setOnClickListener(null);
            getProgressLayout().setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        }

        @Override
        protected MainCardModel doInBackground(Void... params) {

            // This is the activity's own model object, so the values set below stay on it for
            // later loads of this page.
            MainCardModel model = detailActivity.getMainCardModel();

            // A null model description marks the model as not loaded yet. Only then do the delay
            // and the service calls run, and all three descriptions and the related list are set
            // together. A model that is already filled is returned unchanged.
            if (model.getModelDesc() == null) {
                // simulated loading delay
                SystemClock.sleep(2000);
                model.setModelDesc(ApplicationService.getModelDescription());
                model.setProductDesc(ApplicationService.getProductDescription());
                model.setBrandDesc(ApplicationService.getBrandDescription());

                // replace the related products with freshly loaded ones
                model.getRelatedProductList().clear();
                model.getRelatedProductList().addAll(ApplicationService.getRelatedProduct());
            }

            return model;
        }

        @Override
        protected void onPostExecute(MainCardModel result) {

            // show image
            showImage(result);

            // onPostExecute runs on the UI thread, so the views can be updated directly here.
            getPrice1().setTypeface(FontTypefaceUtils.getRobotoCondensedBold(getActivity()));
            getPrice1().setText("$" + result.getPrice1());

            // The discount view is styled, filled and struck through only when a second price
            // exists; otherwise it is left as the layout defines it.
            if (result.getPrice2() != null) {
                getTxtDiscountPrice().setTypeface(FontTypefaceUtils.getRobotoCondensedBold(getActivity()));
                getTxtDiscountPrice().setText("$" + result.getPrice2());
                getTxtDiscountPrice().setPaintFlags(getTxtDiscountPrice().getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }

            // The descriptions are HTML markup, which Html.fromHtml turns into styled text for the
            // TextViews.
            getTxtModelDesc().setText(Html.fromHtml(result.getModelDesc()));
            getTxtDescription().setText(Html.fromHtml(result.getProductDesc()));
            getTxtBrandDesc().setText(Html.fromHtml(result.getBrandDesc()));


            // Every load appends the model's related products to this fragment's list without
            // clearing it, here on the UI thread where the adapter reads it and is notified.
            getRelatedProductList().addAll(result.getRelatedProductList());
            getRelatedProductAdapter().notifyDataSetChanged();

            // The overlay is hidden only after every view and the list have been updated.
            getProgressLayout().setVisibility(View.GONE);
        }
    }

}

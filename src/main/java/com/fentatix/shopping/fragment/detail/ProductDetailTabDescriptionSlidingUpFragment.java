/*
 * Shows the description tab of a product detail screen and fills it with data loaded in the
 * background. onCreateView finds the parent sliding-up fragment, inflates the layout, lets the
 * base class set up the description views, and wires a button that moves the parent's pager to
 * page 0. Once the activity exists, LoadDataTask shows a progress overlay. On a worker thread it
 * then writes descriptions and related products from ApplicationService into the parent's
 * MainCardModel. Back on the UI thread it renders prices, HTML text and the related list, then
 * hides the overlay. The parent's model is shared state: the task fills the same object the parent
 * holds.
 */
package com.fentatix.shopping.fragment.detail;

import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fentatix.shopping.R;
import com.fentatix.shopping.fragment.BaseProductDetailFragment;
import com.fentatix.shopping.interfac.IFragmentCallbacks;
import com.fentatix.shopping.model.MainCardModel;
import com.fentatix.shopping.service.ApplicationService;
import com.fentatix.shopping.view.util.FontTypefaceUtils;
import com.rey.material.widget.Button;

public class ProductDetailTabDescriptionSlidingUpFragment extends BaseProductDetailFragment {

    public IFragmentCallbacks mCallbacks;
    /**
     * Owns both the pager the button drives and the MainCardModel the load task fills; newInstance
     * sets it, or onCreateView recovers it.
     */
    private ProductDetailSlidingUpFragment parent;

    /**
     * The parent is passed through a setter, not through arguments. The button click and
     * LoadDataTask both dereference it; after recreation onCreateView takes it from the tab
     * host's parent.
     */
    public static ProductDetailTabDescriptionSlidingUpFragment newInstance(ProductDetailSlidingUpFragment fragment){
        ProductDetailTabDescriptionSlidingUpFragment detailSlidingUpFragment = new ProductDetailTabDescriptionSlidingUpFragment();
        detailSlidingUpFragment.setParent(fragment);
        return detailSlidingUpFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A fragment the system recreates skips newInstance, so parent is null here; the enclosing
        // fragment must then be a ProductDetailDescriptionSlidingUpFragment or the cast throws
        // ClassCastException.
        if (parent == null) {
            parent = ((ProductDetailDescriptionSlidingUpFragment) getParentFragment()).getParent();
        }
        View fragmentView = inflater.inflate(R.layout.fragment_product_detail_tab_description,container,false);
        setupProductDescription(fragmentView);

        // Tapping this button scrolls the parent's pager to page 0 with animation, the true
        // argument to setCurrentItem.
        Button button = (Button) fragmentView.findViewById(R.id.more_picture);
        button.setTypeface(FontTypefaceUtils.getRobotoCondensedRegular(getActivity()));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                parent.getPager().setCurrentItem(0,true);
            }
        });
        return fragmentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Started here so the inflated view exists when onPreExecute touches the progress layout;
        // every call starts a fresh load.
        new LoadDataTask().execute();
    }

    /**
     * A non-static inner class, so it calls the fragment's getters directly; it takes no input,
     * reports no progress and returns the parent's model.
     */
    class LoadDataTask extends AsyncTask<Void,Void,MainCardModel>{

        /**
         * Holds the same object doInBackground returns; onPostExecute reads its parameter instead.
         */
        MainCardModel mainCardModel;

        @Override
        protected void onPreExecute() {
            getProgressLayout().setVisibility(View.VISIBLE);
            getProgressLayout().bringToFront();
            // setOnClickListener(null) still marks the view clickable, so the raised overlay
            // absorbs taps meant for the views beneath it.
            getProgressLayout().setOnClickListener(null);
            getProgressLayout().setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        }

        @Override
        protected MainCardModel doInBackground(Void... params) {
            // A fixed 2000 ms pause before fetching, so the overlay stays up at least that long
            // plus the fetch time.
            SystemClock.sleep(2000);
            parent.getMainCardModel().setModelDesc(ApplicationService.getModelDescription());
            parent.getMainCardModel().setProductDesc(ApplicationService.getProductDescription());
            parent.getMainCardModel().setBrandDesc(ApplicationService.getBrandDescription());
            // Clearing before addAll makes a repeated load replace the parent's related products
            // rather than append to them.
            parent.getMainCardModel().getRelatedProductList().clear();
            parent.getMainCardModel().getRelatedProductList().addAll(ApplicationService.getRelatedProduct());
            // Returns the parent's own instance, so the UI step renders exactly what the parent
            // now holds.
            mainCardModel = parent.getMainCardModel();
            return mainCardModel;
        }

        @Override
        protected void onPostExecute(MainCardModel mainCardModel) {
            // The user may have left the screen during the load.
            if (!isAdded()) {
                return;
            }
            showImage(mainCardModel);

            getPrice1().setTypeface(FontTypefaceUtils.getRobotoCondensedBold(getActivity()));
            // The price is shown with a literal dollar prefix; a getPrice1 value of 49.99 is shown
            // as $49.99.
            getPrice1().setText("$" + mainCardModel.getPrice1());
            // The second price is optional; when null the discount text is left untouched. When
            // present, the strike flag is OR-ed into the existing paint flags, so any flags
            // already set stay on.
            if(mainCardModel.getPrice2()!=null){
                getTxtDiscountPrice().setTypeface(FontTypefaceUtils.getRobotoCondensedBold(getActivity()));
                getTxtDiscountPrice().setText("$" + mainCardModel.getPrice2());
                getTxtDiscountPrice().setPaintFlags(getTxtDiscountPrice().getPaintFlags() |  Paint.STRIKE_THRU_TEXT_FLAG);
            }
            // Html.fromHtml turns markup in the service strings into styled text.
            getTxtModelDesc().setText(Html.fromHtml(mainCardModel.getModelDesc()));
            getTxtDescription().setText(Html.fromHtml(mainCardModel.getProductDesc()));
            getTxtBrandDesc().setText(Html.fromHtml(mainCardModel.getBrandDesc()));

            // This is the list the related-product adapter reads, so it changes on this thread,
            // just before the adapter is notified.
            getRelatedProductList().addAll(mainCardModel.getRelatedProductList());
            getRelatedProductAdapter().notifyDataSetChanged();
            // Hidden only after every view and the adapter are updated.
            getProgressLayout().setVisibility(View.GONE);
        }
    }

    public ProductDetailSlidingUpFragment getParent() {
        return parent;
    }

    /**
     * newInstance calls this; onCreateView falls back to the parent fragment only when it was
     * never called.
     */
    public void setParent(ProductDetailSlidingUpFragment parent) {
        this.parent = parent;
    }
}

/*
 * Shows the first page of the product-detail pager: pictures, prices and footer buttons for the
 * product model it shares with its parent ProductDetailSlidingUpFragment. newInstance takes the
 * model from the parent. After recreation, the model is read again through getParentFragment.
 * onCreateView builds the layouts with the base-class setup methods and wires the buttons to size,
 * cart, favourite, share and colour actions, and to moving the parent pager. onActivityCreated
 * fills in the prices and attaches the picture pager and its indicator.
 */
package com.fentatix.shopping.fragment.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fentatix.shopping.R;
import com.fentatix.shopping.adapter.ProductDetailFragmentAdapter;
import com.fentatix.shopping.fragment.BaseProductDetailFragment;
import com.fentatix.shopping.interfac.IFragmentCallbacks;
import com.fentatix.shopping.task.AddFavoriteTask;
import com.fentatix.shopping.task.DownloadImageFromURL;
import com.fentatix.shopping.task.LoadMoreColorTask;

public class ProductDetailPictureSlidingUpFragment extends BaseProductDetailFragment {

    /**
     * The size, more, price and detail actions read through this reference, so it must be set
     * before the view is created.
     */
    private ProductDetailSlidingUpFragment parent;
    /**
     * Set as a tag on both the root view and the clicked add-to-cart button before addToCart runs.
     */
    public static String TAG = "ProductDetailPictureSlidingUpFragment";
    public IFragmentCallbacks mCallbacks;

    public ProductDetailSlidingUpFragment getParent() {
        return parent;
    }

    public void setParent(ProductDetailSlidingUpFragment parent) {
        this.parent = parent;
    }

    public static ProductDetailPictureSlidingUpFragment newInstance( ProductDetailSlidingUpFragment parent) {
        ProductDetailPictureSlidingUpFragment mFragment = new ProductDetailPictureSlidingUpFragment();
        // The parent must be non-null and already hold its model. Otherwise this throws, or the
        // page has no model.
        mFragment.setMainCardModel(parent.getMainCardModel());
        mFragment.setParent(parent);
        return mFragment;
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A page recreated by the fragment manager has no parent or model set; the parent is the
        // fragment whose child manager holds the page.
        if (parent == null) {
            parent = (ProductDetailSlidingUpFragment) getParentFragment();
            // Runs before the setup calls below, so that they and the cart check see the parent's
            // model.
            setMainCardModel(parent.getMainCardModel());
        }
        View newView = inflater.inflate(R.layout.fragment_product_detail_picture, container, false);
        newView.setTag( TAG );

        setupPictureLayout(newView);
        setupSlidingUpMainFooterLayout(inflater);

        // The footer is added to the main flipper after setupSlidingUpMainFooterLayout, which is
        // called first.
        getMainViewFlipper().addView(getFooterMainLayout());

        setupMoreFooterLayout(inflater);


        getBtnSize().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Once the product is in the cart, the size cannot be changed. A warning replaces
                // the size dialog.
                if ( parent.getMainCardModel().isAddToCart() ){
                    getDialogUtil().showWarning(parent.getMainCardModel().getHeaderTitle() + " has added to cart list!!" , "Warning");
                }else {
                    getDialogUtil().showMaterialSizeDialog(getBtnSize());
                }
            }
        });

        // For a product already in the cart, the button shows the saved size, and the size index
        // is kept as the button's tag.
        if ( getMainCardModel().isAddToCart() ) {
            getBtnSize().setText(getMainCardModel().getSize());
            getBtnSize().setTag(getMainCardModel().getSizeIndex());
        }

        getBtnAddCart().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setTag( TAG );
                addToCart(v);
            }
        });

        getBtnMore().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewFlipperMoreLayout(parent.getMainCardModel());
            }
        });

        getBtnDetail().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position 1 of the parent's pager is the description page, and the change is
                // animated.
                parent.getPager().setCurrentItem(1, true);
            }
        });

        getBtnImageFav().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a product that is not yet a favourite starts the task. The icon becomes the
                // filled heart right away, without waiting for the task to finish.
                if ( getMainCardModel().isAddToFavorite() == false ){
                    AddFavoriteTask task = new AddFavoriteTask(ProductDetailPictureSlidingUpFragment.this);
                    task.setMainCardModel( getMainCardModel() );
                    task.execute();
                    getBtnImageFav().setImageResource(R.drawable.ic_favorite_white);
                }
            }
        });

        getBtnImageShare().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DownloadImageFromURL task = new DownloadImageFromURL(getActivity());
                task.setMainCardModel(getMainCardModel());
                task.setTypeSend(2);
                task.setProgressLayout(getProgressLayout());
                task.execute();
            }
        });

        getBtnColor().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click starts a new task instance.
                new LoadMoreColorTask(
                        ProductDetailPictureSlidingUpFragment.this).execute();
            }
        });

        return newView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Assumes getPrice1 is non-null. The second price is shown only when present; otherwise
        // its view keeps the visibility set in the layout.
        getTxtPrice().setText(parent.getMainCardModel().getPrice1().toString() + " USD");
        if ( parent.getMainCardModel().getPrice2() != null ) {
            getTxtSecondPrice().setVisibility(View.VISIBLE);
            getTxtSecondPrice().setText(parent.getMainCardModel().getPrice2().toString() + " USD");
        }

        // The picture pages are nested in this fragment, so they use its child fragment manager,
        // and the adapter is given this fragment to read from.
        ProductDetailFragmentAdapter adapter =
                         new ProductDetailFragmentAdapter( getChildFragmentManager() );
        adapter.setBaseProductDetailFragment(this);
        getPictureViewPager().setAdapter(adapter);

        // Linked after the adapter is set, so the indicator can read the page count.
        getmIndicator().setViewPager(getPictureViewPager());
    }

}

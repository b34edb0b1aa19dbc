/*
 * An abstract base fragment that builds and holds the widgets shared by the product detail
 * screens: a sliding-up rating panel driven by a vertical pager, a picture pager with a footer
 * flipper and a colour side layer, and a description section with a horizontal related-products
 * list. Subclasses call the setup methods with their inflated views, then reach the widgets
 * through the getters. setupSlidingUpLayout must run before setupSlidingUpPager, because the
 * pager's scroll listener uses the panel and its saved height. A footer setup must run before
 * setupMoreFooterLayout's back button is used. mainCardModel must be set before addToCart or
 * viewFlipperMoreLayout is called.
 */
package com.fentatix.shopping.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.fentatix.shopping.MainActivity;
import com.fentatix.shopping.R;
import com.fentatix.shopping.activity.LoginActivity;
import com.fentatix.shopping.adapter.MoreProductColorAdapter;
import com.fentatix.shopping.adapter.RelatedProductAdapter;
import com.fentatix.shopping.fragment.app.NavigationDrawerFragment;
import com.fentatix.shopping.fragment.app.ProductPlaceholderFragment;
import com.fentatix.shopping.fragment.detail.ProductDetailPictureSlidingUpFragment;
import com.fentatix.shopping.fragment.detail.ProductDetailSlidingUpFragment;
import com.fentatix.shopping.interfac.IRecyclerViewListener;
import com.fentatix.shopping.model.MainCardModel;
import com.fentatix.shopping.task.AddCartTask;
import com.fentatix.shopping.view.custom.DefaultImageView;
import com.fentatix.shopping.view.custom.HackyViewPager;
import com.fentatix.shopping.view.custom.VerticalViewPager;
import com.fentatix.shopping.view.util.ColorChooserUtil;
import com.fentatix.shopping.view.util.FontTypefaceUtils;
import com.fentatix.shopping.view.util.InsetDecoration;
import com.rey.material.widget.Button;
import com.slidinglayer.SlidingLayer;
import com.squareup.picasso.Picasso;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

/**
 * Holds view references filled in by the setup methods; each field stays null until the method
 * that finds it has run on a view that contains its id.
 */
public abstract class BaseProductDetailFragment extends BaseFragment {


    /**
     * Footer area whose single child is swapped between footerMainLayout and moreLayout by the
     * more and back actions.
     */
    private ViewFlipper mainViewFlipper;
    /**
     * Panel height read from the layout before it is forced to 0; it is the base from which the
     * pager's scroll position sets the visible panel height.
     */
    private int slidingPanelHeight = 0;
    private SlidingUpPanelLayout slidingUpPanelLayout;
    private TextView txtRateHeader;
    private TextInputLayout nameTextInputLayout;
    private TextInputLayout emailTextInputLayout;
    private TextInputLayout commentTextInputLayout;
    private EditText editTextName;
    private EditText editTextEmail;
    private EditText editTextComment;
    private RatingBar ratingBar;
    /**
     * Vertical pager whose scrolling grows or shrinks the sliding-up panel.
     */
    private VerticalViewPager pager;
    private Button btnSubmitRate;

    //product detail picture layout
    private HackyViewPager pictureViewPager;
    private CirclePageIndicator mIndicator;
    private LinearLayout btnNavigationLayout;
    private LinearLayout headerNavigation;

    //product detail footer layout
    private android.widget.Button btnMore;
    private android.widget.Button btnDetail;
    /**
     * Its tag is expected to hold the chosen size index as an Integer, which addToCart reads for
     * the placeholder screen.
     */
    private android.widget.Button btnDefaultSize;
    private android.widget.Button btnDefaultAddCart;
    /**
     * Assigned only when the picture view is tagged with
     * ProductDetailPictureSlidingUpFragment.TAG; its tag holds the size index for that screen.
     */
    private Button btnSize;
    private Button btnAddCart;
    /**
     * Set by whichever footer setup method ran last; the back button in the more footer puts this
     * view back into the flipper.
     */
    private View footerMainLayout;
    private View moreLayout;
    private TextView txtPrice;
    private TextView txtSecondPrice;
    private android.widget.Button btnMoreProduct;
    private android.widget.Button btnColor;
    private ImageView btnImageFav;
    private ImageView btnImageShare;

    /**
     * Progress container for the colour list, exposed through its getter so callers can show or
     * hide it while colour items load.
     */
    private RelativeLayout progressMoreColorLayout;
    private SlidingLayer moreColorProductSlidingLayer;

    private MoreProductColorAdapter moreProductColorAdapter;

    /**
     * Backing list handed to moreProductColorAdapter, so callers fill it through
     * getMoreProductColorList and then notify the adapter.
     */
    private ArrayList<MainCardModel> moreProductColorList = new ArrayList<>();

    /**
     * Product shown on screen; addToCart marks this instance and sends it to AddCartTask, so it
     * must be set first.
     */
    private MainCardModel mainCardModel;

    //product description layout
    private RelatedProductAdapter relatedProductAdapter;
    /**
     * Backing list shared with relatedProductAdapter in the same way as the colour list.
     */
    private ArrayList<MainCardModel> relatedProductList = new ArrayList<>();
    private TextView txtBrandDesc;
    private TextView txtDescription;
    private TextView txtModelDesc;
    private TextView price1;
    private TextView txtDiscountPrice;
    private DefaultImageView imageViewDetail;

    /**
     * Finds the panel, saves its layout height, then sets the height to 0 so the panel is hidden
     * until the pager scrolls. Overlayed mode draws the panel over the content instead of
     * shrinking it. The listener only logs slides and anchoring, and swaps the rate header arrow
     * on expand and collapse, so setupSlidingUpRateLayout must have set txtRateHeader before the
     * panel first changes state.
     */
    public void setupSlidingUpLayout(View view) {
        setupLoadingWithTextFragment(view);
        slidingUpPanelLayout = (SlidingUpPanelLayout) view.findViewById(R.id.sliding_layout);
        // The height must be read before the next line zeroes it, or the pager listener would
        // scale from 0 and the panel would never appear.
        slidingPanelHeight = slidingUpPanelLayout.getPanelHeight();
        slidingUpPanelLayout.setPanelHeight(0);
        slidingUpPanelLayout.setOverlayed(true);

        slidingUpPanelLayout.setPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {
                Log.i(ProductDetailSlidingUpFragment.TAG, "onPanelSlide, offset " + slideOffset);
            }

            @Override
            public void onPanelExpanded(View panel) {
                Log.i(ProductDetailSlidingUpFragment.TAG, "onPanelExpanded");
                txtRateHeader.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_drop_up_white, 0);
            }

            @Override
            public void onPanelCollapsed(View panel) {
                Log.i(ProductDetailSlidingUpFragment.TAG, "onPanelCollapsed");
                // Collapsing hides any keyboard left open from the rating form fields inside the
                // panel.
                hideSoftKeyboard();
                txtRateHeader.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_drop_down_white, 0);
            }

            @Override
            public void onPanelAnchored(View panel) {
                Log.i(ProductDetailSlidingUpFragment.TAG, "onPanelAnchored");
            }
        });
    }

    /**
     * Binds the rating form (name, email, comment, rating bar, submit button) and the panel
     * header, and sets bold condensed fonts on the header and button; reading and submitting the
     * form is left to callers through the getters.
     */
    public void setupSlidingUpRateLayout(View view) {
        txtRateHeader = (TextView) view.findViewById(R.id.txt_rate_header);
        txtRateHeader.setTypeface(FontTypefaceUtils.getRobotoCondensedBold(getActivity()));

        nameTextInputLayout = (TextInputLayout) view.findViewById(R.id.add_rating_name_input_layout);
        emailTextInputLayout = (TextInputLayout) view.findViewById(R.id.add_rating_email_input_layout);
        commentTextInputLayout = (TextInputLayout) view.findViewById(R.id.add_rating_comment_input_layout);
        editTextName = (EditText) view.findViewById(R.id.edit_text_add_rating_name);
        editTextEmail = (EditText) view.findViewById(R.id.edit_text_add_rating_email);
        editTextComment = (EditText) view.findViewById(R.id.edit_text_add_rating_comment);
        ratingBar = (RatingBar) view.findViewById(R.id.add_ratingbar);
        btnSubmitRate = (com.rey.material.widget.Button) view.findViewById(R.id.btn_submit);
        btnSubmitRate.setTypeface(FontTypefaceUtils.getRobotoCondensedBold(getActivity()));
    }

    /**
     * Links the vertical pager to the sliding-up panel, so paging down reveals the panel in
     * proportion to the scroll.
     */
    public void setupSlidingUpPager(View view) {
        pager = (VerticalViewPager) view.findViewById(R.id.pager);
        pager.setOnPageChangeListener(new VerticalViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {

                // The panel height grows with position plus offset: with a saved height of 120 px,
                // position 0 at offset 0.5 gives 60, position 1 at offset 0 gives 120, and
                // position 2 gives 240. The cast truncates fractions.
                final int slideSize = (int) (slidingPanelHeight * (position + positionOffset));
                slidingUpPanelLayout.setPanelHeight(slideSize);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Binds the picture pager, its indicator, the colour side layer and its list, the favourite
     * and share icons, the footer flipper, and the header navigation. The add-size and add-cart
     * material buttons are found only when the view's tag names the picture sliding-up screen.
     */
    public void setupPictureLayout(View view) {
        setupLoadingWithTextFragment(view);
        pictureViewPager = (HackyViewPager) view.findViewById(R.id.pager_product_detail);
        // Keeps up to 6 pages on each side of the current one alive, so swiping between product
        // pictures does not rebuild them.
        pictureViewPager.setOffscreenPageLimit(6);
        mIndicator = (CirclePageIndicator) view.findViewById(R.id.indicator_product_detail);

        progressMoreColorLayout = (RelativeLayout) view.findViewById(R.id.progress_container_more_color);
        ListView moreColorListView = (ListView) view.findViewById(R.id.more_product_color);
        moreProductColorAdapter = new MoreProductColorAdapter(getActivity(), R.layout.list_view_more_product_color_layout, moreProductColorList);
        moreColorListView.setAdapter(moreProductColorAdapter);
        moreColorListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping a colour entry only shows that item's header title in a short toast.
                MoreProductColorAdapter adapter = (MoreProductColorAdapter) parent.getAdapter();
                Toast.makeText(getActivity(), adapter.getItem(position).getHeaderTitle(), Toast.LENGTH_SHORT).show();
            }
        });

        btnImageFav = (ImageView) view.findViewById(R.id.img_favorite);
        btnImageShare = (ImageView) view.findViewById(R.id.img_share);

        // setBackground exists only from Jelly Bean on, so older devices use
        // setBackgroundDrawable. Each icon gets its own selector built from
        // MainActivity.currentColor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            btnImageFav.setBackground(ColorChooserUtil.createSelector(MainActivity.currentColor));
            btnImageShare.setBackground(ColorChooserUtil.createSelector(MainActivity.currentColor));
        } else {
            btnImageFav.setBackgroundDrawable(ColorChooserUtil.createSelector(MainActivity.currentColor));
            btnImageShare.setBackgroundDrawable(ColorChooserUtil.createSelector(MainActivity.currentColor));
        }

        // Padding is applied after the background, because a background drawable that carries its
        // own padding can replace the view's padding when it is set.
        btnImageFav.setPadding(getResources().getDimensionPixelSize(R.dimen.btn_round_image_padding),
                getResources().getDimensionPixelSize(R.dimen.btn_round_image_padding),
                getResources().getDimensionPixelSize(R.dimen.btn_round_image_padding),
                getResources().getDimensionPixelSize(R.dimen.btn_round_image_padding));

        btnImageShare.setPadding(getResources().getDimensionPixelSize(R.dimen.btn_round_image_padding),
                getResources().getDimensionPixelSize(R.dimen.btn_round_image_padding),
                getResources().getDimensionPixelSize(R.dimen.btn_round_image_padding),
                getResources().getDimensionPixelSize(R.dimen.btn_round_image_padding));

        // Footer swaps slide the new footer up in and the old one up out.
        mainViewFlipper = (ViewFlipper) view.findViewById(R.id.product_footer_flipper);
        mainViewFlipper.setInAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.push_up_in));
        mainViewFlipper.setOutAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.push_up_out));

        moreColorProductSlidingLayer = (SlidingLayer) view.findViewById(R.id.slidingLayer1);
        moreColorProductSlidingLayer.setShadowWidthRes(R.dimen.shadow_width);
        moreColorProductSlidingLayer.setShadowDrawable(R.drawable.sidebar_shadow);

        RelativeLayout.LayoutParams rlParams = (RelativeLayout.LayoutParams) moreColorProductSlidingLayer.getLayoutParams();
        // On KitKat and later the layer aligns to the parent's end edge, so it follows layout
        // direction; older versions pin it to the right.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            rlParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        }else {
            rlParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        }
        moreColorProductSlidingLayer.setLayoutParams(rlParams);

        // A view with no tag skips this block, leaving btnSize and btnAddCart null.
        if (view.getTag() != null && ((String) view.getTag()).equals(ProductDetailPictureSlidingUpFragment.TAG)){
            btnSize = (com.rey.material.widget.Button) view.findViewById(R.id.btn_add_size);
            btnSize.setTypeface(FontTypefaceUtils.getRobotoCondensedBold(getActivity()));
            btnAddCart = (com.rey.material.widget.Button) view.findViewById(R.id.btn_add_cart);
            btnAddCart.setTypeface(FontTypefaceUtils.getRobotoCondensedBold(getActivity()));
        }

        btnNavigationLayout = (LinearLayout) view.findViewById(R.id.btn_navigation_layout);
        headerNavigation = (LinearLayout) view.findViewById(R.id.header_navigation);
    }

    /**
     * Inflates the footer with both buttons and the size and add-cart buttons, without attaching
     * it to a parent; the caller places footerMainLayout into the flipper. This is the only setup
     * that assigns btnDefaultSize, which addToCart needs for the placeholder screen.
     */
    public void setupDefaultMainFooterLayout(LayoutInflater inflater) {
        footerMainLayout = inflater.inflate(R.layout.product_detail_footer_layout, null);

        btnMore = (android.widget.Button) footerMainLayout.findViewById(R.id.btn_more);
        btnMore.setTypeface(FontTypefaceUtils.getRobotoCondensedRegular(getActivity()));

        btnDetail = (android.widget.Button) footerMainLayout.findViewById(R.id.btn_detail);
        btnDetail.setTypeface(FontTypefaceUtils.getRobotoCondensedRegular(getActivity()));

        btnDefaultSize = (android.widget.Button) footerMainLayout.findViewById(R.id.btn_add_size);
        btnDefaultSize.setTypeface(FontTypefaceUtils.getRobotoCondensedBold(getActivity()));

        btnDefaultAddCart = (android.widget.Button) footerMainLayout.findViewById(R.id.btn_add_cart);
        btnDefaultAddCart.setTypeface(FontTypefaceUtils.getRobotoCondensedBold(getActivity()));
    }

    /**
     * Inflates the sliding-up footer, which shows price texts in place of the size and cart
     * buttons; it also replaces footerMainLayout.
     */
    public void setupSlidingUpMainFooterLayout(LayoutInflater inflater) {
        footerMainLayout = inflater.inflate(R.layout.product_detail_slidingup_footer_layout, null);

        txtPrice = (TextView) footerMainLayout.findViewById(R.id.txt_price);
        txtPrice.setTypeface(FontTypefaceUtils.getRobotoMedium(getActivity()));

        txtSecondPrice = (TextView) footerMainLayout.findViewById(R.id.txt_second_price);
        // OR-ing the strike-through flag into the current flags keeps any flags the TextView
        // already had.
        txtSecondPrice.setPaintFlags(txtSecondPrice.getPaintFlags()
                | Paint.STRIKE_THRU_TEXT_FLAG);

        txtSecondPrice.setTypeface(FontTypefaceUtils.getRobotoCondensedRegular(getActivity()));

        btnMore = (android.widget.Button) footerMainLayout.findViewById(R.id.btn_more);
        btnMore.setTypeface(FontTypefaceUtils.getRobotoCondensedRegular(getActivity()));

        btnDetail = (android.widget.Button) footerMainLayout.findViewById(R.id.btn_detail);
        btnDetail.setTypeface(FontTypefaceUtils.getRobotoCondensedRegular(getActivity()));
    }

    /**
     * Inflates the "more" footer. Its product button hands a search criterion back to the calling
     * activity, and its back button restores the main footer.
     */
    public void setupMoreFooterLayout(LayoutInflater inflater) {
        moreLayout = inflater.inflate(R.layout.more_product_detail_footer_layout, null);

        btnMoreProduct = (android.widget.Button) moreLayout.findViewById(R.id.btn_more_product);
        btnMoreProduct.setTypeface(FontTypefaceUtils.getRobotoCondensedBold(getActivity()));
        btnMoreProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is the secondary title stored by viewFlipperMoreLayout. It goes back
                // under the key "criteria" with RESULT_OK, and the hosting activity finishes.
                Intent returnIntent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("criteria", (String) v.getTag());
                returnIntent.putExtras(bundle);
                getActivity().setResult(Activity.RESULT_OK, returnIntent);
                getActivity().finish();
            }
        });

        btnColor = (android.widget.Button) moreLayout.findViewById(R.id.btn_color);
        btnColor.setTypeface(FontTypefaceUtils.getRobotoCondensedRegular(getActivity()));

        android.widget.Button btnBack = (android.widget.Button) moreLayout.findViewById(R.id.btn_back);
        btnBack.setTypeface(FontTypefaceUtils.getRobotoCondensedRegular(getActivity()));
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the flipper and adds the main footer as its only child. With one child,
                // showNext lands on that view while running the push-up animations.
                mainViewFlipper.removeAllViewsInLayout();
                mainViewFlipper.addView(getFooterMainLayout());
                mainViewFlipper.showNext();
            }
        });
    }

    /**
     * Binds price, description, model and brand texts and the detail image, and sets up the
     * related products list as a horizontal row with insets. Tapping a related item opens that
     * product through showProductDetail.
     */
    public void setupProductDescription(View view) {
        setupLoadingWithTextFragment(view);
        price1 = (TextView) view.findViewById(R.id.txt_main_inner_price);
        price1.setTypeface(FontTypefaceUtils.getRobotoMedium(getActivity()));

        txtDiscountPrice = (TextView) view.findViewById(R.id.txt_main_inner_price2);
        txtDiscountPrice.setTypeface(FontTypefaceUtils.getRobotoCondensedRegular(getActivity()));
        txtDiscountPrice.setPaintFlags(txtDiscountPrice.getPaintFlags()
                | Paint.STRIKE_THRU_TEXT_FLAG);

        TextView txtDescriptionTitle = (TextView) view.findViewById(R.id.txt_product_desc_title);
        txtDescriptionTitle.setTypeface(FontTypefaceUtils.getRobotoCondensedRegular(getActivity()));

        txtDescription = (TextView) view.findViewById(R.id.txt_product_desc);
        txtDescription.setTypeface(FontTypefaceUtils.getRobotoCondensedRegular(getActivity()));

        txtModelDesc = (TextView) view.findViewById(R.id.txt_model_desc);
        txtModelDesc.setTypeface(FontTypefaceUtils.getRobotoCondensedRegular(getActivity()));

        TextView txtBrand = (TextView) view.findViewById(R.id.txt_brand_title);
        txtBrand.setTypeface(FontTypefaceUtils.getRobotoCondensedBold(getActivity()));

        txtBrandDesc = (TextView) view.findViewById(R.id.txt_brand_desc);
        txtBrandDesc.setTypeface(FontTypefaceUtils.getRobotoCondensedRegular(getActivity()));

        TextView txtTextTitle = (TextView) view.findViewById(R.id.txt_related_product);
        txtTextTitle.setTypeface(FontTypefaceUtils.getRobotoCondensedBold(getActivity()));

        imageViewDetail = (DefaultImageView) view.findViewById(R.id.card_thumbnail_image);

        RecyclerView relatedProductRecyclerView = (RecyclerView) view.findViewById(R.id.rv_related_product);
        relatedProductRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        relatedProductRecyclerView.addItemDecoration(new InsetDecoration(getActivity()));
        // Each item animation (add, change, move, remove) lasts 1000 ms, so list updates animate
        // slowly and visibly.
        relatedProductRecyclerView.getItemAnimator().setAddDuration(1000);
        relatedProductRecyclerView.getItemAnimator().setChangeDuration(1000);
        relatedProductRecyclerView.getItemAnimator().setMoveDuration(1000);
        relatedProductRecyclerView.getItemAnimator().setRemoveDuration(1000);
        relatedProductAdapter = new RelatedProductAdapter(getActivity(), relatedProductList, R.layout.hlist_view_related_layout);
        relatedProductAdapter.setOnItemClickListener(new IRecyclerViewListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object item) {
                MainCardModel mainCardModel = (MainCardModel) item;
                showProductDetail(mainCardModel);
            }
        });
        relatedProductRecyclerView.setAdapter(relatedProductAdapter);
    }
    //end of product description

    public void showImage(MainCardModel mainCardModel) {
        // The pixel width from the image_medium_width dimension is appended as text directly to
        // the model's URL: a URL U and a width of 300 px give U300. The request is tagged with the
        // activity so Picasso can pause or cancel all of that activity's loads together.
        int imageSize = getResources().getDimensionPixelSize(R.dimen.image_medium_width);
        String imageUrl = mainCardModel.getImageUrl() + imageSize;
        Picasso.with(getActivity())
                .load(imageUrl)
                .placeholder(R.drawable.ic_download)
                .error(R.drawable.error_download)
                .tag(getActivity())
                .into(getImageViewDetail());
    }

    /**
     * The button label uses the passed model's secondary title, while the tag that btnMoreProduct
     * later returns comes from the stored mainCardModel. The flipper is then cleared and given
     * moreLayout as its single child.
     */
    public void viewFlipperMoreLayout(MainCardModel mainCardModel) {
        btnMoreProduct.setText(Html.fromHtml("More from <br/>" + "<small>" +
                mainCardModel.getSecondaryTitle() + "</small>"));

        btnMoreProduct.setTag(getMainCardModel().getSecondaryTitle());
        // removeAllViewsInLayout removes children without requesting a layout pass; addView and
        // showNext that follow trigger the redraw.
        mainViewFlipper.removeAllViewsInLayout();
        mainViewFlipper.addView(getMoreLayout());
        mainViewFlipper.showNext();
    }

    /**
     * Users who are not logged in are sent to LoginActivity. Otherwise the clicked view's tag
     * picks which size button to read: the default footer button for the placeholder screen, or
     * the material button for the picture sliding-up screen. Any other tag, or a size button with
     * no tag, leaves the sentinel -1 and shows a warning dialog instead of adding.
     */
    public void addToCart(View v) {
        if (NavigationDrawerFragment.isLoggedIn) {
            final String type = (String) v.getTag();
            int sizeIndex = -1;
            if (type.equals(ProductPlaceholderFragment.TAG)){
                if (getBtnDefaultSize().getTag() != null) {
                    sizeIndex = (int) getBtnDefaultSize().getTag();
                }
            }else if (type.equals(ProductDetailPictureSlidingUpFragment.TAG)){
                if (getBtnSize().getTag() != null) {
                    sizeIndex = (int) getBtnSize().getTag();
                }
            }

            if (sizeIndex == -1) {
                getDialogUtil().showWarning("Please select size to add cart!!", "Warning");
            } else {
                // The size index points into the size_text string array: index 2 stores the third
                // entry as the size text and 2 as the index on the model.
                List<String> sizeList = Arrays.asList(getResources().getStringArray(R.array.size_text));

                mainCardModel.setAddToCart(true);
                mainCardModel.setSize(sizeList.get(sizeIndex));
                mainCardModel.setSizeIndex(sizeIndex);
                // The task gets this fragment and the marked model; the cart request itself runs
                // in AddCartTask.execute.
                AddCartTask addCartTask = new AddCartTask(this);
                addCartTask.setMainCardModel(mainCardModel);
                addCartTask.execute();
            }
        } else {
            Intent loginIntent = new Intent(getActivity(), LoginActivity.class);
            startActivity(loginIntent);
        }
    }

    /**
     * Changes the window's soft input mode, which affects how the keyboard behaves when focus
     * changes from now on, rather than hiding a keyboard already shown the way hideSoftKeyboard
     * does.
     */
    public void hideKeyboard() {
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * Hides the keyboard at once, using the window token of the focused view; when nothing has
     * focus there is no token and it does nothing.
     */
    public void hideSoftKeyboard() {
        if(getActivity().getCurrentFocus()!=null) {
            InputMethodManager inputMethodManager = (InputMethodManager)getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * The getters below return the views and adapters captured by the setup methods, or null if
     * the matching setup has not run.
     */
    public SlidingUpPanelLayout getSlidingUpPanelLayout() {
        return slidingUpPanelLayout;
    }

    public VerticalViewPager getPager() {
        return pager;
    }

    public TextInputLayout getNameTextInputLayout() {
        return nameTextInputLayout;
    }

    public TextInputLayout getEmailTextInputLayout() {
        return emailTextInputLayout;
    }

    public TextInputLayout getCommentTextInputLayout() {
        return commentTextInputLayout;
    }

    public EditText getEditTextName() {
        return editTextName;
    }

    public EditText getEditTextEmail() {
        return editTextEmail;
    }

    public EditText getEditTextComment() {
        return editTextComment;
    }

    public RatingBar getRatingBar() {
        return ratingBar;
    }

    public Button getBtnSubmitRate() {
        return btnSubmitRate;
    }

    /**
     * Null unless setupPictureLayout ran on a view tagged for the picture sliding-up screen.
     */
    public com.rey.material.widget.Button getBtnSize() {
        return btnSize;
    }

    public ViewFlipper getMainViewFlipper() {
        return mainViewFlipper;
    }

    public HackyViewPager getPictureViewPager() {
        return pictureViewPager;
    }

    public CirclePageIndicator getmIndicator() {
        return mIndicator;
    }

    public LinearLayout getBtnNavigationLayout() {
        return btnNavigationLayout;
    }

    public LinearLayout getHeaderNavigation() {
        return headerNavigation;
    }

    public android.widget.Button getBtnDetail() {
        return btnDetail;
    }

    public android.widget.Button getBtnMore() {
        return btnMore;
    }

    /**
     * Returns the footer from whichever footer setup ran last; the more footer's back button adds
     * this exact view to the flipper.
     */
    public View getFooterMainLayout() {
        return footerMainLayout;
    }

    public TextView getTxtPrice() {
        return txtPrice;
    }

    public TextView getTxtSecondPrice() {
        return txtSecondPrice;
    }

    public com.rey.material.widget.Button getBtnAddCart() {
        return btnAddCart;
    }

    public View getMoreLayout() {
        return moreLayout;
    }

    public ImageView getBtnImageFav() {
        return btnImageFav;
    }

    public ImageView getBtnImageShare() {
        return btnImageShare;
    }

    public RelativeLayout getProgressMoreColorLayout() {
        return progressMoreColorLayout;
    }

    public android.widget.Button getBtnColor() {
        return btnColor;
    }

    public SlidingLayer getMoreColorProductSlidingLayer() {
        return moreColorProductSlidingLayer;
    }

    public MoreProductColorAdapter getMoreProductColorAdapter() {
        return moreProductColorAdapter;
    }

    /**
     * Returns the adapter's own backing list, so changes made through it show up after the adapter
     * is notified.
     */
    public ArrayList<MainCardModel> getMoreProductColorList() {
        return moreProductColorList;
    }

    public MainCardModel getMainCardModel() {
        return mainCardModel;
    }

    /**
     * Must be called before addToCart, which changes this same instance and passes it to
     * AddCartTask.
     */
    public void setMainCardModel(MainCardModel mainCardModel) {
        this.mainCardModel = mainCardModel;
    }

    /**
     * Assigned only by setupDefaultMainFooterLayout. addToCart reads its tag for the placeholder
     * screen, so that footer must have been set up there.
     */
    public android.widget.Button getBtnDefaultSize() {
        return btnDefaultSize;
    }

    public android.widget.Button getBtnDefaultAddCart() {
        return btnDefaultAddCart;
    }

    public RelatedProductAdapter getRelatedProductAdapter() {
        return relatedProductAdapter;
    }

    public ArrayList<MainCardModel> getRelatedProductList() {
        return relatedProductList;
    }

    public TextView getTxtBrandDesc() {
        return txtBrandDesc;
    }

    public TextView getTxtDescription() {
        return txtDescription;
    }

    public TextView getTxtModelDesc() {
        return txtModelDesc;
    }

    public TextView getPrice1() {
        return price1;
    }

    public TextView getTxtDiscountPrice() {
        return txtDiscountPrice;
    }

    /**
     * Target view that showImage loads the product picture into; it is set by
     * setupProductDescription.
     */
    public DefaultImageView getImageViewDetail() {
        return imageViewDetail;
    }

}

/*
 * Hosts one container that swaps product screens: a picture view built from a product model, a
 * detail view, a rating view, and the favorite and cart lists. The launch intent picks the first
 * screen through an integer "fragment" extra and a serialized model, and later switches go through
 * onFragmentSelected. Back handling never pops the fragment back stack: it reads the name of the
 * newest entry and pushes a new screen chosen by that name, so each entry name says where back
 * leads next. The static FAVORITE_OR_CART_BACK_STACK remembers which list led here and outlives
 * any single activity instance.
 */
package com.fentatix.shopping.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.fentatix.shopping.R;
import com.fentatix.shopping.fragment.app.CartListFragment;
import com.fentatix.shopping.fragment.app.FavoriteListFragment;
import com.fentatix.shopping.fragment.app.ProductAddRateFragment;
import com.fentatix.shopping.fragment.app.ProductDetailViewFragment;
import com.fentatix.shopping.fragment.app.ProductPlaceholderFragment;
import com.fentatix.shopping.interfac.IFragmentCallbacks;
import com.fentatix.shopping.model.MainCardModel;

public class ProductDetailActivity extends BaseActivity implements IFragmentCallbacks {

    /**
     * Static, so every instance shares it and it survives finish(); each assignment in this class
     * stores a list tag, none sets it back to null, so a later picture-view launch in the same
     * process still sees it as non-null.
     */
    public static String FAVORITE_OR_CART_BACK_STACK = null;
    /**
     * Screen ids for the "fragment" extra and onFragmentSelected: 0 maps to
     * ProductPlaceholderFragment, 1 to ProductDetailViewFragment, 2 to ProductAddRateFragment, 3
     * to FavoriteListFragment and 4 to CartListFragment.
     */
    public static int PRODUCT_PICTURE_VIEW_FRAGMENT = 0x00;
    public static int PRODUCT_DETAIL_USER_VIEW_FRAGMENT = 0x01;
    public static int PRODUCT_USER_RATE_VIEW_FRAGMENT = 0x02;
    public static int PRODUCT_FAVORITE_FRAGMENT = 0x03;
    public static int PRODUCT_CART_FRAGMENT = 0x04;

    private MainCardModel mainCardModel;
    /**
     * Kept so onKeyDown can reach the sliding layer of the picture view on screen; replaced
     * whenever a new one is built, and found again by tag after recreation.
     */
    private ProductPlaceholderFragment productPlaceholderFragment = null;
    /**
     * True when the picture view was opened while a list tag was already stored; it makes back on
     * a list-named entry finish the activity instead of showing that list again.
     */
    private boolean productDetailViewed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail);

        setupToolbar();
        getActionBarSubtitle().setVisibility(View.VISIBLE);
        getActionBarActivity().setHomeAsUpIndicator(R.drawable.ic_arrow_back_white);

        if (savedInstanceState == null) {
            Bundle bundle = getIntent().getExtras();

            int fragmentId = bundle.getInt("fragment");
            mainCardModel = (MainCardModel) bundle.getSerializable(MainCardModel.KEY_FAVORITE_ARGS);

            // The picture view opens only when a model came with the intent; without one nothing
            // is added and the container stays empty.
            if (fragmentId == PRODUCT_PICTURE_VIEW_FRAGMENT) {
                if (mainCardModel != null) {
                    if (FAVORITE_OR_CART_BACK_STACK != null) {
                        productDetailViewed = true;
                    }
                    productPlaceholderFragment = ProductPlaceholderFragment.newInstance(mainCardModel);
                    // Added without a back stack entry, so if nothing is pushed later, back finds
                    // a count of 0 and finishes.
                    getSupportFragmentManager().beginTransaction().add(R.id.container_product_detail, productPlaceholderFragment, ProductPlaceholderFragment.TAG).commit();
                }
            } else if (fragmentId == PRODUCT_FAVORITE_FRAGMENT) {
                // The list tag is stored before adding so that a picture view opened later can
                // name its back entry after this list.
                FAVORITE_OR_CART_BACK_STACK = FavoriteListFragment.TAG;
                getSupportFragmentManager().beginTransaction().add(R.id.container_product_detail, FavoriteListFragment.newInstance(), FavoriteListFragment.TAG).commit();
            } else if (fragmentId == PRODUCT_CART_FRAGMENT) {
                FAVORITE_OR_CART_BACK_STACK = CartListFragment.TAG;
                getSupportFragmentManager().beginTransaction().add(R.id.container_product_detail, CartListFragment.newInstance(), CartListFragment.TAG).commit();
            } else {
                // Any other id, including 1 and 2, sets the toolbar titles from the model and
                // pushes the rating view with a null entry name, so the first back press finishes.
                getActionBarTittle().setText(mainCardModel.getSecondaryTitle());
                getActionBarSubtitle().setText(mainCardModel.getHeaderTitle() + " (Sample with marquee text)");
                onFragmentSelected(PRODUCT_USER_RATE_VIEW_FRAGMENT, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, null);
            }
        } else {
            // After recreation the fragment manager restores the fragments; the model, the flag
            // and the picture view that back checks come from the saved state.
            mainCardModel = (MainCardModel) savedInstanceState.getSerializable(MainCardModel.KEY_FAVORITE_ARGS);
            productDetailViewed = savedInstanceState.getBoolean("productDetailViewed");
            productPlaceholderFragment = (ProductPlaceholderFragment) getSupportFragmentManager().findFragmentByTag(ProductPlaceholderFragment.TAG);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(MainCardModel.KEY_FAVORITE_ARGS, mainCardModel);
        outState.putBoolean("productDetailViewed", productDetailViewed);
    }

    @Override
    public void onResume() {
        // The cart is reloaded only when its fragment exists and is visible.
        CartListFragment cartListFragment = (CartListFragment) getSupportFragmentManager().findFragmentByTag(CartListFragment.TAG);
        if (cartListFragment != null && cartListFragment.isVisible()) {
            cartListFragment.loadCartList();
        }
        showActionBarCount();
        super.onResume();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Hides the search action each time this activity's menu is prepared.
        menu.findItem(R.id.action_search).setVisible(false);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, not only the home arrow, is handled as a back press before the base
        // handling runs.
        onBackPressed();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        int backStackEntryCount = getSupportFragmentManager().getBackStackEntryCount();
        if (backStackEntryCount > 0) {
            // Routing uses the name given when the newest entry was pushed. Example: top entry
            // named FavoriteListFragment.TAG with productDetailViewed false pushes the favorite
            // list under a null name, and the next back press sees null and finishes.
            String backStack = getSupportFragmentManager().getBackStackEntryAt(backStackEntryCount - 1).getName();

            if (backStack == null) {
                finish();
            } else if (backStack.equals(FavoriteListFragment.TAG)) {
                if (!productDetailViewed) {
                    onFragmentSelected(PRODUCT_FAVORITE_FRAGMENT, FragmentTransaction.TRANSIT_FRAGMENT_CLOSE, null);
                } else {
                    finish();
                }
            } else if (backStack.equals(CartListFragment.TAG)) {
                if (!productDetailViewed) {
                    onFragmentSelected(PRODUCT_CART_FRAGMENT, FragmentTransaction.TRANSIT_FRAGMENT_CLOSE, null);
                } else {
                    finish();
                }
            } else if (backStack.equals(ProductPlaceholderFragment.TAG)) {
                // Shows the picture view again and names the new entry after the stored list tag,
                // so one more back press goes to that list, or finishes when productDetailViewed
                // is set.
                onFragmentSelected(PRODUCT_PICTURE_VIEW_FRAGMENT, FragmentTransaction.TRANSIT_FRAGMENT_CLOSE, FAVORITE_OR_CART_BACK_STACK);
            } else if (backStack.equals(ProductDetailViewFragment.TAG)) {
                // Shows the detail view in an entry named after the picture view, so the following
                // back press opens the picture view.
                onFragmentSelected(PRODUCT_DETAIL_USER_VIEW_FRAGMENT, FragmentTransaction.TRANSIT_FRAGMENT_CLOSE, ProductPlaceholderFragment.TAG);
            }
        } else {
            // With an empty back stack there is no name to route by, so the activity finishes.
            finish();
        }
    }

    @Override
    public void onFragmentSelected(int fragmentId, int transition, String BackStackName) {
        // One transaction per call: transition first, then the chosen screen replaces the
        // container, then it is always pushed under BackStackName; an id with no match still
        // pushes an entry that changes nothing.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

        fragmentTransaction.setTransition(transition);

        if (fragmentId == PRODUCT_USER_RATE_VIEW_FRAGMENT) {
            fragmentTransaction.replace(R.id.container_product_detail, ProductAddRateFragment.newInstance(), ProductAddRateFragment.TAG);
        } else if (fragmentId == PRODUCT_FAVORITE_FRAGMENT) {
            fragmentTransaction.replace(R.id.container_product_detail, FavoriteListFragment.newInstance(), FavoriteListFragment.TAG);
        } else if (fragmentId == PRODUCT_CART_FRAGMENT) {
            fragmentTransaction.replace(R.id.container_product_detail, CartListFragment.newInstance(), CartListFragment.TAG);
        } else if (fragmentId == PRODUCT_PICTURE_VIEW_FRAGMENT) {
            // A fresh picture view is built from the current model and kept in the field so
            // onKeyDown targets the one on screen.
            productPlaceholderFragment = ProductPlaceholderFragment.newInstance(mainCardModel);
            fragmentTransaction.replace(R.id.container_product_detail, productPlaceholderFragment, ProductPlaceholderFragment.TAG);
        } else if (fragmentId == PRODUCT_DETAIL_USER_VIEW_FRAGMENT) {
            fragmentTransaction.replace(R.id.container_product_detail, ProductDetailViewFragment.newInstance(), ProductDetailViewFragment.TAG);
        }

        fragmentTransaction.addToBackStack(BackStackName);
        fragmentTransaction.commit();
    }

    @Override
    public void badgeOnClickListener(View view) {
        // The badge layout and its text view count as the same tap; the list tag is stored first,
        // then the list is pushed under a null name so back from it finishes.
        if (view.getId() == R.id.favorite_badge_layout || view.getId() == R.id.txt_favorite_badge) {
            FAVORITE_OR_CART_BACK_STACK = FavoriteListFragment.TAG;
            onFragmentSelected(PRODUCT_FAVORITE_FRAGMENT, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, null);
        } else if (view.getId() == R.id.cart_badge_layout || view.getId() == R.id.txt_cart_badge) {
            FAVORITE_OR_CART_BACK_STACK = CartListFragment.TAG;
            onFragmentSelected(PRODUCT_CART_FRAGMENT, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, null);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the picture view's sliding layer is open, the back key closes it and returning
        // true consumes the key, so back routing does not run; otherwise the default key handling
        // applies.
        if (keyCode == KeyEvent.KEYCODE_BACK && productPlaceholderFragment != null) {
            if (productPlaceholderFragment.getMoreColorProductSlidingLayer() != null && productPlaceholderFragment.getMoreColorProductSlidingLayer().isOpened()) {
                productPlaceholderFragment.getMoreColorProductSlidingLayer().closeLayer(true);
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    public MainCardModel getMainCardModel() {
        return mainCardModel;
    }

    public void setMainCardModel(MainCardModel mainCardModel) {
        this.mainCardModel = mainCardModel;
    }
}

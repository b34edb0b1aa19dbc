/*
 * Adds the product held in mainCardModel to the cart table if it is not already there, then
 * reports the new cart count to the host activity's badge. A progress overlay covers the fragment
 * while the task runs. setMainCardModel must be called before execute, because doInBackground
 * reads the model's id. Under ProductDetailActivity, with setDeleteAfterAddToCart(true), the task
 * hands off to DeleteFavoriteListItemTask, which takes over the overlay.
 */
package com.fentatix.shopping.task;

import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;

import com.fentatix.shopping.MainActivity;
import com.fentatix.shopping.activity.ProductDetailActivity;
import com.fentatix.shopping.fragment.BaseFragment;
import com.fentatix.shopping.model.MainCardModel;
import com.fentatix.shopping.view.util.DatabaseHelper;

public class AddCartTask extends AsyncTask<Void, Void, Integer> {

    private DatabaseHelper db;
    private BaseFragment baseFragment;
    private MainCardModel mainCardModel;

    /**
     * Stays false unless the setter is called. It is cleared again when the product is already in
     * the cart.
     */
    private boolean deleteAfterAddToCart = false;

    public AddCartTask (BaseFragment baseFragment) {
        this.baseFragment = baseFragment;
        this.db = new DatabaseHelper(baseFragment.getActivity());
    }

    @Override
    protected void onPreExecute() {
        baseFragment.getProgressLayout().setVisibility(View.VISIBLE);
        baseFragment.getProgressLayout().bringToFront();
        baseFragment.getProgressLayout().setOnClickListener(null);
        baseFragment.getProgressLayout().setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
    }

    @Override
    protected Integer doInBackground(Void... params) {
        // A null result means no cart row has this id, so the product is inserted.
        MainCardModel isContain = db.getCart(mainCardModel.getId());
        if (isContain == null) {
            db.addCart(mainCardModel);
        } else {
            baseFragment.getDialogUtil().showWarning(mainCardModel.getHeaderTitle()+" has added to Cart list!!");
            // A product already in the cart therefore never triggers removal from favorites.
            deleteAfterAddToCart = false;
        }
        // The count is returned in both branches, so the badge always shows the table's current
        // size.
        return db.getCartCount();
    }

    @Override
    protected void onPostExecute(Integer result) {

        // Only these two host activity types get a count update.
        if (baseFragment.getActivity() instanceof MainActivity) {
            ((MainActivity) baseFragment.getActivity()).setCartNotificationCountDefault(result);
            baseFragment.getProgressLayout().setVisibility(View.GONE);
        } else if (baseFragment.getActivity() instanceof ProductDetailActivity) {
            // The overlay is left visible here. DeleteFavoriteListItemTask hides it in its own
            // onPostExecute once its list is rebuilt.
            if (deleteAfterAddToCart) {
                DeleteFavoriteListItemTask deleteFavoriteListItemTask = new DeleteFavoriteListItemTask(baseFragment);
                deleteFavoriteListItemTask.setMainCardModel(mainCardModel);
                deleteFavoriteListItemTask.execute();
            } else {
                baseFragment.getProgressLayout().setVisibility(View.GONE);
            }
            ((ProductDetailActivity) baseFragment.getActivity()).setCartNotificationCountDefault(result);
        }

    }

    public void setMainCardModel(MainCardModel mainCardModel) {
        this.mainCardModel = mainCardModel;
    }

    public void setDeleteAfterAddToCart(boolean deleteAfterAddToCart) {
        this.deleteAfterAddToCart = deleteAfterAddToCart;
    }
}

/*
 * Moves one cart item into the favorites in the local database, then refreshes the cart screen and
 * the activity's badge counts. onPreExecute raises the fragment's progress overlay. doInBackground
 * does the database work and reads both counts. onPostExecute shows a warning if the item was
 * already a favorite, reloads the cart list and writes the counts to the badges. setMainCardModel
 * must be called before execute, because doInBackground reads the item's id.
 */
package com.fentatix.shopping.task;

import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;

import com.fentatix.shopping.activity.ProductDetailActivity;
import com.fentatix.shopping.fragment.BaseFragment;
import com.fentatix.shopping.fragment.app.CartListFragment;
import com.fentatix.shopping.model.MainCardModel;
import com.fentatix.shopping.view.util.DatabaseHelper;

import java.math.BigDecimal;

public class MoveToFavoriteTask extends AsyncTask<Void, Void, Void> {
    BigDecimal totalAmount = BigDecimal.ZERO;
    private BaseFragment baseFragment;
    private DatabaseHelper db;
    private MainCardModel mainCardModel;
    private int favoriteCount = 0;
    private int cartCount = 0;
    // Set in doInBackground; the warning is shown in onPostExecute, on the UI thread.
    private boolean inFavorites;

    public MoveToFavoriteTask(BaseFragment baseFragment) {
        this.baseFragment = baseFragment;
        // The helper is built from the fragment's activity at construction time, on the calling
        // thread.
        db = new DatabaseHelper(baseFragment.getActivity());
    }

    @Override protected void onPreExecute() {
        // Shows the progress overlay above the other views before the database work starts.
        baseFragment.getProgressLayout().setVisibility(View.VISIBLE);
        baseFragment.getProgressLayout().bringToFront();
        baseFragment.getProgressLayout().setOnClickListener(null);
        baseFragment.getProgressLayout().setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
    }

    /**
     * Moves the cart entry to the favorites unless it is already there.
     */
    @Override protected Void doInBackground(Void... voids) {
        // A null lookup means the item is not a favorite yet, so it is added and its cart row is
        // deleted. If it is already a favorite, the cart row is kept and only the flag is set.
        if (db.getFavorite(mainCardModel.getId()) == null) {
            db.addFavorite(mainCardModel);
            db.deleteCartEntry(mainCardModel.getId());
        } else {
            inFavorites = true;
        }
        // Both counts are read after any change, so the badges reflect the move.
        favoriteCount = db.getFavoriteCount();
        cartCount = db.getCartCount();
        return null;
    }

    @Override protected void onPostExecute(Void avoid) {
        // Runs on the UI thread. The fragment must be a CartListFragment, because the cart reload
        // below casts it.
        if (inFavorites) {
            baseFragment.getDialogUtil().showWarning(mainCardModel.getHeaderTitle() + " has added to your favorite list!!");
        }
        ((CartListFragment) baseFragment).loadCartList();

        // The activity must be a ProductDetailActivity, otherwise this cast throws
        // ClassCastException. The badge counts come from doInBackground.
        ProductDetailActivity activity = (ProductDetailActivity) baseFragment.getActivity();
        activity.setFavoriteNotificationCountDefault(favoriteCount);
        activity.setCartNotificationCountDefault(cartCount);
    }

    public void setMainCardModel(MainCardModel mainCardModel) {
        this.mainCardModel = mainCardModel;
    }
}

/*
 * Adds mainCardModel's product to the favorites table unless its id is already present, then
 * updates the favorites badge on MainActivity or ProductDetailActivity. The progress overlay is
 * shown in onPreExecute and hidden at the end of onPostExecute. setMainCardModel must be called
 * before execute, because doInBackground reads the model's id.
 */
package com.fentatix.shopping.task;

import android.os.AsyncTask;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import com.fentatix.shopping.MainActivity;
import com.fentatix.shopping.activity.ProductDetailActivity;
import com.fentatix.shopping.fragment.BaseFragment;
import com.fentatix.shopping.model.MainCardModel;
import com.fentatix.shopping.view.util.DatabaseHelper;

public class AddFavoriteTask extends AsyncTask<Void, Void, Integer> {

    private DatabaseHelper db;
    private BaseFragment baseFragment;
    private MainCardModel mainCardModel;
    // Set in doInBackground; the warning is shown in onPostExecute, on the UI thread.
    private boolean inFavorites;

    public AddFavoriteTask (BaseFragment baseFragment) {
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
        // The fixed 2000 ms pause keeps the overlay up for at least two seconds, even when the
        // database work is instant.
        SystemClock.sleep(2000);
        // A null result means the id is not yet stored, so the product is inserted.
        MainCardModel isContain = db.getFavorite(mainCardModel.getId());
        if (isContain == null) {
            db.addFavorite(mainCardModel);
        } else {
            // The duplicate is only recorded here. No row is written for it.
            inFavorites = true;
        }
        // The count is taken after any insert, so it includes the new favorite.
        return db.getFavoriteCount();
    }

    @Override
    protected void onPostExecute(Integer result) {
        // The warning appears before the badge update, while the overlay is still visible.
        if (inFavorites) {
            baseFragment.getDialogUtil().showWarning(mainCardModel.getHeaderTitle()+" has added to your favorite list!!");
        }
        if (baseFragment.getActivity() instanceof MainActivity) {
            ((MainActivity) baseFragment.getActivity()).setFavoriteNotificationCountDefault(result);
        } else if (baseFragment.getActivity() instanceof ProductDetailActivity) {
            ((ProductDetailActivity) baseFragment.getActivity()).setFavoriteNotificationCountDefault(result);
        }
        // The overlay is hidden whichever activity hosts the fragment.
        baseFragment.getProgressLayout().setVisibility(View.GONE);
    }

    public void setMainCardModel(MainCardModel mainCardModel) {
        this.mainCardModel = mainCardModel;
    }
}

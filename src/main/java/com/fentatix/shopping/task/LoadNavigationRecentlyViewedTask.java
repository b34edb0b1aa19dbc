/*
 * Reads the recently viewed products from the drawer fragment's database in the background and
 * shows them in the drawer's recently-viewed section. An empty result hides the whole section;
 * otherwise the fragment's product list is replaced with the result and its adapter refreshed.
 */
package com.fentatix.shopping.task;

import android.os.AsyncTask;
import android.view.View;

import com.fentatix.shopping.fragment.app.NavigationDrawerFragment;
import com.fentatix.shopping.model.MainCardModel;

import java.util.ArrayList;

public class LoadNavigationRecentlyViewedTask extends AsyncTask<Void, Void, ArrayList<MainCardModel>> {

    private NavigationDrawerFragment fragment;

    public LoadNavigationRecentlyViewedTask(NavigationDrawerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected ArrayList<MainCardModel> doInBackground(Void... params) {
        ArrayList<MainCardModel> list = new ArrayList<>();
        // The result is gathered in a list of its own, and the fragment's list is changed only in
        // onPostExecute on the UI thread.
        list.addAll(fragment.getDb().getAllRecentlyViewedList());
        return list;
    }

    @Override
    protected void onPostExecute(ArrayList<MainCardModel> list) {
        if(list.isEmpty()) {
            fragment.getRecentlyViewedLayout().setVisibility(View.GONE);
        } else {
            fragment.getRecentlyViewedLayout().setVisibility(View.VISIBLE);
            fragment.getRecentlyViewedProducts().clear();
            fragment.getRecentlyViewedProducts().addAll(list);
            fragment.getRecentlyViewedProductAdapter().notifyDataSetChanged();
        }
    }
}

/*
 * Loads the saved favourites from the fragment's database into card views and pages them into the
 * fragment's card list. It also sets the action bar's title and item count before and after the
 * load. doInBackground waits, reads the favourite count and builds one FavoriteCardList per stored
 * model, and onPostExecute then either shows the empty-list text or fills the adapter. The
 * fragment's first-load flag decides which progress view is shown, and with the total count it
 * decides when the scroll listener and footer are dropped. The host activity must be a
 * ProductDetailActivity, because the constructor casts to it.
 */
package com.fentatix.shopping.task;

import android.os.AsyncTask;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.view.View;

import com.fentatix.shopping.R;
import com.fentatix.shopping.activity.ProductDetailActivity;
import com.fentatix.shopping.card.FavoriteCardList;
import com.fentatix.shopping.fragment.app.FavoriteListFragment;
import com.fentatix.shopping.model.MainCardModel;

import it.gmariotti.cardslib.library.internal.Card;

import java.util.ArrayList;

public class LoadFavoriteListTask extends AsyncTask<Void, Void, ArrayList<Card>> {

    private FavoriteListFragment fragment;
    private ProductDetailActivity productDetailActivity;
    /**
     * Favourite count from the database, written in doInBackground and read in onPostExecute for
     * the end-of-list check and the subtitle.
     */
    private int TOTAL_ITEMS = 0;

    public LoadFavoriteListTask(FavoriteListFragment fragment) {
        this.fragment = fragment;
        productDetailActivity = (ProductDetailActivity) fragment.getActivity();
    }

    @Override
    protected void onPreExecute() {
        if (fragment.isFirstLoad()) {
            fragment.getFooterProgressBarLayout().setVisibility(View.GONE);
            fragment.getProgressLayout().setVisibility(View.VISIBLE);
        }
        productDetailActivity.getActionBarTittle().setText("My Favorite");
        // The subtitle shows 0 items until onPostExecute writes the real count.
        productDetailActivity.getActionBarSubtitle().setText(Html.fromHtml("<small><strong>" + 0 + "</strong></small> Item"));
    }

    @Override
    protected ArrayList<Card> doInBackground(Void... params) {
        ArrayList<Card> list = new ArrayList<>();
        // A fixed two-second wait on the worker thread before the database is read.
        SystemClock.sleep(2000);
        TOTAL_ITEMS = fragment.getDb().getFavoriteCount();
        for (MainCardModel m : fragment.getDb().getAllFavoriteList()) {
            FavoriteCardList c = new FavoriteCardList(fragment.getActivity());
            c.setId(m.getId());
            c.setShadow(false);
            c.setMainCardModel(m);
            c.setBaseFragment(fragment);
            c.init();
            list.add(c);
        }
        return list;
    }

    @Override
    protected void onPostExecute(ArrayList<Card> cards) {
        // An empty result keeps the overlay up but swaps the spinner for the empty-list text on a
        // white background.
        if (cards.isEmpty()) {
            fragment.getTxtEmptyList().setVisibility(View.VISIBLE);
            fragment.getProgressBar().setVisibility(View.GONE);
            fragment.getProgressLayout().setBackgroundColor(ContextCompat.getColor(productDetailActivity, R.color.white));
        } else {
            if (fragment.isFirstLoad()) {
                fragment.getProgressLayout().setVisibility(View.GONE);
                fragment.setFirstLoad(false);
                fragment.getFooterProgressBarLayout().setVisibility(View.VISIBLE);
                fragment.getCardListArrayAdapter().clear();
                fragment.getCardListArrayAdapter().addAll(cards);
                fragment.getCardListArrayAdapter().notifyDataSetChanged();
                // The footer and scroll listener go once the adapter count plus one reaches the
                // total: for example, 4 cards loaded with 5 in the database gives 4 + 1 >= 5, so
                // they are removed.
                if (fragment.getCardListArrayAdapter().getCount() + 1 >= TOTAL_ITEMS) {
                    fragment.getCardListView().setOnScrollListener(null);

                    // Remove footer
                    fragment.getCardListView().removeFooterView(fragment.getFooterProgressBarLayout());
                }
            } else {
                // On later loads the loading flag is cleared first. At the end of the list the
                // adapter keeps its current cards and only the footer and listener are dropped;
                // otherwise its content is replaced by this result.
                fragment.setIsLoading(false);
                if (fragment.getCardListArrayAdapter().getCount() + 1 >= TOTAL_ITEMS) {
                    fragment.getCardListView().setOnScrollListener(null);
                    fragment.getCardListView().removeFooterView(fragment.getFooterProgressBarLayout());
                } else {
                    fragment.getCardListArrayAdapter().clear();
                    fragment.getCardListArrayAdapter().addAll(cards);
                }
                fragment.getCardListArrayAdapter().notifyDataSetChanged();
            }
        }
        productDetailActivity.getActionBarTittle().setText("My Favorite");
        productDetailActivity.getActionBarSubtitle().setText(Html.fromHtml("<small><strong>" + TOTAL_ITEMS + "</strong></small> Item"));
    }
}

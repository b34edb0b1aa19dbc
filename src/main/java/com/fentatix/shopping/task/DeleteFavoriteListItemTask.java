/*
 * Removes one favorite row and rebuilds the favorites list from the rows that remain.
 * doInBackground deletes by mainCardModel's id, records the remaining count, and builds a
 * FavoriteCardList per row. onPostExecute then replaces the fragment's cards and updates the badge
 * and subtitle on ProductDetailActivity. The fragment must be a CriteriaFragment and the activity
 * a ProductDetailActivity, because both are cast. setMainCardModel must be called before execute.
 */
package com.fentatix.shopping.task;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;

import com.fentatix.shopping.R;
import com.fentatix.shopping.activity.ProductDetailActivity;
import com.fentatix.shopping.card.FavoriteCardList;
import com.fentatix.shopping.fragment.BaseFragment;
import com.fentatix.shopping.fragment.criteria.CriteriaFragment;
import com.fentatix.shopping.model.MainCardModel;

import it.gmariotti.cardslib.library.internal.Card;

import java.util.ArrayList;

public class DeleteFavoriteListItemTask extends AsyncTask<Void, Void, ArrayList<Card>> {

    private MainCardModel mainCardModel;

    private BaseFragment fragment;
    private Activity activity;
    /**
     * Remaining favorite count, set in the background and shown in onPostExecute.
     */
    private int TOTAL_ITEMS;

    public DeleteFavoriteListItemTask(BaseFragment fragment) {
        this.fragment = fragment;
        this.activity = fragment.getActivity();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        fragment.getProgressLayout().setVisibility(View.VISIBLE);
        fragment.getProgressLayout().bringToFront();
        fragment.getProgressLayout().setOnClickListener(null);
        fragment.getProgressLayout().setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
    }

    @Override
    protected ArrayList<Card> doInBackground(Void... params) {
        ArrayList<Card> mainCards = new ArrayList<>();
        // The delete runs first, so the count and the reloaded list both exclude the removed item.
        fragment.getDb().deleteFavoriteEntry(mainCardModel.getId());
        TOTAL_ITEMS = fragment.getDb().getFavoriteCount();
        // This loop variable hides the field that names the deleted item.
        for (MainCardModel mainCardModel : fragment.getDb().getAllFavoriteList()) {
            FavoriteCardList mainCard = new FavoriteCardList(fragment.getActivity());
            mainCard.setId(mainCardModel.getId());
            mainCard.setShadow(false);
            mainCard.setMainCardModel(mainCardModel);
            mainCard.setBaseFragment((CriteriaFragment) fragment);
            mainCard.init();
            mainCards.add(mainCard);
        }
        return mainCards;
    }

    @Override
    protected void onPostExecute(ArrayList<Card> result) {
        // An empty result keeps the overlay up on a white background behind the empty-list text,
        // with its progress bar hidden.
        if (result.isEmpty()) {
            fragment.getTxtEmptyList().setVisibility(View.VISIBLE);
            fragment.getProgressBar().setVisibility(View.GONE);
            fragment.getProgressLayout().setBackgroundColor(activity.getResources().getColor(R.color.white));
        } else {
            fragment.getProgressLayout().setVisibility(View.GONE);
        }
        // Clearing before adding makes the adapter show exactly the rebuilt list.
        fragment.getListCards().clear();
        fragment.getListCards().addAll(result);
        fragment.getCardListArrayAdapter().notifyDataSetChanged();
        ((ProductDetailActivity) activity).setFavoriteNotificationCountDefault(TOTAL_ITEMS);
        ((ProductDetailActivity) activity).getActionBarSubtitle().setText(Html.fromHtml("<small><strong>"+Integer.toString(TOTAL_ITEMS) + "</strong></small> Item"));
    }

    public void setMainCardModel(MainCardModel mainCardModel) {
        this.mainCardModel = mainCardModel;
    }
}

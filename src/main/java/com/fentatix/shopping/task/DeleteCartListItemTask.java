/*
 * Removes one cart row and then rebuilds the cart list and its total from the rows that remain.
 * doInBackground deletes the row, counts the remaining rows, and builds a CartCardList for each
 * one, adding its price to totalAmount. onPostExecute then swaps the cards into the fragment's
 * list, shows the total, and updates the count badge and subtitle. The fragment is cast to both
 * CriteriaFragment and CartListFragment, and the activity to ProductDetailActivity, so the task
 * works only under those types. setMainCardModel must be called before execute.
 */
package com.fentatix.shopping.task;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;

import com.fentatix.shopping.R;
import com.fentatix.shopping.activity.ProductDetailActivity;
import com.fentatix.shopping.card.CartCardList;
import com.fentatix.shopping.fragment.BaseFragment;
import com.fentatix.shopping.fragment.app.CartListFragment;
import com.fentatix.shopping.fragment.criteria.CriteriaFragment;
import com.fentatix.shopping.model.MainCardModel;

import it.gmariotti.cardslib.library.internal.Card;

import java.math.BigDecimal;
import java.util.ArrayList;

public class DeleteCartListItemTask extends AsyncTask<Void, Void, ArrayList<Card>> {

    private MainCardModel mainCardModel;
    private Activity activity;

    private BaseFragment fragment;
    /**
     * Holds the remaining cart count, written in the background and read in onPostExecute.
     */
    private int TOTAL_ITEMS;

    /**
     * Accumulates across the loop. It starts at zero, and an AsyncTask instance runs only once.
     */
    BigDecimal totalAmount = BigDecimal.ZERO;

    public DeleteCartListItemTask(BaseFragment fragment) {
        this.fragment = fragment;
        this.activity = fragment.getActivity();
    }

    @Override
    protected void onPreExecute() {
        fragment.getProgressLayout().setVisibility(View.VISIBLE);
        fragment.getProgressLayout().bringToFront();
        fragment.getProgressLayout().setOnClickListener(null);
        fragment.getProgressLayout().setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
    }

    @Override
    protected ArrayList<Card> doInBackground(Void... params) {
        ArrayList<Card> mainCards = new ArrayList<>();
        // The delete happens before the count and the reload, so neither includes the removed row.
        fragment.getDb().deleteCartEntry(mainCardModel.getId());
        TOTAL_ITEMS = fragment.getDb().getCartCount();
        // This loop variable hides the field of the same name; the field still holds the deleted
        // product.
        for (MainCardModel mainCardModel : fragment.getDb().getAllCartList()) {
            CartCardList mainCard = new CartCardList(activity);
            mainCard.setId(mainCardModel.getId());
            mainCard.setShadow(false);
            mainCard.setBaseFragment((CriteriaFragment) fragment);
            mainCard.setMainCardModel(mainCardModel);
            // Price times the quantity its index selects, as CartListFragment sums on load.
            totalAmount = totalAmount.add(mainCardModel.getPrice1().multiply(
                    new BigDecimal(((CartListFragment) fragment).getListQty().get(mainCardModel.getQuantityIndex()))));
            mainCard.init();
            mainCards.add(mainCard);
        }
        return mainCards;
    }

    @Override
    protected void onPostExecute(ArrayList<Card> result) {
        // With no rows left, the overlay stays visible with a white background as a backdrop for
        // the empty-list text, and only its progress bar is hidden.
        if (result.isEmpty()) {
            fragment.getTxtEmptyList().setVisibility(View.VISIBLE);
            fragment.getProgressBar().setVisibility(View.GONE);
            fragment.getProgressLayout().setBackgroundColor(activity.getResources().getColor(R.color.white));
        } else {
            fragment.getProgressLayout().setVisibility(View.GONE);
        }
        // The list is cleared first, so the adapter shows exactly the rebuilt cards with no
        // leftovers.
        fragment.getListCards().clear();
        fragment.getListCards().addAll(result);
        fragment.getCardListArrayAdapter().notifyDataSetChanged();
        ((CartListFragment) fragment).getTxtTotalAmount().setText("$" + totalAmount.setScale(2, BigDecimal.ROUND_HALF_UP).toString());
        ((ProductDetailActivity) activity).setCartNotificationCountDefault(TOTAL_ITEMS);
        ((ProductDetailActivity) activity).getActionBarSubtitle().setText(Integer.toString(TOTAL_ITEMS) + " Item");
    }

    public void setMainCardModel(MainCardModel mainCardModel) {
        this.mainCardModel = mainCardModel;
    }
}

/*
 * Builds a list of cart cards from the shared in-memory cart store on a background thread while
 * totalling their prices. doInBackground waits two seconds, then makes one CartCardList per stored
 * item in store order and adds each item's price to totalAmount. onPostExecute receives the built
 * list.
 */
package com.fentatix.shopping.task;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.SystemClock;

import com.fentatix.shopping.card.CartCardList;
import com.fentatix.shopping.fragment.app.CartListFragment;
import com.fentatix.shopping.view.util.ObjectStoreUtil;

import it.gmariotti.cardslib.library.internal.Card;

import java.math.BigDecimal;
import java.util.ArrayList;

public class ReloadCartListTask extends AsyncTask<Void, Void, ArrayList<Card>> {
    /**
     * Running total starting at zero. BigDecimal is immutable, so each add result is stored back;
     * e.g. prices of 10.50 and 4.25 give 14.75.
     */
    BigDecimal totalAmount = BigDecimal.ZERO;
    private Activity activity;
    private CartListFragment cartListFragment;

    public ReloadCartListTask(CartListFragment cartListFragment) {
        this.cartListFragment = cartListFragment;
        // The activity is captured at construction so the cards can be built from it on the
        // background thread.
        this.activity = cartListFragment.getActivity();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    /**
     * Builds a card for every stored cart item and sums up their prices.
     */
    @Override
    protected ArrayList<Card> doInBackground(Void... voids) {
        // simulate more work
        SystemClock.sleep(2000);
        ArrayList<Card> temp = new ArrayList<>();
        // The size is read once, and each card's id is its index, so three items get the ids 0, 1
        // and 2.
        final int sizeCart = ObjectStoreUtil.getCartModel().size();
        for (int i = 0; i < sizeCart; i++) {

            final CartCardList cardList = new CartCardList(activity);
            cardList.setId(Integer.toString(i));
            cardList.setShadow(false);
            cardList.setMainCardModel(ObjectStoreUtil.getCartModel().get(i));
            totalAmount = totalAmount.add(ObjectStoreUtil.getCartModel().get(i).getPrice1());
            cardList.init();
            temp.add(cardList);
        }
        return temp;
    }

    @Override
    protected void onPostExecute(ArrayList<Card> result) {
    }
}

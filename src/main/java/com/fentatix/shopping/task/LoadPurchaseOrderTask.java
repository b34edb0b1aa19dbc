/*
 * Builds the settings screen's order-history cards: three expandable item cards and three
 * expandable order cards, fed by ApplicationService models and fixed order details. setFragment
 * must be called before execute, since there is no constructor taking the fragment and every step
 * reads it. onPreExecute shows the overlay and empties the fragment's card list, and
 * doInBackground waits three seconds and fills the task's own card list. onPostExecute adds the
 * cards, attaches the sectioned and array adapters to the list view and hides the overlay.
 * Expanding or collapsing a card swaps its arrow icon, and expanding an order card also loads its
 * details by id.
 */
package com.fentatix.shopping.task;

import android.os.AsyncTask;
import android.os.SystemClock;
import android.view.View;

import com.fentatix.shopping.R;
import com.fentatix.shopping.card.ItemExpandCard;
import com.fentatix.shopping.card.OrderExpandCard;
import com.fentatix.shopping.card.SettingItemListCard;
import com.fentatix.shopping.card.SettingOrderListCard;
import com.fentatix.shopping.fragment.app.SettingViewFragment;
import com.fentatix.shopping.model.MainCardModel;
import com.fentatix.shopping.model.UserOrderModel;
import com.fentatix.shopping.service.ApplicationService;

import it.gmariotti.cardslib.library.internal.Card;

import java.util.ArrayList;
import java.util.List;

public class LoadPurchaseOrderTask extends AsyncTask<Void, Void, Void> {

    private SettingViewFragment fragment;
    // Built in the background and handed to the adapter's list on the UI thread.
    private final List<Card> cards = new ArrayList<>();

    @Override
    protected void onPreExecute() {
        fragment.getProgressLayout().setVisibility(View.VISIBLE);
        fragment.getProgressLayout().bringToFront();
        // Clearing here and adding in onPostExecute means running the task again replaces the
        // cards instead of appending to them.
        fragment.getListCards().clear();
    }

    @Override
    protected Void doInBackground(Void... params) {
        SystemClock.sleep(3000);
        // Item cards use models 0 to 2, each given a fixed size and a quantity of one before it is
        // bound.
        for (int i = 0; i < 3; i++) {
            final SettingItemListCard listCard = new SettingItemListCard(fragment.getActivity());
            MainCardModel m = ApplicationService.getMainCardModel(i);
            m.setSize("M (Medium)");
            m.setQuantity("1");

            listCard.setMainCardModel(m);


            // The expand card holds the same model object as the list card, so the size and
            // quantity set above show in both.
            ItemExpandCard expandCard = new ItemExpandCard(fragment.getActivity());
            expandCard.setMainCardModel(m);


            // Take custom actions
            listCard.setOnExpandAnimatorEndListener(new Card.OnExpandAnimatorEndListener() {

                @Override
                public void onExpandEnd(Card card) {
                    // The cast holds because this listener is attached only to the
                    // SettingItemListCard built in this iteration.
                    SettingItemListCard mListCard = (SettingItemListCard) card;
                    mListCard.getImgNavigation().setImageResource(R.drawable.ic_arrow_drop_up_grey600);
                }
            });

            // Take custom actions
            listCard.setOnCollapseAnimatorEndListener(new Card.OnCollapseAnimatorEndListener() {

                @Override
                public void onCollapseEnd(Card card) {
                    SettingItemListCard mListCard = (SettingItemListCard) card;
                    mListCard.getImgNavigation().setImageResource(R.drawable.ic_arrow_drop_down_grey600);
                }
            });


            listCard.addCardExpand(expandCard);
            cards.add(listCard);
        }

        // Order cards use models 4 to 6, so index 3 is skipped. Each branch sets fixed order
        // details and attaches the model.
        for (int i = 4; i < 7; i++) {
            SettingOrderListCard listCard = new SettingOrderListCard(fragment.getActivity());
            MainCardModel m = ApplicationService.getMainCardModel(i);

            UserOrderModel orderModel = new UserOrderModel();
            if (i == 4) {
                orderModel.setOrderCode("SO-334-45345");
                orderModel.setUserName("Marry Jane");
                orderModel.setDate("07/07/2015");
                orderModel.setAddress("1156 High Street<br/>Santa Cruz, CA 95064, United States");
                orderModel.setStatus("Delivered");
                orderModel.setMainCardModel(m);
            } else if (i == 5) {
                orderModel.setOrderCode("SO-200-21128");
                orderModel.setUserName("Peter Parker");
                orderModel.setDate("07/08/2015");
                orderModel.setAddress("250 North Madeira<br/>Salinas, CA 93905, United States");
                orderModel.setStatus("Delivered");
                orderModel.setMainCardModel(m);
            } else if (i == 6) {
                orderModel.setOrderCode("SO-888-97899");
                orderModel.setUserName("Harry");
                orderModel.setDate("07/04/2015");
                orderModel.setAddress("250 North Madeira<br/>London, CA 93905, United Kingdom");
                orderModel.setStatus("Delivered");
                orderModel.setMainCardModel(m);
            }

            listCard.setUserOrderModel(orderModel);

            final OrderExpandCard expandCard = new OrderExpandCard(fragment.getActivity());
            // The model id must be an integer string; otherwise Integer.valueOf throws
            // NumberFormatException on the worker thread.
            expandCard.setOrderId(Integer.valueOf(m.getId()));

            // Take custom actions
            listCard.setOnExpandAnimatorEndListener(new Card.OnExpandAnimatorEndListener() {

                @Override
                public void onExpandEnd(Card card) {
                    SettingOrderListCard mListCard = (SettingOrderListCard) card;
                    mListCard.getImgNavigation().setImageResource(R.drawable.ic_arrow_drop_up_grey600);
                    // The details are loaded every time the card finishes expanding, using the id
                    // stored above. expandCard is final so that this anonymous listener can
                    // capture it.
                    expandCard.onLoadById(expandCard.getOrderId());
                }
            });

            // Take custom actions
            listCard.setOnCollapseAnimatorEndListener(new Card.OnCollapseAnimatorEndListener() {

                @Override
                public void onCollapseEnd(Card card) {
                    SettingOrderListCard mListCard = (SettingOrderListCard) card;
                    mListCard.getImgNavigation().setImageResource(R.drawable.ic_arrow_drop_down_grey600);
                }
            });

            listCard.addCardExpand(expandCard);
            cards.add(listCard);
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        fragment.getListCards().addAll(cards);
        // Both adapters are attached after the cards are added, and the array adapter is then
        // notified so the new cards appear.
        fragment.getCardListView().setExternalAdapter(fragment.getCardSectionedAdapter(), fragment.getCardListArrayAdapter());
        fragment.getCardListArrayAdapter().notifyDataSetChanged();
        fragment.getProgressLayout().setVisibility(View.GONE);
    }

    public void setFragment(SettingViewFragment fragment) {
        this.fragment = fragment;
    }
}

/*
 * Shows the cart inside ProductDetailActivity with a running total and a checkout button that
 * opens TransactionWizardActivity. Once the activity is created it loads the quantity labels from
 * the quantities array and starts LoadCartProductTask. loadCartList, from ICartListFragment,
 * starts a new task on each call. The task reads the cart count and items from getDb on a worker
 * thread, builds one CartCardList per item and sums price times chosen quantity. Its onPostExecute
 * either shows the empty state and disables checkout, or fills the card list and shows the total.
 * The host must be a ProductDetailActivity, because each task casts it when created.
 */
package com.fentatix.shopping.fragment.app;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.fentatix.shopping.R;
import com.fentatix.shopping.activity.ProductDetailActivity;
import com.fentatix.shopping.activity.TransactionWizardActivity;
import com.fentatix.shopping.card.CartCardList;
import com.fentatix.shopping.fragment.criteria.CriteriaFragment;
import com.fentatix.shopping.interfac.ICartListFragment;
import com.fentatix.shopping.model.MainCardModel;
import com.fentatix.shopping.view.util.FontTypefaceUtils;

import it.gmariotti.cardslib.library.internal.Card;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CartListFragment extends CriteriaFragment implements ICartListFragment {
    public static String TAG = "CartListFragment";
    /**
     * Cart count from the database, written on the worker thread and shown in both the pre- and
     * post-execute subtitles; onPreExecute shows the previous load's value, 0 on the first.
     */
    private int TOTAL_ITEMS;
    private TextView txtTotalAmount;
    private Button btnCheckout;

    /**
     * Quantity labels indexed by each item's quantity index; null until onActivityCreated. Each
     * label must parse as a BigDecimal, e.g. "3", or the total computation throws
     * NumberFormatException.
     */
    private List<String> listQty;

    public static CartListFragment newInstance() {
        return new CartListFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_cart_list, container, false);
        setupListLoadingWithTextFragment(v, null);
        getCardListView().setDividerHeight(
                getResources().getDimensionPixelSize(R.dimen.padding_small));

        TextView txtTaxDesc = (TextView)v.findViewById(R.id.txt_tax_desc);
        txtTaxDesc.setTypeface(FontTypefaceUtils.getRobotoCondensedLight(getActivity()));
        txtTotalAmount = (TextView) v.findViewById(R.id.txt_total_amount);
        txtTotalAmount.setTypeface(FontTypefaceUtils.getRobotoCondensedBold(getActivity()));
        btnCheckout = (Button) v.findViewById(R.id.btn_checkout);
        btnCheckout.setTypeface(FontTypefaceUtils.getRobotoCondensedBold(getActivity()));
        btnCheckout.setOnClickListener(listener);

        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loaded before loadCartList, because the task indexes this list for every cart item.
        listQty = Arrays.asList(getActivity().getResources().getStringArray(R.array.quantities));

        loadCartList();
    }

    @Override
    public void loadCartList() {
        new LoadCartProductTask().execute();
    }

    public class LoadCartProductTask extends AsyncTask<Void, Void, ArrayList<Card>> {
        /**
         * Cast when the task object is built on the UI thread; a host that is not a
         * ProductDetailActivity fails here with ClassCastException.
         */
        ProductDetailActivity productDetailActivity = (ProductDetailActivity) getActivity();
        /**
         * A new zero for each task, so a reload does not add to an earlier total.
         */
        BigDecimal totalAmount = BigDecimal.ZERO;

        @Override
        protected void onPreExecute() {
            //Show Progress Bar
            getProgressLayout().setVisibility(View.VISIBLE);
            getProgressLayout().bringToFront();
            //Update Action Bar
            productDetailActivity.getActionBarTittle().setText("My Cart");
            // Shows the count from the last load; onPostExecute sets it again with the fresh
            // count.
            productDetailActivity.getActionBarSubtitle().setText(
                    Html.fromHtml("<small><strong>" + TOTAL_ITEMS + "</strong></small> Item"));
        }

        @Override
        protected ArrayList<Card> doInBackground(Void... params) {
            //Create new Stand-by CardList Collection for Background Process
            ArrayList<Card> cards = new ArrayList<Card>();

            SystemClock.sleep(2000);

            // Count and items come from separate queries; only the count drives the subtitle.
            TOTAL_ITEMS = getDb().getCartCount();
            List<MainCardModel> list = getDb().getAllCartList();

            for (MainCardModel model : list) {
                // Create a Card
                CartCardList card = new CartCardList(getActivity());
                card.setId(model.getId());
                card.setShadow(false);
                card.setMainCardModel(model);
                card.setBaseFragment(CartListFragment.this);

                // Init Card models
                card.init();

                // Manage required attribute(s)
                BigDecimal itemPriceBigDecimal = BigDecimal.ZERO;
                // The item's quantity index picks a label from listQty; an index outside the array
                // throws IndexOutOfBoundsException.
                BigDecimal itemQuantityBigDecimal = new BigDecimal(listQty.get(model.getQuantityIndex()));
                // Adds price times quantity, e.g. 19.99 with label "3" adds 59.97; BigDecimal
                // keeps the sum exact.
                totalAmount = totalAmount.add(model.getPrice1().multiply(itemQuantityBigDecimal));

                // Add the card
                cards.add(card);
            }

            return cards;
        }

        @Override
        protected void onPostExecute(ArrayList<Card> cards) {

            // With no items, the progress layout stays up as the empty-state panel: spinner
            // hidden, white background, empty-list text shown.
            if (cards.isEmpty()) {
                //Disable Checkout Button
                btnCheckout.setEnabled(false);
                //Empty List
                getTxtEmptyList().setVisibility(View.VISIBLE);
                getTxtEmptyList().setText(R.string.empty_list);
                getProgressBar().setVisibility(View.GONE);
                getProgressLayout().setBackgroundColor(getResources().getColor(R.color.white));
            } else {
                //Add Card To the Card Collection
                getListCards().clear();
                getListCards().addAll(cards);
                getCardListArrayAdapter().notifyDataSetChanged();


                // Rounded half up to two places only for display, e.g. a sum of 59.965 shows as
                // $59.97.
                txtTotalAmount.setText("$" + totalAmount.setScale(2, BigDecimal.ROUND_HALF_UP).toString());

                //Hide ProgressBar
                getProgressLayout().setVisibility(View.GONE);
            }
            //Update Action Bar
            productDetailActivity.getActionBarTittle().setText("My Cart");
            productDetailActivity.getActionBarSubtitle().setText(
                    Html.fromHtml("<small><strong>" + TOTAL_ITEMS + "</strong></small> Item"));
        }
    }


    /**
     * Dispatches on view id; only the checkout button is registered with it, and other ids do
     * nothing.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_checkout:
                    // The intent carries no extras, so no cart data is passed to the wizard this
                    // way.
                    Intent intent = new Intent(getActivity(), TransactionWizardActivity.class);
                    getActivity().startActivity(intent);
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * @return the txtTotalAmount
     */
    public TextView getTxtTotalAmount() {
        return txtTotalAmount;
    }

    /**
     * @return the btnCheckout
     */
    public Button getBtnCheckout() {
        return btnCheckout;
    }

    /**
     * @return the listQty
     */
    public List<String> getListQty() {
        // Null before onActivityCreated runs.
        return listQty;
    }


}

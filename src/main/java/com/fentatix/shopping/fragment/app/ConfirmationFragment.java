/*
 * Shows the order confirmation step of the transaction wizard: a card list of cart items above a
 * footer with totals, the chosen billing address and payment type, and edit buttons.
 * onPageSelected runs LoadProductTask, which rebuilds the cards from the cart database, sums price
 * times quantity into totalAmount and paid, and reads the checked rows of the address and payment
 * pages through the wizard adapter. onGiftSubmit runs CheckVoucherTask, which lowers paid by
 * voucherAmount. submitTransaction runs SubmitTransactionTask, which empties the cart and moves
 * the pager to the finish page. setParent and setTransactionWizardFragmentAdapter must be called
 * first, because the tasks and edit buttons dereference both.
 */
package com.fentatix.shopping.fragment.app;

import android.app.ProgressDialog;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentatix.shopping.R;
import com.fentatix.shopping.adapter.TransactionWizardFragmentAdapter;
import com.fentatix.shopping.card.ConfirmationCardList;
import com.fentatix.shopping.fragment.BaseFragment;
import com.fentatix.shopping.interfac.IConfirmPager;
import com.fentatix.shopping.model.BillingAddressModel;
import com.fentatix.shopping.model.MainCardModel;
import com.fentatix.shopping.model.PaymentTypeModel;
import com.fentatix.shopping.model.TransactionWizardDataModel;
import com.fentatix.shopping.view.util.FontTypefaceUtils;

import it.gmariotti.cardslib.library.internal.Card;
import it.gmariotti.cardslib.library.internal.CardArrayAdapter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ConfirmationFragment extends BaseFragment implements IConfirmPager {

	public static String TAG = "ConfirmationFragment";

	/**
	 * Backing list shared with mCardArrayAdapter; LoadProductTask replaces its contents on the UI
	 * thread and then notifies the adapter.
	 */
	ArrayList<Card> cards = new ArrayList<Card>();

	private CardArrayAdapter mCardArrayAdapter;

	/**
	 * Quantity labels indexed by each cart model's quantity index, filled in onActivityCreated;
	 * each label must parse as a BigDecimal because LoadProductTask multiplies the price by it.
	 */
	private List<String> listQty;

	private List<String> listSize;

	/**
	 * Sum of price1 times quantity over the whole cart, reset to zero at the start of each
	 * LoadProductTask.
	 */
	private BigDecimal totalAmount = BigDecimal.ZERO;

	/**
	 * Fixed discount of 10 that CheckVoucherTask subtracts from the total and shows in the voucher
	 * row.
	 */
	private BigDecimal voucherAmount = BigDecimal.TEN;

	/**
	 * Amount shown as the transaction total: equal to totalAmount after a load, and totalAmount
	 * less the voucher after a voucher check.
	 */
	private BigDecimal paid = BigDecimal.ZERO;

	private TextView txtTotalAmount;

	private TextView txtTransaction;

	private TextView txtPayment;

	private TextView txtBillingAddress;

	private TransactionWizardFragment parent;

	private LinearLayout voucherLayout;

	private TextView txtVoucherAmount;

	public static ConfirmationFragment newInstance() {
		return new ConfirmationFragment();
	}

	private TransactionWizardFragmentAdapter transactionWizardFragmentAdapter;

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.fragment_confirmation, container, false);

		setupListLoadingWithTextFragment(rootView, null);

		// Removes the divider drawable but keeps a 6 pixel gap between cards.
		getCardListView().setDivider(null);
		getCardListView().setDividerHeight(6);

		View footerView = View.inflate(getActivity(), R.layout.fragment_confirmation_list_footer, null);

		View shippingAddressLayout = footerView.findViewById(R.id.shipping_address_layout);
		View paymentLayout = footerView.findViewById(R.id.payment_layout);

		// On API levels below Jelly Bean the shipping and payment sections get a solid white
		// background set in code.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			shippingAddressLayout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
			paymentLayout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
		}

		TextView txtAmountTitle = (TextView) footerView.findViewById(R.id.txt_amount_title);
		txtAmountTitle.setTypeface(FontTypefaceUtils.getRobotoCondensedBold(getActivity()));

		txtTotalAmount = (TextView) footerView.findViewById(R.id.txt_total_amount);
		txtTotalAmount.setTypeface(FontTypefaceUtils.getRobotoCondensedBold(getActivity()));

		TextView txtTotalAmountTitle = (TextView) footerView.findViewById(R.id.txt_total_transaction_title);
		txtTotalAmountTitle.setTypeface(FontTypefaceUtils.getRobotoCondensedBold(getActivity()));

		TextView txtShippingAmountTitle = (TextView) footerView.findViewById(R.id.txt_shipping_amount_title);
		txtShippingAmountTitle.setTypeface(FontTypefaceUtils.getRobotoCondensedRegular(getActivity()));

		TextView txtShippingAmount = (TextView) footerView.findViewById(R.id.txt_shipping_amount);
		txtShippingAmount.setTypeface(FontTypefaceUtils.getRobotoCondensedBold(getActivity()));

		TextView txtVoucherTitle = (TextView) footerView.findViewById(R.id.txt_voucher_title);
		txtVoucherTitle.setTypeface(FontTypefaceUtils.getRobotoCondensedRegular(getActivity()));

		txtTransaction = (TextView) footerView.findViewById(R.id.txt_total_transaction);
		txtTransaction.setTypeface(FontTypefaceUtils.getRobotoCondensedBold(getActivity()));
		txtTransaction.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);

		txtBillingAddress = (TextView) footerView.findViewById(R.id.txt_shipping_address);
		txtBillingAddress.setTypeface(FontTypefaceUtils.getRobotoCondensedRegular(getActivity()));

		txtPayment = (TextView) footerView.findViewById(R.id.txt_payment_type);
		txtPayment.setTypeface(FontTypefaceUtils.getRobotoCondensedRegular(getActivity()));

		voucherLayout = (LinearLayout) footerView.findViewById(R.id.voucher_layout);

		txtVoucherAmount = (TextView) footerView.findViewById(R.id.txt_voucher_amount);
		txtVoucherAmount.setTypeface(FontTypefaceUtils.getRobotoCondensedBold(getActivity()));

		TextView txtShippingTitle = (TextView) footerView.findViewById(R.id.txt_shipping_title);
		txtShippingTitle.setTypeface(FontTypefaceUtils.getRobotoCondensedRegular(getActivity()));

		TextView txtPaymentTitle = (TextView) footerView.findViewById(R.id.txt_payment_type_title);
		txtPaymentTitle.setTypeface(FontTypefaceUtils.getRobotoCondensedRegular(getActivity()));

		// Added before setAdapter so the footer scrolls below the last card; older ListView
		// versions reject addFooterView after an adapter is set.
		getCardListView().addFooterView(footerView);

		mCardArrayAdapter = new CardArrayAdapter(getActivity(), cards);
		getCardListView().setAdapter(mCardArrayAdapter);

		Button btnEdit = (Button) footerView.findViewById(R.id.btn_edit_shipping_address);
		btnEdit.setTypeface(FontTypefaceUtils.getRoboto(getActivity()));
		// Both edit buttons share listener, which tells them apart by view id.
		btnEdit.setOnClickListener(listener);

		Button btnEditPayment = (Button) footerView.findViewById(R.id.btn_edit_payment);
		btnEditPayment.setTypeface(FontTypefaceUtils.getRoboto(getActivity()));
		btnEditPayment.setOnClickListener(listener);

		return rootView;
	}

	/**
	 * Jumps the parent's pager back to the address or payment step with a smooth scroll and sets
	 * the wizard progress bar to that step's fraction, .34 for address and .67 for payment.
	 */
	View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.btn_edit_shipping_address) {
				parent.getViewPager().setCurrentItem(TransactionWizardFragment.WIZARD_ADDRESS_FRAGMENT, true);
				parent.getWizardLinearProgress().setProgress(.34f);
			} else if (v.getId() == R.id.btn_edit_payment) {
				parent.getViewPager().setCurrentItem(TransactionWizardFragment.WIZARD_PAYMENT_FRAGMENT, true);
				parent.getWizardLinearProgress().setProgress(.67f);
			}
		}
	};

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// LoadProductTask reads both lists, so onPageSelected must not run before this method.
		listQty = Arrays.asList(getActivity().getResources().getStringArray(R.array.quantities));
		listSize = Arrays.asList(getResources().getStringArray(R.array.size_text));

	}

	@Override
	public void onPageSelected() {
		// Each selection of this page starts a fresh load, so returning from the edit steps
		// refreshes the address, payment and totals.
		new LoadProductTask().execute();
	}

	@Override
	public void onGiftSubmit(String voucherCode) {
		new CheckVoucherTask(voucherCode).execute();
	}

	@Override
	public void submitTransaction() {
		new SubmitTransactionTask().execute();
	}

	public void setTransactionWizardFragmentAdapter(TransactionWizardFragmentAdapter transactionWizardFragmentAdapter) {
		this.transactionWizardFragmentAdapter = transactionWizardFragmentAdapter;
	}

	class LoadProductTask extends AsyncTask<Void, Void, ArrayList<Card>> {

		/**
		 * Quantity of the item currently being summed; overwritten on every loop pass.
		 */
		BigDecimal itemQuantity = BigDecimal.ZERO;

		@Override
		protected void onPreExecute() {

			// Reset so a reload sums from zero instead of adding onto the previous load.
			totalAmount = BigDecimal.ZERO;
			paid = BigDecimal.ZERO;

			getProgressLayout().setVisibility(View.VISIBLE);
			getProgressLayout().bringToFront();

			// Hidden because the reload sets paid back to the undiscounted total.
			voucherLayout.setVisibility(View.GONE);

		}

		@Override
		protected ArrayList<Card> doInBackground(Void... params) {

			// Fixed two-second delay on the background thread before the cart is read.
			SystemClock.sleep(2000);

			ArrayList<Card> mCards = new ArrayList<Card>();
			ArrayList<MainCardModel> cardList = getDb().getAllCartList();

			for (MainCardModel model : cardList) {

				ConfirmationCardList card = new ConfirmationCardList(getActivity());
				card.setId(model.getId());
				card.setShadow(false);

				// Turns the stored indices into display labels on the model before the card reads
				// it in init.
				model.setQuantity(listQty.get(model.getQuantityIndex()));
				model.setSize(listSize.get(model.getSizeIndex()));

				// Example: price1 12.50 with quantity label "2" adds 25.00, then price1 5 with "3"
				// adds 15, leaving totalAmount and paid at 40.00. An empty cart leaves both at
				// zero.
				itemQuantity = new BigDecimal(listQty.get(model.getQuantityIndex()));
				totalAmount = totalAmount.add(model.getPrice1().multiply(itemQuantity));
				paid = totalAmount;

				card.setMainCardModel(model);
				card.init();

				mCards.add(card);
			}

			return mCards;

		}

		@Override
		protected void onPostExecute(ArrayList<Card> mCards) {

			// Reads the checked rows of the address and payment lists from the sibling wizard
			// pages; the null checks below keep the previous footer text when the adapter returns
			// no item.
			int checkedItemPosition = transactionWizardFragmentAdapter.getAddressFragment()
					.getBillingAddressListView().getCheckedItemPosition();
			BillingAddressModel billingAdress = (BillingAddressModel) transactionWizardFragmentAdapter
					.getAddressFragment().getBillingAddressListView().getAdapter()
					.getItem(checkedItemPosition);

			int checkedItemPaymentPosition = transactionWizardFragmentAdapter.getPaymentFragment()
					.getListViewPaymentType().getCheckedItemPosition();
			PaymentTypeModel paymentType = (PaymentTypeModel) transactionWizardFragmentAdapter.getPaymentFragment()
					.getListViewPaymentType().getAdapter().getItem(checkedItemPaymentPosition);

			TransactionWizardDataModel model = new TransactionWizardDataModel();
			model.setBillingAddressModel(billingAdress);
			model.setPaymentTypeModel(paymentType);

			if (model.getBillingAddressModel() != null) {

				// Html.fromHtml turns the br tag into a line break, putting the phone under the
				// address.
				txtBillingAddress.setText(Html.fromHtml(model.getBillingAddressModel().getAddress() + "<br/>"
						+ model.getBillingAddressModel().getPhone()));

			}

			if (model.getPaymentTypeModel() != null) {
				txtPayment.setText(model.getPaymentTypeModel().getPaymentName());
			}

			// Contents are swapped in place so the adapter keeps the same list reference.
			cards.clear();
			cards.addAll(mCards);

			mCardArrayAdapter.notifyDataSetChanged();

			// Rounded to two places half up, so 12.345 shows as 12.35.
			txtTotalAmount.setText(totalAmount.setScale(2, BigDecimal.ROUND_HALF_UP).toString());

			txtTransaction.setText(paid.setScale(2, BigDecimal.ROUND_HALF_UP).toString());

			getProgressLayout().setVisibility(View.GONE);

		}
	}

	/**
	 * Sets paid to totalAmount minus voucherAmount. Paid is derived from the total, not from the
	 * previous paid, so repeated submits do not stack: 30.00 always gives 20.00. A total below
	 * the voucher gives 0.00, never less.
	 */
	private class CheckVoucherTask extends AsyncTask<Void, Void, Void> {

		String code;

		public CheckVoucherTask(String code) {
			this.code = code;
		}

		@Override
		protected void onPreExecute() {
			getProgressLayout().setVisibility(View.VISIBLE);
			getProgressLayout().bringToFront();
		}

		@Override
		protected Void doInBackground(Void... params) {

			SystemClock.sleep(3000);
			paid = totalAmount.subtract(voucherAmount).max(BigDecimal.ZERO);

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			// voucherAmount is shown at its own scale, so 10 reads as 10, while paid is rounded to
			// two places.
			txtVoucherAmount.setText(voucherAmount.toString());

			txtTransaction.setText(paid.setScale(2, BigDecimal.ROUND_HALF_UP).toString());

			getProgressLayout().setVisibility(View.GONE);
			// The voucher row appears only after the discount is applied; the next LoadProductTask
			// hides it again.
			voucherLayout.setVisibility(View.VISIBLE);

		}
	}

	private class SubmitTransactionTask extends AsyncTask<Void, Void, Void> {

		/**
		 * Modal progress dialog shown for the whole submit and dismissed in onPostExecute.
		 */
		ProgressDialog dialog;

		@Override
		protected void onPreExecute() {

			dialog = new ProgressDialog(getActivity(), ProgressDialog.THEME_HOLO_LIGHT);
			// Touches outside do not dismiss the dialog; the back key is not blocked here.
			dialog.setCanceledOnTouchOutside(false);
			dialog.setMessage("Please wait...\nDo not close the app");
			dialog.show();

		}

		@Override
		protected Void doInBackground(Void... params) {

			SystemClock.sleep(5000);

			// delete cart list
			ArrayList<MainCardModel> cardList = getDb().getAllCartList();
			// After a five-second delay, each cart row is deleted by id, so the next cart read
			// finds it empty.
			for (MainCardModel model : cardList) {
				getDb().deleteCartEntry(model.getId());
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			dialog.dismiss();

			// Moves to the finish page with a smooth scroll; parent must be set by now.
			parent.getViewPager().setCurrentItem(TransactionWizardFragment.WIZARD_FINISH_FRAGMENT, true);

		}
	}

	/**
	 * Must be called before the edit buttons or SubmitTransactionTask run, as both use parent
	 * without a null check.
	 */
	public void setParent(TransactionWizardFragment parent) {
		this.parent = parent;
	}
}

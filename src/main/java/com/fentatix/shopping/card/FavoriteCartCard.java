/*
 * Renders one product card that serves both a favorites list and a cart list, choosing its
 * behavior by the inner layout resource. With the favorites layout it wires an add-to-cart button;
 * with any other layout the size and quantity spinners push each change at once through
 * UpdateCartItemTask. Spinner positions index into string lists loaded in setupInnerViewElements,
 * which the click handler and onCardClicked read afterwards. Deletion goes through a confirmation
 * dialog whose positive action again branches on the layout. The move, add and delete tasks all
 * work on the shared main card model and base fragment.
 */
package com.fentatix.shopping.card;

import android.content.Context;
import android.graphics.Paint;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import com.fentatix.shopping.R;
import com.fentatix.shopping.activity.ProductDetailActivity;
import com.fentatix.shopping.adapter.DefaultSpinnerAdapter;
import com.fentatix.shopping.fragment.app.CartListFragment;
import com.fentatix.shopping.fragment.app.FavoriteListFragment;
import com.fentatix.shopping.task.AddCartTask;
import com.fentatix.shopping.task.DeleteCartListItemTask;
import com.fentatix.shopping.task.DeleteFavoriteListItemTask;
import com.fentatix.shopping.task.MoveToFavoriteTask;
import com.fentatix.shopping.task.UpdateCartItemTask;
import com.fentatix.shopping.view.util.FontTypefaceUtils;
import com.rey.material.app.DialogFragment;
import com.rey.material.app.SimpleDialog;
import com.rey.material.widget.Button;

import it.gmariotti.cardslib.library.internal.Card;

import java.util.Arrays;
import java.util.List;

public class FavoriteCartCard extends BaseListCard {

	/**
	 * Assigned in setupInnerViewElements, so the click listener and onCardClicked find these null
	 * until the inner view has been set up.
	 */
	private Spinner spinnerSize;
	private List<String> listSize;
	private Spinner spinnerQty;
	private List<String> listQty;

	public FavoriteCartCard(Context context) {
		super(context);
	}

	public FavoriteCartCard(Context context, int innerLayout) {
		super(context, innerLayout);
	}


	@Override
	public void setupInnerViewElements(ViewGroup parent, View view) {
		TextView price1 =(TextView) view.findViewById(R.id.txt_price1);
		price1.setTypeface(FontTypefaceUtils.getRobotoCondensedBold(getContext()));
		price1.setText("$"+getMainCardModel().getPrice1());
		spinnerSize = (Spinner) view.findViewById(R.id.spinner_size);
		// Spinner positions map one to one onto this array, so a stored size index is a position
		// in R.array.size_text.
		listSize = Arrays.asList(getContext().getResources().getStringArray(R.array.size_text));
		spinnerSize.setAdapter(new DefaultSpinnerAdapter(getContext(), R.layout.default_spinner_adapter, listSize));
		// The listeners below compare each selection with this stored index, so a selection event
		// for the restored position does not start an update.
		spinnerSize.setSelection(getMainCardModel().getSizeIndex());
		
		spinnerQty = (Spinner) view.findViewById(R.id.spinner_qty);
		listQty = Arrays.asList(getContext().getResources().getStringArray(R.array.quantities));
		spinnerQty.setAdapter(new DefaultSpinnerAdapter(getContext(), R.layout.default_spinner_adapter, listQty));
		spinnerQty.setSelection(getMainCardModel().getQuantityIndex());
		
		
		TextView price2 = (TextView)view.findViewById(R.id.txt_price2);
		// Cleared first so the field stays empty when there is no second price.
		price2.setText("");
		if(getMainCardModel().getPrice2()!=null){
			// Adds strike-through to price1's paint flags, so price2 shows as the crossed-out
			// price.
			price2.setPaintFlags(price1.getPaintFlags()| Paint.STRIKE_THRU_TEXT_FLAG);
			price2.setTypeface(FontTypefaceUtils.getRobotoCondensedBold(getContext()));
			price2.setText("$"+getMainCardModel().getPrice2());
		}
		TextView txtStatus =(TextView) view.findViewById(R.id.txt_status);
		txtStatus.setTypeface(FontTypefaceUtils.getRobotoCondensedRegular(getContext()));
		txtStatus.setText(getMainCardModel().getStatus());
		// The favorites layout gets the add-to-cart button; any other inner layout is treated as
		// the cart, where spinner edits are saved immediately.
		if(getInnerLayout() == R.layout.favorite_card_inner_main){
			Button buttonAddToCart =(Button) view.findViewById(R.id.btn_add_to_cart);
			buttonAddToCart.setTypeface(FontTypefaceUtils.getRobotoCondensedBold(getContext()));
			buttonAddToCart.setOnClickListener(listener);
		}else{
			spinnerSize.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent, View view,
						int pos, long id) {
					// Only a change from the stored index is saved, and the model is updated
					// before the task runs, e.g. moving from position 1 to 3 sets sizeIndex to 3
					// and executes with 3.
					if(pos!=getMainCardModel().getSizeIndex()){
						getMainCardModel().setSizeIndex(pos);
						UpdateCartItemTask updateCartItem = new UpdateCartItemTask();
						updateCartItem.setType(CartCardList.UPDATE_SIZE);
						updateCartItem.setMainCardModel(getMainCardModel());
						updateCartItem.setBaseFragment(getBaseFragment());
						updateCartItem.execute(pos);
					}
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {

				}
			});
			
			spinnerQty.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent, View view,
						int pos, long id) {
					// Same guard for quantity: re-selecting the stored index does nothing, and any
					// other position is written to the model and sent as UPDATE_QTY.
					if(pos!=getMainCardModel().getQuantityIndex()){
						getMainCardModel().setQuantityIndex(pos);
						UpdateCartItemTask updateCartItem = new UpdateCartItemTask();
						updateCartItem.setType(CartCardList.UPDATE_QTY);
						updateCartItem.setMainCardModel(getMainCardModel());
						updateCartItem.setBaseFragment(getBaseFragment());
						updateCartItem.execute(pos);
					}
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {

				}
			});
		}
	}

	@Override
	public void askAndReport() {
		downloadImage(ASK_AND_REPORT);
	}
	
	@Override
	public void shareItem() {
		downloadImage(SHARE);
	}

	@Override
	public void addFavorite() {
		
	}
	/**
	 * Both delete methods show the same dialog, and the list deleted from is chosen by the inner
	 * layout in showDeleteOptionDialog, not by which method was called.
	 */
	@Override
	public void deleteFromFavorite() {
		showDeleteOptionDialog("Are you sure want to delete this product?", "Delete Favorite");
	}

	@Override
	public void deleteFromCart() {
		showDeleteOptionDialog("Are you sure want to delete this product?", "Delete Cart");
	}
	@Override
	public void moveToFavorite() {
		MoveToFavoriteTask moveToFavoriteTask = new MoveToFavoriteTask(getBaseFragment());
		moveToFavoriteTask.setMainCardModel(getMainCardModel());
		moveToFavoriteTask.execute();
	}

	/**
	 * Copies the spinner choices into the model as both text and index, then adds it to the cart
	 * with the delete-after-add flag set, e.g. positions 2 and 0 store listSize.get(2),
	 * listQty.get(0), sizeIndex 2 and quantityIndex 0.
	 */
	View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if(v.getId()==R.id.btn_add_to_cart){
				int size = spinnerSize.getSelectedItemPosition();
				int qty = spinnerQty.getSelectedItemPosition();
				getMainCardModel().setQuantity(listQty.get(qty));
				getMainCardModel().setSize(listSize.get(size));
				getMainCardModel().setSizeIndex(size);
				getMainCardModel().setQuantityIndex(qty);
				AddCartTask addCart = new AddCartTask(getBaseFragment());
				addCart.setMainCardModel(getMainCardModel());
				addCart.setDeleteAfterAddToCart(true);
				addCart.execute();
			}
		}
	};
	
	/**
	 * Saves the current spinner text, not the indices, into the model before handing it to the
	 * activity. The cast requires the host to be a ProductDetailActivity, and the fragment tag
	 * passed depends on whether the clicked card is a FavoriteCardList.
	 */
	@Override
	public void onCardClicked(Card card, View view) {
		int size = spinnerSize.getSelectedItemPosition();
		int qty = spinnerQty.getSelectedItemPosition();
		getMainCardModel().setSize(listSize.get(size));
		getMainCardModel().setQuantity(listQty.get(qty));	
		ProductDetailActivity productDetailActivity = (ProductDetailActivity) getActivity();
		productDetailActivity.setMainCardModel(getMainCardModel());
		if(card instanceof FavoriteCardList){
			productDetailActivity.onFragmentSelected(ProductDetailActivity.PRODUCT_PICTURE_VIEW_FRAGMENT, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, FavoriteListFragment.TAG);
		}else{
			productDetailActivity.onFragmentSelected(ProductDetailActivity.PRODUCT_PICTURE_VIEW_FRAGMENT, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, CartListFragment.TAG);
		}	
	}
	
	
	
	/**
	 * Only the positive action deletes; it picks favorites or cart by inner layout, then lets the
	 * base class finish the dialog.
	 */
	public void showDeleteOptionDialog(String msg,String title){
		SimpleDialog.Builder builder = new SimpleDialog.Builder(R.style.SimpleDialogLight){
			@Override
			public void onPositiveActionClicked(DialogFragment fragment) {
				if(getInnerLayout()==R.layout.favorite_card_inner_main){
					deleteFavorite();
				}else {
					deleteCart();
				}
				super.onPositiveActionClicked(fragment);
			}
			@Override
			public void onNegativeActionClicked(DialogFragment fragment) {
				super.onNegativeActionClicked(fragment);
			}
		};
		builder.message(msg)
		.title(title)
		.negativeAction("Cancel")
		.positiveAction("Yes");
		DialogFragment fragment = DialogFragment.newInstance(builder);
		fragment.show(getBaseFragment().getFragmentManager(), null);
	}
	
	/**
	 * Each delete task gets the base fragment and this card's model; these run only after the
	 * dialog is confirmed.
	 */
	public void deleteFavorite(){
		DeleteFavoriteListItemTask deleteTask = new DeleteFavoriteListItemTask(getBaseFragment());
		deleteTask.setMainCardModel(getMainCardModel());
		deleteTask.execute();
	}
	public void deleteCart(){
		DeleteCartListItemTask deleteTask = new DeleteCartListItemTask(getBaseFragment());
		deleteTask.setMainCardModel(getMainCardModel());
		deleteTask.execute();
	}
	

}

/*
 * List card for criteria results that fills in BaseListCard's popup actions. Report and share
 * first download the image with the matching action code, favorite runs AddFavoriteTask,
 * add-to-cart opens the fragment's dialog, and a click opens the default product detail. The cart
 * and favorite removal actions do nothing here.
 */
package com.fentatix.shopping.card;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.fentatix.shopping.R;
import com.fentatix.shopping.task.AddFavoriteTask;

import it.gmariotti.cardslib.library.internal.Card;

public class DefaultCriteriaCardList extends BaseListCard {

	private Activity activity;

	public DefaultCriteriaCardList(Context context, int innerLayout) {
		super(context, innerLayout);
		// The context is cast to Activity, so this card must be created with an Activity.
		activity = (Activity) context;
		setPopupMenuLayout(R.menu.popup_criteria_list);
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

		// A new task is built on each call with the fragment and the current model, so
		// getBaseFragment() must already be available when this action runs.
		AddFavoriteTask addFavoriteTask = new AddFavoriteTask(getBaseFragment());
		addFavoriteTask.setMainCardModel(getMainCardModel());
		addFavoriteTask.execute();

	}

	@Override
	public void showAddToCartDialog() {

		// The model is handed to the fragment's dialog helper before the dialog is shown, so the
		// dialog acts on this card's product.
		getBaseFragment().getDialogUtil().setMainCardModel(getMainCardModel());
		getBaseFragment().getDialogUtil().showMaterialAddCartDialog();
	}

	@Override
	public void onCardClicked(Card card, View view) {
		showDefaultProductDetail();
		
	}

	@Override
	public void deleteFromCart() {
		
	}

	@Override
	public void deleteFromFavorite() {
		
	}

	@Override
	public void moveToFavorite() {
		
	}

}

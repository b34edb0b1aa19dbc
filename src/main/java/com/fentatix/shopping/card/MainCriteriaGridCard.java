/*
 * Grid card for the main product grid, using the criteria inner layout by default: report and
 * share both download the image with a mode flag, adding to favorites runs AddFavoriteTask with
 * this card's model and base fragment, and a click opens the default product detail.
 */
package com.fentatix.shopping.card;

import android.content.Context;
import android.view.View;

import com.fentatix.shopping.R;
import com.fentatix.shopping.task.AddFavoriteTask;

import it.gmariotti.cardslib.library.internal.Card;

public class MainCriteriaGridCard extends BaseGridCard {

	public MainCriteriaGridCard(Context context) {
		super(context, R.layout.card_grid_criteria_inner_content);
	}
	public MainCriteriaGridCard(Context context,int layout) {
		super(context, layout);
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
	public void addFavorite(){
		AddFavoriteTask favTask = new AddFavoriteTask(getBaseFragment());
		favTask.setMainCardModel(getMainCardModel());
		favTask.execute();
	}
	
	@Override
	public void onCardClicked(Card card, View view) {
		showDefaultProductDetail();
	}
}

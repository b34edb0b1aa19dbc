/*
 * Grid card with the same report, share, favorite and click behavior as the main criteria grid
 * card, using the criteria inner layout by default. The one-argument constructor also keeps the
 * context as an Activity, which fails if it is not one. The two-argument constructor leaves that
 * field null.
 */
package com.fentatix.shopping.card;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.fentatix.shopping.R;
import com.fentatix.shopping.task.AddFavoriteTask;

import it.gmariotti.cardslib.library.internal.Card;

public class MainCriteriaGridProgressbarCard extends BaseGridCard {

	private Activity  activity;
	public MainCriteriaGridProgressbarCard(Context context) {
		super(context, R.layout.card_grid_criteria_inner_content);
		activity = (Activity) context;
	}
	public MainCriteriaGridProgressbarCard(Context context,int layout) {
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

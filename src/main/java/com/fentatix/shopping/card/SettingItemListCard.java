/*
 * Card for one entry in a settings list. It styles the title, subtitle and price and fills them
 * from the model, shows a fixed date text, and makes the inner view toggle the card's expansion.
 * setMainCardModel must run before setup because the model is read without a null check.
 * getImgNavigation returns null until the view has been set up.
 */
package com.fentatix.shopping.card;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentatix.shopping.R;
import com.fentatix.shopping.model.MainCardModel;
import com.fentatix.shopping.view.util.FontTypefaceUtils;

import it.gmariotti.cardslib.library.internal.Card;
import it.gmariotti.cardslib.library.internal.ViewToClickToExpand;

public class SettingItemListCard extends Card {
	private MainCardModel mainCardModel;
	private ImageView imgNavigation;
	public SettingItemListCard(Context context) {
		super(context, R.layout.setting_item_card_inner_layout);
	}

	public SettingItemListCard(Context context, int innerLayout) {
		super(context, innerLayout);
	}

	@Override
	public void setupInnerViewElements(ViewGroup parent, View view) {
		TextView txt = (TextView) view.findViewById(R.id.text_title_header);
		txt.setTypeface(FontTypefaceUtils.getRobotoCondensedBold(getContext()));
		TextView date = (TextView) view.findViewById(R.id.text_date);
		date.setTypeface(FontTypefaceUtils.getRobotoCondensedLight(getContext()));
		date.setText("05/04/2015");
		TextView textSubTitle = (TextView) view.findViewById(R.id.text_subtitle);
		textSubTitle.setTypeface(FontTypefaceUtils.getRobotoCondensedRegular(getContext()));
		txt.setText(mainCardModel.getHeaderTitle());
		// The secondary title is inserted into HTML before parsing, so any markup in it is
		// rendered; e.g. a secondary title Shoes shows as a small "by" followed by Shoes, both
		// bold.
		textSubTitle.setText(Html.fromHtml("<strong><small>by</small> " +mainCardModel.getSecondaryTitle()+"</strong>"));
		TextView price = (TextView) view.findViewById(R.id.text_price);
		price.setTypeface(FontTypefaceUtils.getRobotoCondensedBold(getContext()));
		price.setText("$"+mainCardModel.getPrice1());
		imgNavigation = (ImageView)view.findViewById(R.id.img_navigation);
		// Passing the whole inner view makes a tap anywhere on it expand or collapse the card.
		setViewToClickToExpand(ViewToClickToExpand.builder().setupView(view));
	}

	public void setMainCardModel(MainCardModel mainCardModel) {
		this.mainCardModel = mainCardModel;
	}

	public ImageView getImgNavigation() {
		return imgNavigation;
	}
	
	
	
}

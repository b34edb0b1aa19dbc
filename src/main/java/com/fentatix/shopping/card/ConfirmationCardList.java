/*
 * Builds a confirmation card for one MainCardModel. init() attaches a DefaultCardHeader carrying
 * the model's header and secondary titles, and a DefaultCardListThumbnail given the model's image
 * URL. Later the card library calls setupInnerViewElements to fill the price, size and quantity
 * text in the inner layout. setMainCardModel must run before init() and before binding, because
 * both read the model field directly.
 */
package com.fentatix.shopping.card;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fentatix.shopping.R;
import com.fentatix.shopping.model.MainCardModel;
import com.fentatix.shopping.view.util.FontTypefaceUtils;

import it.gmariotti.cardslib.library.internal.Card;

public class ConfirmationCardList extends Card {

	/**
	 * This model is the source of every value shown. It is set through setMainCardModel and read
	 * by init() and setupInnerViewElements with no null check.
	 */
	private MainCardModel mainCardModel;

	public ConfirmationCardList(Context context) {
		// The confirmation inner layout must contain the price, size and quantity views looked up
		// in setupInnerViewElements.
		super(context, R.layout.confirmation_card_inner_main);
	}

	public ConfirmationCardList(Context context, int innerLayout) {
		super(context, innerLayout);
	}

	public void init() {
		DefaultCardHeader header = new DefaultCardHeader(getContext(),
				R.layout.default_card_inner_header);

		header.setmName(mainCardModel.getHeaderTitle());
		header.setmSubName(mainCardModel.getSecondaryTitle());
		addCardHeader(header);

		// Add thumbnail
		DefaultCardListThumbnail thumbnail = new DefaultCardListThumbnail(getContext());
		thumbnail.setExternalUsage(true);
		thumbnail.setImageUrl(mainCardModel.getImageUrl());
		addCardThumbnail(thumbnail);

	}

	@Override
	public void setupInnerViewElements(ViewGroup parent, View view) {

		TextView txtPrice1 = (TextView) view.findViewById(R.id.txt_price1);
		txtPrice1.setTypeface(FontTypefaceUtils.getRobotoCondensedBold(getContext()));
		// The dollar sign is added by string concatenation, so a price of 19.99 shows as "$19.99".
		txtPrice1.setText("$" + mainCardModel.getPrice1());

		// The second price is optional. When present it gets the same bold typeface plus a
		// strike-through; when absent, txt_price2 is left untouched.
		if (mainCardModel.getPrice2() != null) {
			TextView txtPrice2 = (TextView) view.findViewById(R.id.txt_price2);
			txtPrice2.setTypeface(FontTypefaceUtils.getRobotoCondensedBold(getContext()));
			// OR-ing the flag keeps the paint flags already set on the view and only adds the
			// strike-through.
			txtPrice2.setPaintFlags(txtPrice2.getPaintFlags()|Paint.STRIKE_THRU_TEXT_FLAG);
			txtPrice2.setText("$" + mainCardModel.getPrice2());
		}

		TextView txtSize = (TextView) view.findViewById(R.id.txt_size_title);
		txtSize.setTypeface(FontTypefaceUtils.getRobotoCondensedRegular(getContext()));

		TextView txtSizeValue = (TextView) view.findViewById(R.id.txt_size);
		txtSizeValue.setTypeface(FontTypefaceUtils.getRobotoCondensedRegular(getContext()));
		// The values get a ": " prefix so they read after their separate title views; a size of M
		// shows as ": M".
		txtSizeValue.setText(": " + mainCardModel.getSize());

		TextView txtQty = (TextView) view.findViewById(R.id.txt_qty_title);
		txtQty.setTypeface(FontTypefaceUtils.getRobotoCondensedRegular(getContext()));

		TextView txtQtyValue = (TextView) view.findViewById(R.id.txt_qty);
		txtQtyValue.setTypeface(FontTypefaceUtils.getRobotoCondensedRegular(getContext()));
		txtQtyValue.setText(": " + mainCardModel.getQuantity());

	}

	public MainCardModel getMainCardModel() {
		return mainCardModel;
	}

	public void setMainCardModel(MainCardModel mainCardModel) {
		this.mainCardModel = mainCardModel;
	}

}

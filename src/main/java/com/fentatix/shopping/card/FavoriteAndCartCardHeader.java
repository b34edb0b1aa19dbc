/*
 * Card header for the favorite and cart lists. Its only binding work is giving the header button a
 * regular condensed typeface.
 */
package com.fentatix.shopping.card;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.fentatix.shopping.R;
import com.fentatix.shopping.view.util.FontTypefaceUtils;
import com.rey.material.widget.Button;

import it.gmariotti.cardslib.library.internal.CardHeader;

public class FavoriteAndCartCardHeader extends CardHeader {

	public FavoriteAndCartCardHeader(Context context, int innerLayout) {
		super(context, innerLayout);
	}

	@Override
	public void setupInnerViewElements(ViewGroup parent, View view) {

		// The inner layout must contain btn_header as a material widget Button, because the lookup
		// is cast and used without a null check.
		Button btnEditHeader = (Button) view.findViewById(R.id.btn_header);
		btnEditHeader.setTypeface(FontTypefaceUtils
				.getRobotoCondensedRegular(getContext()));
	}
}

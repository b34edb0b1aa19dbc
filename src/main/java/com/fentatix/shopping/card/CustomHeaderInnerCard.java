/*
 * Card header whose title and subtitle come from two public fields. Its background is painted with
 * the colour held in MainActivity.currentColor at the moment of binding.
 */
package com.fentatix.shopping.card;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fentatix.shopping.MainActivity;
import com.fentatix.shopping.R;
import com.fentatix.shopping.view.util.FontTypefaceUtils;

import it.gmariotti.cardslib.library.internal.CardHeader;

public class CustomHeaderInnerCard extends CardHeader {

	/**
	 * Callers set these directly before the header is bound. A null value leaves the matching
	 * TextView showing no text.
	 */
	public String title;
	public String subtitle;

	public CustomHeaderInnerCard(Context context) {
		super(context, R.layout.custom_card_inner_header);
	}

	@Override
	public void setupInnerViewElements(ViewGroup parent, View view) {

		View orderCardHeader = view.findViewById(R.id.order_card_header);

		// setBackground exists only from API 16 (JELLY_BEAN), so older devices take the
		// setBackgroundDrawable branch. Both branches apply the same solid ColorDrawable.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			// The colour is read on every bind, so headers bound after MainActivity.currentColor
			// changes pick up the new colour.
			orderCardHeader.setBackground(new ColorDrawable(MainActivity.currentColor));
		} else {
			orderCardHeader.setBackgroundDrawable(new ColorDrawable(MainActivity.currentColor));
		}

		if (view != null) {
			TextView txtTitle = (TextView) view.findViewById(R.id.text_header_title);
			txtTitle.setTypeface(FontTypefaceUtils.getRobotoCondensedRegular(getContext()));

			if (txtTitle != null) {
				txtTitle.setText(title);
			}

			TextView txtSub = (TextView) view.findViewById(R.id.text_header_subtitle);
			txtSub.setTypeface(FontTypefaceUtils.getRobotoCondensedLight(getContext()));

			if (txtSub != null) {
				txtSub.setText(subtitle);
			}

		}

	}

}

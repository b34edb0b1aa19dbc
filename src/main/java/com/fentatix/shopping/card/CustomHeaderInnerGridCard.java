/*
 * Grid card header that shows a MainCardModel's header title and a "by" line naming its secondary
 * title. setMainCardModel must be called before the card library binds the view, since binding
 * reads the model without a null check.
 */
package com.fentatix.shopping.card;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fentatix.shopping.R;
import com.fentatix.shopping.model.MainCardModel;
import com.fentatix.shopping.view.util.FontTypefaceUtils;

import it.gmariotti.cardslib.library.internal.CardHeader;

public class CustomHeaderInnerGridCard extends CardHeader {

	private MainCardModel mainCardModel;

	public CustomHeaderInnerGridCard(Context context) {
		super(context);
	}

	public CustomHeaderInnerGridCard(Context context, int layout) {
		super(context, layout);
	}

	@Override
	public void setupInnerViewElements(ViewGroup parent, View view) {

		if (view != null) {
			TextView title = (TextView) view.findViewById(R.id.txt_header);
			// Each view is filled only when the inflated layout contains it, so a layout lacking
			// either id still binds.
			if (title != null) {
				title.setTypeface(FontTypefaceUtils.getRobotoCondensedRegular(getContext()));
				title.setText(mainCardModel.getHeaderTitle());
				// Selecting the title lets a TextView set up for marquee ellipsizing scroll its
				// text. A marquee does not run on an unselected view.
				title.setSelected(true);
			}
			TextView subTitle = (TextView) view.findViewById(R.id.txt_header_subtitle);
			if (subTitle != null) {
				subTitle.setTypeface(FontTypefaceUtils.getRobotoCondensedBold(getContext()));
				// The subtitle is built as HTML so that "by " renders small and the name renders
				// bold. For example, a secondary title of Shoes renders as a small "by" followed
				// by a bold "Shoes".
				subTitle.setText(Html.fromHtml("<small>by </small><strong>" + mainCardModel.getSecondaryTitle() + "</strong>"));
			}
		}
	}

	public MainCardModel getMainCardModel() {
		return mainCardModel;
	}

	public void setMainCardModel(MainCardModel mainCardModel) {
		this.mainCardModel = mainCardModel;
	}

}

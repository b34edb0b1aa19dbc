/*
 * Card header that shows mName in a bold condensed typeface and mSubName in a regular one. The
 * values are set through the setters or the public fields before the card library binds the
 * header.
 */
package com.fentatix.shopping.card;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fentatix.shopping.R;
import com.fentatix.shopping.view.util.FontTypefaceUtils;

import it.gmariotti.cardslib.library.internal.CardHeader;

public class DefaultCardHeader extends CardHeader {

	public String mName;
	public String mSubName;

	public DefaultCardHeader(Context context, int innerLayout) {
		super(context, innerLayout);
	}

	@Override
	public void setupInnerViewElements(ViewGroup parent, View view) {

		// Both TextViews must exist in the inner layout passed to the constructor, because neither
		// lookup is checked for null.
		TextView title = (TextView) view.findViewById(R.id.text_title_header);
		title.setTypeface(FontTypefaceUtils.getRobotoCondensedBold(getContext()));

		TextView subTitle = (TextView) view.findViewById(R.id.text_subtitle);
		subTitle.setTypeface(FontTypefaceUtils.getRobotoCondensedRegular(getContext()));

		// Text is applied only at bind time, so a later change to mName shows only after the
		// header is bound again.
		title.setText(mName);
		subTitle.setText(mSubName);

	}

	public String getmName() {
		return mName;
	}

	public void setmName(String mName) {
		this.mName = mName;
	}

	public String getmSubName() {
		return mSubName;
	}

	public void setmSubName(String mSubName) {
		this.mSubName = mSubName;
	}

}

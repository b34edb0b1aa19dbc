/*
 * Grid thumbnail that shows the model's discount in a label from the parent card layout. It loads
 * the product image with Picasso at the grid image width, using download and error placeholder
 * drawables.
 */
package com.fentatix.shopping.card;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fentatix.shopping.R;
import com.fentatix.shopping.model.MainCardModel;
import com.fentatix.shopping.view.custom.DefaultImageView;
import com.fentatix.shopping.view.util.FontTypefaceUtils;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import it.gmariotti.cardslib.library.internal.CardThumbnail;

public class DefaultGridThumb extends CardThumbnail {

	/**
	 * Reassigned on every bind, so it always refers to the label of the most recent parent.
	 */
	private TextView txtLabel;
	private MainCardModel mainCardModel;

	public DefaultGridThumb(Context context) {
		super(context);
	}

	@Override
	public void setupInnerViewElements(ViewGroup parent, View view) {

		txtLabel = (TextView) parent.findViewById(R.id.txt_thumb);
		// The label is changed only when a discount exists. With no discount, it keeps the
		// visibility it already had from the layout or an earlier bind.
		if (mainCardModel.getDiscount() != null) {
			txtLabel.setVisibility(View.VISIBLE);
			txtLabel.setTypeface(FontTypefaceUtils.getRobotoCondensedBold(getContext()));
			txtLabel.setText(mainCardModel.getDiscount());
		}

		int width = getContext().getResources().getDimensionPixelSize(R.dimen.image_grid_width);

		String url = mainCardModel.getImageUrl() + width;
		// The thumbnail view itself is cast to DefaultImageView. The Callback does nothing in
		// either case, so the placeholder and error drawables are the only load feedback.
		Picasso.with(getContext()).load(url).placeholder(R.drawable.ic_download).error(R.drawable.error_download).tag(getContext()).into((DefaultImageView) view, new Callback() {
			@Override
			public void onSuccess() {

			}

			@Override
			public void onError() {

			}
		});
	}

	public void setMainCardModel(MainCardModel mainCardModel) {
		this.mainCardModel = mainCardModel;
	}
}

/*
 * Card thumbnail that loads an image with Picasso into a DefaultImageView. The requested URL is
 * the stored image URL with the list thumbnail width appended.
 */
package com.fentatix.shopping.card;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.fentatix.shopping.R;
import com.fentatix.shopping.view.custom.DefaultImageView;
import com.squareup.picasso.Picasso;

import it.gmariotti.cardslib.library.internal.CardThumbnail;

public class DefaultCardListThumbnail extends CardThumbnail {

	private String imageUrl;

	public DefaultCardListThumbnail(Context context) {
		super(context);
	}

	public DefaultCardListThumbnail(Context context, int res) {
		super(context, res);
	}

	@Override
	public void setupInnerViewElements(ViewGroup parent, View view) {
		int width = getContext().getResources().getDimensionPixelSize(
				R.dimen.image_criteria_list_width);
		
		// The pixel width is appended as text: an imageUrl of "…?w=" with a 120 px dimension
		// requests "…?w=120". imageUrl must be set before binding.
		String url = imageUrl + width;
		// Tagging the request with the Context groups all requests from one screen under that tag.
		// fit() scales the image to the view's measured size, and the bound view must itself be
		// the DefaultImageView.
		Picasso.with(getContext()).load(url)
				.placeholder(R.drawable.ic_download).error(R.drawable.error_download).fit()
				.tag(getContext()).into((DefaultImageView) view);

	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

}

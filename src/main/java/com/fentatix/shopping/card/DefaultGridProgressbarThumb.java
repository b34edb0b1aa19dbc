/*
 * Grid thumbnail that shows an optional discount label and loads the product image with Picasso
 * while a progress indicator is visible. The label, progress container, progress bar and failure
 * text are looked up in the parent card view, while the image comes from the thumbnail view. The
 * load callback hides the progress on success and shows the failure text on error.
 * setMainCardModel must be called before binding.
 */
package com.fentatix.shopping.card;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fentatix.shopping.R;
import com.fentatix.shopping.model.MainCardModel;
import com.fentatix.shopping.view.custom.DefaultImageView;
import com.fentatix.shopping.view.custom.ImageMaterialProgressbarLoadedCallback;
import com.fentatix.shopping.view.util.FontTypefaceUtils;
import com.rey.material.widget.ProgressView;
import com.squareup.picasso.Picasso;

import it.gmariotti.cardslib.library.internal.CardThumbnail;

public class DefaultGridProgressbarThumb extends CardThumbnail {

	private MainCardModel mainCardModel;

	public DefaultGridProgressbarThumb(Context context) {
		super(context);
	}

	@Override
	public void setupInnerViewElements(ViewGroup parent, View view) {
		
		// The discount label lives in the parent card layout rather than the thumbnail view.
		// Without a discount, the label is hidden, so a recycled card drops the last item's.
		TextView txtThumb = (TextView) parent.findViewById(R.id.txt_thumb);
		if (mainCardModel.getDiscount() != null) {
			txtThumb.setVisibility(View.VISIBLE);
			txtThumb.setTypeface(FontTypefaceUtils.getRobotoCondensedBold(getContext()));
			txtThumb.setText(mainCardModel.getDiscount());
		} else {
			txtThumb.setVisibility(View.GONE);
		}

		// These views are found in parent, not view, so the card's outer layout must define them.
		RelativeLayout progressContainer = (RelativeLayout) parent.findViewById(R.id.progress_container);
		final ProgressView imageProgressBar = (ProgressView) parent.findViewById(R.id.progressId);
		final TextView txtLoadFail = (TextView) parent.findViewById(R.id.txt_empty_list);
		DefaultImageView thumbnailImage = (DefaultImageView) view.findViewById(R.id.card_thumbnail_image);

		int width = getContext().getResources().getDimensionPixelSize(R.dimen.image_grid_width);

		// The grid width is appended to the model's URL: an image URL ending in "size=" with a 200
		// px dimension requests "…size=200".
		String url = mainCardModel.getImageUrl() + width;
		Picasso.with(getContext()).load(url).into(thumbnailImage, new ImageMaterialProgressbarLoadedCallback(progressContainer, imageProgressBar, txtLoadFail) {

			@Override
			public void onSuccess() {
				// Both callbacks act only when the progress container exists. On success the whole
				// container and the bar are hidden; on error the bar is hidden and the failure
				// text is shown instead.
				if (progressContainer != null) {
					progressContainer.setVisibility(View.GONE);
					imageProgressBar.setVisibility(View.GONE);
				}
			}

			@Override
			public void onError() {
				if (progressContainer != null) {
					txtLoadFail.setVisibility(View.VISIBLE);
					imageProgressBar.setVisibility(View.GONE);
				}
			}

		});

	}

	/**
	 * setupInnerViewElements reads both the discount and the image URL from this model, so it must
	 * be set before binding.
	 */
	public void setMainCardModel(MainCardModel mainCardModel) {
		this.mainCardModel = mainCardModel;
	}
}

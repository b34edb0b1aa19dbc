/*
 * Expanded section of an item card that shows the model's size and quantity in edit fields and
 * loads a thumbnail with Picasso. setMainCardModel must be called before the view is set up,
 * because setupInnerViewElements reads the model without a null check.
 */
package com.fentatix.shopping.card;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.fentatix.shopping.R;
import com.fentatix.shopping.model.MainCardModel;
import com.fentatix.shopping.view.custom.DefaultImageView;
import com.squareup.picasso.Picasso;

import it.gmariotti.cardslib.library.internal.CardExpand;

public class ItemExpandCard extends CardExpand {

	private MainCardModel mainCardModel;
	
	public ItemExpandCard(Context context) {
		super(context, R.layout.item_expand_layout);
	}

	public ItemExpandCard(Context context, int innerLayout) {
		super(context, innerLayout);
	}

	@Override
	public void setupInnerViewElements(ViewGroup parent, View view) {
		EditText txtSize =(EditText) view.findViewById(R.id.edit_size_txt);
		txtSize.setText(mainCardModel.getSize());
		EditText txtQty = (EditText) view.findViewById(R.id.edit_qty);
		txtQty.setText(mainCardModel.getQuantity());
		DefaultImageView imgThumb = (DefaultImageView)view.findViewById(R.id.card_thumbnail_image);
		int size=getContext().getResources().getDimensionPixelSize(R.dimen.image_criteria_list_width);
		// The thumbnail width in pixels is appended to the image URL, e.g. a width of 120 turns
		// the URL into the same URL ending in 120.
		String url = mainCardModel.getImageUrl()+size;
		// fit() scales the image to the view's measured size, and the context tag groups this
		// request with others from the same context.
		Picasso.with(getContext()) 
        .load(url)
        .placeholder(R.drawable.ic_download)
        .error(R.drawable.error_download)
        .fit()
        .tag(getContext())
        .into(imgThumb);
	}

	public void setMainCardModel(MainCardModel mainCardModel) {
		this.mainCardModel = mainCardModel;
	}
	
	
}

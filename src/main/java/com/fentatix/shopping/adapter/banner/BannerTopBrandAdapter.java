/*
 * Binds banner products to RecyclerView rows in the same way as the horizontal adapter. Each row
 * shows the description at once, then loads the image with Picasso behind a spinner.
 * PicassoPalette colors the description from the image's vibrant swatch. A click reaches the
 * listener 200 ms later with the product stored in the row's view tag, and only if a listener was
 * set through setOnItemClickListener.
 */
package com.fentatix.shopping.adapter.banner;

import android.app.Activity;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.florent37.picassopalette.PicassoPalette;
import com.fentatix.shopping.R;
import com.fentatix.shopping.interfac.IRecyclerViewListener;
import com.fentatix.shopping.model.BannerProduct;
import com.fentatix.shopping.view.custom.BannerImageView;
import com.fentatix.shopping.view.custom.DefaultImageLoadedCallback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class BannerTopBrandAdapter extends RecyclerView.Adapter<BannerTopBrandAdapter.RelatedProductHolder> {

	private ArrayList<BannerProduct> bannerProducts;
	private int layout;
	/**
	 * Null until setOnItemClickListener is called; clicks before then do nothing.
	 */
	private IRecyclerViewListener.OnItemClickListener itemClickListener;
	private Activity activity;
	public BannerTopBrandAdapter(Activity activity,ArrayList<BannerProduct> bannerProducts,int layout) {
		this.bannerProducts = bannerProducts;
		this.layout = layout;
		this.activity = activity;
	}

	@Override
	public RelatedProductHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
		// attachToRoot is false because RecyclerView adds the row view itself.
		return new RelatedProductHolder(activity,view, this);
	}

	@Override
	public void onBindViewHolder(RelatedProductHolder holder, int position) {
		final BannerProduct bannerProduct = bannerProducts.get(position);
		final View v = holder.itemView;
		// The tag lets the delayed click handler read back the product bound to this view.
		v.setTag(bannerProduct);
		v.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (itemClickListener != null) {
					// The Handler posts to the UI thread where onClick runs. The tag is read when
					// the runnable fires, 200 ms after the click.
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							itemClickListener.onItemClick(v,v.getTag());
						}
					}, 200);
				}
			}
		});

		holder.setModelItem(bannerProduct);

	}

	@Override
	public int getItemCount() {
		return bannerProducts.size();
	}
	public void setOnItemClickListener(final IRecyclerViewListener.OnItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}
	/**
	 * A static nested class has no implicit adapter reference. The activity passed in serves as
	 * its Picasso context.
	 */
	public static class RelatedProductHolder extends RecyclerView.ViewHolder {
		private BannerTopBrandAdapter bannerTopBrandAdapter;
		private BannerImageView bannerImage2View;
		private TextView description;
		private Activity activity;
		private RelativeLayout progressContainer;
		private ProgressBar imageProgressBar;
		private TextView txtEmptyList;

		public RelatedProductHolder(Activity activity, View itemView, BannerTopBrandAdapter topBrandAdapter) {
			super(itemView);
			this.activity = activity;
			this.bannerTopBrandAdapter = topBrandAdapter;
			bannerImage2View = (BannerImageView) itemView.findViewById(R.id.banner3_image);
			bannerImage2View.setRatio(1.0);
			description = (TextView) itemView.findViewById(R.id.txt_image);
			progressContainer = (RelativeLayout) itemView.findViewById(R.id.progress_container);
			// The container is made visible at creation, so the spinner shows before the first
			// bind. setModelItem sets it again for recycled rows.
			progressContainer.setVisibility(View.VISIBLE);
			imageProgressBar = (ProgressBar) itemView.findViewById(R.id.progressId);
			txtEmptyList = (TextView) itemView.findViewById(R.id.txt_empty_list);
		}

		public void setModelItem(BannerProduct bannerProduct) {
			// Each bind resets the loading state, because a recycled row may still show the result
			// of its last load.
			progressContainer.setVisibility(View.VISIBLE);
			imageProgressBar.setVisibility(View.VISIBLE);
			txtEmptyList.setVisibility(View.GONE);
			// The description is filled before the load starts, so it is visible while the image
			// is still loading.
			description.setText(bannerProduct.getDescription());

			// There is no fit or centerCrop here, so the image is not resized to the view. Once
			// the bitmap loads, PicassoPalette uses the VIBRANT profile to set the description's
			// background (swatch RGB) and its text color (body text color).
			Picasso.with(activity).load(bannerProduct.getImageUrl()).into(bannerImage2View, PicassoPalette.with(bannerProduct.getImageUrl(), bannerImage2View)
					.use(PicassoPalette.Profile.VIBRANT)
					.intoBackground(description,PicassoPalette.Swatch.RGB)
					.intoTextColor(description,PicassoPalette.Swatch.BODY_TEXT_COLOR)
					.setGlideListener(new DefaultImageLoadedCallback(progressContainer, imageProgressBar, txtEmptyList) {
						@Override
						public void onSuccess() {
							// On success both the container and the spinner are hidden.
							if (progressContainer != null) {
								progressContainer.setVisibility(View.GONE);
								imageProgressBar.setVisibility(View.GONE);
							}
						}

						@Override
						public void onError() {
							if (progressContainer != null) {
								// On failure the container stays visible to show txtLoadFail, a
								// field of DefaultImageLoadedCallback, and the spinner hides.
								txtLoadFail.setVisibility(View.VISIBLE);
								imageProgressBar.setVisibility(View.GONE);
							}
						}
					}));
		}
	}

}

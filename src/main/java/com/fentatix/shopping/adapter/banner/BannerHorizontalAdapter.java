/*
 * Binds a list of banner products to RecyclerView rows. Each row loads the product image with
 * Picasso, shows a spinner until the load ends, and tints the caption from the image's palette. A
 * click reaches the listener set through setOnItemClickListener 200 ms later. It carries the row's
 * product, read from the view tag that onBindViewHolder sets before the load starts.
 */
package com.fentatix.shopping.adapter.banner;

import android.app.Activity;
import android.os.Handler;
import android.support.v7.graphics.Palette;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.florent37.picassopalette.BitmapPalette;
import com.github.florent37.picassopalette.PicassoPalette;
import com.fentatix.shopping.R;
import com.fentatix.shopping.interfac.IRecyclerViewListener;
import com.fentatix.shopping.model.BannerProduct;
import com.fentatix.shopping.view.custom.DefaultImageLoadedCallback;
import com.fentatix.shopping.view.custom.MainBannerImageView;
import com.fentatix.shopping.view.util.PaletteUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class BannerHorizontalAdapter extends RecyclerView.Adapter<BannerHorizontalAdapter.BannerHorizontalItemHolder>  {

	/**
	 * Null until setOnItemClickListener is called; clicks before then do nothing.
	 */
	private IRecyclerViewListener.OnItemClickListener itemClickListener;
	private ArrayList<BannerProduct> mItems;
	/**
	 * Layout resource inflated for every row. It must contain the ids the holder looks up, or the
	 * later setVisibility and image calls fail on null views.
	 */
	private int layout;
	/**
	 * Handed to each holder as the Picasso context.
	 */
	private Activity activity;
	public BannerHorizontalAdapter(Activity activity,ArrayList<BannerProduct> mItems, int layout) {
		this.mItems = mItems;
		this.layout = layout;
		this.activity = activity;
	}
	@Override
	public BannerHorizontalItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// attachToRoot is false because RecyclerView adds the row view itself.
		View view = LayoutInflater.from(parent.getContext()).inflate(layout,parent, false);
		return new BannerHorizontalItemHolder(activity,view, this);
	}

	@Override
	public void onBindViewHolder(final BannerHorizontalItemHolder holder,int position) {
		final BannerProduct bannerProduct = mItems.get(position);
		final View v = holder.itemView;
		// The tag carries the product so that the click handler can read back whatever product is
		// bound to this view.
		v.setTag(bannerProduct);
		v.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (itemClickListener != null) {
					// onClick runs on the UI thread, so this Handler posts back to it, and the
					// listener runs there after 200 ms. The tag is read at that moment, not at
					// click time.
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							// Here v is the onClick parameter, not the captured itemView. They are
							// the same view because the listener is set on itemView.
							itemClickListener.onItemClick(v,v.getTag());
						}
					}, 200);
				}
			}
		});
		holder.setImage2Banner1(bannerProduct);

	}

	@Override
	public int getItemCount() {
		return mItems.size();
	}

	/**
	 * run reads this field when it fires, so a listener set or replaced here also receives clicks
	 * already waiting out their 200 ms.
	 */
	public void setOnItemClickListener(final IRecyclerViewListener.OnItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	public class BannerHorizontalItemHolder extends RecyclerView.ViewHolder {
		private MainBannerImageView bannerImageView;
		private BannerHorizontalAdapter bannerHorizontalAdapter;
		private TextView bannerTextView;
		private RelativeLayout progressContainer;
		private ProgressBar imageProgressBar;
		private Activity activity;
		private TextView txtEmptyList;

		/**
		 * Child views are looked up once per holder, so binding a recycled holder does no lookups.
		 */
		public BannerHorizontalItemHolder(Activity activity, View itemView, final BannerHorizontalAdapter bannerHorizontalAdapter) {
			super(itemView);
			this.activity = activity;
			this.bannerHorizontalAdapter = bannerHorizontalAdapter;
			bannerImageView = (MainBannerImageView) itemView.findViewById(R.id.img2_banner1);
			progressContainer = (RelativeLayout) itemView.findViewById(R.id.progress_container);
			imageProgressBar = (ProgressBar) itemView.findViewById(R.id.progressId);
			txtEmptyList = (TextView) itemView.findViewById(R.id.txt_empty_list);
			bannerTextView = (TextView) itemView.findViewById(R.id.txt_image);
		}

		public void setImage2Banner1(BannerProduct bannerProduct) {
			// Holders are recycled, so each bind resets the loading state: spinner shown,
			// empty-list text hidden.
			progressContainer.setVisibility(View.VISIBLE);
			imageProgressBar.setVisibility(View.VISIBLE);
			txtEmptyList.setVisibility(View.GONE);
			// fit() waits until the view is measured and resizes the image to its bounds;
			// centerCrop fills the view and crops the overflow. The PicassoPalette callback then
			// receives a palette built from the loaded bitmap.
			Picasso.with(activity).load(bannerProduct.getImageUrl()).fit().centerCrop().into(bannerImageView, PicassoPalette.with(bannerProduct.getImageUrl(), bannerImageView).intoCallBack(
					new BitmapPalette.CallBack() {
						@Override
						public void onPaletteLoaded(Palette palette) {
							PaletteUtil paletteUtil = new PaletteUtil(palette);
							Palette.Swatch swatch = paletteUtil.getVibrantSwatch();
							Palette.Swatch swatchBg = paletteUtil.getAvailableSwatch();
							// The vibrant swatch is preferred, with the available swatch as a
							// fallback. If both are null, the caption keeps the colors it already
							// had, which on a recycled holder come from an earlier product.
							if (swatch != null) {
								bannerTextView.setBackgroundColor(swatch.getRgb());
								bannerTextView.setTextColor(swatch.getTitleTextColor());
							}else if(swatchBg != null){
								bannerTextView.setBackgroundColor(swatchBg.getRgb());
								bannerTextView.setTextColor(swatchBg.getTitleTextColor());
							}
						}
					}).setGlideListener(new DefaultImageLoadedCallback(progressContainer, imageProgressBar, txtEmptyList) {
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
						// On failure the container stays visible and shows txtLoadFail, a field of
						// DefaultImageLoadedCallback, while the spinner hides.
						txtLoadFail.setVisibility(View.VISIBLE);
						imageProgressBar.setVisibility(View.GONE);
					}
				}
			}));
			// The caption is set right away, before the image arrives, and drawn at 80% opacity.
			bannerTextView.setText(bannerProduct.getDescription());
			bannerTextView.setAlpha(0.8F);
		}
	}
}

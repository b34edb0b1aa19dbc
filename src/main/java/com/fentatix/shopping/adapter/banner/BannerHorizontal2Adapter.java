/*
 * Shows BannerProduct items as image cards in a RecyclerView, and each card has a caption whose
 * colours are taken from the loaded image. onBindViewHolder tags the row with its product, sends
 * clicks to the item listener after 200 ms, and calls setImage2Banner1. That method resets the
 * loading overlay and loads the image with Picasso, fitted and centre-cropped. It chains a
 * PicassoPalette request whose palette callback tints the caption and image layout, and a second
 * callback that replaces the spinner with the image or a failure label. The caption text and
 * translucency are set right away, before either callback runs.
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
import com.fentatix.shopping.view.custom.BannerImageView;
import com.fentatix.shopping.view.custom.DefaultImageLoadedCallback;
import com.fentatix.shopping.view.util.PaletteUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class BannerHorizontal2Adapter extends RecyclerView.Adapter<BannerHorizontal2Adapter.BannerHorizontalItemHolder> {
    private Activity activity;
    /**
     * The adapter reads this list directly, so any change to it needs a notify call before the
     * rows update.
     */
    private ArrayList<BannerProduct> mItems;
    /**
     * This layout id is used for every row, and the holder expects img2_banner1,
     * progress_container, progressId, txt_empty_list, image_layout and txt_image in it.
     */
    private int layout;

    private IRecyclerViewListener.OnItemClickListener itemClickListener;

    public BannerHorizontal2Adapter(Activity activity, ArrayList<BannerProduct> modelList, int layout) {
        this.mItems = modelList;
        this.layout = layout;
        this.activity = activity;
    }

    @Override
    public BannerHorizontalItemHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The row is inflated without being attached; the RecyclerView adds it and uses the
        // parent's layout params.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(layout, viewGroup, false);
        return new BannerHorizontalItemHolder(activity, view, this);
    }

    @Override
    public void onBindViewHolder(BannerHorizontalItemHolder bannerHorizontalItemHolder, int i) {
        final BannerProduct mItem = mItems.get(i);
        // The product is kept as the tag because the delayed click hands v.getTag() to the
        // listener as the clicked item.
        bannerHorizontalItemHolder.itemView.setTag(mItem);
        bannerHorizontalItemHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (itemClickListener != null) {
                    // The Handler is created inside onClick on the UI thread, so the post runs
                    // there 200 ms later and reads whatever tag is bound at that time.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            itemClickListener.onItemClick(v, v.getTag());
                        }
                    }, 200);
                }
            }
        });
        bannerHorizontalItemHolder.setImage2Banner1(mItem);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * The field is read on each click, so the listener may be set after the rows already exist.
     */
    public void setOnItemClickListener(IRecyclerViewListener.OnItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

    public static class BannerHorizontalItemHolder extends RecyclerView.ViewHolder {
        /**
         * The palette callback paints this layout's background together with the caption's.
         */
        RelativeLayout imageLayout;
        private BannerHorizontal2Adapter mAdapter;
        private Activity activity;
        private BannerImageView img2Banner1;

        private RelativeLayout progressContainer;
        private ProgressBar imageProgressBar;
        private TextView txtEmptyList;

        private TextView txtImage;

        public BannerHorizontalItemHolder(Activity activity, View v, BannerHorizontal2Adapter adapter) {
            super(v);
            this.activity = activity;
            this.mAdapter = adapter;
            img2Banner1 = (BannerImageView) v.findViewById(R.id.img2_banner1);
            // Set once when the holder is created rather than on each bind, since the value does
            // not depend on the bound product.
            img2Banner1.setRatio(1.0);
            progressContainer = (RelativeLayout) v.findViewById(R.id.progress_container);
            imageProgressBar = (ProgressBar) v.findViewById(R.id.progressId);
            txtEmptyList = (TextView) v.findViewById(R.id.txt_empty_list);
            imageLayout = (RelativeLayout) v.findViewById(R.id.image_layout);
            txtImage = (TextView) v.findViewById(R.id.txt_image);
        }

        public void setImage2Banner1(BannerProduct bannerProduct) {
            // The spinner and its container are shown and the empty text is hidden before each
            // load, because a recycled holder may still show the previous result.
            progressContainer.setVisibility(View.VISIBLE);
            imageProgressBar.setVisibility(View.VISIBLE);
            txtEmptyList.setVisibility(View.GONE);
            // fit() waits until the image view has been measured and resizes the bitmap to its
            // bounds, and centerCrop() fills those bounds by cropping any overflow; the
            // PicassoPalette object passed as the callback uses the same URL to build a palette
            // from the loaded bitmap.
            Picasso.with(activity).load(bannerProduct.getImageUrl()).fit().centerCrop().into(img2Banner1,
                    PicassoPalette.with(bannerProduct.getImageUrl(), img2Banner1)
                            .intoCallBack(new BitmapPalette.CallBack() {
                                @Override
                                public void onPaletteLoaded(Palette palette) {
                                    // The vibrant swatch is used when present, otherwise any
                                    // swatch PaletteUtil reports as available; when both are null
                                    // the caption and layout keep their current colours, which on
                                    // a recycled holder are the previous product's.
                                    PaletteUtil paletteUtil = new PaletteUtil(palette);
                                    Palette.Swatch vibrantSwatch = paletteUtil.getVibrantSwatch();
                                    Palette.Swatch availableSwatch = paletteUtil.getAvailableSwatch();
                                    if (vibrantSwatch != null) {
                                        // The caption takes the swatch colour as its background
                                        // and the swatch's title text colour, which Palette picks
                                        // to stay readable on that colour.
                                        txtImage.setBackgroundColor(vibrantSwatch.getRgb());
                                        txtImage.setTextColor(vibrantSwatch.getTitleTextColor());
                                        imageLayout.setBackgroundColor(vibrantSwatch.getRgb());
                                    } else if (availableSwatch != null) {
                                        txtImage.setBackgroundColor(availableSwatch.getRgb());
                                        txtImage.setTextColor(availableSwatch.getTitleTextColor());
                                        imageLayout.setBackgroundColor(availableSwatch.getRgb());
                                    }
                                }
                            })
                            .setGlideListener(new DefaultImageLoadedCallback(progressContainer, imageProgressBar, txtEmptyList) {
                                @Override
                                public void onSuccess() {
                                    // Success only hides the overlay; the separate palette
                                    // callback applies the colours.
                                    if (progressContainer != null) {
                                        progressContainer.setVisibility(View.GONE);
                                        imageProgressBar.setVisibility(View.GONE);
                                    }
                                }

                                @Override
                                public void onError() {
                                    if (progressContainer != null) {
                                        // txtLoadFail resolves to a member of
                                        // DefaultImageLoadedCallback, because the holder declares
                                        // no field with that name.
                                        txtLoadFail.setVisibility(View.VISIBLE);
                                        imageProgressBar.setVisibility(View.GONE);
                                    }
                                }
                            })
            );
            // The text and alpha are set on every bind right after the load starts, so the caption
            // appears before the image and its colours arrive.
            txtImage.setText(bannerProduct.getDescription());
            txtImage.setAlpha(0.85f);
            // View alpha applies to the layout and everything drawn inside it at 40% opacity, and
            // the caption alone is set to 85%; neither value comes from the palette.
            imageLayout.setAlpha(0.4f);
        }
    }
}

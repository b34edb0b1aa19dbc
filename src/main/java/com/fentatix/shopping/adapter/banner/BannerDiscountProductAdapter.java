/*
 * Binds MainCardModel items into product rows from a layout the caller gives, and each row shows a
 * remotely loaded thumbnail, a title, a price, an optional struck-through second price and an
 * optional discount label. onBindViewHolder tags the row with its model and wires a click that
 * reaches the item listener 200 ms later with that model. It then calls setModelItem, which resets
 * the loading overlay, starts a Picasso load with a URL ending in the image height, and fills the
 * text views. The load callback later replaces the spinner with the image or a failure label.
 */
package com.fentatix.shopping.adapter.banner;

import android.app.Activity;
import android.graphics.Paint;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fentatix.shopping.R;
import com.fentatix.shopping.interfac.IRecyclerViewListener;
import com.fentatix.shopping.model.MainCardModel;
import com.fentatix.shopping.view.custom.DefaultImageView;
import com.fentatix.shopping.view.custom.ImageLoadedCallback;
import com.fentatix.shopping.view.util.FontTypefaceUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class BannerDiscountProductAdapter extends RecyclerView.Adapter<BannerDiscountProductAdapter.RelatedProductHolder> {
    private Activity activity;
    /**
     * The adapter reads the size and the items straight from this list, so any edit to it must be
     * followed by a notify call on the adapter.
     */
    private ArrayList<MainCardModel> mainCardModels;
    private IRecyclerViewListener.OnItemClickListener itemClickListener;
    /**
     * This layout is inflated for every row, and the holder looks up its views by fixed ids,
     * including txt_discount, so the layout must provide all of them.
     */
    private int layout;

    public BannerDiscountProductAdapter(Activity activity, ArrayList<MainCardModel> cardModelList, int layout) {
        this.mainCardModels = cardModelList;
        this.layout = layout;
        this.activity = activity;
    }

    @Override
    public RelatedProductHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // With attachToRoot false the RecyclerView attaches the row itself; the parent is passed
        // so that its layout params apply.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(layout, viewGroup, false);
        return new RelatedProductHolder(activity, view, this);
    }

    @Override
    public void onBindViewHolder(RelatedProductHolder relatedProductHolder, int i) {
        final MainCardModel mainCardModel = mainCardModels.get(i);
        // The click listener reports v.getTag() as the clicked item, so each bind must overwrite
        // the tag with the current model.
        relatedProductHolder.itemView.setTag(mainCardModel);
        relatedProductHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (itemClickListener != null) {
                    // The Handler is created on the UI thread inside onClick, so the delayed
                    // callback runs on that thread 200 ms after the tap.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The tag is read when the runnable fires, so a row rebound during the
                            // 200 ms delay reports its new model.
                            itemClickListener.onItemClick(v, v.getTag());
                        }
                    }, 200);
                }
            }
        });
        relatedProductHolder.setModelItem(mainCardModel);
    }

    @Override
    public int getItemCount() {
        return mainCardModels.size();
    }

    /**
     * The listener is read on every click rather than captured at bind time, so it can be set
     * before or after the list is shown.
     */
    public void setOnItemClickListener(IRecyclerViewListener.OnItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

    public static class RelatedProductHolder extends RecyclerView.ViewHolder {
        private BannerDiscountProductAdapter bannerDiscountProductAdapter;
        private Activity activity;
        private TextView title;
        /**
         * Shown only for models that carry a discount; setModelItem hides it for all others.
         */
        private TextView discount;
        private TextView price1;
        private TextView txtDiscountPrice;
        private DefaultImageView imageView;

        private LinearLayout progressContainer;
        private ProgressBar imageProgressBar;
        private TextView txtLoadFail;

        public RelatedProductHolder(Activity activity, View v, BannerDiscountProductAdapter adapter) {
            super(v);
            this.activity = activity;
            this.bannerDiscountProductAdapter = adapter;
            title = (TextView) v.findViewById(R.id.txt_header);
            discount = (TextView) v.findViewById(R.id.txt_discount);
            price1 = (TextView) v.findViewById(R.id.txt_main_inner_price);
            txtDiscountPrice = (TextView) v.findViewById(R.id.txt_main_inner_price2);
            imageView = (DefaultImageView) v.findViewById(R.id.card_thumbnail_image);
            progressContainer = (LinearLayout) v.findViewById(R.id.progress_container);
            imageProgressBar = (ProgressBar) v.findViewById(R.id.progressId);
            txtLoadFail = (TextView) v.findViewById(R.id.txt_load_fail);
        }

        public void setModelItem(MainCardModel cardModel) {
            // Restoring the spinner and hiding the failure text first clears any state a recycled
            // holder kept from its previous item.
            progressContainer.setVisibility(View.VISIBLE);
            imageProgressBar.setVisibility(View.VISIBLE);
            txtLoadFail.setVisibility(View.GONE);
            // The height is read from the dimension resource in whole pixels for the current
            // density.
            int imgHeight = activity.getResources().getDimensionPixelSize(R.dimen.banner3_new_arrive_image_height);
            // The height is appended to the URL string as plain digits; an image height of 240 px
            // adds 240 to the end.
            String url = cardModel.getImageUrl() + imgHeight;
            // The callback arrives later on the main thread, after the text below has already been
            // set.
            Picasso.with(activity).load(url).into(imageView, new ImageLoadedCallback(progressContainer, imageProgressBar, txtLoadFail) {
                @Override
                public void onSuccess() {
                    // The null check skips the overlay updates when no container is present.
                    if (progressContainer != null) {
                        progressContainer.setVisibility(View.GONE);
                        imageProgressBar.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onError() {
                    if (progressContainer != null) {
                        // A failure shows the label and hides only the spinner, while the
                        // container stays visible.
                        txtLoadFail.setVisibility(View.VISIBLE);
                        imageProgressBar.setVisibility(View.GONE);
                    }
                }
            });
            title.setTypeface(FontTypefaceUtils.getRobotoCondensedRegular(activity));
            // The title comes from the secondary title and uses the regular condensed face, while
            // both prices use the bold one.
            title.setText(cardModel.getSecondaryTitle());
            price1.setTypeface(FontTypefaceUtils.getRobotoCondensedBold(activity));
            // The price is appended in whatever string form getPrice1 produces, with no number
            // formatting.
            price1.setText("$" + cardModel.getPrice1());
            // The old price is shown struck through only when the model has a second price, and
            // cleared otherwise so a recycled row drops the last item's.
            if (cardModel.getPrice2() != null) {
                txtDiscountPrice.setTypeface(FontTypefaceUtils.getRobotoCondensedBold(activity));
                txtDiscountPrice.setText("$" + cardModel.getPrice2());
                txtDiscountPrice.setPaintFlags(txtDiscountPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                txtDiscountPrice.setText("");
            }
            // The discount label is made visible and filled only when the model carries a
            // discount, and hidden otherwise.
            if (cardModel.getDiscount() != null) {
                discount.setVisibility(View.VISIBLE);
                discount.setText(cardModel.getDiscount());
            } else {
                discount.setVisibility(View.GONE);
            }
        }
    }
}

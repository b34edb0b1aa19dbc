/*
 * Shows related products as cards in a RecyclerView using a layout chosen by the caller. Each bind
 * tags the item view with its model and sets a click listener. After a 200 ms delay, that listener
 * hands the view and its tag to the registered listener. The holder fills in the title, a "by"
 * subtitle, a dollar price and an optional struck-through second price. It loads the thumbnail by
 * appending a pixel size to the model's image URL. Picasso callbacks switch between the spinner
 * and the failure text. Typefaces are applied on every bind rather than once per holder.
 */
package com.fentatix.shopping.adapter;

import android.app.Activity;
import android.graphics.Paint;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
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

public class RelatedProductAdapter extends
        RecyclerView.Adapter<RelatedProductAdapter.RelatedProductHolder> {

    private ArrayList<MainCardModel> mainCardModels;
    private int layout;
    private IRecyclerViewListener.OnItemClickListener itemClickListener;
    private Activity activity;

    public RelatedProductAdapter(Activity activity,
                                 ArrayList<MainCardModel> mainCardModels, int layout) {
        this.mainCardModels = mainCardModels;
        this.layout = layout;
        this.activity = activity;
    }


    @Override
    public RelatedProductHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(layout,
                viewGroup, false);
        return new RelatedProductHolder(activity, v,
                this);
    }


    public void onBindViewHolder(RelatedProductHolder holder,
                                 int position) {
        // A local model per bind, so the tag and the holder get the same item without any shared
        // adapter field.
        final MainCardModel model = mainCardModels.get(position);
        holder.itemView.setTag(model);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
                                               @Override
                                               public void onClick(final View v) {
                                                   // Reads the listener at click time. Clicks made
                                                   // before setOnItemClickListener is called do
                                                   // nothing.
                                                   if (itemClickListener != null) {
                                                       // Runs on the click's thread 200 ms later. The tag
                                                       // is read then, so it reflects the view's binding at
                                                       // that moment.
                                                       new Handler().postDelayed(
                                                               new Runnable() {
                                                                   public void run() {
                                                                       itemClickListener
                                                                               .onItemClick(
                                                                                       v,
                                                                                       v.getTag());
                                                                   }
                                                               }, 200);
                                                   }
                                               }
                                           }

        );
        holder.setModelItem(model);
    }

    @Override
    public int getItemCount() {
        return mainCardModels.size();
    }


    public static class RelatedProductHolder extends RecyclerView.ViewHolder {

        private TextView title;
        private TextView subtitle;
        private TextView price1;
        private TextView txtDiscountPrice;
        private DefaultImageView imageView;
        private LinearLayout progressContainer;
        private ProgressBar imageProgressBar;
        private TextView txtLoadFail;
        private RelatedProductAdapter mAdapter;
        private Activity activity;

        public RelatedProductHolder(Activity activity, View itemView, RelatedProductAdapter adapter) {
            super(itemView);
            this.activity = activity;
            this.mAdapter = adapter;
            title = (TextView) itemView.findViewById(R.id.txt_header);
            subtitle = (TextView) itemView.findViewById(R.id.txt_header_subtitle);
            price1 = (TextView) itemView.findViewById(R.id.txt_main_inner_price);
            txtDiscountPrice = (TextView) itemView.findViewById(R.id.txt_main_inner_price2);
            imageView = (DefaultImageView) itemView.findViewById(R.id.card_thumbnail_image);
            progressContainer = (LinearLayout) itemView.findViewById(R.id.progress_container);
            imageProgressBar = (ProgressBar) itemView.findViewById(R.id.progressId);
            txtLoadFail = (TextView) itemView.findViewById(R.id.txt_load_fail);

        }

        public void setModelItem(final MainCardModel model) {
            // Resets the indicators before each load, so a recycled card starts with the spinner
            // showing and no failure text.
            progressContainer.setVisibility(View.VISIBLE);
            imageProgressBar.setVisibility(View.VISIBLE);
            txtLoadFail.setVisibility(View.GONE);
            int imageThumbnailWidthHeight = activity
                    .getResources()
                    .getDimensionPixelSize(
                            R.dimen.image_related_product_width);
            // The size is appended as digits. If R.dimen.image_related_product_width resolves to
            // 150 px, "150" is added to the end of the model's URL.
            String thumbnailImageUrl = model.getImageUrl()
                    + imageThumbnailWidthHeight;
            Picasso.with(activity).load(thumbnailImageUrl).into(imageView,
                    new ImageLoadedCallback(progressContainer, imageProgressBar,
                            txtLoadFail) {
                        @Override
                        public void onSuccess() {
                            // On success the whole progress container and its spinner are hidden.
                            if (progressContainer != null) {
                                progressContainer.setVisibility(View.GONE);
                                imageProgressBar.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onError() {
                            // On failure the spinner is hidden and the failure text shown. The
                            // container stays visible.
                            if (progressContainer != null) {
                                txtLoadFail.setVisibility(View.VISIBLE);
                                imageProgressBar.setVisibility(View.GONE);
                            }
                        }

                    });
            title.setTypeface(FontTypefaceUtils
                    .getRobotoCondensedRegular(activity));
            title.setText(model.getHeaderTitle());

            subtitle.setTypeface(FontTypefaceUtils
                    .getRobotoCondensedBold(activity));
            // A secondary title of "Studio" renders as a small "by " followed by a bold "Studio".
            subtitle.setText(Html.fromHtml("<small>by </small><strong>"
                    + model.getSecondaryTitle() + "</strong>"));
            price1.setTypeface(FontTypefaceUtils
                    .getRobotoCondensedBold(activity));
            // String concatenation writes the dollar sign before the value's string form, so 19.99
            // shows as "$19.99".
            price1.setText("$" + model.getPrice1());

            // The second price is only written when present, and cleared otherwise so a
            // recycled card drops the last product's. OR-ing the flag adds the strike-through
            // while keeping the view's other paint flags.
            if (model.getPrice2() != null) {
                txtDiscountPrice.setTypeface(FontTypefaceUtils
                        .getRobotoCondensedBold(activity));
                txtDiscountPrice.setText("$" + model.getPrice2());
                // Applied on every bind that has a second price. The flag is OR-ed in each time,
                // so repeated binds leave it set only once.
                txtDiscountPrice.setPaintFlags(txtDiscountPrice
                        .getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            } else {
                txtDiscountPrice.setText("");
            }
        }

    }


    public void setOnItemClickListener(
            IRecyclerViewListener.OnItemClickListener itemClick) {
        this.itemClickListener = itemClick;
    }

}

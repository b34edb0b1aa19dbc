/*
 * Binds a list of MainCardModel items into rows inflated from a layout the caller chooses, and
 * each row shows a remotely loaded thumbnail, a title and one or two prices. onBindViewHolder
 * stores the model as the row view's tag and attaches a click handler that passes that tag to the
 * optional item listener 200 ms later. It then hands the model to the holder's setModelItem, which
 * fills in the image and text. The holder starts each image load with Picasso, and the load
 * callback replaces the spinner with either the image or a failure label.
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

public class Banner3DefaultListAdapter extends RecyclerView.Adapter<Banner3DefaultListAdapter.RelatedProductHolder> {
    /**
     * Used for resources, fonts and Picasso; onCreateViewHolder gives every holder this same
     * reference.
     */
    private Activity activity;
    /**
     * The list is kept by reference, not copied, so any change to it appears only after the caller
     * notifies the adapter.
     */
    private ArrayList<MainCardModel> mainCardModels;
    private IRecyclerViewListener.OnItemClickListener itemClickListener;
    /**
     * This layout id is inflated for every row, and the holder looks up its child views by fixed
     * ids, so any layout passed here must define all of them.
     */
    private int layout;

    public Banner3DefaultListAdapter(Activity activity, ArrayList<MainCardModel> cardModelList, int layout) {
        this.mainCardModels = cardModelList;
        this.layout = layout;
        this.activity = activity;
    }

    @Override
    public RelatedProductHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflating with attachToRoot false lets the RecyclerView attach the row itself while the
        // parent's layout params still apply.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(layout, viewGroup, false);
        return new RelatedProductHolder(activity, view, this);
    }

    @Override
    public void onBindViewHolder(RelatedProductHolder relatedProductHolder, int i) {
        final MainCardModel mainCardModel = mainCardModels.get(i);
        // The click listener receives this tag as the clicked item, so it is overwritten on every
        // bind to match the current position.
        relatedProductHolder.itemView.setTag(mainCardModel);
        relatedProductHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The listener is checked at click time, so one set after binding still applies;
                // when none is set the click does nothing.
                if (itemClickListener != null) {
                    // new Handler() binds to the looper of the thread running onClick, which is
                    // the UI thread, so the callback also runs there 200 milliseconds later.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The tag is read when the delayed runnable runs, not when the tap
                            // happens, so it reflects whatever model is bound to the view at that
                            // moment.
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

    public void setOnItemClickListener(IRecyclerViewListener.OnItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

    public static class RelatedProductHolder extends RecyclerView.ViewHolder {
        private Banner3DefaultListAdapter mAdapter;
        private Activity activity;
        private TextView title;
        private TextView price1;
        private TextView txtDiscountPrice;
        private DefaultImageView imageView;

        /**
         * The spinner container, spinner and failure text form the loading overlay; setModelItem
         * resets it and the load callback updates it.
         */
        private LinearLayout progressContainer;
        private ProgressBar imageProgressBar;
        private TextView txtLoadFail;

        public RelatedProductHolder(Activity activity, View v, Banner3DefaultListAdapter adapter) {
            super(v);
            this.activity = activity;
            this.mAdapter = adapter;
            title = (TextView) v.findViewById(R.id.txt_header);
            price1 = (TextView) v.findViewById(R.id.txt_main_inner_price);
            txtDiscountPrice = (TextView) v.findViewById(R.id.txt_main_inner_price2);
            imageView = (DefaultImageView) v.findViewById(R.id.card_thumbnail_image);
            progressContainer = (LinearLayout) v.findViewById(R.id.progress_container);
            imageProgressBar = (ProgressBar) v.findViewById(R.id.progressId);
            txtLoadFail = (TextView) v.findViewById(R.id.txt_load_fail);
        }

        public void setModelItem(MainCardModel cardModel) {
            // Each bind first restores the loading state, because a recycled holder may still have
            // the spinner hidden or the failure text shown from its previous item.
            progressContainer.setVisibility(View.VISIBLE);
            imageProgressBar.setVisibility(View.VISIBLE);
            txtLoadFail.setVisibility(View.GONE);
            // getDimensionPixelSize converts the dimension to whole pixels for the current screen
            // density.
            int imgHeight = activity.getResources().getDimensionPixelSize(R.dimen.banner3_new_arrive_image_height);
            // The height is appended to the model's URL as decimal text; a height of 240 px adds
            // the characters 240 to the end of the string.
            String url = cardModel.getImageUrl() + imgHeight;
            // Picasso loads asynchronously and delivers its callback on the main thread, so the
            // text views below are filled before the image arrives.
            Picasso.with(activity).load(url).into(imageView,
                    new ImageLoadedCallback(progressContainer, imageProgressBar, txtLoadFail) {
                        @Override
                        public void onSuccess() {
                            // The null check skips both visibility updates when the overlay
                            // container is absent.
                            if (progressContainer != null) {
                                progressContainer.setVisibility(View.GONE);
                                imageProgressBar.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onError() {
                            if (progressContainer != null) {
                                // On failure the container stays visible and only the spinner is
                                // hidden, so the failure text takes the spinner's place.
                                txtLoadFail.setVisibility(View.VISIBLE);
                                imageProgressBar.setVisibility(View.GONE);
                            }
                        }
                    });
            title.setTypeface(FontTypefaceUtils.getRobotoCondensedRegular(activity));
            title.setText(cardModel.getSecondaryTitle());
            price1.setTypeface(FontTypefaceUtils.getRobotoCondensedBold(activity));
            // The price is appended in whatever string form getPrice1 produces, with no number
            // formatting applied.
            price1.setText("$" + cardModel.getPrice1());
            // The second price is drawn struck through only when the model has one, and cleared
            // otherwise so a recycled holder drops the last item's. The flag is OR-ed in, so
            // existing paint flags are kept.
            if(cardModel.getPrice2() != null) {
                txtDiscountPrice.setTypeface(FontTypefaceUtils.getRobotoCondensedBold(activity));
                txtDiscountPrice.setText("$" + cardModel.getPrice2());
                txtDiscountPrice.setPaintFlags(txtDiscountPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                txtDiscountPrice.setText("");
            }
        }
    }
}

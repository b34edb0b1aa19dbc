/*
 * Shows recently viewed product thumbnails in a RecyclerView using a layout chosen by the caller.
 * Each bind tags the item view with its model and sets a click listener. After a 200 ms delay,
 * that listener passes the view and its tag to the registered listener. The holder builds the
 * thumbnail URL by appending a pixel width to the model's image URL. Picasso callbacks then switch
 * between the spinner and the failure text. The click listener field is read at click time, so it
 * can be registered before or after binding.
 */
package com.fentatix.shopping.adapter;

import android.app.Activity;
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
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class RecentlyViewedProductAdapter extends
        RecyclerView.Adapter<RecentlyViewedProductAdapter.RelatedProductHolder> {

    private ArrayList<MainCardModel> mainCardModels;
    private int layout;
    private IRecyclerViewListener.OnItemClickListener itemClickListener;
    private Activity activity;
    /**
     * Holds the model from the most recent bind, which is not necessarily the one clicked. Every
     * onBindViewHolder call overwrites it.
     */
    public MainCardModel mainCardModel;

    public RecentlyViewedProductAdapter(Activity activity,
                                        ArrayList<MainCardModel> mainCardModels,
                                        int layout) {
        this.mainCardModels = mainCardModels;
        this.layout = layout;
        this.activity = activity;
    }

    public MainCardModel getMainCardModel(int index) {
        return mainCardModels.get(index);
    }

    @Override
    public RelatedProductHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflating against the parent with attachToRoot false applies the parent's layout params
        // but leaves adding the view to RecyclerView.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(layout,
                viewGroup, false);
        return new RelatedProductHolder(
                activity, v, this);
    }


    public void onBindViewHolder(RelatedProductHolder holder,
                                 int position) {
        mainCardModel = mainCardModels.get(position);
        holder.itemView.setTag(mainCardModel);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
                                               @Override
                                               public void onClick(final View v) {
                                                   // Clicks made before a listener is registered do
                                                   // nothing.
                                                   if (itemClickListener != null) {
                                                       // The Handler is created on the click's thread, so
                                                       // the callback runs there 200 ms later. v.getTag()
                                                       // is read at that moment, so it returns whichever
                                                       // model the view holds by then.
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
        // Loads the image for the same model that was just set as the item view's tag.
        holder.setModelItem(mainCardModel);
    }

    @Override
    public int getItemCount() {
        return mainCardModels.size();
    }

    public static class RelatedProductHolder extends RecyclerView.ViewHolder {

        private DefaultImageView imageView;
        private LinearLayout progressContainer;
        private ProgressBar imageProgressBar;
        private TextView txtLoadFail;
        private Activity activity;

        public RelatedProductHolder(Activity activity,
                                    View itemView,
                                    RecentlyViewedProductAdapter adapter) {
            super(itemView);
            this.activity = activity;
            imageView = (DefaultImageView) itemView
                    .findViewById(R.id.img_hlistview);
            progressContainer = (LinearLayout) itemView
                    .findViewById(R.id.progress_container);
            imageProgressBar = (ProgressBar) itemView
                    .findViewById(R.id.progressId);
            txtLoadFail = (TextView) itemView.findViewById(R.id.txt_load_fail);

        }

        public void setModelItem(final MainCardModel model) {
            // Resets the indicators before every load, so a recycled holder does not keep the
            // previous item's failure text or hidden spinner.
            progressContainer.setVisibility(View.VISIBLE);
            imageProgressBar.setVisibility(View.VISIBLE);
            txtLoadFail.setVisibility(View.GONE);
            int recentlyViewThumbnailWidth = activity
                    .getResources()
                    .getDimensionPixelSize(
                            R.dimen.hlist_menu_footer_width);
            // The width is appended as digits to the end of the model URL. A dimension of 120 px
            // adds "120" to whatever the URL ends with.
            String thumbnailImageUrl = model.getImageUrl()
                    + recentlyViewThumbnailWidth;
            Picasso.with(activity).load(thumbnailImageUrl).into(imageView,
                    new ImageLoadedCallback(progressContainer, imageProgressBar,
                            txtLoadFail) {
                        @Override
                        public void onSuccess() {
                            // On success both the container and the spinner are hidden, leaving
                            // only the image.
                            if (progressContainer != null) {
                                progressContainer.setVisibility(View.GONE);
                                imageProgressBar.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onError() {
                            // On failure the spinner is hidden and the failure text shown. The
                            // container itself stays visible.
                            if (progressContainer != null) {
                                txtLoadFail.setVisibility(View.VISIBLE);
                                imageProgressBar.setVisibility(View.GONE);
                            }
                        }
                    });

        }
    }


    public void setOnItemClickListener(
            IRecyclerViewListener.OnItemClickListener itemClick) {
        this.itemClickListener = itemClick;
    }

}

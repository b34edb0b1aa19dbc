/*
 * Lays out Banner3DiscountItem entries in a staggered grid, where each item is either a full-width
 * banner or a banner one column wide. getItemViewType chooses one of two layouts from
 * isFullLayout. onCreateViewHolder tags the inflated view with that type so the holder knows which
 * image view class to look up. onBindViewHolder loads the item's image into the matching view and
 * sets the full-span flag. Each holder reports clicks as an adapter position to the ClickListener
 * it received when it was created.
 */
package com.fentatix.shopping.adapter.banner;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fentatix.shopping.R;
import com.fentatix.shopping.fragment.banner.BannerSample3Fragment;
import com.fentatix.shopping.model.Banner3DiscountItem;
import com.fentatix.shopping.view.custom.BannerImageView;
import com.fentatix.shopping.view.custom.DefaultImageLoadedCallback;
import com.fentatix.shopping.view.custom.MainBannerImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

public class Banner3DiscountListAdapter extends RecyclerView.Adapter<Banner3DiscountListAdapter.ViewHolder> {
    /**
     * These view type values are also stored as the row view's tag and read back in the ViewHolder
     * constructor, so the two must stay distinct.
     */
    private static final int TYPE_SPAN = 0;
    private static final int TYPE_FULL_LAYOUT = 1;

    private List<Banner3DiscountItem> banner3DiscountItems;
    /**
     * Used only to get the activity that is passed to Picasso.
     */
    private BannerSample3Fragment fragment;
    private ViewHolder.ClickListener clickListener;

    public Banner3DiscountListAdapter(BannerSample3Fragment fragment, List<Banner3DiscountItem> items) {
        this.banner3DiscountItems = items;
        this.fragment = fragment;
    }

    @Override public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any viewType other than TYPE_SPAN, including TYPE_FULL_LAYOUT, inflates the full-width
        // layout.
        int layoutId = (viewType == TYPE_SPAN) ? R.layout.banner3_span_adapter_layout : R.layout.banner3_full_layout_adapter;
        View itemView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        // The type reaches the holder constructor through the tag as an autoboxed Integer, and the
        // constructor casts it back.
        itemView.setTag(viewType);
        return new ViewHolder(itemView, clickListener);
    }

    @Override public void onBindViewHolder(ViewHolder holder, int position) {
        Banner3DiscountItem item = banner3DiscountItems.get(position);
        // getItemViewType uses the same isFullLayout value, so a full item always reaches a holder
        // built with fullImage and a span item always reaches one built with spanImage; in each
        // holder the other image field stays null.
        if (item.isFullLayout()) {
            setFullImage(holder, item);
        } else {
            setSpanImage(holder, item);
        }

        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        // The params are StaggeredGridLayoutManager params only when the list uses that manager;
        // with any other manager the span step is skipped.
        if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams sglp = (StaggeredGridLayoutManager.LayoutParams) layoutParams;
            // The flag is set on every bind because a recycled view may still carry the previous
            // item's span; the setLayoutParams call that follows requests a new layout with the
            // change.
            sglp.setFullSpan(item.isFullLayout());
            holder.itemView.setLayoutParams(sglp);
        }
    }

    /**
     * Loads the item's URL into spanImage, which is non-null only in holders created for
     * TYPE_SPAN.
     */
    private void setSpanImage(ViewHolder holder, Banner3DiscountItem item) {
        Picasso.with(fragment.getActivity()).load(item.getUrl()).into(holder.spanImage,
                new DefaultImageLoadedCallback(holder.progressContainer, holder.imageProgressBar, holder.txtEmptyList) {
                    @Override
                    public void onSuccess() {
                        // progressContainer, imageProgressBar and txtLoadFail here resolve to
                        // members of DefaultImageLoadedCallback, because the adapter declares no
                        // fields with those names.
                        if (progressContainer != null) {
                            progressContainer.setVisibility(View.GONE);
                            imageProgressBar.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError() {
                        if (progressContainer != null) {
                            // On error the spinner is hidden and the callback's failure text is
                            // shown, while the container stays visible.
                            txtLoadFail.setVisibility(View.VISIBLE);
                            imageProgressBar.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * Works the same way as setSpanImage but loads into fullImage, which exists only in holders
     * created for TYPE_FULL_LAYOUT.
     */
    private void setFullImage(ViewHolder holder, Banner3DiscountItem item) {
        Picasso.with(fragment.getActivity()).load(item.getUrl()).into(holder.fullImage,
                new DefaultImageLoadedCallback(holder.progressContainer, holder.imageProgressBar, holder.txtEmptyList) {
                    @Override
                    public void onSuccess() {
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

    @Override public int getItemViewType(int position) {
        // Reads isFullLayout at the given position; an item with isFullLayout true returns 1,
        // which makes onCreateViewHolder inflate the full-width layout.
        return banner3DiscountItems.get(position).isFullLayout() ? TYPE_FULL_LAYOUT : TYPE_SPAN;
    }

    @Override public int getItemCount() {
        return banner3DiscountItems.size();
    }

    /**
     * Set before the list creates its holders, since each holder keeps the listener it was given.
     */
    public void setClickListener(ViewHolder.ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private BannerImageView spanImage;
        private MainBannerImageView fullImage;
        private TextView description;

        private RelativeLayout progressContainer;
        private ProgressBar imageProgressBar;
        private TextView txtEmptyList;
        private ClickListener listener;

        public ViewHolder(View v, ClickListener listener) {
            super(v);
            // The cast depends on onCreateViewHolder having set an Integer tag; a view built any
            // other way fails here.
            int type = (Integer) v.getTag();
            if (type == TYPE_FULL_LAYOUT) {
                // Both layouts use the id banner3_image but with different view classes, so only
                // the field that matches the type is filled.
                fullImage = (MainBannerImageView) v.findViewById(R.id.banner3_image);
            } else {
                spanImage = (BannerImageView) v.findViewById(R.id.banner3_image);
            }
            description = (TextView) v.findViewById(R.id.txt_image);
            progressContainer = (RelativeLayout) v.findViewById(R.id.progress_container);
            imageProgressBar = (ProgressBar) v.findViewById(R.id.progressId);
            txtEmptyList = (TextView) v.findViewById(R.id.txt_empty_list);

            this.listener = listener;
            v.setOnClickListener(this);
        }

        @Override public void onClick(View v) {
            if (listener != null) {
                // getAdapterPosition returns RecyclerView.NO_POSITION (-1) when the item was
                // removed or the adapter changed and layout has not yet run; the value is passed
                // to the listener without a check.
                listener.onItemClicked(getAdapterPosition());
            }
        }

        /**
         * Row click callback that receives the adapter position, not the item.
         */
        public interface ClickListener {
            void onItemClicked(int position);
        }
    }
}

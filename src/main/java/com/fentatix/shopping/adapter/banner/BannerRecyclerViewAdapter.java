/*
 * Lays out a RecyclerView as an optional header row, then one row per BannerProduct, then an
 * optional footer row, with a single empty-view row standing in for the data when the list is
 * empty. getItemCount and getItemViewType share the same position arithmetic, and
 * onCreateViewHolder dispatches each type to a subclass factory. onBindViewHolder binds the row
 * and attaches a click listener that forwards to whichever callback is registered when the click
 * happens. Header and footer are single objects handed back to their click callbacks.
 */
package com.fentatix.shopping.adapter.banner;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.fentatix.shopping.interfac.IBannerRecyclerViewInterface;
import com.fentatix.shopping.model.BannerProduct;
import com.fentatix.shopping.model.BannerRecyclerViewType;

import java.util.List;

/**
 * Recycler adapter with an optional header, the data rows and an optional footer; with no data an
 * empty view stands in for the rows. Subclasses create and bind each kind of holder; the data
 * binder gets the index into getData(). The data list is kept by reference.
 */
public abstract class BannerRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<BannerProduct> data;
    private Object header;
    private Object footer;
    /**
     * Every click callback is optional and is read only when a click happens, so setting one after
     * rows are bound still takes effect.
     */
    private IBannerRecyclerViewInterface.OnItemClickListener itemClickListener;
    private IBannerRecyclerViewInterface.OnHeaderViewClickListener headerViewClickListener;
    private IBannerRecyclerViewInterface.OnFooterViewClickListener footerViewClickListener;
    private IBannerRecyclerViewInterface.OnEmptyViewClickListener emptyViewClickListener;
    private IBannerRecyclerViewInterface.OnErrorViewClickListener errorViewClickListener;

    public BannerRecyclerViewAdapter(List<BannerProduct> data) {
        this.data = data;
    }

    public abstract RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup parent);

    public abstract void onBindDataViewHolder(RecyclerView.ViewHolder holder, int position);

    public abstract RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent);

    public abstract void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position);

    public abstract RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent);

    public abstract void onBindFooterViewHolder(RecyclerView.ViewHolder holder, int position);

    public abstract RecyclerView.ViewHolder onCreateEmptyViewHolder(ViewGroup parent);

    public abstract RecyclerView.ViewHolder onCreateErrorViewHolder(ViewGroup parent);

    public abstract RecyclerView.ViewHolder onCreateLoadingViewHolder(ViewGroup parent);

    /**
     * Returns the same list the constructor took, so changes made through it show after a notify
     * call.
     */
    public List getData() {
        return data;
    }

    /**
     * Passing null removes the header, since getHeaderCount only tests for null; the full notify
     * is needed because every later position shifts by one.
     */
    public void addHeader(Object header) {
        this.header = header;
        notifyDataSetChanged();
    }

    public void addFooter(Object footer) {
        this.footer = footer;
        notifyDataSetChanged();
    }

    private int getHeaderCount() {
        return header == null ? 0 : 1;
    }

    /**
     * With a header, three products and a footer the count is 1 + 3 + 1 = 5; with no products the
     * middle term becomes 1.
     */
    @Override
    public int getItemCount() {
        // An empty data list still takes one row, for the empty view.
        return getHeaderCount() + Math.max(data.size(), 1) + (footer == null ? 0 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        // Positions are read in order: header, then data or empty, then footer. With a header and
        // three products, position 0 is the header, positions 1 to 3 are data at indexes 0 to 2,
        // and position 4 is the footer.
        if (position < getHeaderCount()) {
            return BannerRecyclerViewType.TYPE_HEADER_VIEW;
        }
        int index = position - getHeaderCount();
        // With no data, index 0 is the empty row and index 1 is the footer, which is position 2
        // when a header is present.
        if (data.isEmpty()) {
            return index == 0 ? BannerRecyclerViewType.TYPE_EMPTY : BannerRecyclerViewType.TYPE_FOOTER_VIEW;
        }
        return index < data.size() ? BannerRecyclerViewType.TYPE_DATA : BannerRecyclerViewType.TYPE_FOOTER_VIEW;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case BannerRecyclerViewType.TYPE_HEADER_VIEW:
                return onCreateHeaderViewHolder(parent);
            case BannerRecyclerViewType.TYPE_FOOTER_VIEW:
                return onCreateFooterViewHolder(parent);
            case BannerRecyclerViewType.TYPE_EMPTY:
                return onCreateEmptyViewHolder(parent);
            case BannerRecyclerViewType.TYPE_ERROR:
                return onCreateErrorViewHolder(parent);
            case BannerRecyclerViewType.TYPE_LOADING:
                return onCreateLoadingViewHolder(parent);
            // Data rows and any type not listed above get a data holder.
            default:
                return onCreateDataViewHolder(parent);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case BannerRecyclerViewType.TYPE_HEADER_VIEW:
                // Header and footer binders receive the adapter position, while the data binder
                // receives the index into getData().
                onBindHeaderViewHolder(holder, position);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (headerViewClickListener != null) {
                            headerViewClickListener.onHeaderViewClick(v, header);
                        }
                    }
                });
                break;
            case BannerRecyclerViewType.TYPE_FOOTER_VIEW:
                onBindFooterViewHolder(holder, position);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (footerViewClickListener != null) {
                            footerViewClickListener.onFooterViewClick(v, footer);
                        }
                    }
                });
                break;
            // Empty and error rows have no bind hook; the holder is used as created.
            case BannerRecyclerViewType.TYPE_EMPTY:
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (emptyViewClickListener != null) {
                            emptyViewClickListener.onEmptyViewClick(v);
                        }
                    }
                });
                break;
            case BannerRecyclerViewType.TYPE_ERROR:
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (errorViewClickListener != null) {
                            errorViewClickListener.onErrorViewClick(v);
                        }
                    }
                });
                break;
            case BannerRecyclerViewType.TYPE_DATA:
                // The index is fixed at bind time and captured by the listener; the product itself
                // is fetched from the list only when the row is clicked.
                final int index = position - getHeaderCount();
                onBindDataViewHolder(holder, index);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null) {
                            // holder.itemView is the same view as v here, since the listener is
                            // set on it.
                            itemClickListener.onItemClick(holder.itemView, data.get(index));
                        }
                    }
                });
                break;
            // Rows of any other type get no click listener.
            default:
                break;
        }
    }

    public void setOnItemClickListener(IBannerRecyclerViewInterface.OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnHeaderViewClickListener(IBannerRecyclerViewInterface.OnHeaderViewClickListener listener) {
        this.headerViewClickListener = listener;
    }

    public void setOnFooterViewClickListener(IBannerRecyclerViewInterface.OnFooterViewClickListener listener) {
        this.footerViewClickListener = listener;
    }

    public void setOnEmptyViewClickListener(IBannerRecyclerViewInterface.OnEmptyViewClickListener listener) {
        this.emptyViewClickListener = listener;
    }

    public void setOnErrorViewClickListener(IBannerRecyclerViewInterface.OnErrorViewClickListener listener) {
        this.errorViewClickListener = listener;
    }
}

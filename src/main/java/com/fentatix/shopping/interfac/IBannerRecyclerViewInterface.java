package com.fentatix.shopping.interfac;

import android.view.View;

/**
 * Holder class only. It scopes the click listeners of the banner recycler view adapter.
 */
public class IBannerRecyclerViewInterface {

    public interface OnItemClickListener {
        void onItemClick(View view, Object item);
    }

    public interface OnHeaderViewClickListener {
        void onHeaderViewClick(View view, Object item);
    }

    public interface OnFooterViewClickListener {
        void onFooterViewClick(View view, Object item);
    }

    public interface OnEmptyViewClickListener {
        void onEmptyViewClick(View view);
    }

    public interface OnErrorViewClickListener {
        void onErrorViewClick(View view);
    }
}

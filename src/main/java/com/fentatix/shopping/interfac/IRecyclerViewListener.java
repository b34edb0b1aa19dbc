/*
 * Holds a generic item-click listener that receives the clicked view and item.
 */
package com.fentatix.shopping.interfac;

import android.view.View;

public class IRecyclerViewListener {

    public interface OnItemClickListener<T> {
        void onItemClick(final View view, final T item);
    }
}

/*
 * Wraps a row view in a RecyclerView holder without looking up or caching any child views.
 */
package com.fentatix.shopping.adapter.banner;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class BannerSimpleViewHolder extends RecyclerView.ViewHolder {

	public BannerSimpleViewHolder(View itemView) {
		super(itemView);
	}

}

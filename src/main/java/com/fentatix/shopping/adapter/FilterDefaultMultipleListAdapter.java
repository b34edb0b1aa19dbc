package com.fentatix.shopping.adapter;

import android.content.Context;

import com.fentatix.shopping.model.FilterDefaultMultipleListModel;

import java.util.ArrayList;

/**
 * The brand list's adapter for the size, price and color filters; type is a MainFilterModel
 * constant telling which one.
 */
public class FilterDefaultMultipleListAdapter extends FilterBrandListBaseAdapter {

    private int type;

    public FilterDefaultMultipleListAdapter(Context context, int resourceId, int type, ArrayList<FilterDefaultMultipleListModel> items) {
        super(context, resourceId, items);
        this.type = type;
    }

    public int getType() {
        return type;
    }
}

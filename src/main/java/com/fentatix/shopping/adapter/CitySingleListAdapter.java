/*
 * Single-choice city list that adds nothing to SingleListAdapter; rows, checks and clicks work as
 * there.
 */
package com.fentatix.shopping.adapter;

import android.content.Context;

import java.util.List;

/**
 * Single-choice list of cities.
 */
public class CitySingleListAdapter extends SingleListAdapter {

    public CitySingleListAdapter(Context context, List<String> data) {
        super(context, data);
    }
}

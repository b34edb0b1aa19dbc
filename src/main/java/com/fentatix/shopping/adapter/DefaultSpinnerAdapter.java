package com.fentatix.shopping.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * Spinner of strings; the layout's root is the TextView of both the shown and the drop-down row.
 */
public class DefaultSpinnerAdapter extends ArrayAdapter<String> {

    public DefaultSpinnerAdapter(Context context, int layout, List<String> items) {
        super(context, layout, items);
    }
}

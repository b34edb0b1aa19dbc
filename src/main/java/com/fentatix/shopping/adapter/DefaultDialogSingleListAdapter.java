package com.fentatix.shopping.adapter;

import android.content.Context;

import java.util.List;

/**
 * Single-choice list for the default chooser dialog (card month, year and type).
 */
public class DefaultDialogSingleListAdapter extends SingleListAdapter {

    public DefaultDialogSingleListAdapter(Context context, List<String> data) {
        super(context, data);
    }
}

/*
 * Backs the chooser dialogs' single-choice lists with a list of strings, one checkable text row
 * per entry, and leaves check state and clicks to the ListView and its caller.
 */
package com.fentatix.shopping.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fentatix.shopping.R;
import com.fentatix.shopping.view.util.FontTypefaceUtils;

import java.util.List;

/**
 * Single-choice list of plain strings for the dialogs. The row is a checkable text, checked by the
 * single-choice ListView itself; a click is handled by the caller's item listener.
 */
public class SingleListAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<String> data;

    public SingleListAdapter(Context context, List<String> data) {
        this.context = context;
        this.data = data;
        // The inflater is fetched once here and reused for every new row.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so the ListView's checked position maps straight to an index in data.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = (TextView) convertView;
        if (row == null) {
            row = (TextView) inflater.inflate(R.layout.filter_default_single_choice_items, parent, false);
            // The font is applied only to newly inflated rows; recycled ones keep it.
            row.setTypeface(FontTypefaceUtils.getRobotoCondensedRegular(context));
        }
        row.setText(data.get(position));
        return row;
    }
}

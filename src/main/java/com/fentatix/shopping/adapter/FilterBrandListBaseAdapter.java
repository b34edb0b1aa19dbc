/*
 * Shows filter models as checkable text rows under one sticky header and keeps each model's
 * checked flag in step with its row. getView binds a row to its model through the row's tag. The
 * shared toggle listener flips whichever model the row holds at click time, so the models, not the
 * views, carry the choice that getMultipleListModels hands back. All rows report header id 0, so
 * the sticky list draws a single header above them.
 */
package com.fentatix.shopping.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Checkable;
import android.widget.TextView;

import com.fentatix.shopping.R;
import com.fentatix.shopping.model.FilterDefaultMultipleListModel;
import com.fentatix.shopping.view.util.FontTypefaceUtils;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * Multiple-choice filter list under one sticky header. The row root is a checkable text; tapping
 * it toggles its model and redraws the row, since the host's item listener ignores these rows.
 * The model list is kept by reference.
 */
public class FilterBrandListBaseAdapter extends BaseAdapter implements StickyListHeadersAdapter {

    private Context context;
    private int resource;
    private ArrayList<FilterDefaultMultipleListModel> multipleListModels;

    public FilterBrandListBaseAdapter(Context context, int resourceId, ArrayList<FilterDefaultMultipleListModel> items) {
        this.context = context;
        this.resource = resourceId;
        this.multipleListModels = items;
    }

    /**
     * Shared by every row; the row's tag holds the model it shows.
     */
    private View.OnClickListener toggleListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is reset on every bind, so a recycled row toggles the model it shows now,
            // not the one it was first inflated for.
            FilterDefaultMultipleListModel model = (FilterDefaultMultipleListModel) v.getTag();
            // The model is flipped first and the row is then copied from it, so view and model
            // cannot disagree; an unchecked model becomes checked and the row turns checked with
            // it.
            model.setChecked(!model.isChecked());
            ((Checkable) v).setChecked(model.isChecked());
        }
    };

    @Override
    public int getCount() {
        return multipleListModels.size();
    }

    @Override
    public Object getItem(int position) {
        return multipleListModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Typeface and listener are set only on inflation; a recycled row keeps both, so
            // getView only rebinds the text, check state and tag.
            convertView = inflater.inflate(resource, null);
            ((TextView) convertView).setTypeface(FontTypefaceUtils.getRobotoCondensedRegular(context));
            convertView.setOnClickListener(toggleListener);
        }
        FilterDefaultMultipleListModel model = multipleListModels.get(position);
        ((TextView) convertView).setText(model.getName());
        ((Checkable) convertView).setChecked(model.isChecked());
        convertView.setTag(model);
        return convertView;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.filter_main_header, parent, false);
        }
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // One header for every row.
        return 0;
    }

    /**
     * Returns the live list, so it reflects every toggle made so far.
     */
    public List<FilterDefaultMultipleListModel> getMultipleListModels() {
        return multipleListModels;
    }
}

/*
 * Supplies rows for a sticky-header list of filters, one row per MainFilterModel, showing the
 * filter title and either its current value or "All". Row views are inflated from the layout id
 * given to the constructor and recycled through a ViewHolder kept in each view's tag. Every
 * position reports header id 0 and section 0, so the list puts all rows under a single header
 * inflated from filter_main_header.
 */
package com.fentatix.shopping.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.fentatix.shopping.R;
import com.fentatix.shopping.model.MainFilterModel;
import com.fentatix.shopping.view.util.FontTypefaceUtils;

import java.util.ArrayList;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * Filter Adapter
 */
public class FilterListAdapter extends BaseAdapter implements
        StickyListHeadersAdapter, SectionIndexer {

    private Context context;
    private int resource;
    /**
     * The constructor replaces this empty list with the caller's list, and every later read uses
     * that reference; a null argument would fail on the first getCount.
     */
    private ArrayList<MainFilterModel> itemsData = new ArrayList<MainFilterModel>();

    public FilterListAdapter(Context context, int resourceId, ArrayList<MainFilterModel> items) {
        this.context = context;
        this.resource = resourceId;
        this.itemsData = items;
    }

    @Override
    public int getCount() {
        return itemsData.size();
    }

    @Override
    public Object getItem(int position) {
        return itemsData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so a row's id changes whenever items are inserted or removed
        // ahead of it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflation, view lookups and typeface setup happen only when a row is first created; a
        // recycled view returns its holder through the tag.
        if (convertView == null) {
            LayoutInflater mInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(resource, null);
            holder = new ViewHolder();
            holder.txtTitle = (TextView) convertView
                    .findViewById(R.id.txt_item_list_title);
            holder.txtTitle.setTypeface(FontTypefaceUtils
                    .getRobotoCondensedRegular(context));
            holder.txtSubTitle = (TextView) convertView
                    .findViewById(R.id.txt_item_list_subtitle);
            holder.txtSubTitle.setTypeface(FontTypefaceUtils
                    .getRobotoCondensedRegular(context));

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        MainFilterModel rowItem = (MainFilterModel) getItem(position);

        holder.txtTitle.setText(rowItem.getTitle());
        // The subtitle is rewritten on every bind, so a recycled row never keeps another filter's
        // value; when getSubtitles() is empty the row shows "All" instead of getSub().
        if (rowItem.getSubtitles().isEmpty()) {
            holder.txtSubTitle.setText("All");
        } else {
            holder.txtSubTitle.setText(rowItem.getSub());
        }
        return convertView;
    }

    private class ViewHolder {
        private TextView txtTitle;
        private TextView txtSubTitle;
    }

    @Override
    public Object[] getSections() {
        // No sections are offered and every position maps to section 0, so section indexing has
        // nothing to jump between.
        return new Object[0];
    }

    @Override
    public int getPositionForSection(int section) {
        return 0;
    }

    @Override
    public int getSectionForPosition(int position) {
        return 0;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder holder;
        if (convertView == null) {
            holder = new HeaderViewHolder();
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.filter_main_header, parent,
                    false);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }

        // The header is returned as the layout defines it, with no per-position data bound.
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // A constant id groups every row under one shared header, so only one header is drawn for
        // the whole list.
        return 0;
    }

    class HeaderViewHolder {
        TextView text;
    }

}

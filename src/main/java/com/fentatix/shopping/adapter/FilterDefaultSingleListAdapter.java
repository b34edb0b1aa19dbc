package com.fentatix.shopping.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fentatix.shopping.model.FilterDefaultMultipleListModel;
import com.fentatix.shopping.view.util.FontTypefaceUtils;

import java.util.ArrayList;

/**
 * Single-choice list for a single-choice ListView that has no item listener: a row tap checks
 * its model alone and marks the row checked on the list. The model list is kept by reference.
 */
public class FilterDefaultSingleListAdapter extends BaseAdapter {

    private Context context;
    private int resource;
    private ArrayList<FilterDefaultMultipleListModel> models;

    /**
     * type (a MainFilterModel constant) names the list for the caller; nothing here depends on it.
     */
    public FilterDefaultSingleListAdapter(Context context, int resourceId, int type, ArrayList<FilterDefaultMultipleListModel> items) {
        this.context = context;
        this.resource = resourceId;
        this.models = items;
    }

    /**
     * Shared by every row; the row's tag holds its position.
     */
    private View.OnClickListener chooseListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = (Integer) v.getTag();
            for (int i = 0; i < models.size(); i++) {
                models.get(i).setChecked(i == position);
            }
            ((ListView) v.getParent()).setItemChecked(position, true);
        }
    };

    @Override
    public int getCount() {
        return models.size();
    }

    @Override
    public Object getItem(int position) {
        return models.get(position);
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
            convertView = inflater.inflate(resource, parent, false);
            ((TextView) convertView).setTypeface(FontTypefaceUtils.getRobotoCondensedRegular(context));
            convertView.setOnClickListener(chooseListener);
        }
        ((TextView) convertView).setText(models.get(position).getName());
        convertView.setTag(position);
        return convertView;
    }

    /**
     * The chosen name, or an empty one before any choice.
     */
    public String getSelected() {
        for (FilterDefaultMultipleListModel model : models) {
            if (model.isChecked()) {
                return model.getName();
            }
        }
        return "";
    }
}

/*
 * Builds menu rows from MenuListItem objects. Each row shows the item's name with an icon chosen
 * by its id, and the favorite entry also shows a badge with its count. Every row inflates
 * wish_list_menu_layout and keeps its views in a ViewHolder stored in the tag. Ids are compared
 * against the MenuListItem constants in a fixed chain.
 */
package com.fentatix.shopping.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.fentatix.shopping.R;
import com.fentatix.shopping.model.MenuListItem;
import com.fentatix.shopping.view.util.FontTypefaceUtils;
import com.fentatix.shopping.view.util.SortCheckableRelativeLayout;

import java.util.ArrayList;

/**
 * Menu Adapter
 */
public class MenuListAdapter extends BaseAdapter {

    Context ctx;
    LayoutInflater lInflater;
    ArrayList<MenuListItem> data;

    public MenuListAdapter(Context context, ArrayList<MenuListItem> menuItems) {
        ctx = context;
        data = menuItems;
        // The inflater is fetched once here and reused for every new row.
        lInflater = (LayoutInflater) ctx
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
        // Ids are plain positions, so they shift whenever the menu list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;

        if (convertView == null) {
            convertView = lInflater.inflate(R.layout.wish_list_menu_layout, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.button = (CheckedTextView) convertView
                    .findViewById(R.id.txt_wish_list);
            // Typefaces are set only when a row is created, and recycled rows keep them.
            viewHolder.button.setTypeface(FontTypefaceUtils.getRoboto(ctx));
            viewHolder.viewBadge = (TextView) convertView
                    .findViewById(R.id.txt_wish_list_count);
            viewHolder.viewBadge.setTypeface(FontTypefaceUtils.getRobotoCondensedBold(ctx));
            // The layout's root view must be a SortCheckableRelativeLayout, or this cast throws
            // ClassCastException.
            viewHolder.layout = (SortCheckableRelativeLayout) convertView;
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        MenuListItem i = data.get(position);

        viewHolder.button.setText(i.getName());
        // Hidden here and shown again below for the favorite entry, so a recycled row drops its
        // badge.
        viewHolder.viewBadge.setVisibility(View.GONE);
        // An id that matches none of the constants leaves the icon unchanged, so a recycled row
        // would keep the previous item's drawable.
        if (i.getId() == MenuListItem.HOME) {
            viewHolder.button.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_home_grey, 0, 0, 0);

        } else if (i.getId() == MenuListItem.FAVORITE) {
            // The count is shown as plain decimal text, so a count of 0 appears as "0" instead of
            // hiding the badge.
            viewHolder.viewBadge.setText(Integer.toString(i.getBadgeCount()));
            viewHolder.viewBadge.setVisibility(View.VISIBLE);
            viewHolder.button.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_favorite_grey600, 0, 0, 0);

        } else if (i.getId() == MenuListItem.LOGIN) {
            viewHolder.button.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_account_circle_grey600, 0, 0, 0);
        } else if (i.getId() == MenuListItem.LOGOUT) {
            viewHolder.button.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_input_grey, 0, 0, 0);

        } else if (i.getId() == MenuListItem.SETTING) {
            viewHolder.button.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_perm_data_setting_grey600, 0, 0, 0);

        } else if (i.getId() == MenuListItem.FAQ) {
            viewHolder.button.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_info_grey600, 0, 0, 0);
        }

        return convertView;
    }

    /**
     * Caches a row's views, including its root layout, so lookups run only once per inflated row.
     */
    public class ViewHolder {

        CheckedTextView button;
        TextView viewBadge;
        SortCheckableRelativeLayout layout;
    }
}

/*
 * Drives a drawer list in which tapping an entry that has sub-menus rewrites the list in place.
 * The entry's children are shown with a Back row and a "Show All" row, and tapping Back restores
 * the list that was saved. The `menus` list is both what getView renders and what the click
 * listener rewrites. After each rewrite it is sorted and passed through showMenus to the fragment,
 * which reloads the drawer with headers. setFragment has to be called before any click, because
 * showMenus and bannerOnSelected both dereference the fragment. Entries with no children go to
 * onItemClicked.
 */
package com.fentatix.shopping.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.fentatix.shopping.R;
import com.fentatix.shopping.fragment.app.NavigationDrawerFragment;
import com.fentatix.shopping.interfac.INavigationDrawerMenu;
import com.fentatix.shopping.model.Menu;
import com.fentatix.shopping.view.util.FontTypefaceUtils;

import java.util.ArrayList;
import java.util.Collections;

public class NavigationDrawerMenuAdapter extends BaseAdapter implements
        INavigationDrawerMenu {
    private LayoutInflater mInflater;
    /**
     * Rows currently rendered. setMenus stores the caller's list object itself, so the listener's
     * clear and add calls change that same list.
     */
    private ArrayList<Menu> menus = new ArrayList<Menu>();
    private NavigationDrawerFragment fragment;
    /**
     * Position of the last row bound, which getView uses to pick the slide direction. It starts at
     * -1 so that binding row 0 first counts as moving down the list.
     */
    private int lastPosition = -1;
    private Context context;

    public NavigationDrawerMenuAdapter(Context context) {
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
    }

    @Override
    public Object getItem(int position) {
        return menus.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The tag is the Menu that getView set on this button, so it is always the model of
            // the row that was tapped.
            Menu model = (Menu) v.getTag();
            // Entries with children drill down. Entries without children are either the Back row,
            // which is built here with no children, or a leaf.
            if (model.getMenus().size() > 0) {

                Menu backMenuAndShowAll = new Menu();
                String bannerName = model.getName();
                backMenuAndShowAll.setMenuId(Menu.BACK_ID);
                // The name is HTML, and getView renders Back rows through Html.fromHtml. Tapping
                // "Shoes" therefore shows "Back" with a small bold "Home > Shoes" on the line
                // below.
                backMenuAndShowAll.setName("Back<br/><strong><small>Home > " + bannerName + "</small></strong>");
                backMenuAndShowAll.setParentId(model.getParentId());
                backMenuAndShowAll.setIsMainMenu(model.isMainMenu());
                // Copies the rows on screen into the Back row before clear() empties `menus`.
                // Tapping Back later restores exactly this list.
                backMenuAndShowAll.getParentMenus().addAll(menus);
                menus.clear();
                menus.add(backMenuAndShowAll);
                backMenuAndShowAll = new Menu();
                backMenuAndShowAll.setMenuId(Menu.SHOW_ALL_ID);
                backMenuAndShowAll.setParentId(model.getParentId());
                backMenuAndShowAll.setIsMainMenu(model.isMainMenu());
                backMenuAndShowAll.setName("Show All " + bannerName);
                menus.add(backMenuAndShowAll);
                menus.addAll(model.getMenus());
                // Final row order comes from Menu's own ordering, not from insertion order. The
                // header positions 0 and 2 then apply to the sorted list.
                Collections.sort(menus);
                showMenus(menus, new int[]{0, 2}, new String[]{"Navigation", "Menu"});

            } else {
                if (model.getMenuId() == Menu.BACK_ID) {
                    menus.clear();
                    // Restores the list saved when this Back row was built. Because each Back row
                    // keeps its own saved list, nested drill-downs unwind one level per tap.
                    menus.addAll(model.getParentMenus());
                    Collections.sort(menus);
                    showMenus(menus, new int[]{0, 3}, new String[]{"Home", "Menu Product"});
                } else {
                    onItemClicked(model);
                }
            }

        }
    };


    /**
     * Shows the refilled list in the drawer, with a header at each given position.
     */
    protected void showMenus(ArrayList<Menu> menus, int[] headerPositions, String[] headerNames) {
        // Raw positions and names pass through the fragment's converters before loadAppMenu
        // receives them.
        fragment.loadAppMenu(menus, fragment.getHeaderPositions(headerPositions), fragment.getHeaderNames(headerNames));
    }

    @Override
    public int getCount() {
        return menus.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(
                    R.layout.nav_drawer_back_and_show_all_button_layout, null);

            holder.button = (Button) convertView.findViewById(R.id.btn_list);
            // Captured once from the freshly inflated layout, so a non-Back row can be restored to
            // these defaults after it was styled as a Back row.
            holder.background = holder.button.getBackground();
            holder.typeface = holder.button.getTypeface();
            holder.view = convertView;
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A row whose position is higher than the last one bound slides up from the bottom,
        // otherwise it slides down from the top. Scrolling from row 4 to row 5 plays
        // up_from_bottom, and going back to row 3 plays down_from_top.
        Animation animation = AnimationUtils.loadAnimation(context,
                (position > lastPosition) ? R.anim.up_from_bottom
                        : R.anim.down_from_top);
        holder.view.startAnimation(animation);
        lastPosition = position;

        Menu model = menus.get(position);
        // The Back row is grey, uses the condensed font, has no padding and shows a left chevron.
        // Every other row gets a right chevron.
        if (model.getMenuId() == Menu.BACK_ID) {
            holder.button.setText(Html.fromHtml(model.getName()));
            holder.button.setBackgroundColor(context.getResources().getColor(
                    R.color.grey_300));
            holder.button.setTypeface(FontTypefaceUtils
                    .getRobotoCondensedRegular(context));
            holder.button.setPadding(0, 0, 0, 0);
            holder.button.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_chevron_left_grey600, 0, 0, 0);
        } else {
            holder.button.setText(model.getName());
            // A recycled Back row gets the layout's background and typeface back.
            holder.button.setBackground(holder.background);
            holder.button.setTypeface(holder.typeface);
            holder.button.setPadding(context.getResources().getDimensionPixelSize(R.dimen.padding_large), 0, context.getResources().getDimensionPixelSize(R.dimen.padding_small), 0);
            holder.button
                    .setCompoundDrawablesWithIntrinsicBounds(0, 0,
                            R.drawable.ic_chevron_right_grey, 0);
        }
        // Rebinding the tag and listener on every call keeps clicks on a recycled button pointed
        // at the current row's model.
        holder.button.setTag(model);
        holder.button.setOnClickListener(listener);
        return convertView;
    }

    private class ViewHolder {
        View view;
        Button button;
        Drawable background;
        Typeface typeface;
    }

    public void setMenus(ArrayList<Menu> menus) {
        this.menus = menus;
    }

    public NavigationDrawerFragment getFragment() {
        return fragment;
    }

    public void setFragment(NavigationDrawerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClicked(Menu item) {
        // Only items with a position of 100 or more reach the fragment. Lower positions are
        // ignored here.
        if (item.getPosition() >= 100) {
            bannerOnSelected(item);
        }
    }

    public void bannerOnSelected(Menu mMenu) {
        String title = mMenu.getName();
        // Opens the item by its position, with its name as the title and null as the third
        // argument.
        fragment.selectItem(mMenu.getPosition(), title, null);
    }

}

package com.fentatix.shopping.adapter;

import android.content.Context;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.fentatix.shopping.R;
import com.fentatix.shopping.activity.BaseMaterialDesignActivity;
import com.fentatix.shopping.fragment.criteria.CriteriaFragment;
import com.fentatix.shopping.interfac.INavigationDrawerMenu;
import com.fentatix.shopping.model.Menu;
import com.fentatix.shopping.view.util.FontTypefaceUtils;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The criteria screen's menu list, drilling into submenus in place like NavigationDrawerMenuAdapter:
 * an entry with children is replaced by a Back row, a Show All row and the children; Back puts the
 * saved list back. Other rows reload the criteria screen under their name.
 */
public class AppDesignNavigationDrawerMenuAdapter extends BaseAdapter implements
        INavigationDrawerMenu {
    private LayoutInflater mInflater;
    private ArrayList<Menu> menus = new ArrayList<Menu>();
    private CriteriaFragment fragment;
    /**
     * Position of the last row bound; -1 makes row 0 count as moving down the list.
     */
    private int lastPosition = -1;
    private Context context;

    public AppDesignNavigationDrawerMenuAdapter(Context context) {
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

    /**
     * Shared by every row; each button's tag holds its Menu.
     */
    public View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Menu model = (Menu) v.getTag();
            if (model.getMenus().size() > 0) {
                // The Back row keeps the level being left, taken before clear().
                Menu backMenuAndShowAll = new Menu();
                String bannerName = model.getName();
                backMenuAndShowAll.setMenuId(Menu.BACK_ID);
                backMenuAndShowAll.setName("Back<br/><strong><small>Home > " + bannerName + "</small></strong>");
                backMenuAndShowAll.setParentId(model.getParentId());
                backMenuAndShowAll.setIsMainMenu(model.isMainMenu());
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
                Collections.sort(menus);
                ArrayList<Integer> headerPositions = fragment.getHeaderPositions(new int[]{0, 2});
                ArrayList<String> headerNames = fragment.getHeaderNames(new String[]{"Navigation", "Menu"});
                fragment.setMenuToList(menus, headerPositions, headerNames);
            } else if (model.getMenuId() == Menu.BACK_ID) {
                menus.clear();
                menus.addAll(model.getParentMenus());
                Collections.sort(menus);
                ArrayList<Integer> headerPositions = fragment.getHeaderPositions(new int[]{0, 3});
                ArrayList<String> headerNames = fragment.getHeaderNames(new String[]{"Home", "Menu Product"});
                fragment.setMenuToList(menus, headerPositions, headerNames);
            } else {
                onItemClicked(model);
            }
        }
    };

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
            holder.view = convertView;
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Animation animation = AnimationUtils.loadAnimation(context,
                (position > lastPosition) ? R.anim.up_from_bottom
                        : R.anim.down_from_top);
        holder.view.startAnimation(animation);
        lastPosition = position;

        Menu model = menus.get(position);
        // The Back row's name holds markup.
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
            holder.button.setPadding(context.getResources().getDimensionPixelSize(R.dimen.padding_large), 0, context.getResources().getDimensionPixelSize(R.dimen.padding_small), 0);
            holder.button
                    .setCompoundDrawablesWithIntrinsicBounds(0, 0,
                            R.drawable.ic_chevron_right_grey, 0);
        }
        holder.button.setTag(model);
        holder.button.setOnClickListener(listener);
        return convertView;
    }

    private class ViewHolder {
        View view;
        Button button;
    }

    /**
     * Keeps the given list itself; the click handler clears and refills it.
     */
    public void setMenus(ArrayList<Menu> menus) {
        this.menus = menus;
    }

    public void setFragment(CriteriaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClicked(Menu item) {
        fragment.getCallbacks().onFragmentSelected(BaseMaterialDesignActivity.CRITERIA_FRAGMENT,
                FragmentTransaction.TRANSIT_FRAGMENT_OPEN, item.getName(), null);
    }
}

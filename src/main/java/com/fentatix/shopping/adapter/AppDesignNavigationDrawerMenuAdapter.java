package com.fentatix.shopping.adapter;

import android.content.Context;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.fentatix.shopping.activity.BaseMaterialDesignActivity;
import com.fentatix.shopping.fragment.criteria.CriteriaFragment;
import com.fentatix.shopping.model.Menu;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The criteria screen's menu list: the rows of NavigationDrawerMenuAdapter, drilling into
 * submenus in place (an entry with children is replaced by a Back row, a Show All row and the
 * children; Back puts the saved list back). Other rows reload the criteria screen under their name.
 */
public class AppDesignNavigationDrawerMenuAdapter extends NavigationDrawerMenuAdapter {
    private ArrayList<Menu> menus = new ArrayList<Menu>();
    private CriteriaFragment fragment;

    public AppDesignNavigationDrawerMenuAdapter(Context context) {
        super(context);
        listener = new View.OnClickListener() {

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
    }

    /**
     * Keeps the given list itself, as the rows do; the click handler clears and refills it.
     */
    @Override
    public void setMenus(ArrayList<Menu> menus) {
        super.setMenus(menus);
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

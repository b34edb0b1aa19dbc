package com.fentatix.shopping.adapter;

import android.content.Context;
import android.support.v4.app.FragmentTransaction;

import com.fentatix.shopping.activity.BaseMaterialDesignActivity;
import com.fentatix.shopping.fragment.criteria.CriteriaFragment;
import com.fentatix.shopping.model.Menu;

import java.util.ArrayList;

/**
 * The criteria screen's menu list: the rows and submenu drilling of NavigationDrawerMenuAdapter,
 * shown in the criteria fragment's list. Other rows reload the criteria screen under their name.
 */
public class AppDesignNavigationDrawerMenuAdapter extends NavigationDrawerMenuAdapter {
    private CriteriaFragment fragment;

    public AppDesignNavigationDrawerMenuAdapter(Context context) {
        super(context);
    }

    public void setFragment(CriteriaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void showMenus(ArrayList<Menu> menus, int[] headerPositions, String[] headerNames) {
        fragment.setMenuToList(menus, fragment.getHeaderPositions(headerPositions), fragment.getHeaderNames(headerNames));
    }

    @Override
    public void onItemClicked(Menu item) {
        fragment.getCallbacks().onFragmentSelected(BaseMaterialDesignActivity.CRITERIA_FRAGMENT,
                FragmentTransaction.TRANSIT_FRAGMENT_OPEN, item.getName(), null);
    }
}

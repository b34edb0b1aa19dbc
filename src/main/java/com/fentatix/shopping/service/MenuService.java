/*
 * Builds the main menu from the string array resource R.array.menu, creating one Menu per string,
 * in array order. Each entry's id is its array index, and the index also picks a fixed position
 * constant. The Context given to the constructor is used only to read that resource, so
 * loadMainMenu needs a Context whose resources can still be resolved.
 */
package com.fentatix.shopping.service;

import android.content.Context;

import com.fentatix.shopping.R;
import com.fentatix.shopping.model.Menu;

import java.util.ArrayList;

public class MenuService {

    private Context context;

    public MenuService(Context context) {
        this.context=context;
    }

    /**
     * Returns a new list on every call. An empty resource array gives an empty list.
     */
    public ArrayList<Menu> loadMainMenu() {
        ArrayList<Menu> listMenus = new ArrayList<>();
        String[] menuList = context.getResources().getStringArray(R.array.menu);
        for (int i=0; i<menuList.length; i++) {
            Menu menu = new Menu();
            // Because the index is both the id and the key for the position, reordering strings in
            // the resource array moves their ids and positions with them.
            menu.setMenuId(i);
            menu.setName(menuList[i]);
            // The mapping is fixed by index: entry 0 gets MENU_FRAGMENT_BANNER_1 and entry 27 gets
            // MENU_FRAGMENT_TYPOGRAPHY. Entries past index 27 get no setPosition call, and a
            // shorter array leaves the later constants unassigned.
            if (i == 0) menu.setPosition(Menu.MENU_FRAGMENT_BANNER_1);
            if (i == 1) menu.setPosition(Menu.MENU_FRAGMENT_BANNER_2);
            if (i == 2) menu.setPosition(Menu.MENU_FRAGMENT_BANNER_3);
            if (i == 3) menu.setPosition(Menu.MENU_FRAGMENT_BANNER_4);
            if (i == 4) menu.setPosition(Menu.MENU_ACTIVITY_LIGHT_LOGIN);
            if (i == 5) menu.setPosition(Menu.MENU_ACTIVITY_DARK_LOGIN);
            if (i == 6) menu.setPosition(Menu.MENU_ACTIVITY_LIGHT_REGISTRATION);
            if (i == 7) menu.setPosition(Menu.MENU_ACTIVITY_DARK_REGISTRATION);
            if (i == 8) menu.setPosition(Menu.MENU_FRAGMENT_PRODUCT_DETAIL_SLIDING_UP);
            if (i == 9) menu.setPosition(Menu.MENU_FRAGMENT_WIZARD);
            if (i == 10) menu.setPosition(Menu.MENU_FRAGMENT_MATERIAL_DESIGN_NAVIGATION_DRAWER);
            if (i == 11) menu.setPosition(Menu.MENU_FRAGMENT_MATERIAL_DESIGN_NAVIGATION_DRAWER_CUSTOM);
            if (i == 12) menu.setPosition(Menu.MENU_FRAGMENT_DEFAULT_GRID);
            if (i == 13) menu.setPosition(Menu.MENU_FRAGMENT_DEFAULT_LIST);
            if (i == 14) menu.setPosition(Menu.MENU_FRAGMENT_SHADOW_RIGHT_DRAWER);
            if (i == 15) menu.setPosition(Menu.MENU_FRAGMENT_CRITERIA_LIST);
            if (i == 16) menu.setPosition(Menu.MENU_FRAGMENT_CRITERIA_LIST_EXPAND);
            if (i == 17) menu.setPosition(Menu.MENU_FRAGMENT_CRITERIA_CARD_VIEW_LIST_EXPAND);
            if (i == 18) menu.setPosition(Menu.MENU_FRAGMENT_CRITERIA_GRID_IMAGE_PROGRESSBAR);
            if (i == 19) menu.setPosition(Menu.MENU_FRAGMENT_CRITERIA_GRID_CARD_VIEW);


            // The chain continues without a gap: indexes 20 to 27 follow index 19.
            if (i == 20) menu.setPosition(Menu.MENU_FRAGMENT_MATERIAL_PROGRESSBAR);
            if (i == 21) menu.setPosition(Menu.MENU_FRAGMENT_MATERIAL_BUTTON);
            if (i == 22) menu.setPosition(Menu.MENU_FRAGMENT_MATERIAL_SWITCHES);
            if (i == 23) menu.setPosition(Menu.MENU_FRAGMENT_MATERIAL_TEXT_FIELD);
            if (i == 24) menu.setPosition(Menu.MENU_FRAGMENT_MATERIAL_SLIDERS);
            if (i == 25) menu.setPosition(Menu.MENU_FRAGMENT_MATERIAL_DIALOG);
            if (i == 26) menu.setPosition(Menu.MENU_FRAGMENT_MATERIAL_SNACK_BAR);
            if (i == 27) menu.setPosition(Menu.MENU_FRAGMENT_TYPOGRAPHY);
            listMenus.add(menu);
        }
        return listMenus;
    }
}

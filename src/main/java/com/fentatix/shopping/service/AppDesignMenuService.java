/*
 * Supplies the top-level product menu list. It reads a stored list when SharedPreference reports
 * one. Otherwise it builds the tree from string-array resources, sorts the list and saves it
 * through SharedPreference. The returned list is the service's own field, so it is shared across
 * calls.
 */
package com.fentatix.shopping.service;

import android.content.Context;

import com.fentatix.shopping.R;
import com.fentatix.shopping.model.Menu;
import com.fentatix.shopping.view.util.SharedPreference;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Menu service.
 */
public class AppDesignMenuService {

    /**
     * Result list that loadMainMenu fills and returns. Callers receive this same object, not a
     * copy.
     */
    private ArrayList<Menu> menus = new ArrayList<>();
    private Context context;
    private SharedPreference sharedPreference;

    public AppDesignMenuService(Context context) {
        this.context = context;
        sharedPreference = new SharedPreference(context);
    }

    /**
     * Load the main menu list.
     *
     * @return menu list.
     */
    public ArrayList<Menu> loadMainMenu() {
        // Root node. Only the build branch gives it fields; in both branches it collects the
        // top-level entries.
        Menu menu = new Menu();
        // The stored branch clears the field before filling it, so repeated calls do not duplicate
        // entries.
        if (sharedPreference.hasMenuList(context)) {
            ArrayList<Menu> menuArrayList = sharedPreference.getMenus(context);
            menus.clear();
            menus.addAll(menuArrayList);
            menu.getMenus().addAll(menus);
        } else {
            // The root takes id 0 so that every top-level entry's parentId reads 0.
            menu.setMenuId(0);
            menu.setParentId(0);
            menu.setName("Main Menu");
            menu.setPosition(0);
            menu.setLevel(0);
            // Each menu_product string becomes one top-level entry whose id is its index i and
            // whose isMainMenu flag is true.
            String[] menuNames = context.getResources().getStringArray(R.array.menu_product);
            for (int i = 0; i < menuNames.length; i++) {
                Menu m = new Menu();

                // Indexes 3 to 8 map in turn to the category codes 20 to 25 for position and
                // level. Index 3 therefore gets 20 instead of 5.
                if (i == 3) {
                    m.setMenuId(i);
                    m.setParentId(menu.getMenuId());
                    m.setName(menuNames[i]);
                    m.setPosition(Menu.MENU_CLOTHING);
                    m.setLevel(Menu.MENU_CLOTHING);
                    m.setIsMainMenu(true);
                } else if (i == 4) {
                    m.setMenuId(i);
                    m.setParentId(menu.getMenuId());
                    m.setName(menuNames[i]);
                    m.setPosition(Menu.MENU_SHOE);
                    m.setLevel(Menu.MENU_SHOE);
                    m.setIsMainMenu(true);
                } else if (i == 5) {
                    m.setMenuId(i);
                    m.setParentId(menu.getMenuId());
                    m.setName(menuNames[i]);
                    m.setPosition(Menu.MENU_BAG);
                    m.setLevel(Menu.MENU_BAG);
                    m.setIsMainMenu(true);
                } else if (i == 6) {
                    m.setMenuId(i);
                    m.setParentId(menu.getMenuId());
                    m.setName(menuNames[i]);
                    m.setPosition(Menu.MENU_SMART_WATCH);
                    m.setLevel(Menu.MENU_SMART_WATCH);
                    m.setIsMainMenu(true);
                } else if (i == 7) {
                    m.setMenuId(i);
                    m.setParentId(menu.getMenuId());
                    m.setName(menuNames[i]);
                    m.setPosition(Menu.MENU_ACCESSORIES);
                    m.setLevel(Menu.MENU_ACCESSORIES);
                    m.setIsMainMenu(true);
                } else if (i == 8) {
                    m.setMenuId(i);
                    m.setParentId(menu.getMenuId());
                    m.setName(menuNames[i]);
                    m.setPosition(Menu.MENU_SPORT);
                    m.setLevel(Menu.MENU_SPORT);
                    m.setIsMainMenu(true);
                } else {
                    m.setMenuId(i);
                    m.setParentId(menu.getMenuId());
                    m.setName(menuNames[i]);
                    // Any other index is offset by two, so index 0 gets position 2 and index 9
                    // gets 11.
                    m.setPosition(i + 2);
                    m.setLevel(i + 2);
                    m.setIsMainMenu(true);
                }
                // The position chooses which category array supplies children. An entry whose
                // position matches no code gets none.
                if (m.getPosition() == Menu.MENU_CLOTHING) {
                    String[] menuData = context.getResources().getStringArray(R.array.menu_clothing);
                    for (int j = 0; j < menuData.length; j++) {
                        Menu sMenu = new Menu();
                        // Child fields are the category code plus the index. Clothing's first
                        // child gets id 20, and its parentId is the top-level index.
                        sMenu.setMenuId(j + Menu.MENU_CLOTHING);
                        sMenu.setParentId(m.getMenuId());
                        sMenu.setName(menuData[j]);
                        sMenu.setPosition(j + Menu.MENU_CLOTHING);
                        sMenu.setLevel(j + Menu.MENU_CLOTHING);
                        m.getMenus().add(sMenu);
                    }
                } else if (m.getPosition() == Menu.MENU_SHOE) {
                    String[] menuData = context.getResources().getStringArray(R.array.menu_shoe);
                    for (int j = 0; j < menuData.length; j++) {
                        Menu sMenu = new Menu();
                        sMenu.setMenuId(j + Menu.MENU_SHOE);
                        sMenu.setParentId(m.getMenuId());
                        sMenu.setName(menuData[j]);
                        sMenu.setPosition(j + Menu.MENU_SHOE);
                        sMenu.setLevel(j + Menu.MENU_SHOE);
                        m.getMenus().add(sMenu);
                    }
                } else if (m.getPosition() == Menu.MENU_BAG) {
                    String[] menuData = context.getResources().getStringArray(R.array.menu_bag);
                    for (int j = 0; j < menuData.length; j++) {
                        Menu sMenu = new Menu();
                        sMenu.setMenuId(j + Menu.MENU_BAG);
                        sMenu.setParentId(m.getMenuId());
                        sMenu.setName(menuData[j]);
                        sMenu.setPosition(j + Menu.MENU_BAG);
                        sMenu.setLevel(j + Menu.MENU_BAG);
                        m.getMenus().add(sMenu);
                    }
                } else if (m.getPosition() == Menu.MENU_SMART_WATCH) {
                    String[] menuData = context.getResources().getStringArray(R.array.menu_smart_watch);
                    for (int j = 0; j < menuData.length; j++) {
                        Menu sMenu = new Menu();
                        sMenu.setMenuId(j + Menu.MENU_SMART_WATCH);
                        sMenu.setParentId(m.getMenuId());
                        sMenu.setName(menuData[j]);
                        sMenu.setPosition(j + Menu.MENU_SMART_WATCH);
                        sMenu.setLevel(j + Menu.MENU_SMART_WATCH);
                        m.getMenus().add(sMenu);
                    }
                } else if (m.getPosition() == Menu.MENU_ACCESSORIES) {
                    String[] menuData = context.getResources().getStringArray(R.array.menu_accessories);
                    for (int j = 0; j < menuData.length; j++) {
                        Menu sMenu = new Menu();
                        sMenu.setMenuId(j + Menu.MENU_ACCESSORIES);
                        sMenu.setParentId(m.getMenuId());
                        sMenu.setName(menuData[j]);
                        sMenu.setPosition(j + Menu.MENU_ACCESSORIES);
                        sMenu.setLevel(j + Menu.MENU_ACCESSORIES);
                        m.getMenus().add(sMenu);
                    }
                } else if (m.getPosition() == Menu.MENU_SPORT) {
                    String[] menuData = context.getResources().getStringArray(R.array.menu_sport);
                    for (int j = 0; j < menuData.length; j++) {
                        Menu sMenu = new Menu();
                        sMenu.setMenuId(j + Menu.MENU_SPORT);
                        sMenu.setParentId(m.getMenuId());
                        sMenu.setName(menuData[j]);
                        sMenu.setPosition(j + Menu.MENU_SPORT);
                        sMenu.setLevel(j + Menu.MENU_SPORT);
                        m.getMenus().add(sMenu);
                    }
                }
                // Children are attached before the entry joins the root set, so the saved tree
                // already holds them.
                menu.getMenus().add(m);
            }
            // This branch does not clear the field first, so it adds to whatever the field already
            // holds.
            menus.addAll(menu.getMenus());
            // The set has no defined iteration order, so sorting by menuId restores resource order
            // for the top-level entries.
            Collections.sort(menus);
            // Saving here lets later calls take the stored branch instead of rebuilding.
            sharedPreference.saveMenu(context, menus);
        }
        // Only top-level entries are in the list. Category children are reached through each
        // entry's getMenus.
        return menus;
    }
}

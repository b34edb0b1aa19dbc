package com.fentatix.shopping.model;

/**
 * A row of the custom design drawer menu (R.array.app_design_menu).
 */
public class MenuListItem {

    /**
     * HOME to FAQ are indexes into R.array.app_design_menu; LOGOUT is an id only, given to the
     * LOGIN row while logged in.
     */
    public static final int HOME = 0, FAVORITE = 1, LOGIN = 2, SETTING = 3, FAQ = 4, LOGOUT = 5;

    private int id;
    private String name;
    private int badgeCount;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getBadgeCount() {
        return badgeCount;
    }

    public void setBadgeCount(int badgeCount) {
        this.badgeCount = badgeCount;
    }
}

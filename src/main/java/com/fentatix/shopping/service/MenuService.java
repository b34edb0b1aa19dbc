package com.fentatix.shopping.service;

import android.content.Context;

import com.fentatix.shopping.R;
import com.fentatix.shopping.model.Menu;

import java.util.ArrayList;

/**
 * Builds the main menu entries from the string array R.array.menu.
 */
public class MenuService {

    private Context context;

    public MenuService(Context context) {
        this.context=context;
    }

    /**
     * One Menu per array entry, in array order. The id is the array index and the position comes
     * from a fixed table keyed by that index.
     */
    public ArrayList<Menu> loadMainMenu() {
        ArrayList<Menu> listMenus = new ArrayList<>();
        String[] menuList = context.getResources().getStringArray(R.array.menu);
        for (int i=0; i<menuList.length; i++) {
            Menu menu = new Menu();
            menu.setMenuId(i);
            menu.setName(menuList[i]);
            // Positions are not sequential. Indexes 4 and 5 map to 301 and 300, and 17 to 19 map
            // to 207, 205, 206. Reordering R.array.menu shifts names onto other positions. Entries
            // past index 27 get no setPosition call.
            if (i == 0) menu.setPosition(100);
            if (i == 1) menu.setPosition(101);
            if (i == 2) menu.setPosition(102);
            if (i == 3) menu.setPosition(103);
            if (i == 4) menu.setPosition(301);
            if (i == 5) menu.setPosition(300);
            if (i == 6) menu.setPosition(302);
            if (i == 7) menu.setPosition(303);
            if (i == 8) menu.setPosition(304);
            if (i == 9) menu.setPosition(305);
            if (i == 10) menu.setPosition(314);
            if (i == 11) menu.setPosition(315);
            if (i == 12) menu.setPosition(200);
            if (i == 13) menu.setPosition(201);
            if (i == 14) menu.setPosition(202);
            if (i == 15) menu.setPosition(203);
            if (i == 16) menu.setPosition(204);
            if (i == 17) menu.setPosition(207);
            if (i == 18) menu.setPosition(205);
            if (i == 19) menu.setPosition(206);


            if (i == 20) menu.setPosition(400);
            if (i == 21) menu.setPosition(401);
            if (i == 22) menu.setPosition(402);
            if (i == 23) menu.setPosition(403);
            if (i == 24) menu.setPosition(404);
            if (i == 25) menu.setPosition(405);
            if (i == 26) menu.setPosition(406);
            if (i == 27) menu.setPosition(407);
            listMenus.add(menu);
        }
        return listMenus;
    }
}

/*
 * Loads the navigation drawer's menu and its section headers off the UI thread and hands them to
 * the drawer fragment in one call. After showing the progress overlay it waits two seconds, loads
 * the main menu through MenuService, and asks the fragment for header positions and names.
 * onPostExecute passes all three to loadAppMenu and hides the overlay.
 */
package com.fentatix.shopping.task;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.view.View;

import com.fentatix.shopping.fragment.app.NavigationDrawerFragment;
import com.fentatix.shopping.model.Menu;
import com.fentatix.shopping.service.MenuService;

import java.util.ArrayList;

public class LoadNavigationMenuTask extends AsyncTask<Void, Void, Void> {

    private NavigationDrawerFragment fragment;
    private Activity activity;

    private ArrayList<Menu> menus = new ArrayList<Menu>();
    private ArrayList<Integer> positions;
    private ArrayList<String> names;

    public LoadNavigationMenuTask(NavigationDrawerFragment fragment) {
        this.fragment = fragment;
        this.activity = fragment.getActivity();
    }

    @Override
    protected void onPreExecute() {
        fragment.getProgressLayout().setVisibility(View.VISIBLE);
        fragment.getProgressLayout().bringToFront();
    }

    @Override
    protected Void doInBackground(Void... params) {
        SystemClock.sleep(2000);

        MenuService menuService = new MenuService(activity);

        menus.addAll(menuService.loadMainMenu());

        // The four positions pair with the four names by index; for example, position 4 goes with
        // "Form Layout".
        positions = fragment.getHeaderPositions(new int[]{0, 4, 12, 20});
        names = fragment.getHeaderNames(new String[]{"Banner", "Form Layout", "Fragment Criteria", "UI Component"});

        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        fragment.loadAppMenu(menus, positions, names);
        fragment.getProgressLayout().setVisibility(View.GONE);
    }
}

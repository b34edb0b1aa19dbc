package com.fentatix.shopping.fragment.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.fentatix.shopping.R;
import com.fentatix.shopping.activity.LoginActivity;
import com.fentatix.shopping.activity.SettingViewActivity;
import com.fentatix.shopping.fragment.BaseNavigationDrawer;
import com.fentatix.shopping.task.LoadNavigationMenuTask;
import com.fentatix.shopping.task.LoadNavigationRecentlyViewedTask;

/**
 * The main drawer: login or user panel, the app menu and the recently viewed products.
 */
public class NavigationDrawerFragment extends BaseNavigationDrawer {

    /**
     * Set by a sign-in, cleared by logout().
     */
    public static boolean isLoggedIn = false;

    private NavigationDrawerCallbacks mCallbacks;
    private DrawerLayout mDrawerLayout;
    private View mFragmentContainerView;
    private LinearLayout loginLayout;

    public interface NavigationDrawerCallbacks {
        void onNavigationDrawerItemSelected(int position, String titleName, String drawerName);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mCallbacks = (NavigationDrawerCallbacks) getActivity();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mCallbacks = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The first screen; a restored activity keeps its own.
        if (savedInstanceState == null) {
            selectItem(0, null, null);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_navigation_drawer, container, false);

        setupLoadingWithTextFragment(view);
        setupNavigationLayout(view);
        setupRecentlyViewed(view);
        loginLayout = (LinearLayout) view.findViewById(R.id.login_layout);

        getBtnLogin().setOnClickListener(clickListener);
        getBtnLogout().setOnClickListener(clickListener);
        getBtnSetting().setOnClickListener(clickListener);

        new LoadNavigationMenuTask(this).execute();
        return view;
    }

    /**
     * Also reloads the recently viewed strip, which the product screens may have added to.
     */
    @Override
    public void onResume() {
        super.onResume();
        showUserNav(isLoggedIn);
        new LoadNavigationRecentlyViewedTask(this).execute();
    }

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.btn_login) {
                startActivity(new Intent(getActivity(), LoginActivity.class));
            } else if (v.getId() == R.id.btn_logout) {
                getDialogUtil().showLogoutDialog();
            } else if (v.getId() == R.id.btn_setting) {
                startActivity(new Intent(getActivity(), SettingViewActivity.class));
            }
        }
    };

    /**
     * Called by MainActivity once its toolbar is set.
     *
     * @param fragmentId   The android:id of this fragment in its activity's layout.
     * @param drawerLayout The DrawerLayout containing this fragment's UI.
     */
    public void setUp(int fragmentId, DrawerLayout drawerLayout, Toolbar toolbar) {
        mFragmentContainerView = getActivity().findViewById(fragmentId);
        mDrawerLayout = drawerLayout;

        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(getActivity(), mDrawerLayout, toolbar,
                R.string.open_drawer, R.string.close_drawer);
        mDrawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.syncState();
    }

    /**
     * Closes the drawer, then lets the activity show the chosen screen.
     */
    public void selectItem(int position, String title, String drawerName) {
        if (mDrawerLayout != null) {
            mDrawerLayout.closeDrawer(mFragmentContainerView);
        }
        if (mCallbacks != null) {
            mCallbacks.onNavigationDrawerItemSelected(position, title, drawerName);
        }
    }

    /**
     * The Yes of the logout dialog.
     */
    public void logout() {
        isLoggedIn = false;
        showUserNav(false);
    }

    private void showUserNav(boolean loggedIn) {
        loginLayout.setVisibility(loggedIn ? View.GONE : View.VISIBLE);
        getUserNavLayout().setVisibility(loggedIn ? View.VISIBLE : View.GONE);
    }
}

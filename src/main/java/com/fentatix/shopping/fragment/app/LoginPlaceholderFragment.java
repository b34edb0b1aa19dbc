/*
 * Builds a tab strip over a ViewPager whose pages come from LoginRegisterAdapter, styled in white
 * with the bold condensed font.
 */
package com.fentatix.shopping.fragment.app;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.astuetz.PagerSlidingTabStrip;
import com.fentatix.shopping.R;
import com.fentatix.shopping.adapter.LoginRegisterAdapter;
import com.fentatix.shopping.interfac.IFragmentAppCallbacks;
import com.fentatix.shopping.view.util.FontTypefaceUtils;

/**
 * The "Sign in" and "Registration" tabs of LoginActivity.
 */
public class LoginPlaceholderFragment extends Fragment {

    public static String TAG = "LoginPlaceholderFragment";

    /**
     * The pages reach the host through getActivity(), so nothing is kept from it here.
     */
    public static LoginPlaceholderFragment newInstance(IFragmentAppCallbacks callbacks) {
        return new LoginPlaceholderFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login_placeholder, container, false);

        ViewPager pager = (ViewPager) view.findViewById(R.id.pager_login);
        // The child fragment manager is used because the pages are fragments nested inside this
        // one, so they live and are restored with it.
        pager.setAdapter(new LoginRegisterAdapter(getChildFragmentManager()));

        PagerSlidingTabStrip tabs = (PagerSlidingTabStrip) view.findViewById(R.id.tabs_login);
        tabs.setIndicatorColor(getResources().getColor(R.color.white));
        tabs.setTextColor(getResources().getColor(R.color.white));
        tabs.setTypeface(FontTypefaceUtils.getRobotoCondensedBold(getActivity()), Typeface.NORMAL);
        // Called after the pager has its adapter, since the tab strip reads the page titles from
        // that adapter when it is attached.
        tabs.setViewPager(pager);

        return view;
    }
}

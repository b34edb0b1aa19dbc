/*
 * Provides a two-page pager with a sign-in page and a registration page, whose titles come from a
 * fixed array.
 */
package com.fentatix.shopping.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.fentatix.shopping.fragment.app.LoginFragment;
import com.fentatix.shopping.fragment.app.RegistrationFragment;

public class LoginRegisterAdapter extends FragmentStatePagerAdapter{

    private final String[] tittles = { "Sign in", "Registration" };

    public LoginRegisterAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tittles[position];
    }

    @Override
    public Fragment getItem(int position) {
        // Position 0 gives a new LoginFragment and any other position gives a
        // RegistrationFragment, so the count taken from the titles array must stay at two to
        // match.
        if(position == 0)
            return LoginFragment.newInstance();
        else
            return RegistrationFragment.newInstance();
    }

    @Override
    public int getCount() {
        return tittles.length;
    }

}

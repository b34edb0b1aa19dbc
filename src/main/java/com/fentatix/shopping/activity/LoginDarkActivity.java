/*
 * Switches a single container between two dark-theme login fragments: one that reports errors on
 * the edit text and one that reports them on the input layout. It starts with the input-layout
 * one. The fragments call onFragmentSelected with a BaseFragmentLogin position constant and a
 * transition. Nothing is added to the back stack, so back leaves the activity from either screen.
 * The four-argument callback does nothing.
 */
package com.fentatix.shopping.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import com.fentatix.shopping.R;
import com.fentatix.shopping.fragment.BaseFragmentLogin;
import com.fentatix.shopping.fragment.login.LoginDarkErrorEditTextFragment;
import com.fentatix.shopping.fragment.login.LoginDarkErrorInputLayoutFragment;
import com.fentatix.shopping.interfac.IFragmentAppCallbacks;

public class LoginDarkActivity extends AppCompatActivity implements IFragmentAppCallbacks {

    /***********************************************************************************************
     *
     * Overridden Methods
     *
     **********************************************************************************************/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_dark);

        // Fresh start only; after recreation the fragment manager restores whichever fragment was
        // showing.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container,
                            LoginDarkErrorInputLayoutFragment.newInstance(),
                            LoginDarkErrorInputLayoutFragment.TAG)
                    .commit();
        }
    }

    @Override
    public void onFragmentSelected(int position, int transit) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // A position matching neither constant commits a transaction with no operations.
        if (position == BaseFragmentLogin.LOGIN_DARK_ERROR_EDIT_TEXT_FRAGMENT) {
            fragmentTransaction.replace(R.id.container,
                    LoginDarkErrorEditTextFragment.newInstance(),
                    LoginDarkErrorEditTextFragment.TAG);
        } else if (position == BaseFragmentLogin.LOGIN_DARK_ERROR_INPUT_LAYOUT_FRAGMENT) {
            fragmentTransaction.replace(R.id.container,
                    LoginDarkErrorInputLayoutFragment.newInstance(),
                    LoginDarkErrorInputLayoutFragment.TAG);
        }
        // Setting the transition after replace still applies, because it belongs to the whole
        // transaction when committed.
        fragmentTransaction.setTransition(transit);
        fragmentTransaction.commit();
    }

    @Override
    public void onFragmentSelected(int position, int transit, String title, String fragmentName) {

    }
}

/*
 * Switches a single container between two light-theme login fragments: one that reports errors on
 * the edit text and one that reports them on the input layout. It starts with the input-layout
 * one. The fragments call onFragmentSelected with a BaseFragmentLogin position constant and a
 * transition. No back stack is used, so back leaves the activity from either screen. The
 * four-argument callback does nothing.
 */
package com.fentatix.shopping.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import com.fentatix.shopping.R;
import com.fentatix.shopping.fragment.BaseFragmentLogin;
import com.fentatix.shopping.fragment.login.LoginLightErrorEditTextFragment;
import com.fentatix.shopping.fragment.login.LoginLightErrorInputLayoutFragment;
import com.fentatix.shopping.interfac.IFragmentAppCallbacks;

public class LoginLightActivity extends AppCompatActivity implements IFragmentAppCallbacks {

    /***********************************************************************************************
     *
     * Overridden Methods
     *
     **********************************************************************************************/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_light);

        // Fresh start only; after recreation the fragment manager restores whichever fragment was
        // showing.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container,
                            LoginLightErrorInputLayoutFragment.newInstance(),
                            LoginLightErrorInputLayoutFragment.TAG)
                    .commit();
        }
    }

    @Override
    public void onFragmentSelected(int position, int transit) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // A position matching neither constant commits a transaction with no operations.
        if (position == BaseFragmentLogin.LOGIN_LIGHT_ERROR_EDIT_TEXT_FRAGMENT) {
            fragmentTransaction.replace(R.id.container,
                    LoginLightErrorEditTextFragment.newInstance(),
                    LoginLightErrorEditTextFragment.TAG);
        } else if (position == BaseFragmentLogin.LOGIN_LIGHT_ERROR_INPUT_LAYOUT_FRAGMENT) {
            fragmentTransaction.replace(R.id.container,
                    LoginLightErrorInputLayoutFragment.newInstance(),
                    LoginLightErrorInputLayoutFragment.TAG);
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

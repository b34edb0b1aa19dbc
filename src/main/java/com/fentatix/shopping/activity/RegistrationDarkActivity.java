/*
 * Hosts the dark registration screens in one container, adding the input-layout variant on first
 * creation and switching between the input-layout and edit-text variants through
 * onFragmentSelected.
 */
package com.fentatix.shopping.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import com.fentatix.shopping.R;
import com.fentatix.shopping.fragment.BaseFragmentRegistration;
import com.fentatix.shopping.fragment.registration.RegistrationDarkErrorEditTextFragment;
import com.fentatix.shopping.fragment.registration.RegistrationDarkErrorInputLayoutFragment;
import com.fentatix.shopping.interfac.IFragmentLogin;

public class RegistrationDarkActivity extends AppCompatActivity implements IFragmentLogin {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration_dark);

        // Skipped after recreation because the fragment manager restores the current screen;
        // adding again would put a second copy in the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container,
                    RegistrationDarkErrorInputLayoutFragment.newInstance(),
                    RegistrationDarkErrorInputLayoutFragment.TAG).commit();
        }
    }

    @Override
    public void onFragmentSelected(int fragmentId, int transition) {
        // Replaces without any back stack entry, so back leaves the activity instead of returning
        // to the previous variant; an unknown id commits a transaction that carries only the
        // transition.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (fragmentId == BaseFragmentRegistration.REG_DARK_ERROR_EDIT_TEXT_FRAGMENT) {
            fragmentTransaction.replace(R.id.container, RegistrationDarkErrorEditTextFragment.newInstance(),
                    RegistrationDarkErrorEditTextFragment.TAG);
        } else if (fragmentId == BaseFragmentRegistration.REG_DARK_ERROR_INPUT_LAYOUT_FRAGMENT) {
            fragmentTransaction.replace(R.id.container, RegistrationDarkErrorInputLayoutFragment.newInstance(),
                    RegistrationDarkErrorInputLayoutFragment.TAG);
        }
        fragmentTransaction.setTransition(transition);
        fragmentTransaction.commit();
    }
}

/*
 * Runs a light-themed login form that shows validation errors on the TextInputLayouts around the
 * fields. onCreateView inflates the layout, tags its root with this variant's constant, and runs
 * base setup. Switching off asks the host callbacks for the EditText-error variant. attemptLogin
 * validates the email then the password and stops at the first failure. It sets that layout's
 * error, focuses its field and clears the other layout's error. With no failure it shows progress
 * and starts UserLoginTask.
 */
package com.fentatix.shopping.fragment.login;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fentatix.shopping.R;
import com.fentatix.shopping.fragment.BaseFragmentLogin;
import com.fentatix.shopping.task.UserLoginTask;
import com.rey.material.widget.Switch;

public class LoginLightErrorInputLayoutFragment extends BaseFragmentLogin {

    public static String TAG ="LoginLightErrorInputLayoutFragment";

    public static LoginLightErrorInputLayoutFragment newInstance(){
        return new LoginLightErrorInputLayoutFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fragment_login_light_error_input_layout,container,false);
        fragmentView.setTag(LOGIN_LIGHT_ERROR_INPUT_LAYOUT_FRAGMENT);

        setupFragment(fragmentView);

        getLoginSwitch().setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(Switch view, boolean checked) {

                // Only switching off acts, the reverse of the EditText variant, and the open
                // transition is requested.
                if(!checked){
                    mCallbacks.onFragmentSelected(BaseFragmentLogin.LOGIN_LIGHT_ERROR_EDIT_TEXT_FRAGMENT,FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                }

            }
        });

        return fragmentView;
    }

    @Override
    public void attemptLogin() {
        // Store values at the time of the login attempt.
        String email = getmEmailView().getText().toString();
        String password = getmPasswordView().getText().toString();

        boolean cancel = false;
        View focusView = null;

        // Check for a valid email address.
        if (TextUtils.isEmpty(email)) {
            getEmailTextInputLayout().setError(getString(R.string.error_invalid_email));
            focusView = getmEmailView();
            cancel = true;
        } else if (!isEmailValid(email)) {
            getEmailTextInputLayout().setError(getString(R.string.error_invalid_email));
            focusView = getmEmailView();
            cancel = true;
        } else if (!isPasswordValid(password)) {
            getPassTextInputLayout().setError(getString(R.string.error_invalid_password));
            focusView = getmPasswordView();
            cancel = true;
        }else if(TextUtils.isEmpty(password)){
            getPassTextInputLayout().setError(getString(R.string.error_invalid_password));
            focusView = getmPasswordView();
            cancel = true;
        }


        if (cancel) {
            // There was an error; don't attempt login and focus the first
            // form field with an error.
            focusView.requestFocus();
            // Clears the other field's error, so a stale message from an earlier attempt
            // disappears while the failing field keeps the one just set.
            if(focusView == getmEmailView()){
                getPassTextInputLayout().setError(null); //jugaad
            }else{
                getEmailTextInputLayout().setError(null); //jugaad
            }
        } else {
            // Show a progress spinner, and kick off a background task to
            // perform the user login attempt.
            showProgress(true);
            // The (Void) cast passes a single null element to the varargs execute.
            new UserLoginTask(this).execute((Void) null);
        }
    }
}

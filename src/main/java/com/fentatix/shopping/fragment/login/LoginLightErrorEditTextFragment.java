/*
 * Runs a light-themed login form that shows validation errors on the EditText fields directly.
 * onCreateView inflates the layout, tags its root with this variant's constant, and runs base
 * setup. It disables error display on both TextInputLayouts and sets an HTML header. Switching on
 * asks the host callbacks for the input-layout variant. attemptLogin resets errors, validates the
 * email then the password, and focuses the first failing field. If nothing fails, it shows
 * progress and starts UserLoginTask with this fragment.
 */
package com.fentatix.shopping.fragment.login;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fentatix.shopping.R;
import com.fentatix.shopping.fragment.BaseFragmentLogin;
import com.fentatix.shopping.task.UserLoginTask;
import com.rey.material.widget.Switch;

public class LoginLightErrorEditTextFragment extends BaseFragmentLogin {


    public static String TAG ="LoginLightErrorEditTextFragment";

    public static LoginLightErrorEditTextFragment newInstance(){
        return new LoginLightErrorEditTextFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fragment_login_light_error_edit_text,container,false);
        fragmentView.setTag(LOGIN_LIGHT_ERROR_EDIT_TEXT_FRAGMENT);
        setupFragment(fragmentView);
        // Error display on the layouts is off, since errors in this variant go on the EditTexts
        // themselves.
        getEmailTextInputLayout().setErrorEnabled(false);
        getPassTextInputLayout().setErrorEnabled(false);
        // The small tag shrinks the subtitle relative to the title.
        getTxtHeader().setText(Html.fromHtml("Login with Light Theme - " + "<small>" + "with Error EditText" +"</small> "));
        getLoginSwitch().setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(Switch view, boolean checked) {
                // Only the checked state triggers the swap, using the close transition; mCallbacks
                // comes from the base class.
                if(checked){
                    mCallbacks.onFragmentSelected(BaseFragmentLogin.LOGIN_LIGHT_ERROR_INPUT_LAYOUT_FRAGMENT,FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
                }

            }
        });
        return fragmentView;
    }

    @Override
    public void attemptLogin() {
        // Reset errors.
        getmEmailView().setError(null);
        getmPasswordView().setError(null);
        // Restores the eye icon in the right compound drawable slot, with left, top and bottom set
        // to 0, meaning no drawable.
        getmPasswordView().setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.drawable.ic_remove_red_eye_grey600, 0);

        // Store values at the time of the login attempt.
        String email = getmEmailView().getText().toString();
        String password = getmPasswordView().getText().toString();

        boolean cancel = false;
        View focusView = null;

        // Check for a valid email address.
        if (TextUtils.isEmpty(email)) {
            getmEmailView().setError(getString(R.string.error_invalid_email));
            focusView = getmEmailView();
            cancel = true;
        } else if (!isEmailValid(email)) {
            getmEmailView().setError(getString(R.string.error_invalid_email));
            focusView = getmEmailView();
            cancel = true;
        } else if (!isPasswordValid(password)) {
            getmPasswordView().setError(getString(R.string.error_invalid_password));
            focusView = getmPasswordView();
            cancel = true;
        }else if(TextUtils.isEmpty(password)){
            getmPasswordView().setError(getString(R.string.error_invalid_password));
            focusView = getmPasswordView();
            cancel = true;
        }


        // Every branch that sets cancel also sets focusView, so it is non-null here.
        if (cancel) {
            // There was an error; don't attempt login and focus the first
            // form field with an error.
            focusView.requestFocus();

        } else {
            // Show a progress spinner, and kick off a background task to
            // perform the user login attempt.
            showProgress(true);
            // Progress is shown before the task starts; the (Void) cast sends one null element,
            // not a null array.
            new UserLoginTask(this).execute((Void) null);
        }
    }

}

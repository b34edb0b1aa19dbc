/*
 * Supplies the shared behaviour of the login screens. setupFragment binds the header, the email
 * and password fields, their input layouts and the switch, and wires the submit button to
 * attemptLogin, which each subclass implements. Subclasses validate through isEmailValid and
 * isPasswordValid, then use showProgress to show the overlay while their UserLoginTask runs.
 * mCallbacks holds the host activity only between onAttach and onDetach.
 */
package com.fentatix.shopping.fragment;

import android.content.Context;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fentatix.shopping.R;
import com.fentatix.shopping.interfac.IFragmentAppCallbacks;
import com.fentatix.shopping.view.util.FontTypefaceUtils;
import com.fentatix.shopping.view.util.TextValidator;
import com.rey.material.widget.Button;
import com.rey.material.widget.Switch;

/**
 * Base of the login demo screens: binds the form, checks the input and shows the overlay while
 * UserLoginTask runs.
 */
public abstract class BaseFragmentLogin extends BaseFragment {

    private EditText mEmailView, mPasswordView;
    private TextInputLayout emailTextInputLayout, passTextInputLayout;
    private TextView txtHeader;
    private Switch loginSwitch;

    /**
     * Null outside attachment, so code that runs after onDetach cannot use it.
     */
    public IFragmentAppCallbacks mCallbacks;

    /**
     * Screen ids passed to onFragmentSelected of the login activities.
     */
    public static int LOGIN_DARK_ERROR_INPUT_LAYOUT_FRAGMENT = 1;
    public static int LOGIN_DARK_ERROR_EDIT_TEXT_FRAGMENT = 2;
    public static int LOGIN_LIGHT_ERROR_INPUT_LAYOUT_FRAGMENT = 3;
    public static int LOGIN_LIGHT_ERROR_EDIT_TEXT_FRAGMENT = 4;

    protected void setupFragment(View v) {
        // Binds the loading overlay first, so showProgress works on any screen set up here.
        setupLoadingWithTextFragment(v);

        txtHeader = (TextView) v.findViewById(R.id.txt_header_title);
        txtHeader.setTypeface(FontTypefaceUtils.getRobotoCondensedBold(getActivity()));

        emailTextInputLayout = (TextInputLayout) v.findViewById(R.id.email_text_input_layout);
        passTextInputLayout = (TextInputLayout) v.findViewById(R.id.password_text_input_layout);
        mEmailView = (EditText) v.findViewById(R.id.etxt_email);
        mPasswordView = (EditText) v.findViewById(R.id.etxt_password);

        loginSwitch = (Switch) v.findViewById(R.id.sw_input_layout);

        Button btnSubmit = (Button) v.findViewById(R.id.btn_submit);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                attemptLogin();
            }
        });
    }

    /**
     * Subclasses validate the fields and start UserLoginTask. The submit button calls this method.
     */
    public abstract void attemptLogin();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement IFragmentAppCallbacks, or this cast throws
        // ClassCastException.
        mCallbacks = (IFragmentAppCallbacks) getActivity();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropped on detach so the fragment keeps no reference to an activity that is gone.
        mCallbacks = null;
    }

    /**
     * The overlay covers the form and takes its taps while shown.
     */
    public void showProgress(boolean show) {
        if (show) {
            getProgressLayout().setVisibility(View.VISIBLE);
            // Raised above its siblings so the overlay is drawn over the form.
            getProgressLayout().bringToFront();
            // Setting even a null listener makes the view clickable, which is how it takes the
            // taps.
            getProgressLayout().setOnClickListener(null);
        } else {
            // GONE rather than INVISIBLE, so the hidden overlay takes no layout space.
            getProgressLayout().setVisibility(View.GONE);
        }
    }

    public boolean isEmailValid(String email) {
        // Both checks delegate to TextValidator, so their rules live there.
        return TextValidator.isEmailValid(email);
    }

    public boolean isPasswordValid(String password) {
        return TextValidator.isPasswordValid(password);
    }

    public EditText getmEmailView() {
        return mEmailView;
    }

    public EditText getmPasswordView() {
        return mPasswordView;
    }

    public TextInputLayout getEmailTextInputLayout() {
        return emailTextInputLayout;
    }

    public TextInputLayout getPassTextInputLayout() {
        return passTextInputLayout;
    }

    public TextView getTxtHeader() {
        return txtHeader;
    }

    public Switch getLoginSwitch() {
        return loginSwitch;
    }
}

/*
 * Builds the sign-in form from fragment_login and checks the email, then the password. On valid
 * input it shows the overlay and runs UserLoginTask, storing the result in
 * NavigationDrawerFragment.isLoggedIn before the task's own completion handling. The
 * forgot-password link asks the host to switch screens through mCallbacks.
 */
package com.fentatix.shopping.fragment.app;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.fentatix.shopping.R;
import com.fentatix.shopping.fragment.BaseFragmentLogin;
import com.fentatix.shopping.task.UserLoginTask;
import com.fentatix.shopping.view.util.FontTypefaceUtils;

/**
 * Sign-in page of LoginActivity. A sign-in that UserLoginTask accepts logs the user in and closes
 * the activity.
 */
public class LoginFragment extends BaseFragmentLogin {

    public static LoginFragment newInstance() {
        return new LoginFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login, container, false);
        // setupFragment binds the fields and the submit listener; this method only adds the button
        // font and the link below.
        setupFragment(view);

        Button btnSubmit = (Button) view.findViewById(R.id.btn_submit);
        btnSubmit.setTypeface(FontTypefaceUtils.getRobotoCondensedBold(getActivity()));

        view.findViewById(R.id.txt_forgot_password).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mCallbacks is set in onAttach, so it is non-null whenever this view can be
                // tapped.
                mCallbacks.onFragmentSelected(1, FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            }
        });

        return view;
    }

    /**
     * Marks the first bad field with an error and focus; true when both are valid.
     */
    private boolean validData() {
        // Old errors are cleared first so a corrected field loses its message.
        getmEmailView().setError(null);
        getmPasswordView().setError(null);
        getPassTextInputLayout().setError(null);

        // Email is checked before password and only the first failure is shown: with both invalid,
        // only the email field gets an error and focus.
        if (!isEmailValid(getmEmailView().getText().toString())) {
            getmEmailView().setError(getString(R.string.error_invalid_email));
            getmEmailView().requestFocus();
        } else if (!isPasswordValid(getmPasswordView().getText().toString())) {
            getmPasswordView().setError(getString(R.string.error_invalid_password));
            getmPasswordView().requestFocus();
        } else {
            return true;
        }
        return false;
    }

    @Override
    public void attemptLogin() {
        if (validData()) {
            showProgress(true);
            new UserLoginTask(this) {
                @Override
                protected void onPostExecute(Boolean success) {
                    // Set before super, so the static flag already holds the result when the base
                    // task's handling runs.
                    NavigationDrawerFragment.isLoggedIn = success;
                    super.onPostExecute(success);
                }
            }.execute();
        }
    }
}

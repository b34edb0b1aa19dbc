/*
 * Checks the email and password typed into the login fragment against a built-in list of two
 * accounts after a two-second wait. The constructor copies both field values on the calling
 * thread, so later edits do not affect a running check. A true result finishes the activity. A
 * false result sets an error on the password field and focuses it. Cancelling only hides the
 * progress indicator.
 */
package com.fentatix.shopping.task;

import android.app.Activity;
import android.os.AsyncTask;

import com.fentatix.shopping.R;
import com.fentatix.shopping.fragment.BaseFragmentLogin;

public class UserLoginTask extends AsyncTask<Void, Void, Boolean> {
    /**
     * Each entry is an email and a password joined by a colon.
     */
    private static final String[] DUMMY_CREDENTIALS = new String[]{"foo@example.com:hello", "bar@example.com:world"};
    private String mEmail, mPassword;
    private BaseFragmentLogin fragmentLogin;
    private Activity activity;

    public UserLoginTask(BaseFragmentLogin fragmentLogin) {
        this.fragmentLogin = fragmentLogin;
        this.activity = fragmentLogin.getActivity();
        mEmail = fragmentLogin.getmEmailView().getText().toString();
        mPassword = fragmentLogin.getmPasswordView().getText().toString();
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        // TODO: attempt authentication against a network service.
        try {
            // Simulate network access.
            Thread.sleep(2000);
        } catch (InterruptedException e) {
            // An interrupted wait counts as a failed login.
            return false;
        }

        for (String credential : DUMMY_CREDENTIALS) {
            String[] pieces = credential.split(":");
            // The email must match exactly, including case. An email not in the list falls through
            // to the true result below.
            if (pieces[0].equals(mEmail)) {
                // Account exists, return true if the password matches.
                return pieces[1].equals(mPassword);
            }
        }

        // TODO: register the new account here.
        return true;
    }

    @Override
    protected void onPostExecute(final Boolean success) {
        // The progress indicator is hidden for both outcomes.
        fragmentLogin.showProgress(false);

        if (success) {
            activity.finish();
        } else {
            fragmentLogin.getPassTextInputLayout().setError(activity.getString(R.string.error_incorrect_password));
            fragmentLogin.getmPasswordView().requestFocus();
        }
    }

    @Override
    protected void onCancelled() {
        fragmentLogin.showProgress(false);
    }
}

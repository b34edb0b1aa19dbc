/*
 * Shows the registration fragment's progress overlay, waits five seconds on a background thread,
 * then hides the overlay and calls the fragment's reset. Nothing is sent or stored; the wait is
 * the only work.
 */
package com.fentatix.shopping.task;

import android.os.AsyncTask;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import com.fentatix.shopping.fragment.BaseFragmentRegistration;

public class UserRegistrationTask extends AsyncTask<Void, Void, Void> {

    private BaseFragmentRegistration fragment;

    public UserRegistrationTask(BaseFragmentRegistration fragment) {
        this.fragment = fragment;
    }

    @Override protected void onPreExecute() {
        fragment.getProgressLayout().setVisibility(View.VISIBLE);
        fragment.getProgressLayout().bringToFront();
        fragment.getProgressLayout().setOnClickListener(null);
        fragment.getProgressLayout().setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
    }

    @Override protected Void doInBackground(Void... params) {
        // Five-second blocking wait; the overlay stays up for its whole length.
        SystemClock.sleep(5000);
        return null;
    }

    @Override protected void onPostExecute(Void aVoid) {
        fragment.getProgressLayout().setVisibility(View.GONE);
        fragment.reset();
    }
}

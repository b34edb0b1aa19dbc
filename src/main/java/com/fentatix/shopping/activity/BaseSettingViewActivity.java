/*
 * Provides a toolbar base for setting screens: setupToolbar installs the toolbar, tints it with
 * MainActivity.currentColor, enables the Up button, sets the app name as title and hides the
 * subtitle view. Unlike BaseActivity it has no badges, options menu or database.
 */
package com.fentatix.shopping.activity;

import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.fentatix.shopping.MainActivity;
import com.fentatix.shopping.R;

public abstract class BaseSettingViewActivity extends AppCompatActivity {
    private Toolbar toolbar;
    private TextView actionBarTittle;
    private TextView actionBarSubtitle;

    /**
     * Each view is looked up by id, so this must run after the content view holding toolbar,
     * txtActionbarTittle and txtActionbarSub has been set.
     */
    public void setupToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getActionBarActivity().setBackgroundDrawable(new ColorDrawable(MainActivity.currentColor));
        getActionBarActivity().setDisplayHomeAsUpEnabled(true);

        actionBarTittle = (TextView) findViewById(R.id.txtActionbarTittle);
        actionBarTittle.setText(R.string.app_name);

        actionBarSubtitle = (TextView) findViewById(R.id.txtActionbarSub);
        actionBarSubtitle.setVisibility(View.GONE);
    }

    public ActionBar getActionBarActivity() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar == null) {
            return null;
        } else {
            return actionBar;
        }
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    public TextView getActionBarTittle() {
        return actionBarTittle;
    }

    public TextView getActionBarSubtitle() {
        return actionBarSubtitle;
    }
}

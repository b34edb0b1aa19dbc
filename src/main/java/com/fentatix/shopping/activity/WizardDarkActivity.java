/*
 * Takes all wizard behavior from BaseWizardActivity and shows an options menu with no items.
 */
package com.fentatix.shopping.activity;

import android.view.Menu;

public class WizardDarkActivity extends BaseWizardActivity {

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }
}

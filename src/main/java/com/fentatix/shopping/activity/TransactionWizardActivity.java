/*
 * Hosts the transaction wizard in one container under a toolbar titled "Shipping Address", adding
 * the wizard fragment only on first creation, and offers a cancel menu action that finishes the
 * activity.
 */
package com.fentatix.shopping.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.fentatix.shopping.R;
import com.fentatix.shopping.fragment.app.TransactionWizardFragment;

public class TransactionWizardActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction_wizard);

        setupToolbar();
        getActionBarTittle().setText("Shipping Address");

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container_transaction,
                    TransactionWizardFragment.newInstance(), TransactionWizardFragment.TAG).commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true makes the inflated wizard menu show.
        getMenuInflater().inflate(R.menu.menu_transaction_wizard, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Only the cancel item is handled here; every other item goes to the base class.
        if (id == R.id.cancel_transaction) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

package com.fentatix.shopping.interfac;

/**
 * Reports the chosen wizard position together with its string id.
 */
public interface IWizardCallbacks {
    void onItemSelected(int position, String id);
}

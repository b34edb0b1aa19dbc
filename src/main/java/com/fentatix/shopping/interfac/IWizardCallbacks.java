package com.fentatix.shopping.interfac;

/**
 * Reports the chosen wizard position together with its title.
 */
public interface IWizardCallbacks {
    void onItemSelected(int position, String title);
}

/*
 * Callback that passes a clicked navigation drawer Menu to its listener.
 */
package com.fentatix.shopping.interfac;

import com.fentatix.shopping.model.Menu;

public interface INavigationDrawerMenu {
    void onItemClicked(Menu menu);
}

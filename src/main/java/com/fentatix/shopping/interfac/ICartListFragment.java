package com.fentatix.shopping.interfac;

/**
 * Interface to load cart list.
 */
public interface ICartListFragment {

    /**
     * Callback to load the cart list.
     */
    void loadCartList();
}

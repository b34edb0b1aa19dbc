package com.fentatix.shopping.interfac;

/**
 * Interface for Transaction New Address callback.
 */
public interface ITransactionNewAddress {

    /**
     * Callback when save the new address.
     */
    void onSaveNewAddress();
}

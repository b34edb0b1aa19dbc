package com.fentatix.shopping.interfac;

/**
 * Interface for Confirm order Pager callback.
 */
public interface IConfirmPager {

    /**
     * Callback when submit the gift.
     *
     * @param gift, gift value.
     */
    void onGiftSubmit(String gift);

    /**
     * Callback when submit the user transaction.
     */
    void submitTransaction();

    /**
     * Callback when the page has been selected.
     */
    void onPageSelected();
}

package com.fentatix.shopping.interfac;

/**
 * Host callback for switching fragments, carrying the selected category id.
 */
public interface IFragmentCallbacks {
    void onFragmentSelected(int fragmentId, int position, String categoryId);
}

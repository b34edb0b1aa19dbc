package com.fentatix.shopping.interfac;

/**
 * Host callback for switching fragments, carrying the back stack entry name.
 */
public interface IFragmentCallbacks {
    void onFragmentSelected(int fragmentId, int transition, String backStackName);
}

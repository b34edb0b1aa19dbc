package com.fentatix.shopping.interfac;

/**
 * Host callback for switching fragments. The longer overload also passes a title and a fragment
 * name.
 */
public interface IFragmentAppCallbacks {
    void onFragmentSelected(int fragmentId, int transition);
    void onFragmentSelected(int fragmentId, int transition, String title, String fragmentName);
}

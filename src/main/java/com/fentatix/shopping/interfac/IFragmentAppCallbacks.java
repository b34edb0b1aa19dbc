package com.fentatix.shopping.interfac;

/**
 * Host callback for switching fragments. The longer overload also passes a category and a search
 * keyword.
 */
public interface IFragmentAppCallbacks {
    void onFragmentSelected(int fragmentId, int position);
    void onFragmentSelected(int fragmentId, int position, String categoryId, String keyword);
}

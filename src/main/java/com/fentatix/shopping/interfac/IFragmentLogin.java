package com.fentatix.shopping.interfac;

/**
 * Interface for Fragment Login.
 */
public interface IFragmentLogin {

    /**
     * Callback when fragment login has been selected.
     *
     * @param fragmentId, id of the selected fragment.
     * @param transition, fragment transaction transition.
     */
    void onFragmentSelected(int fragmentId, int transition);
}

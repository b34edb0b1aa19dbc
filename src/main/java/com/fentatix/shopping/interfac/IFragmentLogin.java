package com.fentatix.shopping.interfac;

/**
 * Interface for Fragment Login.
 */
public interface IFragmentLogin {

    /**
     * Callback when fragment login has been selected.
     *
     * @param fragmentId, id of the selected fragment.
     * @param position,   position of the selected fragment.
     */
    void onFragmentSelected(int fragmentId, int position);
}

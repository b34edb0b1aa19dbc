package com.fentatix.shopping.interfac;

/**
 * Interface for Fragment Setting Callback.
 */
public interface IFragmentSettingCallbacks {

    /**
     * Callback when the fragment setting has been selected.
     *
     * @param fragmentId, id of the selected fragment.
     */
    void onFragmentSelected(int fragmentId);
}

package com.fentatix.shopping.interfac;

/**
 * Interface for setting order callback.
 */
public interface ISettingOrder {

    /**
     * Callback when loading the setting by position.
     *
     * @param position, position.
     */
    void onLoadById(int position);
}

/*
 * Exposes a URL and a full-layout flag through getters only.
 */
package com.fentatix.shopping.model;

/**
 * A discount banner item.
 */
public class Banner3DiscountItem {
    private String url;
    private boolean fullLayout;

    public String getUrl() {
        return url;
    }

    public boolean isFullLayout() {
        return fullLayout;
    }
}

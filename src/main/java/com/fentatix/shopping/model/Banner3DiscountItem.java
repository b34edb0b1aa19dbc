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

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isFullLayout() {
        return fullLayout;
    }

    public void setFullLayout(boolean fullLayout) {
        this.fullLayout = fullLayout;
    }
}

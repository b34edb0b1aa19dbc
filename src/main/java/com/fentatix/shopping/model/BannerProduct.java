package com.fentatix.shopping.model;

/**
 * A banner picture with its description; a full layout item spans the whole row.
 */
public class BannerProduct {
    private String imageUrl;
    private String description;
    private boolean fullLayout = true;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isFullLayout() {
        return fullLayout;
    }

    public void setFullLayout(boolean fullLayout) {
        this.fullLayout = fullLayout;
    }
}

package com.fentatix.shopping.interfac;

/**
 * Interface for Product Recycler View callback.
 */
public interface IBannerProduct {

    /**
     * Callback when recycler view set adapter.
     *
     * @param productSize, total size of the product.
     */
    void onLoad(int productSize);
}

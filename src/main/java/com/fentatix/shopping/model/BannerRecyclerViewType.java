/*
 * Integer view-type codes 0 to 5 for a banner list: data rows, plus loading, error, empty, header
 * and footer rows.
 */
package com.fentatix.shopping.model;

/**
 * Banner Recycler view type.
 */
public class BannerRecyclerViewType {
    
    public static final int TYPE_DATA = 0;
    public static final int TYPE_LOADING = 1;
    public static final int TYPE_ERROR = 2;
    public static final int TYPE_EMPTY = 3;
    public static final int TYPE_HEADER_VIEW = 4;
    public static final int TYPE_FOOTER_VIEW = 5;
}

/*
 * Holds one product as plain fields and is Serializable so it can travel in a Bundle or Intent
 * extra under KEY_FAVORITE_ARGS. Accessors store and return the given references without checks.
 * The two lists start empty; the related products are themselves MainCardModel objects, so
 * serializing one product writes its related products too, and theirs in turn.
 */
package com.fentatix.shopping.model;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * A product as the cards, the detail screens and the database keep it.
 */
public class MainCardModel implements Serializable {

    /**
     * Extra key under which a MainCardModel is put into and read from a Bundle.
     */
    public static final String KEY_FAVORITE_ARGS = "main_card_model";

    private String id;
    private String headerTitle;
    private String secondaryTitle;
    private String imageUrl;
    /**
     * BigDecimal keeps the two prices as exact decimal amounts; both are null until set.
     */
    private BigDecimal price1;
    private BigDecimal price2;
    private float rating;
    private String discount;
    /**
     * Size and quantity are kept as text, separate from the index fields below.
     */
    private String size;
    private String quantity;
    /**
     * Both indexes start at 0 and are set separately from the size and quantity strings; no setter
     * keeps the two pairs in step.
     */
    private int sizeIndex;
    private int quantityIndex;
    private boolean addToCart;
    private boolean addToFavorite;
    private String modelDesc;
    private String productDesc;
    private String brandDesc;
    private String status;
    /**
     * Both lists start empty, so their getters return null only after setImagesDetailUrl(null).
     */
    private ArrayList<String> imagesDetailUrl = new ArrayList<>();
    private ArrayList<MainCardModel> relatedProductList = new ArrayList<>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getHeaderTitle() {
        return headerTitle;
    }

    public void setHeaderTitle(String headerTitle) {
        this.headerTitle = headerTitle;
    }

    public String getSecondaryTitle() {
        return secondaryTitle;
    }

    public void setSecondaryTitle(String secondaryTitle) {
        this.secondaryTitle = secondaryTitle;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public BigDecimal getPrice1() {
        return price1;
    }

    public void setPrice1(BigDecimal price1) {
        this.price1 = price1;
    }

    public BigDecimal getPrice2() {
        return price2;
    }

    public void setPrice2(BigDecimal price2) {
        this.price2 = price2;
    }

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        this.rating = rating;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public int getSizeIndex() {
        return sizeIndex;
    }

    public void setSizeIndex(int sizeIndex) {
        this.sizeIndex = sizeIndex;
    }

    public int getQuantityIndex() {
        return quantityIndex;
    }

    public void setQuantityIndex(int quantityIndex) {
        this.quantityIndex = quantityIndex;
    }

    public boolean isAddToCart() {
        return addToCart;
    }

    public void setAddToCart(boolean addToCart) {
        this.addToCart = addToCart;
    }

    public boolean isAddToFavorite() {
        return addToFavorite;
    }

    public void setAddToFavorite(boolean addToFavorite) {
        this.addToFavorite = addToFavorite;
    }

    public String getModelDesc() {
        return modelDesc;
    }

    public void setModelDesc(String modelDesc) {
        this.modelDesc = modelDesc;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public String getBrandDesc() {
        return brandDesc;
    }

    public void setBrandDesc(String brandDesc) {
        this.brandDesc = brandDesc;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Returns the stored list itself, so adding to the result changes this product.
     */
    public ArrayList<String> getImagesDetailUrl() {
        return imagesDetailUrl;
    }

    /**
     * Keeps the given list reference as is; later changes by the caller show through here.
     */
    public void setImagesDetailUrl(ArrayList<String> imagesDetailUrl) {
        this.imagesDetailUrl = imagesDetailUrl;
    }

    /**
     * The stored list is the only way to fill related products, so callers add to this result.
     */
    public ArrayList<MainCardModel> getRelatedProductList() {
        return relatedProductList;
    }
}

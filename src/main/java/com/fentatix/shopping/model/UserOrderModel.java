/*
 * Holds one user order as a mutable bean: code, user name, date, address and status as strings,
 * plus the ordered product.
 */
package com.fentatix.shopping.model;

/**
 * A purchase order of the user, with its ordered product.
 */
public class UserOrderModel {
    private String orderCode;
    private String userName;
    /**
     * Kept as text exactly as set; nothing here parses or checks its format.
     */
    private String date;
    private String address;
    private String status;
    /**
     * Held by reference; getMainCardModel returns this same object, so changes made to it show
     * through the order.
     */
    private MainCardModel mainCardModel;

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public MainCardModel getMainCardModel() {
        return mainCardModel;
    }

    public void setMainCardModel(MainCardModel mainCardModel) {
        this.mainCardModel = mainCardModel;
    }
}

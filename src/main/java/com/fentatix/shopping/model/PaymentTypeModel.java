/*
 * Holds one payment option of the checkout payment step as a plain mutable bean: a name, a
 * description and an int type code.
 */
package com.fentatix.shopping.model;

/**
 * A payment type row of the checkout payment step.
 */
public class PaymentTypeModel {
    private String paymentName;
    private String paymentDesc;
    /**
     * Stored as given; nothing here checks its range, so the meaning of each code rests with the
     * callers.
     */
    private int paymentType;

    public String getPaymentName() {
        return paymentName;
    }

    public void setPaymentName(String paymentName) {
        this.paymentName = paymentName;
    }

    public String getPaymentDesc() {
        return paymentDesc;
    }

    public void setPaymentDesc(String paymentDesc) {
        this.paymentDesc = paymentDesc;
    }

    public int getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(int paymentType) {
        this.paymentType = paymentType;
    }
}

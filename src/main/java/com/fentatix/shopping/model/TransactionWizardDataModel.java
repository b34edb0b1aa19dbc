/*
 * Carries what the checkout wizard has collected between its steps in one object, so every step
 * reads and writes the same address and payment choice.
 */
package com.fentatix.shopping.model;

/**
 * What the checkout wizard has collected: the shipping address and the payment type.
 */
public class TransactionWizardDataModel {
    /**
     * Both fields have no initial value, so each getter returns null until its setter has been
     * called.
     */
    private BillingAddressModel billingAddressModel;
    private PaymentTypeModel paymentTypeModel;

    public BillingAddressModel getBillingAddressModel() {
        return billingAddressModel;
    }

    public void setBillingAddressModel(BillingAddressModel billingAddressModel) {
        this.billingAddressModel = billingAddressModel;
    }

    public PaymentTypeModel getPaymentTypeModel() {
        return paymentTypeModel;
    }

    public void setPaymentTypeModel(PaymentTypeModel paymentTypeModel) {
        this.paymentTypeModel = paymentTypeModel;
    }
}

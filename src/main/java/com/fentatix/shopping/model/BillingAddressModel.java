/*
 * Holds an address's name parts, contact fields and header, read and written through accessors
 * with no checks, so every field stays null until it is set.
 */
package com.fentatix.shopping.model;

/**
 * A billing or shipping address; address and phone are HTML shown with Html.fromHtml.
 */
public class BillingAddressModel {
    /**
     * Kept apart from firstName and lastName; setting those does not change name.
     */
    private String name;
    private String address;
    private String phone;
    private String firstName;
    private String lastName;
    private String email;
    private String header;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setHeader(String header) {
        this.header = header;
    }
}

/*
 * Holds one product review as a plain bean: reviewer, date text, an HTML comment and a float
 * rating, with no checks in any setter.
 */
package com.fentatix.shopping.model;

/**
 * A user review of a product; the comment is HTML.
 */
public class UserReviewModel {
    private String user;
    private String date;
    /**
     * Kept as the HTML string given; nothing here escapes or strips the markup.
     */
    private String comment;
    /**
     * Any float is accepted; no rating range is enforced here.
     */
    private float rating;

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        this.rating = rating;
    }
}

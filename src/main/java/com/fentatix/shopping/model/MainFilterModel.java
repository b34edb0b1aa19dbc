package com.fentatix.shopping.model;

import java.util.ArrayList;

/**
 * A filter row (Brand, Size, Price, Color) with the values chosen under it.
 */
public class MainFilterModel {

    /**
     * BRAND to COLOR are the 1-based rows of R.array.filter; INDEX_X = X - 1 is the row's index.
     */
    public static final int BRAND = 1, SIZE = 2, PRICE = 3, COLOR = 4, SORT = 5;
    public static final int INDEX_BRAND = BRAND - 1, INDEX_SIZE = SIZE - 1, INDEX_PRICE = PRICE - 1,
            INDEX_COLOR = COLOR - 1;

    private String title;
    private String sub;
    private ArrayList<String> subtitles = new ArrayList<>();

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSub() {
        return sub;
    }

    public void setSub(String sub) {
        this.sub = sub;
    }

    public ArrayList<String> getSubtitles() {
        return subtitles;
    }

    public void setSubtitles(ArrayList<String> subtitles) {
        this.subtitles = subtitles;
    }
}

package com.fentatix.shopping.model;

/**
 * A named row of a filter or sort list that can be checked.
 */
public class FilterDefaultMultipleListModel {
    private String name;
    private boolean checked;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}

package com.fentatix.shopping.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The wizard themes listed on drawer 305. Id "1" opens the dark wizard, any other the light one.
 */
public class WizardContent {
    public static List<WizardMenuContent.WizardItem> ITEMS = new ArrayList<>();

    static {
        ITEMS.add(new WizardMenuContent.WizardItem("1", "Form Wizard Dark"));
        ITEMS.add(new WizardMenuContent.WizardItem("2", "Form Wizard Light"));
    }
}

/*
 * Builds a fixed catalogue of seven wizard entries when the class loads. Each entry is stored both
 * in an ordered list and in a map keyed by its string id. The ids "306" to "312" match the numeric
 * Menu wizard constants.
 */
package com.fentatix.shopping.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WizardMenuContent {
    /**
     * Step indexes 0 to 3 for the account, address, confirm and finish pages.
     */
    public static int WIZARD_ACCOUNT_FRAGMENT = 0, WIZARD_ADDRESS_FRAGMENT = 1, WIZARD_CONFIRM_FRAGMENT = 2,
            WIZARD_FINISH_FRAGMENT = 3;
    public static List<WizardItem> ITEMS = new ArrayList<>();
    /**
     * Keyed by id. A repeated id would leave two list entries but only the later item in the map.
     */
    public static Map<String, WizardItem> ITEM_MAP = new HashMap<>();
    static {
        addItem(new WizardItem("306", "Form Wizard Custom"));
        addItem(new WizardItem("307", "Form Wizard Material Sliding Tab"));
        addItem(new WizardItem("308", "Form Wizard Sliding Tab Strip"));
        addItem(new WizardItem("309", "Form Wizard Custom with Validation"));
        addItem(new WizardItem("310", "Form Wizard Material Sliding Tab with Validation"));
        addItem(new WizardItem("311", "Form Wizard Sliding Tab Strip with Validation"));
        addItem(new WizardItem("312", "Form Wizard Material with Transformation"));
    }

    /**
     * Adds to both collections so that list order and map lookup stay in step.
     */
    private static void addItem(WizardItem item) {
        ITEMS.add(item);
        ITEM_MAP.put(item.id, item);
    }

    public static class WizardItem {
        public String id;
        public String content;

        public WizardItem(String id, String content) {
            this.id = id;
            this.content = content;
        }

        /**
         * Returns the title, so a view that shows items through toString displays the content
         * text.
         */
        @Override
        public String toString() {
            return content;
        }
    }
}

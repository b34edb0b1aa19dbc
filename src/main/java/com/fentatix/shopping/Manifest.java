package com.fentatix.shopping;

/**
 * Manifest class for Firebase Cloud Messaging.
 */
public final class Manifest {

    /**
     * Manifest Permissions
     */
    public static final class permission {
        /**
         * Permission name scoped to this app's package com.fentatix.shopping.
         */
        public static final String C2D_MESSAGE = "com.fentatix.shopping.permission.C2D_MESSAGE";

    }
}

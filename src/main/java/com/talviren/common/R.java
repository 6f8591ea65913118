package com.talviren.common;

/**
 * Access to keys defined in string.xml. Only keys defined in this file can be accessed from common source set.
 */
public final class R {

    private R() {
    }

    public static final class string {

        private string() {
        }

        public static final int app_name = 2131820716;
        public static final int currency_format = 2131820879;
        public static final int money_symbol = 2131821115;
        public static final int please_wait_dialog_label = 2131821239;
        public static final int pref_key_language = 2131821250;
    }
}

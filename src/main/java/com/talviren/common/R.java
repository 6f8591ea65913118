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

        public static final int app_name = com.talviren.client.R.string.app_name;
        public static final int currency_format = com.talviren.client.R.string.currency_format;
        public static final int money_symbol = com.talviren.client.R.string.money_symbol;
        public static final int please_wait_dialog_label = com.talviren.client.R.string.please_wait_dialog_label;
        public static final int pref_key_language = com.talviren.client.R.string.pref_key_language;
    }
}

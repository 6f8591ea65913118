package com.google.android.gms.plus;

public final class R {

    public static final class drawable {
        public static final int ic_plusone_medium_off_client = 2131230971;
        public static final int ic_plusone_small_off_client = 2131230972;
        public static final int ic_plusone_standard_off_client = 2131230973;
        public static final int ic_plusone_tall_off_client = 2131230974;

        private drawable() {
        }
    }

    private R() {
    }
}

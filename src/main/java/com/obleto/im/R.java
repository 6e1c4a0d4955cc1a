package com.obleto.im;

public final class R {
    private R() {
    }

    public static final class string {
        public static final int app_name = 2131886256;

        private string() {
        }
    }
}

package com.obleto.prirarix.bsnet;

public final class R {
    private R() {
    }

    public static final class id {
        public static final int dataBinding = 2131363197;
        public static final int onAttachStateChangeListener = 2131366741;
        public static final int onDateChanged = 2131366742;
        public static final int textWatcher = 2131368752;

        private id() {
        }
    }

    public static final class string {
        public static final int app_name = 2131886256;

        private string() {
        }
    }
}

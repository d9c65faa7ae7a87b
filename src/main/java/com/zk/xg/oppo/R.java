package com.zk.xg.oppo;

public final class R {

    private R() {
    }

    public static final class layout {

        private layout() {
        }

        public static final int activity_zktest = 2131296284;
    }

    public static final class xml {

        private xml() {
        }

        public static final int file_paths = 2131623936;
    }

    public static final class id {

        private id() {
        }

        public static final int ad_test = 2131165211;
    }
}

package com.fenvoria;

public final class R {
    private R() {}

    public static final class drawable {
        public static final int ky_game_load01 = 0x7f0600a5;
        public static final int ky_game_load02 = 0x7f0600a6;
        public static final int ky_game_load03 = 0x7f0600a7;
        public static final int ky_game_load04 = 0x7f0600a8;
        public static final int ky_game_load05 = 0x7f0600a9;
        public static final int ky_game_load06 = 0x7f0600aa;
        public static final int ky_game_load07 = 0x7f0600ab;
        public static final int ky_game_load08 = 0x7f0600ac;
        public static final int ky_game_loadbg = 0x7f0600ad;
        public static final int ky_game_loading = 0x7f0600ae;

        private drawable() {}
    }

    public static final class id {
        public static final int ky_img_loading = 0x7f0700f6;
        private id(){}
    }

    public static final class layout {
        public static final int ky_game_view_loading = 0x7f0a005f;
        private layout(){}
    }

    public static final class style {
        public static final int ky_game_style_loading = 0x7f0d016d;
        private style() {}
    }
}

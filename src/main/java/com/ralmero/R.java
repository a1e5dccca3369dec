package com.ralmero;

public final class R {
    private R() {}

    public static final class color {
        public static int black = 0x7f020002;

        public static int purple_200 = 0x7f020007;

        public static int purple_500 = 0x7f020008;

        public static int purple_700 = 0x7f020009;

        public static int teal_200 = 0x7f02000a;

        public static int teal_700 = 0x7f02000b;

        public static int white = 0x7f02000e;

        private color() {}
    }

    public static final class drawable {
        public static int appbar = 0x7f040002;

        public static int ic_calendar = 0x7f040003;

        public static int ic_chart = 0x7f04000a;

        public static int ic_chat = 0x7f04000b;

        public static int ic_copy = 0x7f04000c;

        public static int ic_history = 0x7f04000d;

        public static int ic_language = 0x7f04000e;

        public static int ic_launcher_background = 0x7f04000f;

        public static int ic_launcher_foreground = 0x7f040010;

        public static int ic_logout = 0x7f040011;

        public static int ic_offer = 0x7f040012;

        public static int ic_person = 0x7f040013;

        public static int ic_phone = 0x7f040014;

        public static int ic_rupee = 0x7f040015;

        public static int ic_trophy = 0x7f040016;

        public static int ic_visibility = 0x7f040017;

        public static int ic_visibility_off = 0x7f040018;

        public static int ic_wallet = 0x7f040019;

        public static int logo = 0x7f04001a;

        public static int splash = 0x7f040028;

        public static int telegram = 0x7f040029;

        public static int whatsapp = 0x7f04002a;

        private drawable() {}
    }

    public static final class font {
        public static int baloo2 = 0x7f050000;

        private font() {}
    }

    public static final class mipmap {
        public static int ic_launcher = 0x7f090000;

        public static int ic_launcher_round = 0x7f090001;

        private mipmap() {}
    }

    public static final class string {
        public static int app_name = 0x7f0a0001;

        private string() {}
    }

    public static final class style {
        public static int Theme_MatkaFun = 0x7f0b0009;

        private style() {}
    }

    public static final class xml {
        public static int backup_rules = 0x7f0d0000;

        public static int data_extraction_rules = 0x7f0d0001;

        private xml() {}
    }
}

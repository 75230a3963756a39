package com.ralrolor.chat;

public final class R {
    private R() {}

    public static final class color {
        public static int ic_launcher_background = 0x7f050071;

        private color() {}
    }

    public static final class drawable {
        public static int ic_launcher_background = 0x7f0700a8;
        public static int ic_launcher_foreground = 0x7f0700a9;
        public static int icon = 0x7f0700b2;
        public static int splash = 0x7f0700fd;

        private drawable() {}
    }

    public static final class layout {
        public static int activity_main = 0x7f0b001c;

        private layout() {}
    }

    public static final class mipmap {
        public static int ic_launcher = 0x7f0d0000;
        public static int ic_launcher_foreground = 0x7f0d0001;
        public static int ic_launcher_round = 0x7f0d0002;
        public static int ic_notification = 0x7f0d0003;

        private mipmap() {}
    }

    public static final class raw {
        public static int bellding = 0x7f0f0000;
        public static int income = 0x7f0f0002;
        public static int tick = 0x7f0f0003;
        public static int xylophone = 0x7f0f0004;

        private raw() {}
    }

    public static final class string {
        public static int app_name = 0x7f10001c;
        public static int custom_url_scheme = 0x7f100042;
        public static int default_web_client_id = 0x7f100043;
        public static int firebase_database_url = 0x7f10004d;
        public static int gcm_defaultSenderId = 0x7f10004e;
        public static int google_api_key = 0x7f10004f;
        public static int google_app_id = 0x7f100050;
        public static int google_crash_reporting_api_key = 0x7f100051;
        public static int google_storage_bucket = 0x7f100052;
        public static int package_name = 0x7f1000bc;
        public static int project_id = 0x7f1000c2;
        public static int title_activity_main = 0x7f1000ca;

        private string() {}
    }

    public static final class style {
        public static int AppTheme = 0x7f11000b;
        public static int AppTheme_NoActionBar = 0x7f11000c;
        public static int AppTheme_NoActionBarLaunch = 0x7f11000d;

        private style() {}
    }

    public static final class xml {
        public static int config = 0x7f130000;
        public static int file_paths = 0x7f130001;

        private xml() {}
    }
}

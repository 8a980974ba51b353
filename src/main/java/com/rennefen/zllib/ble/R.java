package com.rennefen.zllib.ble;

public final class R {
    private R() {
    }

    public static final class mipmap {
        public static int ic_launcher = 2131689485;
        public static int ic_launcher_foreground = 2131689486;
        public static int ic_launcher_round = 2131689487;

        private mipmap() {
        }
    }

    public static final class string {
        public static int app_name = 2131886122;
        public static int zl_ble_connected = 2131887139;
        public static int zl_ble_connected_hint = 2131887140;
        public static int zl_ble_connecting = 2131887141;
        public static int zl_ble_connecting_wait = 2131887142;
        public static int zl_ble_reason_1 = 2131887143;
        public static int zl_ble_reason_2 = 2131887144;
        public static int zl_ble_reason_3 = 2131887145;
        public static int zl_ble_reason_4 = 2131887146;
        public static int zl_ble_reason_5 = 2131887147;
        public static int zl_ble_reason_6 = 2131887148;
        public static int zl_ble_reason_7 = 2131887149;
        public static int zl_ble_service_title = 2131887150;

        private string() {
        }
    }
}

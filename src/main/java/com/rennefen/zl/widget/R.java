package com.rennefen.zl.widget;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static int car51_def = 2131231993;
        public static int circle_mask = 2131232229;
        public static int widget_bg = 2131233115;
        public static int widget_bg_shape = 2131233116;
        public static int widget_dl = 2131233117;
        public static int widget_dy = 2131233118;
        public static int widget_horn_nor = 2131233119;
        public static int widget_horn_sel = 2131233120;
        public static int widget_lock_nor = 2131233121;
        public static int widget_lock_sel = 2131233122;
        public static int widget_logo = 2131233123;
        public static int widget_refresh = 2131233124;
        public static int widget_unlock_nor = 2131233125;
        public static int widget_unlock_sel = 2131233126;

        private drawable() {
        }
    }

    public static final class id {
        public static int ivCar = 2131296734;
        public static int ivHorn = 2131296740;
        public static int ivIcon = 2131296741;
        public static int ivLock = 2131296744;
        public static int ivUnlock = 2131296748;
        public static int rlRoot = 2131297425;
        public static int tvDL = 2131297686;
        public static int tvDY = 2131297687;
        public static int tvPlateNo = 2131297696;
        public static int tvRefresh = 2131297699;

        private id() {
        }
    }

    public static final class layout {
        public static int widget_car = 2131493230;

        private layout() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131689485;
        public static int ic_launcher_foreground = 2131689486;
        public static int ic_launcher_round = 2131689487;

        private mipmap() {
        }
    }

    public static final class string {
        public static int update_time = 2131887098;

        private string() {
        }
    }

    public static final class xml {
        public static int widget_car_info = 2132082696;

        private xml() {
        }
    }
}

package com.rennefen.zzservice;

public final class R {
    private R() {
    }

    public static final class color {
        public static int zz_pay_color_selector = 2131101090;
        public static int zz_pay_nor = 2131101091;
        public static int zz_pay_price_nor = 2131101092;
        public static int zz_pay_price_selector = 2131101093;
        public static int zz_pay_sel = 2131101094;

        private color() {
        }
    }

    public static final class drawable {
        public static int selector_zz_pay = 2131232930;
        public static int zz_btn_bg = 2131233151;
        public static int zz_driver_record = 2131233154;
        public static int zz_edit = 2131233155;
        public static int zz_message = 2131233156;
        public static int zz_message_rule = 2131233157;
        public static int zz_order = 2131233158;
        public static int zz_order_bg = 2131233159;
        public static int zz_order_icon = 2131233160;
        public static int zz_order_message_bg = 2131233161;
        public static int zz_order_phone_bg = 2131233162;
        public static int zz_order_record_bg = 2131233163;
        public static int zz_pay_item_nor = 2131233164;
        public static int zz_pay_item_sel = 2131233165;
        public static int zz_pay_type_r = 2131233167;
        public static int zz_phone = 2131233169;
        public static int zz_zj = 2131233170;

        private drawable() {
        }
    }

    public static final class id {
        public static int btn_pay = 2131296447;
        public static int btn_renew = 2131296450;
        public static int btn_save = 2131296453;
        public static int iv_edit = 2131296795;
        public static int iv_icon = 2131296804;
        public static int iv_pay_icon = 2131296821;
        public static int ll_item = 2131297160;
        public static int ll_service_content = 2131297176;
        public static int ll_service_desc = 2131297177;
        public static int ll_services = 2131297178;
        public static int ll_type = 2131297188;
        public static int mg_index = 2131297241;
        public static int rl_list = 2131297441;
        public static int rl_order = 2131297443;
        public static int rl_param = 2131297444;
        public static int rl_plate_no = 2131297448;
        public static int rl_rule = 2131297450;
        public static int rl_services = 2131297451;
        public static int rl_title = 2131297452;
        public static int seekbar = 2131297521;
        public static int sw_refresh = 2131297595;
        public static int swipe_refresh = 2131297596;
        public static int tv_count = 2131297771;
        public static int tv_desc = 2131297782;
        public static int tv_hj = 2131297805;
        public static int tv_message = 2131297831;
        public static int tv_pay_type = 2131297849;
        public static int tv_pay_type_more = 2131297850;
        public static int tv_phone = 2131297851;
        public static int tv_plate_no = 2131297854;
        public static int tv_price = 2131297857;
        public static int tv_service_content = 2131297872;
        public static int tv_service_desc = 2131297873;
        public static int tv_service_title = 2131297875;
        public static int tv_sy = 2131297886;
        public static int tv_ter = 2131297888;
        public static int tv_time = 2131297893;
        public static int tv_title = 2131297897;
        public static int v_line = 2131297930;
        public static int view_pager = 2131297943;
        public static int zz_recycler_view = 2131297976;
        public static int zz_swipe_refresh = 2131297977;

        private id() {
        }
    }



    public static final class layout {
        public static int zz_activity_message_rule = 2131493235;
        public static int zz_activity_order_list = 2131493236;
        public static int zz_activity_service_renew = 2131493237;
        public static int zz_fragment_order_list = 2131493238;
        public static int zz_fragment_service = 2131493239;
        public static int zz_item_message_rule = 2131493240;
        public static int zz_item_order = 2131493241;
        public static int zz_item_pay = 2131493242;
        public static int zz_item_service = 2131493243;

        private layout() {
        }
    }

    public static final class string {
        public static int zz_alarm_msg = 2131887158;
        public static int zz_alarm_phone = 2131887159;
        public static int zz_buy_desc = 2131887160;
        public static int zz_goto_renew = 2131887161;
        public static int zz_message_rule_title = 2131887162;
        public static int zz_msg_rule = 2131887163;
        public static int zz_order = 2131887164;
        public static int zz_order_expired = 2131887165;
        public static int zz_order_title = 2131887166;
        public static int zz_order_unexpired = 2131887167;
        public static int zz_package_content = 2131887168;
        public static int zz_param = 2131887169;
        public static int zz_pay_now = 2131887170;
        public static int zz_pay_switch = 2131887171;
        public static int zz_pay_wx = 2131887172;
        public static int zz_renew = 2131887173;
        public static int zz_save = 2131887174;
        public static int zz_select_package = 2131887175;
        public static int zz_title_service = 2131887176;

        private string() {
        }
    }

    public static final class style {
        public static int tv_zz_order = 2131953193;
        public static int zz_renew_btn = 2131953205;

        private style() {
        }
    }

}

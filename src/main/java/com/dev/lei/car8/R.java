package com.dev.lei.car8;

public final class R {

    public static final class anim {
        public static int anim_car8_engin = 2130771982;

        private anim() {
        }
    }

    public static final class color {
        public static int air_pop_bg = 2131099683;
        public static int app_color_nor = 2131099691;
        public static int app_color_sel = 2131099692;
        public static int author_select_date_color = 2131099698;
        public static int ble_sel_color = 2131099717;
        public static int btn_stroke_color_nor = 2131099735;
        public static int btn_stroke_color_sel = 2131099736;
        public static int btn_style_color_nor = 2131099737;
        public static int btn_style_color_sel = 2131099738;
        public static int btn_text_color_nor = 2131099739;
        public static int btn_text_color_sel = 2131099740;
        public static int buy_input_bg = 2131099744;
        public static int buy_input_text_color = 2131099745;
        public static int buy_text_color = 2131099746;
        public static int buy_text_desc_color = 2131099747;
        public static int car4_new = 2131099754;
        public static int car_author_text2_color = 2131099762;
        public static int car_manager_bottom_btn_bg = 2131099763;
        public static int car_number_color = 2131099764;
        public static int color_car_list_color = 2131099797;
        public static int color_car_list_current = 2131099798;
        public static int color_drive_record_icon = 2131099800;
        public static int color_get_cash_dialog_input_bg = 2131099802;
        public static int color_get_cash_dialog_input_bg_b = 2131099803;
        public static int color_get_cash_dialog_input_btn_bg = 2131099804;
        public static int color_get_cash_dialog_input_btn_text = 2131099805;
        public static int color_get_cash_dialog_input_text = 2131099806;
        public static int color_get_cash_dialog_title = 2131099807;
        public static int color_located = 2131099808;
        public static int color_location_board = 2131099809;
        public static int color_login_input_hint = 2131099810;
        public static int color_mine_driver = 2131099811;
        public static int color_notice_msg_set = 2131099812;
        public static int gy_auto_set_title = 2131099930;
        public static int ic_launcher_background = 2131099937;
        public static int invite_success_color = 2131099940;
        public static int list_divider_color = 2131099978;
        public static int login_agreement_color = 2131099980;
        public static int login_input_bg = 2131099982;
        public static int login_input_bg_color = 2131099983;
        public static int login_text_color = 2131099984;
        public static int mine_item_bg_color = 2131100777;
        public static int mine_user_name_color = 2131100778;
        public static int more_fun_arc_nor = 2131100780;
        public static int more_fun_arc_sel = 2131100781;
        public static int more_fun_fs = 2131100782;
        public static int more_fun_line_color = 2131100783;
        public static int more_fun_temp = 2131100784;
        public static int more_fun_text = 2131100785;
        public static int more_func_btn_nor = 2131100786;
        public static int more_func_btn_sel = 2131100787;
        public static int page_bg_color = 2131100857;
        public static int page_item_color = 2131100858;
        public static int page_item_color_sel = 2131100859;
        public static int param_ble_nor = 2131100864;
        public static int param_ble_sel = 2131100865;
        public static int recharge_item_bg_nor = 2131100914;
        public static int recharge_item_bg_sel = 2131100915;
        public static int recharge_item_border_nor = 2131100916;
        public static int recharge_item_border_sel = 2131100917;
        public static int recharge_label = 2131100918;
        public static int recommend_cash_color = 2131100919;
        public static int recommend_tab_nor_color = 2131100920;
        public static int recommend_tab_sel_color = 2131100921;
        public static int service_h_color = 2131100958;
        public static int service_icon_text_color = 2131100959;
        public static int service_line = 2131100960;
        public static int splash_bg_color = 2131100971;
        public static int switch_color = 2131100999;
        public static int text_input_color = 2131101011;
        public static int time_start_day_bg_nor = 2131101013;
        public static int time_start_day_bg_sel = 2131101014;
        public static int time_start_day_nor = 2131101015;
        public static int time_start_day_sel = 2131101016;
        public static int time_start_min_nor = 2131101017;
        public static int time_start_min_sel = 2131101018;
        public static int tip_bg = 2131101019;
        public static int tip_help = 2131101020;
        public static int tip_status_bar = 2131101021;
        public static int tip_title = 2131101022;
        public static int title_bar_bg_color = 2131101023;
        public static int title_bar_indicator_color = 2131101024;
        public static int title_bar_menu_bg_color = 2131101025;
        public static int title_bar_menu_text_color_nor = 2131101026;
        public static int title_bar_menu_text_color_sel = 2131101027;
        public static int title_bar_text_nor_color = 2131101028;
        public static int title_bar_text_sel_color = 2131101029;
        public static int user_pop_bg = 2131101066;
        public static int user_pop_line = 2131101067;
        public static int user_pop_nickname = 2131101068;
        public static int user_pop_page = 2131101069;
        public static int user_pop_title = 2131101070;
        public static int zz_cb_nor = 2131101088;
        public static int zz_cb_sel = 2131101089;
        public static int zz_pay_nor = 2131101091;
        public static int zz_pay_price_nor = 2131101092;
        public static int zz_pay_sel = 2131101094;

        private color() {
        }
    }

    public static final class drawable {
        public static int ble_nor_8 = 2131230966;
        public static int ble_on_8 = 2131230968;
        public static int btn_nor = 2131231000;
        public static int btn_sel = 2131231005;
        public static int car8_allow_left = 2131231994;
        public static int car8_allow_right = 2131231995;
        public static int car8_bg_main_tab = 2131231996;
        public static int car8_car = 2131231997;
        public static int car8_check_nor = 2131231998;
        public static int car8_check_sel = 2131231999;
        public static int car8_door_left1_close = 2131232000;
        public static int car8_door_left1_open = 2131232001;
        public static int car8_door_left2_close = 2131232002;
        public static int car8_door_left2_open = 2131232003;
        public static int car8_door_lock_left = 2131232004;
        public static int car8_door_lock_right = 2131232005;
        public static int car8_door_right1_close = 2131232006;
        public static int car8_door_right1_open = 2131232007;
        public static int car8_door_right2_close = 2131232008;
        public static int car8_door_right2_open = 2131232009;
        public static int car8_engin_btn_start_anim = 2131232010;
        public static int car8_engin_btn_stop_anim = 2131232011;
        public static int car8_engin_nor_1 = 2131232012;
        public static int car8_engin_nor_2 = 2131232013;
        public static int car8_engin_nor_3 = 2131232014;
        public static int car8_engin_nor_4 = 2131232015;
        public static int car8_engin_nor_5 = 2131232016;
        public static int car8_engin_nor_6 = 2131232017;
        public static int car8_engin_run_status = 2131232018;
        public static int car8_engin_sel_1 = 2131232019;
        public static int car8_engin_sel_2 = 2131232020;
        public static int car8_engin_sel_3 = 2131232021;
        public static int car8_engin_sel_4 = 2131232022;
        public static int car8_engin_sel_5 = 2131232023;
        public static int car8_engin_sel_6 = 2131232024;
        public static int car8_engin_stop_status = 2131232025;
        public static int car8_engine = 2131232026;
        public static int car8_engine_selector = 2131232027;
        public static int car8_find_nor = 2131232028;
        public static int car8_find_sel = 2131232029;
        public static int car8_find_selector = 2131232030;
        public static int car8_gps_selector = 2131232031;
        public static int car8_icon_gps_off = 2131232032;
        public static int car8_icon_gps_on = 2131232033;
        public static int car8_left1_selector = 2131232034;
        public static int car8_left2_selector = 2131232035;
        public static int car8_light = 2131232036;
        public static int car8_light1 = 2131232037;
        public static int car8_light2 = 2131232038;
        public static int car8_light3 = 2131232039;
        public static int car8_light4 = 2131232040;
        public static int car8_light5 = 2131232041;
        public static int car8_light6 = 2131232042;
        public static int car8_loadding = 2131232043;
        public static int car8_location_nor = 2131232044;
        public static int car8_location_sel = 2131232045;
        public static int car8_location_selector = 2131232046;
        public static int car8_lock_nor = 2131232047;
        public static int car8_lock_sel = 2131232048;
        public static int car8_lock_selector = 2131232049;
        public static int car8_my_location_selector = 2131232050;
        public static int car8_pail_selector = 2131232051;
        public static int car8_progress_loading = 2131232052;
        public static int car8_record = 2131232053;
        public static int car8_remote_nor = 2131232054;
        public static int car8_remote_open = 2131232055;
        public static int car8_remote_sel = 2131232056;
        public static int car8_right1_selector = 2131232057;
        public static int car8_right2_selector = 2131232058;
        public static int car8_roomin_selector = 2131232059;
        public static int car8_roomout_selector = 2131232060;
        public static int car8_shadow = 2131232061;
        public static int car8_shape_btn_nor = 2131232062;
        public static int car8_shape_hidden_line = 2131232063;
        public static int car8_start_icon = 2131232064;
        public static int car8_stop_icon = 2131232065;
        public static int car8_tail_light_open = 2131232066;
        public static int car8_tailbox_selector = 2131232067;
        public static int car8_unlock_nor = 2131232068;
        public static int car8_unlock_press = 2131232069;
        public static int car8_unlock_sel = 2131232070;
        public static int car8_unlock_selector = 2131232071;
        public static int car8_user_icon = 2131232072;
        public static int car8_wl_nor = 2131232073;
        public static int car8_wl_sel = 2131232074;
        public static int ic_launcher_background = 2131232369;
        public static int ic_launcher_foreground = 2131232370;
        public static int widget_logo = 2131233123;

        private drawable() {
        }
    }

    public static final class id {
        public static int btnLbs = 2131296404;
        public static int btn_set = 2131296455;
        public static int car_engine = 2131296473;
        public static int car_number = 2131296474;
        public static int cb_agreement = 2131296486;
        public static int cb_start_progress = 2131296490;
        public static int code_msg = 2131296515;
        public static int code_phone = 2131296516;
        public static int content = 2131296525;
        public static int et_code = 2131296621;
        public static int et_phone = 2131296638;
        public static int et_pwd = 2131296641;
        public static int flMap = 2131296665;
        public static int iv_ble_status = 2131296755;
        public static int iv_btn_engine = 2131296756;
        public static int iv_btn_find = 2131296757;
        public static int iv_btn_lock = 2131296758;
        public static int iv_btn_more = 2131296759;
        public static int iv_btn_tail_box = 2131296760;
        public static int iv_btn_unlock = 2131296761;
        public static int iv_car9_door_left1 = 2131296763;
        public static int iv_car9_door_left2 = 2131296764;
        public static int iv_car9_door_right1 = 2131296765;
        public static int iv_car9_door_right2 = 2131296766;
        public static int iv_car9_remote_open = 2131296767;
        public static int iv_car_light = 2131296769;
        public static int iv_car_tail_light = 2131296771;
        public static int iv_line = 2131296810;
        public static int iv_location_no = 2131296811;
        public static int iv_lock_left = 2131296813;
        public static int iv_lock_right = 2131296814;
        public static int iv_login_logo = 2131296815;
        public static int iv_message = 2131296816;
        public static int iv_net_status = 2131296817;
        public static int iv_pass = 2131296820;
        public static int iv_rail = 2131296830;
        public static int iv_refresh = 2131296831;
        public static int iv_room_in = 2131296834;
        public static int iv_room_out = 2131296835;
        public static int iv_type_car = 2131296846;
        public static int iv_type_user = 2131296847;
        public static int iv_user_icon = 2131296849;
        public static int lAbout = 2131296854;
        public static int lCarList = 2131296855;
        public static int lCommonSet = 2131296856;
        public static int lFeedback = 2131296857;
        public static int lHelpDoc = 2131296859;
        public static int lPhoneHelp = 2131296860;
        public static int lShare = 2131296861;
        public static int lWxGZH = 2131296862;
        public static int lbQuery = 2131297079;
        public static int lbRightCtrl = 2131297080;
        public static int line_run_time = 2131297129;
        public static int linearLayout = 2131297131;
        public static int ll_1 = 2131297135;
        public static int ll_ble = 2131297143;
        public static int ll_car = 2131297145;
        public static int ll_find_car = 2131297153;
        public static int ll_input_code = 2131297158;
        public static int ll_location = 2131297162;
        public static int ll_net = 2131297164;
        public static int ll_no_location = 2131297165;
        public static int ll_page = 2131297166;
        public static int ll_record = 2131297170;
        public static int ll_title_bar = 2131297185;
        public static int ll_titlebar = 2131297186;
        public static int login_wx = 2131297205;
        public static int netLog = 2131297296;
        public static int rl_control = 2131297434;
        public static int rl_user_head = 2131297454;
        public static int rv_road = 2131297474;
        public static int tab1 = 2131297600;
        public static int tab2 = 2131297601;
        public static int tab3 = 2131297602;
        public static int tabLayout = 2131297603;
        public static int tabs = 2131297605;
        public static int titleBar = 2131297650;
        public static int tvVersion = 2131297717;
        public static int tv_address = 2131297721;
        public static int tv_back_left = 2131297733;
        public static int tv_back_right = 2131297734;
        public static int tv_car_number = 2131297755;
        public static int tv_close_simulator = 2131297766;
        public static int tv_countdown = 2131297772;
        public static int tv_find = 2131297791;
        public static int tv_forget_pwd = 2131297792;
        public static int tv_hint_user = 2131297804;
        public static int tv_last_location_time = 2131297819;
        public static int tv_located = 2131297822;
        public static int tv_login = 2131297826;
        public static int tv_mileage = 2131297832;
        public static int tv_name = 2131297834;
        public static int tv_net_err = 2131297837;
        public static int tv_phone_area = 2131297852;
        public static int tv_protocol = 2131297860;
        public static int tv_record = 2131297864;
        public static int tv_regist = 2131297865;
        public static int tv_rssi = 2131297869;
        public static int tv_run_time = 2131297870;
        public static int tv_status_02 = 2131297883;
        public static int tv_temp = 2131297887;
        public static int tv_title = 2131297897;
        public static int v_gps_tip = 2131297929;
        public static int v_status_bar = 2131297932;
        public static int viewPager = 2131297939;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_app_func = 2131492897;
        public static int activity_launcher = 2131492937;
        public static int activity_login = 2131492939;
        public static int activity_main = 2131492940;
        public static int activity_register = 2131492947;
        public static int car_fragment = 2131492984;
        public static int fragment_main = 2131493023;
        public static int fragment_mine = 2131493024;
        public static int ll_no_location = 2131493083;
        public static int loaction_fragment = 2131493084;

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
        public static int al_huawei_id = 2131886111;
        public static int aliyun = 2131886115;
        public static int aliyun_id = 2131886118;
        public static int aliyun_key = 2131886119;
        public static int app_id_51 = 2131886121;
        public static int app_name = 2131886122;
        public static int app_record = 2131886123;
        public static int baidu_key = 2131886125;
        public static int bugly_id = 2131886786;
        public static int def_password = 2131886857;
        public static int download_url = 2131886860;
        public static int huawei = 2131886876;
        public static int jpush = 2131886880;
        public static int oppo = 2131887029;
        public static int oppo_key = 2131887030;
        public static int oppo_secret = 2131887031;
        public static int qq_id = 2131887056;
        public static int qq_ser = 2131887057;
        public static int support_wx_jc = 2131887082;
        public static int umKey = 2131887096;
        public static int url_list_app = 2131887099;
        public static int url_list_third = 2131887100;
        public static int url_refer = 2131887101;
        public static int url_user = 2131887102;
        public static int url_ys = 2131887103;
        public static int vivo = 2131887104;
        public static int vivo_id = 2131887105;
        public static int vivo_key = 2131887106;
        public static int wx_id = 2131887108;
        public static int wx_ser = 2131887109;
        public static int xiaomi = 2131887110;
        public static int xiaomi_id = 2131887111;
        public static int xiaomi_key = 2131887112;
        public static int zl_widget_intent = 2131887157;

        private string() {
        }
    }

    private R() {
    }
}

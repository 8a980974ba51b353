package com.dev.lei;

@SuppressWarnings("all")
public final class R {

    private R() {
    }

    public static final class anim {
        public static int popup_show_100_to_100=0x7f01004e;
        public static int anim_car14_engin=0x7f01000d;
        public static int anim_car12_engin=0x7f01000c;
        public static int anim_cdoor=0x7f01000f;
        public static int anim_car8_engin=0x7f01000e;
        public static int rotate_forever=0x7f010052;
        public static int anim_from_bottom_top=0x7f010011;
        public static int anim_gy_now=0x7f010017;
        public static int anim_gift_l=0x7f010014;
        public static int anim_gift_r=0x7f010015;
        public static int anim_gift_down=0x7f010013;
        public static int anim_gift=0x7f010012;
        public static int anim_gift_up=0x7f010016;
        public static int anim_center_rotate=0x7f010010;
        public static int rotate_anim=0x7f010050;
        public static int rotate_anim_x=0x7f010051;
        public static int car17_form_bottom=0x7f010024;
        public static int dialog_from_bottom=0x7f01002b;
        public static int dialog_out=0x7f01002e;
        public static int dialog_default_animtion_in=0x7f01002a;
        public static int dialog_in=0x7f01002d;
        public static int dialog_default_animation_out=0x7f010029;
        public static int fade_in=0x7f01002f;
        public static int dialog_from_bottom_out=0x7f01002c;
        public static int fade_out=0x7f010030;
        public static int popup_show_0_from_100=0x7f01004c;
        public static int popup_drop_right_to_left=0x7f010048;
        public static int popup_grow_fade_in_from_bottom=0x7f01004a;
        public static int popup_drop_left_from_right=0x7f010047;
        public static int popup_form_bottom=0x7f010049;
        public static int popup_hide_to_top=0x7f01004b;
        public static int popup_drop_down_from_top=0x7f010045;
        public static int popup_drop_down_to_bottom=0x7f010046;
        public static int popup_shrink_fade_out_from_bottom=0x7f01004f;
        public static int popup_show_100_to_0=0x7f01004d;

        private anim() {
        }
    }

    public static final class array {
        public static int array_zdlx=0x7f030000;
        public static int gradient_arc_color=0x7f030004;
        public static int time_zoom=0x7f03000d;
        public static int week_day=0x7f030011;
        public static int chinese_week_string_array=0x7f030003;

        private array() {
        }
    }

    public static final class attr {
        public static int maxValue = 0x7f0403ee;
        public static int color1 = 0x7f04013c;
        public static int bgArcColor = 0x7f040081;
        public static int speedTwo = 0x7f04052c;
        public static int startAngle = 0x7f040539;
        public static int show_height = 0x7f04050c;
        public static int titleColor = 0x7f040601;
        public static int t2 = 0x7f04056a;
        public static int t1 = 0x7f040569;
        public static int arcColor1 = 0x7f04003d;
        public static int textSize = 0x7f0405da;
        public static int hint = 0x7f0402a4;
        public static int sendType = 0x7f0404e1;
        public static int pwkBubbleColor = 0x7f04048a;
        public static int valueColor = 0x7f04065d;
        public static int init_lazy_item_offset = 0x7f0402d9;
        public static int valueSize = 0x7f04065e;
        public static int textOffsetPercentInRadius = 0x7f0405d5;
        public static int speedOne = 0x7f04052b;
        public static int iconValue = 0x7f0402bf;
        public static int title_nor = 0x7f040611;
        public static int title_sel = 0x7f040612;
        public static int title = 0x7f0405fe;
        public static int rightIcon = 0x7f0404a7;
        public static int rightTxt = 0x7f0404a8;
        public static int showSet = 0x7f040508;
        public static int size2 = 0x7f04051e;
        public static int size1 = 0x7f04051d;
        public static int sb_text_color_l = 0x7f0404b0;
        public static int sb_text_color_r = 0x7f0404b1;
        public static int sb_text_size = 0x7f0404b4;
        public static int sb_text_r = 0x7f0404b3;
        public static int sb_text_l = 0x7f0404b2;
        public static int sb_progress_r = 0x7f0404af;
        public static int sb_progress_l = 0x7f0404ae;
        public static int pwkSelectedDrawable = 0x7f04048f;
        public static int pwkOKKeyColor = 0x7f04048e;
        public static int pwkItemBorderSelectedColor = 0x7f04048d;
        public static int pwkInputTextSize = 0x7f04048c;
        public static int pwkInputStyle = 0x7f04048b;

        public static int animTime = 0x7f040034;
        public static int antiAlias = 0x7f04003a;
        public static int arcColor2 = 0x7f04003e;
        public static int arcColor3 = 0x7f04003f;
        public static int arcColors = 0x7f040040;
        public static int arcWidth = 0x7f040042;
        public static int bold = 0x7f040083;
        public static int btn1 = 0x7f0400bc;
        public static int btn1Txt = 0x7f0400bd;
        public static int btn2 = 0x7f0400be;
        public static int btn2Txt = 0x7f0400bf;
        public static int btn3Txt = 0x7f0400c0;
        public static int checked = 0x7f0400f3;
        public static int color2 = 0x7f04013d;
        public static int desc = 0x7f0401df;
        public static int descColor = 0x7f0401e0;
        public static int desc_sw_on = 0x7f0401e1;
        public static int description = 0x7f0401e2;
        public static int full_screen = 0x7f040291;
        public static int hintColor = 0x7f0402a6;
        public static int hintSize = 0x7f0402a9;
        public static int icon = 0x7f0402b4;
        public static int iconL = 0x7f0402b7;
        public static int iconR = 0x7f0402ba;
        public static int input_hint = 0x7f0402dc;
        public static int isY = 0x7f0402e4;
        public static int lineColor = 0x7f04038c;
        public static int needAnim = 0x7f04044b;
        public static int needNotice = 0x7f04044c;
        public static int peakValue = 0x7f040472;
        public static int precision = 0x7f040482;
        public static int rightAllow = 0x7f0404a6;
        public static int showAllow = 0x7f0404fb;
        public static int showBack = 0x7f0404fe;
        public static int showIcon = 0x7f040504;
        public static int show_all = 0x7f04050b;
        public static int slantedBackgroundColor = 0x7f040520;
        public static int slantedLength = 0x7f040521;
        public static int slantedMode = 0x7f040522;
        public static int slantedText = 0x7f040523;
        public static int slantedTextColor = 0x7f040524;
        public static int slantedTextSize = 0x7f040525;
        public static int stateValue = 0x7f040542;
        public static int sweepAngle = 0x7f040563;
        public static int textColor = 0x7f0405c7;
        public static int type = 0x7f040644;
        public static int unit = 0x7f040655;
        public static int unitColor = 0x7f040656;
        public static int unitSize = 0x7f040657;
        public static int value = 0x7f04065c;
        public static int waveColor = 0x7f04066b;
        public static int waveHeight = 0x7f04066d;

        private attr() {
        }
    }

    public static final class dimen{
        public static int _0dp=0x7f070000;
        public static int _100dp=0x7f070001;
        public static int _10dp=0x7f070002;
        public static int _14sp=0x7f070003;
        public static int _150dp=0x7f070004;
        public static int _16sp=0x7f070005;
        public static int _1dp=0x7f070006;
        public static int _20dp=0x7f070007;
        public static int _270dp=0x7f070008;
        public static int _2dp=0x7f070009;
        public static int _30dp=0x7f07000a;
        public static int _40dp=0x7f07000b;
        public static int _50dp=0x7f07000c;
        public static int _5dp=0x7f07000d;
        public static int activity_horizontal_margin=0x7f07005f;
        public static int activity_vertical_margin=0x7f070060;
        public static int air_radius=0x7f070061;
        public static int base_list_padding_top=0x7f070063;
        public static int btn_radius=0x7f070064;
        public static int card_radius_def=0x7f070065;
        public static int card_radius_driver_record=0x7f070066;
        public static int loading_h=0x7f0705f6;
        public static int loading_w=0x7f0705f7;
        public static int morenziti=0x7f070884;
        public static int padding_top=0x7f070959;
        public static int progress_h=0x7f07095f;
        public static int pwk_input_item_highlight_border_width=0x7f070960;
        public static int pwk_input_item_radius=0x7f070961;
        public static int pwk_input_item_text_size=0x7f070962;
        public static int pwk_input_view_border_width=0x7f070963;
        public static int pwk_input_view_border_width_inset=0x7f070964;
        public static int pwk_input_view_divider_split_line=0x7f070965;
        public static int pwk_input_view_divider_split_space=0x7f070966;
        public static int pwk_keyboard_bubble_cn_text_size=0x7f070967;
        public static int pwk_keyboard_bubble_en_text_size=0x7f070968;
        public static int pwk_keyboard_key_cn_text_size=0x7f070969;
        public static int pwk_keyboard_key_en_text_size=0x7f07096a;
        public static int pwk_keyboard_key_height=0x7f07096b;
        public static int pwk_keyboard_key_space_horizontal=0x7f07096c;
        public static int pwk_keyboard_key_space_vertical=0x7f07096d;
        public static int pwk_keyboard_padding_bottom=0x7f07096e;
        public static int pwk_keyboard_padding_left=0x7f07096f;
        public static int pwk_keyboard_padding_right=0x7f070970;
        public static int pwk_keyboard_padding_top=0x7f070971;
        public static int radius_white_bg=0x7f070972;
        public static int record_driver_line=0x7f070973;
        public static int space10=0x7f070975;
        public static int status_bar_height=0x7f070976;
        public static int tupianchicun=0x7f07097f;
        public static int h600=0x7f07042a;
        public static int w20=0x7f070a06;
        public static int w30=0x7f070a75;

        private dimen() {}
    }

    public static final class drawable {
        public static int add=0x7f080078;
        public static int add_black=0x7f080079;
        public static int add_pic_icon=0x7f08007a;
        public static int air_bg_1=0x7f08007b;
        public static int air_bg_2=0x7f08007c;
        public static int air_bg_9=0x7f08007d;
        public static int air_btn_icon=0x7f08007e;
        public static int air_cs=0x7f08007f;
        public static int air_cs_sel=0x7f080080;
        public static int air_dark_ac_nor=0x7f080081;
        public static int air_dark_ac_sel=0x7f080082;
        public static int air_dark_ac_selector=0x7f080083;
        public static int air_dark_air_selector=0x7f080084;
        public static int air_dark_auto_nor=0x7f080085;
        public static int air_dark_auto_sel=0x7f080086;
        public static int air_dark_auto_selector=0x7f080087;
        public static int air_dark_bg_air_fs=0x7f080088;
        public static int air_dark_bg_temp=0x7f080089;
        public static int air_dark_bg_temp2=0x7f08008a;
        public static int air_dark_cdoor_selector=0x7f08008b;
        public static int air_dark_ctrl_nor=0x7f08008c;
        public static int air_dark_ctrl_sel=0x7f08008d;
        public static int air_dark_ctrl_selector=0x7f08008e;
        public static int air_dark_icon_car_cdoor_nor=0x7f08008f;
        public static int air_dark_icon_car_cdoor_sel=0x7f080090;
        public static int air_dark_icon_car_nor=0x7f080091;
        public static int air_dark_icon_car_sel=0x7f080092;
        public static int air_dark_icon_car_window_nor=0x7f080093;
        public static int air_dark_icon_car_window_sel=0x7f080094;
        public static int air_dark_more_add=0x7f080095;
        public static int air_dark_more_sub=0x7f080096;
        public static int air_dark_no_nor=0x7f080097;
        public static int air_dark_no_sel=0x7f080098;
        public static int air_dark_on_selector=0x7f080099;
        public static int air_dark_set_nor=0x7f08009a;
        public static int air_dark_set_sel=0x7f08009b;
        public static int air_dark_set_selector=0x7f08009c;
        public static int air_dark_shape_bg_more_func=0x7f08009d;
        public static int air_dark_wind=0x7f08009e;
        public static int air_dark_window_selector=0x7f08009f;
        public static int air_light_ac_nor=0x7f0800a0;
        public static int air_light_ac_sel=0x7f0800a1;
        public static int air_light_ac_selector=0x7f0800a2;
        public static int air_light_air_selector=0x7f0800a3;
        public static int air_light_auto_nor=0x7f0800a4;
        public static int air_light_auto_sel=0x7f0800a5;
        public static int air_light_auto_selector=0x7f0800a6;
        public static int air_light_bg_air_fs=0x7f0800a7;
        public static int air_light_bg_temp=0x7f0800a8;
        public static int air_light_bg_temp2=0x7f0800a9;
        public static int air_light_cdoor_selector=0x7f0800aa;
        public static int air_light_ctrl_nor=0x7f0800ab;
        public static int air_light_ctrl_sel=0x7f0800ac;
        public static int air_light_ctrl_selector=0x7f0800ad;
        public static int air_light_icon_car_cdoor_nor=0x7f0800ae;
        public static int air_light_icon_car_cdoor_sel=0x7f0800af;
        public static int air_light_icon_car_nor=0x7f0800b0;
        public static int air_light_icon_car_sel=0x7f0800b1;
        public static int air_light_icon_car_window_nor=0x7f0800b2;
        public static int air_light_icon_car_window_sel=0x7f0800b3;
        public static int air_light_more_add=0x7f0800b4;
        public static int air_light_more_sub=0x7f0800b5;
        public static int air_light_no_nor=0x7f0800b6;
        public static int air_light_no_sel=0x7f0800b7;
        public static int air_light_on_selector=0x7f0800b8;
        public static int air_light_set_nor=0x7f0800b9;
        public static int air_light_set_sel=0x7f0800ba;
        public static int air_light_set_selector=0x7f0800bb;
        public static int air_light_shape_bg_more_func=0x7f0800bc;
        public static int air_light_wind=0x7f0800bd;
        public static int air_light_window_selector=0x7f0800be;
        public static int alert_btn1=0x7f0800bf;
        public static int alert_btn2=0x7f0800c0;
        public static int allow_l=0x7f0800c1;
        public static int allow_r=0x7f0800c2;
        public static int anim_car31_road=0x7f0800c3;
        public static int anim_car4_wheel=0x7f0800c4;
        public static int anim_door_lock_point=0x7f0800c5;
        public static int anim_w_down=0x7f0800c6;
        public static int anim_w_up=0x7f0800c7;
        public static int arrow_down=0x7f0800c8;
        public static int arrow_down_black=0x7f0800c9;
        public static int arrow_up=0x7f0800ca;
        public static int back=0x7f0800cd;
        public static int back_grey=0x7f0800ce;
        public static int bg_air_temp=0x7f0800cf;
        public static int bg_board=0x7f0800d0;
        public static int bg_board_27=0x7f0800d1;
        public static int bg_car15=0x7f0800d2;
        public static int bg_car24=0x7f0800d3;
        public static int bg_car27=0x7f0800d4;
        public static int bg_car4=0x7f0800d5;
        public static int bg_car_number=0x7f0800d6;
        public static int bg_dialog_confirm=0x7f0800d7;
        public static int bg_gps_tip=0x7f0800d8;
        public static int bg_item_4_new=0x7f0800d9;
        public static int bg_kf=0x7f0800da;
        public static int bg_launcher=0x7f0800db;
        public static int bg_left=0x7f0800dc;
        public static int bg_light_26=0x7f0800dd;
        public static int bg_my_alert_dialog=0x7f0800de;
        public static int bg_notice=0x7f0800df;
        public static int bg_notice_icon=0x7f0800e0;
        public static int bg_pro=0x7f0800e1;
        public static int bg_pwd_1=0x7f0800e2;
        public static int bg_pwd_2=0x7f0800e3;
        public static int bg_record_board=0x7f0800e4;
        public static int bg_record_tj=0x7f0800e5;
        public static int bg_run_hw_1=0x7f0800e6;
        public static int bg_run_hw_2=0x7f0800e7;
        public static int bg_run_hw_3=0x7f0800e8;
        public static int bg_run_oppo_1=0x7f0800e9;
        public static int bg_run_oppo_2=0x7f0800ea;
        public static int bg_run_vivo_1=0x7f0800eb;
        public static int bg_run_vivo_2=0x7f0800ec;
        public static int bg_run_xiaomi_1=0x7f0800ed;
        public static int bg_run_xiaomi_2=0x7f0800ee;
        public static int bg_share_app=0x7f0800ef;
        public static int bg_share_hint=0x7f0800f0;
        public static int bg_user_head=0x7f0800f1;
        public static int bind_android_help=0x7f0800f2;
        public static int ble_icon_main=0x7f0800f4;
        public static int ble_nor=0x7f0800f5;
        public static int ble_nor_8=0x7f0800f6;
        public static int ble_off_car8=0x7f0800f7;
        public static int ble_on_8=0x7f0800f8;
        public static int ble_on_car8=0x7f0800f9;
        public static int ble_sel=0x7f0800fa;
        public static int ble_selector=0x7f0800fb;
        public static int blue_retangle2=0x7f0800fc;
        public static int bluetooth_device_btn=0x7f0800fd;
        public static int blueyuandian=0x7f0800fe;
        public static int btn_air=0x7f0800ff;
        public static int btn_air_9=0x7f080100;
        public static int btn_air_nor=0x7f080101;
        public static int btn_bg_window_nor=0x7f080102;
        public static int btn_bg_window_sel=0x7f080103;
        public static int btn_engine_start_nor=0x7f080108;
        public static int btn_engine_start_pre=0x7f080109;
        public static int btn_engine_start_sel=0x7f08010a;
        public static int btn_engine_start_selector=0x7f08010b;
        public static int btn_engine_stop_nor=0x7f08010c;
        public static int btn_engine_stop_pre=0x7f08010d;
        public static int btn_engine_stop_sel=0x7f08010e;
        public static int btn_engine_stop_selector=0x7f08010f;
        public static int btn_find_nor=0x7f080110;
        public static int btn_find_pre=0x7f080111;
        public static int btn_find_sel=0x7f080112;
        public static int btn_find_selector=0x7f080113;
        public static int btn_lock_nor=0x7f080114;
        public static int btn_lock_pre=0x7f080115;
        public static int btn_lock_sel=0x7f080116;
        public static int btn_lock_selector=0x7f080117;
        public static int btn_nor=0x7f080118;
        public static int btn_sel=0x7f08011d;
        public static int btn_set_password=0x7f08011e;
        public static int btn_trunk_nor=0x7f08011f;
        public static int btn_trunk_pre=0x7f080120;
        public static int btn_trunk_sel=0x7f080121;
        public static int btn_trunk_selector=0x7f080122;
        public static int btn_unlock_nor=0x7f080123;
        public static int btn_unlock_pre=0x7f080124;
        public static int btn_unlock_sel=0x7f080125;
        public static int btn_unlock_selector=0x7f080126;
        public static int btn_window_down_nor=0x7f080127;
        public static int btn_window_down_pre=0x7f080128;
        public static int btn_window_down_sel=0x7f080129;
        public static int btn_window_down_selector=0x7f08012a;
        public static int btn_window_up_nor=0x7f08012b;
        public static int btn_window_up_pre=0x7f08012c;
        public static int btn_window_up_sel=0x7f08012d;
        public static int btn_window_up_selector=0x7f08012e;
        public static int buletooth_icon=0x7f08012f;
        public static int cae13_btn_cdoor_nor=0x7f080130;
        public static int cae13_btn_cdoor_sel=0x7f080131;
        public static int car10_car=0x7f080132;
        public static int car10_car_bg=0x7f080133;
        public static int car10_door_left1_close=0x7f080134;
        public static int car10_door_left1_open=0x7f080135;
        public static int car10_door_left2_close=0x7f080136;
        public static int car10_door_left2_open=0x7f080137;
        public static int car10_door_lock_left=0x7f080138;
        public static int car10_door_lock_right=0x7f080139;
        public static int car10_door_right1_close=0x7f08013a;
        public static int car10_door_right1_open=0x7f08013b;
        public static int car10_door_right2_close=0x7f08013c;
        public static int car10_door_right2_open=0x7f08013d;
        public static int car10_engin_off_selector=0x7f08013e;
        public static int car10_engin_on_selector=0x7f08013f;
        public static int car10_engin_run_status_nor=0x7f080140;
        public static int car10_engin_run_status_sel=0x7f080141;
        public static int car10_engin_stop_status_nor=0x7f080142;
        public static int car10_engin_stop_status_sel=0x7f080143;
        public static int car10_find_nor=0x7f080144;
        public static int car10_find_sel=0x7f080145;
        public static int car10_find_selector=0x7f080146;
        public static int car10_gps_nor=0x7f080147;
        public static int car10_gps_sel=0x7f080148;
        public static int car10_gps_selector=0x7f080149;
        public static int car10_left1_selector=0x7f08014a;
        public static int car10_left2_selector=0x7f08014b;
        public static int car10_light=0x7f08014c;
        public static int car10_lock_nor=0x7f08014d;
        public static int car10_lock_sel=0x7f08014e;
        public static int car10_lock_selector=0x7f08014f;
        public static int car10_mileage_sel=0x7f080150;
        public static int car10_net_nor=0x7f080151;
        public static int car10_net_sel=0x7f080152;
        public static int car10_net_selector=0x7f080153;
        public static int car10_number_allow=0x7f080154;
        public static int car10_remote_open=0x7f080155;
        public static int car10_right1_selector=0x7f080156;
        public static int car10_right2_selector=0x7f080157;
        public static int car10_run_time_sel=0x7f080158;
        public static int car10_shadow=0x7f080159;
        public static int car10_tail_box_nor=0x7f08015a;
        public static int car10_tail_box_sel=0x7f08015b;
        public static int car10_tail_light_open=0x7f08015c;
        public static int car10_tailbox_selector=0x7f08015d;
        public static int car10_temp_sel=0x7f08015e;
        public static int car10_unlock_nor=0x7f08015f;
        public static int car10_unlock_sel=0x7f080160;
        public static int car10_unlock_selector=0x7f080161;
        public static int car10_voltage_sel=0x7f080162;
        public static int car111_door_bg=0x7f080163;
        public static int car114_state_bg=0x7f080164;
        public static int car114_state_car=0x7f080165;
        public static int car114_state_d1=0x7f080166;
        public static int car114_state_d1_nor=0x7f080167;
        public static int car114_state_d1_sel=0x7f080168;
        public static int car114_state_d2=0x7f080169;
        public static int car114_state_d2_nor=0x7f08016a;
        public static int car114_state_d2_sel=0x7f08016b;
        public static int car114_state_d3=0x7f08016c;
        public static int car114_state_d3_nor=0x7f08016d;
        public static int car114_state_d3_sel=0x7f08016e;
        public static int car114_state_d4=0x7f08016f;
        public static int car114_state_d4_nor=0x7f080170;
        public static int car114_state_d4_sel=0x7f080171;
        public static int car114_state_door=0x7f080172;
        public static int car114_state_door_nor=0x7f080173;
        public static int car114_state_door_sel=0x7f080174;
        public static int car114_state_light=0x7f080175;
        public static int car114_state_light_nor=0x7f080176;
        public static int car114_state_light_sel=0x7f080177;
        public static int car114_state_trunk=0x7f080178;
        public static int car114_state_trunk_nor=0x7f080179;
        public static int car114_state_trunk_sel=0x7f08017a;
        public static int car114_tire_line_1=0x7f08017b;
        public static int car114_tire_line_2=0x7f08017c;
        public static int car114_trunk_nor=0x7f08017d;
        public static int car114_trunk_sel=0x7f08017e;
        public static int car12_car=0x7f08017f;
        public static int car12_car_dp=0x7f080180;
        public static int car12_car_info_bg=0x7f080181;
        public static int car12_control_bg=0x7f080182;
        public static int car12_door_left1_open=0x7f080183;
        public static int car12_door_left2_open=0x7f080184;
        public static int car12_door_right1_open=0x7f080185;
        public static int car12_door_right2_open=0x7f080186;
        public static int car12_engin_off_selector=0x7f080187;
        public static int car12_engin_on_selector=0x7f080188;
        public static int car12_engin_time_selector=0x7f080189;
        public static int car12_engine_nor=0x7f08018a;
        public static int car12_engine_ring=0x7f08018b;
        public static int car12_engine_run_status_nor=0x7f08018c;
        public static int car12_engine_run_status_sel=0x7f08018d;
        public static int car12_engine_sel=0x7f08018e;
        public static int car12_engine_stop_status_nor=0x7f08018f;
        public static int car12_engine_stop_status_sel=0x7f080190;
        public static int car12_find_nor=0x7f080191;
        public static int car12_find_sel=0x7f080192;
        public static int car12_find_selector=0x7f080193;
        public static int car12_light=0x7f080194;
        public static int car12_light_small=0x7f080195;
        public static int car12_lock_nor=0x7f080196;
        public static int car12_lock_sel=0x7f080197;
        public static int car12_lock_selector=0x7f080198;
        public static int car12_remote_nor=0x7f080199;
        public static int car12_remote_open=0x7f08019a;
        public static int car12_remote_sel=0x7f08019b;
        public static int car12_tailbox_selector=0x7f08019c;
        public static int car12_unlock_nor=0x7f08019d;
        public static int car12_unlock_sel=0x7f08019e;
        public static int car12_unlock_selector=0x7f08019f;
        public static int car12_unlock_state=0x7f0801a0;
        public static int car13_air_bg=0x7f0801a1;
        public static int car13_air_btn_ac_nor=0x7f0801a2;
        public static int car13_air_btn_ac_sel=0x7f0801a3;
        public static int car13_air_btn_auto_nor=0x7f0801a4;
        public static int car13_air_btn_auto_sel=0x7f0801a5;
        public static int car13_air_btn_ctrl_nor=0x7f0801a6;
        public static int car13_air_btn_ctrl_sel=0x7f0801a7;
        public static int car13_air_btn_set_nor=0x7f0801a8;
        public static int car13_air_btn_set_sel=0x7f0801a9;
        public static int car13_air_close=0x7f0801aa;
        public static int car13_air_line=0x7f0801ab;
        public static int car13_air_on_nor=0x7f0801ac;
        public static int car13_air_on_sel=0x7f0801ad;
        public static int car13_air_temp_down=0x7f0801ae;
        public static int car13_air_temp_up=0x7f0801af;
        public static int car13_air_wind=0x7f0801b0;
        public static int car13_air_wind_bg=0x7f0801b1;
        public static int car13_air_wind_down=0x7f0801b2;
        public static int car13_air_wind_up=0x7f0801b3;
        public static int car13_bg_1=0x7f0801b4;
        public static int car13_bg_2=0x7f0801b5;
        public static int car13_bg_3=0x7f0801b6;
        public static int car13_bg_login_input=0x7f0801b7;
        public static int car13_bg_register_input=0x7f0801b8;
        public static int car13_bg_state=0x7f0801b9;
        public static int car13_ble_nor=0x7f0801ba;
        public static int car13_ble_off=0x7f0801bb;
        public static int car13_ble_on=0x7f0801bc;
        public static int car13_ble_sel=0x7f0801bd;
        public static int car13_btn_air_nor=0x7f0801be;
        public static int car13_btn_air_sel=0x7f0801bf;
        public static int car13_btn_engine_nor=0x7f0801c0;
        public static int car13_btn_engine_sel=0x7f0801c1;
        public static int car13_btn_window_nor=0x7f0801c2;
        public static int car13_btn_window_open_nor=0x7f0801c3;
        public static int car13_btn_window_open_sel=0x7f0801c4;
        public static int car13_btn_window_sel=0x7f0801c5;
        public static int car13_car=0x7f0801c6;
        public static int car13_car_bg=0x7f0801c7;
        public static int car13_cdoor_l_nor=0x7f0801c8;
        public static int car13_cdoor_l_sel=0x7f0801c9;
        public static int car13_cdoor_r_nor=0x7f0801ca;
        public static int car13_cdoor_r_sel=0x7f0801cb;
        public static int car13_code=0x7f0801cc;
        public static int car13_ctrl_tail_box_nor=0x7f0801cd;
        public static int car13_ctrl_tail_box_press=0x7f0801ce;
        public static int car13_ctrl_tail_box_sel=0x7f0801cf;
        public static int car13_engine_start_nor=0x7f0801d0;
        public static int car13_engine_start_sel=0x7f0801d1;
        public static int car13_engine_stop_nor=0x7f0801d2;
        public static int car13_engine_stop_sel=0x7f0801d3;
        public static int car13_engine_time_nor=0x7f0801d4;
        public static int car13_engine_time_pre=0x7f0801d5;
        public static int car13_find_nor=0x7f0801d6;
        public static int car13_find_press=0x7f0801d7;
        public static int car13_find_sel=0x7f0801d8;
        public static int car13_gps_nor=0x7f0801d9;
        public static int car13_gps_sel=0x7f0801da;
        public static int car13_info_indicator=0x7f0801db;
        public static int car13_light=0x7f0801dc;
        public static int car13_light_nor=0x7f0801dd;
        public static int car13_light_sel=0x7f0801de;
        public static int car13_location=0x7f0801df;
        public static int car13_lock_nor=0x7f0801e0;
        public static int car13_lock_press=0x7f0801e1;
        public static int car13_lock_sel=0x7f0801e2;
        public static int car13_m_car=0x7f0801e3;
        public static int car13_m_car_sel=0x7f0801e4;
        public static int car13_m_l1=0x7f0801e5;
        public static int car13_m_l2=0x7f0801e6;
        public static int car13_m_r1=0x7f0801e7;
        public static int car13_m_r2=0x7f0801e8;
        public static int car13_mlock_nor=0x7f0801e9;
        public static int car13_mlock_sel=0x7f0801ea;
        public static int car13_msg=0x7f0801eb;
        public static int car13_msg_sel=0x7f0801ec;
        public static int car13_net_nor=0x7f0801ed;
        public static int car13_net_sel=0x7f0801ee;
        public static int car13_phone=0x7f0801ef;
        public static int car13_plate_allow=0x7f0801f0;
        public static int car13_plate_icon=0x7f0801f1;
        public static int car13_plate_r=0x7f0801f2;
        public static int car13_pwd=0x7f0801f3;
        public static int car13_shandow=0x7f0801f4;
        public static int car13_tail_box_nor=0x7f0801f5;
        public static int car13_tail_box_sel=0x7f0801f6;
        public static int car13_trunk_nor=0x7f0801f7;
        public static int car13_trunk_sel=0x7f0801f8;
        public static int car13_unlock_nor=0x7f0801f9;
        public static int car13_unlock_press=0x7f0801fa;
        public static int car13_unlock_sel=0x7f0801fb;
        public static int car13_window_l_nor=0x7f0801fc;
        public static int car13_window_l_sel=0x7f0801fd;
        public static int car13_window_r_nor=0x7f0801fe;
        public static int car13_window_r_sel=0x7f0801ff;
        public static int car15_car=0x7f080200;
        public static int car15_door_l1=0x7f080201;
        public static int car15_door_l2=0x7f080202;
        public static int car15_door_r1=0x7f080203;
        public static int car15_door_r2=0x7f080204;
        public static int car15_engine_bg=0x7f080205;
        public static int car15_engine_start_nor=0x7f080206;
        public static int car15_engine_start_sel=0x7f080207;
        public static int car15_engine_start_selector=0x7f080208;
        public static int car15_engine_stop_nor=0x7f080209;
        public static int car15_engine_stop_sel=0x7f08020a;
        public static int car15_engine_stop_selector=0x7f08020b;
        public static int car15_find_nor=0x7f08020c;
        public static int car15_find_press=0x7f08020d;
        public static int car15_find_sel=0x7f08020e;
        public static int car15_find_selector=0x7f08020f;
        public static int car15_lc=0x7f080210;
        public static int car15_left_ear=0x7f080211;
        public static int car15_light=0x7f080212;
        public static int car15_lock_nor=0x7f080213;
        public static int car15_lock_press=0x7f080214;
        public static int car15_lock_sel=0x7f080215;
        public static int car15_lock_selector=0x7f080216;
        public static int car15_right_ear=0x7f080217;
        public static int car15_shandow=0x7f080218;
        public static int car15_state_nor=0x7f080219;
        public static int car15_state_sel=0x7f08021a;
        public static int car15_state_selector=0x7f08021b;
        public static int car15_tail_box=0x7f08021c;
        public static int car15_tail_box_nor=0x7f08021d;
        public static int car15_tail_box_press=0x7f08021e;
        public static int car15_tail_box_sel=0x7f08021f;
        public static int car15_tail_box_selector=0x7f080220;
        public static int car15_unlock_nor=0x7f080221;
        public static int car15_unlock_press=0x7f080222;
        public static int car15_unlock_sel=0x7f080223;
        public static int car15_unlock_selector=0x7f080224;
        public static int car16_bg_plate_number=0x7f080225;
        public static int car16_board_bg=0x7f080226;
        public static int car16_btn_engine_start=0x7f080227;
        public static int car16_btn_engine_stop=0x7f080228;
        public static int car16_car_bg=0x7f080229;
        public static int car16_car_right_door=0x7f08022a;
        public static int car16_control_bg=0x7f08022b;
        public static int car16_dy=0x7f08022c;
        public static int car16_engin_off_selector=0x7f08022d;
        public static int car16_engin_on_selector=0x7f08022e;
        public static int car16_engine_off_circle=0x7f08022f;
        public static int car16_engine_on_circle=0x7f080230;
        public static int car16_engine_run_status_nor=0x7f080231;
        public static int car16_engine_run_status_sel=0x7f080232;
        public static int car16_engine_stop_status_nor=0x7f080233;
        public static int car16_engine_stop_status_sel=0x7f080234;
        public static int car16_engine_time=0x7f080235;
        public static int car16_find_nor=0x7f080236;
        public static int car16_find_press=0x7f080237;
        public static int car16_find_sel=0x7f080238;
        public static int car16_find_selector=0x7f080239;
        public static int car16_icon_auth=0x7f08023a;
        public static int car16_icon_carlist=0x7f08023b;
        public static int car16_icon_local=0x7f08023c;
        public static int car16_icon_logout=0x7f08023d;
        public static int car16_icon_msg=0x7f08023e;
        public static int car16_icon_pay=0x7f08023f;
        public static int car16_icon_set=0x7f080240;
        public static int car16_lc=0x7f080241;
        public static int car16_light=0x7f080242;
        public static int car16_line=0x7f080243;
        public static int car16_line2=0x7f080244;
        public static int car16_lock_nor=0x7f080245;
        public static int car16_lock_press=0x7f080246;
        public static int car16_lock_sel=0x7f080247;
        public static int car16_lock_selector=0x7f080248;
        public static int car16_right_ble=0x7f080249;
        public static int car16_right_call=0x7f08024a;
        public static int car16_right_ds=0x7f08024b;
        public static int car16_right_feedback=0x7f08024c;
        public static int car16_right_share=0x7f08024d;
        public static int car16_right_wz=0x7f08024e;
        public static int car16_tail_box_nor=0x7f08024f;
        public static int car16_tail_box_press=0x7f080250;
        public static int car16_tail_box_sel=0x7f080251;
        public static int car16_tail_box_selector=0x7f080252;
        public static int car16_temp=0x7f080253;
        public static int car16_titlebar_bg=0x7f080254;
        public static int car16_unlock_nor=0x7f080255;
        public static int car16_unlock_press=0x7f080256;
        public static int car16_unlock_sel=0x7f080257;
        public static int car16_unlock_selector=0x7f080258;
        public static int car16_window_bg=0x7f080259;
        public static int car16_window_car1=0x7f08025a;
        public static int car16_window_car2=0x7f08025b;
        public static int car16_window_car3=0x7f08025c;
        public static int car16_window_car4=0x7f08025d;
        public static int car16_window_close_nor=0x7f08025e;
        public static int car16_window_close_sel=0x7f08025f;
        public static int car16_window_close_selector=0x7f080260;
        public static int car16_window_engine_selector=0x7f080261;
        public static int car16_window_left_close_nor=0x7f080262;
        public static int car16_window_left_close_sel=0x7f080263;
        public static int car16_window_left_close_selector=0x7f080264;
        public static int car16_window_left_open_nor=0x7f080265;
        public static int car16_window_left_open_sel=0x7f080266;
        public static int car16_window_left_open_selector=0x7f080267;
        public static int car16_window_open_nor=0x7f080268;
        public static int car16_window_open_sel=0x7f080269;
        public static int car16_window_open_selector=0x7f08026a;
        public static int car16_window_right_close_nor=0x7f08026b;
        public static int car16_window_right_close_sel=0x7f08026c;
        public static int car16_window_right_close_selector=0x7f08026d;
        public static int car16_window_right_open_nor=0x7f08026e;
        public static int car16_window_right_open_sel=0x7f08026f;
        public static int car16_window_right_open_selector=0x7f080270;
        public static int car16_window_stop_nor=0x7f080271;
        public static int car16_window_stop_sel=0x7f080272;
        public static int car17_bg=0x7f080273;
        public static int car17_ble_nor=0x7f080274;
        public static int car17_ble_sel=0x7f080275;
        public static int car17_bottom_shadow=0x7f080276;
        public static int car17_car_nor=0x7f080277;
        public static int car17_car_sel=0x7f080278;
        public static int car17_car_selector=0x7f080279;
        public static int car17_ctrl_bg=0x7f08027a;
        public static int car17_ctrl_top=0x7f08027b;
        public static int car17_engine_lock_sel=0x7f08027c;
        public static int car17_engine_lock_sel_selector=0x7f08027d;
        public static int car17_engine_nor=0x7f08027e;
        public static int car17_engine_press=0x7f08027f;
        public static int car17_engine_unlock_sel=0x7f080280;
        public static int car17_engine_unlock_sel_selector=0x7f080281;
        public static int car17_find_nor=0x7f080282;
        public static int car17_find_press=0x7f080283;
        public static int car17_find_sel=0x7f080284;
        public static int car17_find_selector=0x7f080285;
        public static int car17_icon_lc=0x7f080286;
        public static int car17_left1_close_nor=0x7f080287;
        public static int car17_left1_close_sel=0x7f080288;
        public static int car17_left1_close_selector=0x7f080289;
        public static int car17_left1_open_nor=0x7f08028a;
        public static int car17_left1_open_sel=0x7f08028b;
        public static int car17_left1_open_selector=0x7f08028c;
        public static int car17_left2_close_nor=0x7f08028d;
        public static int car17_left2_close_sel=0x7f08028e;
        public static int car17_left2_close_selector=0x7f08028f;
        public static int car17_left2_open_nor=0x7f080290;
        public static int car17_left2_open_sel=0x7f080291;
        public static int car17_left2_open_selector=0x7f080292;
        public static int car17_light=0x7f080293;
        public static int car17_light_small=0x7f080294;
        public static int car17_lock_nor=0x7f080295;
        public static int car17_lock_press=0x7f080296;
        public static int car17_lock_sel=0x7f080297;
        public static int car17_lock_selector=0x7f080298;
        public static int car17_regist_bg=0x7f080299;
        public static int car17_right1_close_nor=0x7f08029a;
        public static int car17_right1_close_sel=0x7f08029b;
        public static int car17_right1_close_selector=0x7f08029c;
        public static int car17_right1_open_nor=0x7f08029d;
        public static int car17_right1_open_sel=0x7f08029e;
        public static int car17_right1_open_selector=0x7f08029f;
        public static int car17_right2_close_nor=0x7f0802a0;
        public static int car17_right2_close_sel=0x7f0802a1;
        public static int car17_right2_close_selector=0x7f0802a2;
        public static int car17_right2_open_nor=0x7f0802a3;
        public static int car17_right2_open_sel=0x7f0802a4;
        public static int car17_right2_open_selector=0x7f0802a5;
        public static int car17_service_icon1_nor=0x7f0802a6;
        public static int car17_service_icon1_sel=0x7f0802a7;
        public static int car17_service_icon1_selector=0x7f0802a8;
        public static int car17_service_icon2_nor=0x7f0802a9;
        public static int car17_service_icon2_sel=0x7f0802aa;
        public static int car17_service_icon2_selector=0x7f0802ab;
        public static int car17_service_icon3_nor=0x7f0802ac;
        public static int car17_service_icon3_sel=0x7f0802ad;
        public static int car17_service_icon3_selector=0x7f0802ae;
        public static int car17_shandow=0x7f0802af;
        public static int car17_tail_box_close_nor=0x7f0802b0;
        public static int car17_tail_box_close_sel=0x7f0802b1;
        public static int car17_tail_box_close_selector=0x7f0802b2;
        public static int car17_tail_box_nor=0x7f0802b3;
        public static int car17_tail_box_open_nor=0x7f0802b4;
        public static int car17_tail_box_open_sel=0x7f0802b5;
        public static int car17_tail_box_open_selector=0x7f0802b6;
        public static int car17_tail_box_press=0x7f0802b7;
        public static int car17_tail_box_sel=0x7f0802b8;
        public static int car17_tail_box_selector=0x7f0802b9;
        public static int car17_unlock_nor=0x7f0802ba;
        public static int car17_unlock_press=0x7f0802bb;
        public static int car17_unlock_sel=0x7f0802bc;
        public static int car17_unlock_selector=0x7f0802bd;
        public static int car18=0x7f0802be;
        public static int car18_door_left1_nor=0x7f0802bf;
        public static int car18_door_left1_sel=0x7f0802c0;
        public static int car18_door_left2_nor=0x7f0802c1;
        public static int car18_door_left2_sel=0x7f0802c2;
        public static int car18_door_right1_nor=0x7f0802c3;
        public static int car18_door_right1_sel=0x7f0802c4;
        public static int car18_door_right2_nor=0x7f0802c5;
        public static int car18_door_right2_sel=0x7f0802c6;
        public static int car18_engin_off_selector=0x7f0802c7;
        public static int car18_engin_on_selector=0x7f0802c8;
        public static int car18_engin_run_status_nor=0x7f0802c9;
        public static int car18_engin_stop_status_nor=0x7f0802ca;
        public static int car18_engin_stop_status_sel=0x7f0802cb;
        public static int car18_left1_selector=0x7f0802cc;
        public static int car18_left2_selector=0x7f0802cd;
        public static int car18_light_1=0x7f0802ce;
        public static int car18_light_2=0x7f0802cf;
        public static int car18_line1=0x7f0802d0;
        public static int car18_line_2=0x7f0802d1;
        public static int car18_right1_selector=0x7f0802d2;
        public static int car18_right2_selector=0x7f0802d3;
        public static int car19_board_line=0x7f0802d4;
        public static int car19_engine_off_nor=0x7f0802d5;
        public static int car19_engine_off_sel=0x7f0802d6;
        public static int car19_engine_off_selector=0x7f0802d7;
        public static int car19_engine_on=0x7f0802d8;
        public static int car19_engine_on_nor=0x7f0802d9;
        public static int car19_engine_on_sel=0x7f0802da;
        public static int car19_engine_on_selector=0x7f0802db;
        public static int car19_find_nor=0x7f0802dc;
        public static int car19_find_press=0x7f0802dd;
        public static int car19_find_sel=0x7f0802de;
        public static int car19_find_selector=0x7f0802df;
        public static int car19_left_allow=0x7f0802e0;
        public static int car19_left_unlock=0x7f0802e1;
        public static int car19_lock_nor=0x7f0802e2;
        public static int car19_lock_press=0x7f0802e3;
        public static int car19_lock_sel=0x7f0802e4;
        public static int car19_lock_selector=0x7f0802e5;
        public static int car19_phone=0x7f0802e6;
        public static int car19_right_allow=0x7f0802e7;
        public static int car19_right_unlock=0x7f0802e8;
        public static int car19_shandown=0x7f0802e9;
        public static int car19_speed_icon=0x7f0802ea;
        public static int car19_tail_box_nor=0x7f0802eb;
        public static int car19_tail_box_press=0x7f0802ec;
        public static int car19_tail_box_sel=0x7f0802ed;
        public static int car19_tail_box_selector=0x7f0802ee;
        public static int car19_tail_box_state_nor=0x7f0802ef;
        public static int car19_tail_box_state_sel=0x7f0802f0;
        public static int car19_unlock_nor=0x7f0802f1;
        public static int car19_unlock_press=0x7f0802f2;
        public static int car19_unlock_sel=0x7f0802f3;
        public static int car19_unlock_selector=0x7f0802f4;
        public static int car19_user_icon=0x7f0802f5;
        public static int car20_bg=0x7f0802f6;
        public static int car20_bg_info=0x7f0802f7;
        public static int car20_ble_nor=0x7f0802f8;
        public static int car20_ble_sel=0x7f0802f9;
        public static int car20_board_bg=0x7f0802fa;
        public static int car20_car=0x7f0802fb;
        public static int car20_engin_off_selector=0x7f0802fc;
        public static int car20_engin_on_selector=0x7f0802fd;
        public static int car20_engine_on_circle=0x7f0802fe;
        public static int car20_engine_on_status=0x7f0802ff;
        public static int car20_engine_run_status_nor=0x7f080300;
        public static int car20_engine_run_status_sel=0x7f080301;
        public static int car20_engine_stop_status_nor=0x7f080302;
        public static int car20_engine_stop_status_sel=0x7f080303;
        public static int car20_find_nor=0x7f080304;
        public static int car20_find_pre=0x7f080305;
        public static int car20_find_sel=0x7f080306;
        public static int car20_find_selector=0x7f080307;
        public static int car20_left_lock=0x7f080308;
        public static int car20_left_nor=0x7f080309;
        public static int car20_left_sel=0x7f08030a;
        public static int car20_left_selector=0x7f08030b;
        public static int car20_light=0x7f08030c;
        public static int car20_lock_nor=0x7f08030d;
        public static int car20_lock_nro=0x7f08030e;
        public static int car20_lock_pre=0x7f08030f;
        public static int car20_lock_sel=0x7f080310;
        public static int car20_lock_selector=0x7f080311;
        public static int car20_right_lock=0x7f080312;
        public static int car20_right_nor=0x7f080313;
        public static int car20_right_sel=0x7f080314;
        public static int car20_right_selector=0x7f080315;
        public static int car20_tail_box_nor=0x7f080316;
        public static int car20_tail_box_open=0x7f080317;
        public static int car20_tail_box_pre=0x7f080318;
        public static int car20_tail_box_sel=0x7f080319;
        public static int car20_tail_box_selector=0x7f08031a;
        public static int car20_unlock_nor=0x7f08031b;
        public static int car20_unlock_pre=0x7f08031c;
        public static int car20_unlock_sel=0x7f08031d;
        public static int car20_unlock_selector=0x7f08031e;
        public static int car22_advert=0x7f08031f;
        public static int car22_bg_ctrl_nor=0x7f080320;
        public static int car22_bg_ctrl_sel=0x7f080321;
        public static int car22_bg_ctrl_selector=0x7f080322;
        public static int car22_bg_nor=0x7f080323;
        public static int car22_bg_sel=0x7f080324;
        public static int car22_bg_selector=0x7f080325;
        public static int car22_car=0x7f080326;
        public static int car22_ctrl_find_selector=0x7f080327;
        public static int car22_ctrl_lock_selector=0x7f080328;
        public static int car22_ctrl_start_selector=0x7f080329;
        public static int car22_ctrl_stop_selector=0x7f08032a;
        public static int car22_ctrl_tailbox_selector=0x7f08032b;
        public static int car22_ctrl_unlock_selector=0x7f08032c;
        public static int car22_engine_start_nor=0x7f08032d;
        public static int car22_engine_start_pre=0x7f08032e;
        public static int car22_engine_stop_nor=0x7f08032f;
        public static int car22_engine_stop_pre=0x7f080330;
        public static int car22_find_nor=0x7f080331;
        public static int car22_find_sel=0x7f080332;
        public static int car22_l1_nor=0x7f080333;
        public static int car22_l1_sel=0x7f080334;
        public static int car22_l1_selector=0x7f080335;
        public static int car22_l2_nor=0x7f080336;
        public static int car22_l2_sel=0x7f080337;
        public static int car22_l2_selector=0x7f080338;
        public static int car22_light1=0x7f080339;
        public static int car22_light2=0x7f08033a;
        public static int car22_lock_nor=0x7f08033b;
        public static int car22_lock_sel=0x7f08033c;
        public static int car22_lock_state=0x7f08033d;
        public static int car22_r1_nor=0x7f08033e;
        public static int car22_r1_sel=0x7f08033f;
        public static int car22_r1_selector=0x7f080340;
        public static int car22_r2_nor=0x7f080341;
        public static int car22_r2_sel=0x7f080342;
        public static int car22_r2_selector=0x7f080343;
        public static int car22_tailbox_nor=0x7f080344;
        public static int car22_tailbox_sel=0x7f080345;
        public static int car22_tialbox=0x7f080346;
        public static int car22_unlock_nor=0x7f080347;
        public static int car22_unlock_sel=0x7f080348;
        public static int car24_1_car=0x7f080349;
        public static int car24_1_left1_selector=0x7f08034a;
        public static int car24_1_left2_selector=0x7f08034b;
        public static int car24_1_left_1_nor=0x7f08034c;
        public static int car24_1_left_1_sel=0x7f08034d;
        public static int car24_1_left_2_nor=0x7f08034e;
        public static int car24_1_left_2_sel=0x7f08034f;
        public static int car24_1_light=0x7f080350;
        public static int car24_1_remote_selector=0x7f080351;
        public static int car24_1_tailbox_nor=0x7f080352;
        public static int car24_1_tailbox_sel=0x7f080353;
        public static int car24_1_unlock=0x7f080354;
        public static int car24_2_car=0x7f080355;
        public static int car24_2_light=0x7f080356;
        public static int car24_2_light2=0x7f080357;
        public static int car24_2_remote_nor=0x7f080358;
        public static int car24_2_remote_sel=0x7f080359;
        public static int car24_2_remote_selector=0x7f08035a;
        public static int car24_2_right1_nor=0x7f08035b;
        public static int car24_2_right1_sel=0x7f08035c;
        public static int car24_2_right1_selector=0x7f08035d;
        public static int car24_2_right2_nor=0x7f08035e;
        public static int car24_2_right2_sel=0x7f08035f;
        public static int car24_2_right2_selector=0x7f080360;
        public static int car24_ctrl_start_selector=0x7f080361;
        public static int car24_ctrl_stop_selector=0x7f080362;
        public static int car24_right_unlock=0x7f080363;
        public static int car25_air_auto_off=0x7f080364;
        public static int car25_air_auto_on=0x7f080365;
        public static int car25_air_auto_selector=0x7f080366;
        public static int car25_air_off=0x7f080367;
        public static int car25_air_on=0x7f080368;
        public static int car25_air_on_selector=0x7f080369;
        public static int car25_air_zl_selector=0x7f08036a;
        public static int car25_air_zr_selector=0x7f08036b;
        public static int car25_ble_nor=0x7f08036c;
        public static int car25_ble_sel=0x7f08036d;
        public static int car25_btn_air_selector=0x7f08036e;
        public static int car25_btn_ble_selector=0x7f08036f;
        public static int car25_btn_engine_selector=0x7f080370;
        public static int car25_btn_find_selector=0x7f080371;
        public static int car25_btn_lock_selector=0x7f080372;
        public static int car25_btn_trunk_selector=0x7f080373;
        public static int car25_btn_unlock_selector=0x7f080374;
        public static int car25_car=0x7f080375;
        public static int car25_ctrl_bg=0x7f080376;
        public static int car25_engine_nor=0x7f080377;
        public static int car25_engine_on=0x7f080378;
        public static int car25_find_nor=0x7f080379;
        public static int car25_find_sel=0x7f08037a;
        public static int car25_fs=0x7f08037b;
        public static int car25_l1_nor=0x7f08037c;
        public static int car25_l1_sel=0x7f08037d;
        public static int car25_l1_selector=0x7f08037e;
        public static int car25_l2_nor=0x7f08037f;
        public static int car25_l2_sel=0x7f080380;
        public static int car25_l2_selector=0x7f080381;
        public static int car25_light=0x7f080382;
        public static int car25_lock_nor=0x7f080383;
        public static int car25_lock_sel=0x7f080384;
        public static int car25_r1_nor=0x7f080385;
        public static int car25_r1_sel=0x7f080386;
        public static int car25_r1_selector=0x7f080387;
        public static int car25_r2_nor=0x7f080388;
        public static int car25_r2_sel=0x7f080389;
        public static int car25_r2_selector=0x7f08038a;
        public static int car25_trunk_nor=0x7f08038b;
        public static int car25_trunk_open=0x7f08038c;
        public static int car25_trunk_sel=0x7f08038d;
        public static int car25_unlock_nor=0x7f08038e;
        public static int car25_unlock_sel=0x7f08038f;
        public static int car25_zl_nor=0x7f080390;
        public static int car25_zl_sel=0x7f080391;
        public static int car25_zr_nor=0x7f080392;
        public static int car25_zr_sel=0x7f080393;
        public static int car26_car_gq=0x7f080394;
        public static int car26_line=0x7f080395;
        public static int car30_car=0x7f080396;
        public static int car30_door_line=0x7f080397;
        public static int car30_engine_line=0x7f080398;
        public static int car9_lock_nor=0x7f080583;

        public static int car9_lock_sel=0x7f080584;

        public static int car9_lock_selector=0x7f080585;

        public static int car9_m_engine=0x7f080586;

        public static int car9_m_lock=0x7f080587;

        public static int car9_m_mileage=0x7f080588;

        public static int car9_mcar=0x7f080589;

        public static int car9_ml1=0x7f08058a;

        public static int car9_ml2=0x7f08058b;

        public static int car9_mr1=0x7f08058c;

        public static int car9_mr2=0x7f08058d;

        public static int car9_page_1=0x7f08058e;

        public static int car9_page_2=0x7f08058f;

        public static int car9_r=0x7f080590;

        public static int car9_remote_btn_nor=0x7f080591;

        public static int car9_remote_btn_sel=0x7f080592;

        public static int car9_remote_nor=0x7f080593;

        public static int car9_remote_open=0x7f080594;

        public static int car9_remote_sel=0x7f080595;

        public static int car9_right1_selector=0x7f080596;

        public static int car9_right2_selector=0x7f080597;

        public static int car9_shadow=0x7f080598;

        public static int car9_status_nor=0x7f080599;

        public static int car9_status_sel=0x7f08059a;

        public static int car9_status_selector=0x7f08059b;

        public static int car9_step0=0x7f08059c;

        public static int car9_step1=0x7f08059d;

        public static int car9_step10=0x7f08059e;

        public static int car9_step2=0x7f08059f;

        public static int car9_step3=0x7f0805a0;

        public static int car9_step4=0x7f0805a1;

        public static int car9_step5=0x7f0805a2;

        public static int car9_step6=0x7f0805a3;

        public static int car9_step7=0x7f0805a4;

        public static int car9_step8=0x7f0805a5;

        public static int car9_step9=0x7f0805a6;

        public static int car9_step_down=0x7f0805a7;

        public static int car9_step_up=0x7f0805a8;

        public static int car9_tail_light_open=0x7f0805a9;

        public static int car9_tailbox_btn_selector=0x7f0805aa;

        public static int car9_tailbox_selector=0x7f0805ab;

        public static int car9_time_nor=0x7f0805ac;

        public static int car9_time_sel=0x7f0805ad;

        public static int car9_time_selector=0x7f0805ae;

        public static int car9_unlock_nor=0x7f0805af;

        public static int car9_unlock_sel=0x7f0805b0;

        public static int car9_unlock_selector=0x7f0805b1;

        public static int car9_window=0x7f0805b2;

        public static int car9_window_close_nor=0x7f0805b3;

        public static int car9_window_close_sel=0x7f0805b4;

        public static int car9_window_open_nor=0x7f0805b5;

        public static int car9_window_open_sel=0x7f0805b6;

        public static int car_19_banner_def=0x7f0805b7;

        public static int car_alarm_icon=0x7f0805b8;

        public static int car_board_bg=0x7f0805b9;

        public static int car_help=0x7f0805ba;

        public static int car_info_bg=0x7f0805bb;

        public static int car_key=0x7f0805bc;

        public static int car_key_icon=0x7f0805bd;

        public static int car_locate_false=0x7f0805be;

        public static int car_locate_true=0x7f0805bf;

        public static int car_more=0x7f0805c0;

        public static int car_off_locator=0x7f0805c1;

        public static int car_oil_off=0x7f0805c2;

        public static int car_oil_on=0x7f0805c3;

        public static int car_on_locator=0x7f0805c4;

        public static int car_page_bg=0x7f0805c5;

        public static int car_plate_bg=0x7f0805c6;

        public static int car_plate_right_allow=0x7f0805c7;

        public static int car_run_locator=0x7f0805c8;

        public static int car_speed=0x7f0805c9;

        public static int car_trunk_nor=0x7f0805ca;

        public static int car_trunk_sel=0x7f0805cb;

        public static int car_trunk_selector=0x7f0805cc;

        public static int cb_51=0x7f0805cd;

        public static int cb_51_nor=0x7f0805ce;

        public static int cb_51_sel=0x7f0805cf;

        public static int cb_nor=0x7f0805d0;

        public static int cb_red_nor=0x7f0805d1;

        public static int cb_red_sel=0x7f0805d2;

        public static int cb_sel=0x7f0805d3;

        public static int cb_state_err=0x7f0805d4;

        public static int cb_state_ok=0x7f0805d5;

        public static int cb_time_start_nor=0x7f0805d6;

        public static int cb_time_start_sel=0x7f0805d7;

        public static int cdoor_car=0x7f0805d8;

        public static int cdoor_car_26=0x7f0805d9;

        public static int cdoor_l_nor=0x7f0805da;

        public static int cdoor_l_sel=0x7f0805db;

        public static int cdoor_left=0x7f0805dc;

        public static int cdoor_r_nor=0x7f0805dd;

        public static int cdoor_r_sel=0x7f0805de;

        public static int chaxundrawable=0x7f0805df;

        public static int che_bg=0x7f0805e0;

        public static int che_bgy=0x7f0805e1;

        public static int chefang_blue=0x7f0805e2;

        public static int chefang_moren=0x7f0805e3;

        public static int cheliangxuanzetrue=0x7f0805e4;

        public static int circle_point=0x7f0805e6;

        public static int clover_10=0x7f0805e7;

        public static int copy=0x7f0805e8;

        public static int ctrl_top_logo=0x7f0805e9;

        public static int custom_dialog_drawable=0x7f0805ea;

        public static int daohang=0x7f0805ec;

        public static int def_advert=0x7f0805ed;

        public static int def_car_icon=0x7f0805ee;

        public static int def_car_item=0x7f0805ef;

        public static int def_car_type=0x7f0805f0;

        public static int default_loading_pic=0x7f0805f2;

        public static int deleteicon=0x7f0805f3;

        public static int deleteicon1=0x7f0805f4;

        public static int dialog_loading=0x7f0805fa;

        public static int dialogedtext=0x7f0805fb;

        public static int dianhuahujiao=0x7f0805fc;

        public static int doc_green=0x7f0805fd;

        public static int doc_grey=0x7f0805fe;

        public static int doc_white=0x7f0805ff;

        public static int door_bg=0x7f080600;

        public static int door_dl_10=0x7f080601;

        public static int door_dl_100=0x7f080602;

        public static int door_dl_20=0x7f080603;

        public static int door_dl_30=0x7f080604;

        public static int door_dl_40=0x7f080605;

        public static int door_dl_50=0x7f080606;

        public static int door_dl_60=0x7f080607;

        public static int door_dl_70=0x7f080608;

        public static int door_dl_80=0x7f080609;

        public static int door_dl_90=0x7f08060a;

        public static int door_icon_active=0x7f08060b;

        public static int door_line_h=0x7f08060c;

        public static int door_lock_bg=0x7f08060d;

        public static int door_lock_board_bg=0x7f08060e;

        public static int door_lock_point_1=0x7f08060f;

        public static int door_lock_point_2=0x7f080610;

        public static int door_lock_point_3=0x7f080611;

        public static int door_lock_point_4=0x7f080612;

        public static int door_lock_point_5=0x7f080613;

        public static int door_lock_point_6=0x7f080614;

        public static int door_lock_state_nor=0x7f080615;

        public static int door_lock_state_sel=0x7f080616;

        public static int door_net_nor=0x7f080617;

        public static int door_net_sel=0x7f080618;

        public static int door_pwd_copy=0x7f080619;

        public static int door_pwd_share=0x7f08061a;

        public static int door_unlock_bg=0x7f08061b;

        public static int edit_user=0x7f08061c;

        public static int engine_0=0x7f08061d;

        public static int engine_1=0x7f08061e;

        public static int engine_10=0x7f08061f;

        public static int engine_11=0x7f080620;

        public static int engine_12=0x7f080621;

        public static int engine_13=0x7f080622;

        public static int engine_14=0x7f080623;

        public static int engine_15=0x7f080624;

        public static int engine_16=0x7f080625;

        public static int engine_17=0x7f080626;

        public static int engine_18=0x7f080627;

        public static int engine_19=0x7f080628;

        public static int engine_2=0x7f080629;

        public static int engine_20=0x7f08062a;

        public static int engine_21=0x7f08062b;

        public static int engine_22=0x7f08062c;

        public static int engine_23=0x7f08062d;

        public static int engine_24=0x7f08062e;

        public static int engine_25=0x7f08062f;

        public static int engine_26=0x7f080630;

        public static int engine_3=0x7f080631;

        public static int engine_4=0x7f080632;

        public static int engine_5=0x7f080633;

        public static int engine_6=0x7f080634;

        public static int engine_7=0x7f080635;

        public static int engine_8=0x7f080636;

        public static int engine_9=0x7f080637;

        public static int engine_on_2=0x7f080638;

        public static int engine_status_1=0x7f080639;

        public static int engine_status_2=0x7f08063a;

        public static int engine_status_3=0x7f08063b;

        public static int fuwuneirongdrawable=0x7f08063c;

        public static int global_btn_nor=0x7f08063d;

        public static int goto_here=0x7f08063e;

        public static int gps_guide_pic=0x7f08063f;

        public static int gy_car_1=0x7f080641;

        public static int gy_cycle_lock_nor=0x7f080642;

        public static int gy_cycle_lock_sel=0x7f080643;

        public static int gy_cycle_unlock_nor=0x7f080644;

        public static int gy_cycle_unlock_sel=0x7f080645;

        public static int gy_jz_end=0x7f080646;

        public static int gy_jz_lock_value=0x7f080647;

        public static int gy_jz_progress_0=0x7f080648;

        public static int gy_jz_progress_10=0x7f080649;

        public static int gy_jz_progress_100=0x7f08064a;

        public static int gy_jz_progress_20=0x7f08064b;

        public static int gy_jz_progress_30=0x7f08064c;

        public static int gy_jz_progress_40=0x7f08064d;

        public static int gy_jz_progress_50=0x7f08064e;

        public static int gy_jz_progress_60=0x7f08064f;

        public static int gy_jz_progress_70=0x7f080650;

        public static int gy_jz_progress_80=0x7f080651;

        public static int gy_jz_progress_90=0x7f080652;

        public static int gy_jz_start=0x7f080653;

        public static int gy_jz_unlock_value=0x7f080654;

        public static int gy_now=0x7f080655;

        public static int gy_progress_anim=0x7f080656;

        public static int gy_step1_icon=0x7f080657;

        public static int gy_step2_icon=0x7f080658;

        public static int gy_step3_icon=0x7f080659;

        public static int gy_step4_icon=0x7f08065a;

        public static int gy_step6_icon=0x7f08065b;

        public static int gy_step_bottom_line=0x7f08065c;

        public static int gy_step_nor=0x7f08065d;

        public static int gy_step_sel=0x7f08065e;

        public static int hongseweizhi=0x7f08065f;

        public static int houbeixiang=0x7f080660;

        public static int houdeng_you=0x7f080661;

        public static int houdeng_zuo=0x7f080662;

        public static int huiselanya=0x7f080663;

        public static int huobeixiang=0x7f080664;

        public static int icon_about_us=0x7f08067c;

        public static int icon_account_balanc=0x7f08067d;

        public static int icon_account_safe=0x7f08067e;

        public static int icon_add=0x7f08067f;

        public static int icon_aiche=0x7f080680;

        public static int icon_aiche_moren=0x7f080681;

        public static int icon_allow_down=0x7f080682;

        public static int icon_allow_down_black=0x7f080683;

        public static int icon_allow_dwon_orange=0x7f080684;

        public static int icon_author_nor=0x7f080685;

        public static int icon_author_sel=0x7f080686;

        public static int icon_authored=0x7f080687;

        public static int icon_authored_door=0x7f080688;

        public static int icon_avg=0x7f080689;

        public static int icon_back_black=0x7f08068a;

        public static int icon_back_right=0x7f08068b;

        public static int icon_baoyang_nor=0x7f08068c;

        public static int icon_baoyang_sel=0x7f08068d;

        public static int icon_ble_active_nor=0x7f08068e;

        public static int icon_ble_active_sel=0x7f08068f;

        public static int icon_ble_param=0x7f080690;

        public static int icon_calendar=0x7f080691;

        public static int icon_call_phone=0x7f080692;

        public static int icon_car8_logo=0x7f080693;

        public static int icon_car_author=0x7f080694;

        public static int icon_car_authored_new=0x7f080695;

        public static int icon_car_color=0x7f080696;

        public static int icon_car_lbs=0x7f080697;

        public static int icon_car_location=0x7f080698;

        public static int icon_car_new=0x7f080699;

        public static int icon_change_pwd=0x7f08069a;

        public static int icon_check_nor=0x7f08069b;

        public static int icon_check_sel=0x7f08069c;

        public static int icon_chetai_nor=0x7f08069d;

        public static int icon_chetai_sel=0x7f08069e;

        public static int icon_circle_end=0x7f08069f;

        public static int icon_circle_start=0x7f0806a0;

        public static int icon_close=0x7f0806a1;

        public static int icon_close2=0x7f0806a2;

        public static int icon_common_set=0x7f0806a3;

        public static int icon_contact=0x7f0806a4;

        public static int icon_contacts=0x7f0806a5;

        public static int icon_current_car=0x7f0806a6;

        public static int icon_current_car_new=0x7f0806a7;

        public static int icon_delete=0x7f0806a8;

        public static int icon_delete_get_cash=0x7f0806a9;

        public static int icon_door_current=0x7f0806aa;

        public static int icon_drive_avg=0x7f0806ab;

        public static int icon_drive_max=0x7f0806ac;

        public static int icon_drive_meileage=0x7f0806ad;

        public static int icon_drive_time=0x7f0806ae;

        public static int icon_edit=0x7f0806af;

        public static int icon_empty=0x7f0806b0;

        public static int icon_empty_recommend=0x7f0806b1;

        public static int icon_end_time=0x7f0806b2;

        public static int icon_ewm=0x7f0806b3;

        public static int icon_feedback=0x7f0806b4;

        public static int icon_gift=0x7f0806b5;

        public static int icon_gift_package=0x7f0806b6;

        public static int icon_gift_pop=0x7f0806b7;

        public static int icon_gold=0x7f0806b8;

        public static int icon_gps_active_nor=0x7f0806b9;

        public static int icon_gps_active_sel=0x7f0806ba;

        public static int icon_gps_signal_nor=0x7f0806bb;

        public static int icon_gps_signal_sel=0x7f0806bc;

        public static int icon_gps_tip=0x7f0806bd;

        public static int icon_group_title=0x7f0806be;

        public static int icon_guan=0x7f0806bf;

        public static int icon_gy_lock=0x7f0806c0;

        public static int icon_gy_unlock=0x7f0806c1;

        public static int icon_help=0x7f0806c2;

        public static int icon_hs=0x7f0806c3;

        public static int icon_invite_success=0x7f0806c4;

        public static int icon_jiuyuan_nor=0x7f0806c5;

        public static int icon_jiuyuan_sel=0x7f0806c6;

        public static int icon_jz_title=0x7f0806c7;

        public static int icon_kai=0x7f0806c8;

        public static int icon_kf=0x7f0806c9;

        public static int icon_language=0x7f0806ca;

        public static int icon_lbs_car=0x7f0806cb;

        public static int icon_located=0x7f0806cc;

        public static int icon_location_point=0x7f0806cd;

        public static int icon_location_t=0x7f0806ce;

        public static int icon_locator_car=0x7f0806cf;

        public static int icon_locator_car_offline=0x7f0806d0;

        public static int icon_locator_car_online=0x7f0806d1;

        public static int icon_locator_car_start=0x7f0806d2;

        public static int icon_locator_down=0x7f0806d3;

        public static int icon_locator_mine=0x7f0806d4;

        public static int icon_locator_query=0x7f0806d5;

        public static int icon_locator_up=0x7f0806d6;

        public static int icon_lock_off=0x7f0806d7;

        public static int icon_lock_on=0x7f0806d8;

        public static int icon_log=0x7f0806d9;

        public static int icon_main_function=0x7f0806da;

        public static int icon_main_r=0x7f0806db;

        public static int icon_main_user=0x7f0806dc;

        public static int icon_max=0x7f0806dd;

        public static int icon_meileage=0x7f0806de;

        public static int icon_menu=0x7f0806df;

        public static int icon_mileage=0x7f0806e0;

        public static int icon_mine_about=0x7f0806e1;

        public static int icon_mine_message=0x7f0806e2;

        public static int icon_msg=0x7f0806e3;

        public static int icon_msg_red=0x7f0806e4;

        public static int icon_my_location=0x7f0806e5;

        public static int icon_my_location_sel=0x7f0806e6;

        public static int icon_my_wallat=0x7f0806e7;

        public static int icon_my_wallet=0x7f0806e8;

        public static int icon_net_signal_0=0x7f0806e9;

        public static int icon_net_signal_1=0x7f0806ea;

        public static int icon_net_signal_2=0x7f0806eb;

        public static int icon_net_signal_3=0x7f0806ec;

        public static int icon_net_signal_4=0x7f0806ed;

        public static int icon_net_signal_5=0x7f0806ee;

        public static int icon_net_signal_nor=0x7f0806ef;

        public static int icon_net_signal_sel=0x7f0806f0;

        public static int icon_no_location=0x7f0806f1;

        public static int icon_one_key_phone=0x7f0806f2;

        public static int icon_pay_wx=0x7f0806f3;

        public static int icon_pay_zfb=0x7f0806f4;

        public static int icon_phone=0x7f0806f5;

        public static int icon_pop_del=0x7f0806f6;

        public static int icon_qita_nor=0x7f0806f7;

        public static int icon_qita_sel=0x7f0806f8;

        public static int icon_quick_bind=0x7f0806f9;

        public static int icon_quit=0x7f0806fa;

        public static int icon_rail=0x7f0806fb;

        public static int icon_recommend=0x7f0806fc;

        public static int icon_refresh=0x7f0806fd;

        public static int icon_refresh_gps=0x7f0806fe;

        public static int icon_register_input=0x7f0806ff;

        public static int icon_renew_nor=0x7f080700;

        public static int icon_renew_sel=0x7f080701;

        public static int icon_room_in_nor=0x7f080702;

        public static int icon_room_in_sel=0x7f080703;

        public static int icon_room_out_nor=0x7f080704;

        public static int icon_room_out_sel=0x7f080705;

        public static int icon_ruzhu_nor=0x7f080706;

        public static int icon_ruzhu_sel=0x7f080707;

        public static int icon_search=0x7f080708;

        public static int icon_set_nor=0x7f080709;

        public static int icon_set_sel=0x7f08070a;

        public static int icon_set_starttime=0x7f08070b;

        public static int icon_set_white=0x7f08070c;

        public static int icon_share=0x7f08070d;

        public static int icon_simulator=0x7f08070e;

        public static int icon_simulator2=0x7f08070f;

        public static int icon_simulator3=0x7f080710;

        public static int icon_sound=0x7f080711;

        public static int icon_start_time=0x7f080712;

        public static int icon_start_time_en=0x7f080713;

        public static int icon_step_1=0x7f080714;

        public static int icon_step_2=0x7f080715;

        public static int icon_step_3=0x7f080716;

        public static int icon_step_4=0x7f080717;

        public static int icon_step_5=0x7f080718;

        public static int icon_temp=0x7f080719;

        public static int icon_terminal_nor=0x7f08071a;

        public static int icon_terminal_sel=0x7f08071b;

        public static int icon_time=0x7f08071c;

        public static int icon_time_start=0x7f08071d;

        public static int icon_trans=0x7f08071e;

        public static int icon_update=0x7f08071f;

        public static int icon_user_car=0x7f080720;

        public static int icon_user_location=0x7f080721;

        public static int icon_voltage=0x7f080722;

        public static int icon_wechat=0x7f080723;

        public static int icon_weixiu_nor=0x7f080724;

        public static int icon_weixiu_sel=0x7f080725;

        public static int icon_weizhang_nor=0x7f080726;

        public static int icon_weizhang_sel=0x7f080727;

        public static int icon_wifi_door_step_1=0x7f080728;

        public static int icon_wifi_door_step_2=0x7f080729;

        public static int icon_wifi_door_step_4=0x7f08072a;

        public static int icon_wifi_door_step_51=0x7f08072b;

        public static int icon_wifi_door_step_52=0x7f08072c;

        public static int icon_wifi_door_step_53=0x7f08072d;

        public static int icon_wifi_door_step_6=0x7f08072e;

        public static int icon_wx=0x7f08072f;

        public static int icon_wx_act=0x7f080730;

        public static int icon_wx_notice=0x7f080731;

        public static int icon_wx_pyq_act=0x7f080732;

        public static int icon_wx_share=0x7f080733;

        public static int icon_wx_share_nor=0x7f080734;

        public static int icon_wx_share_sel=0x7f080735;

        public static int icon_xiche_nor=0x7f080736;

        public static int icon_xiche_sel=0x7f080737;

        public static int icon_yy=0x7f080738;

        public static int iconweixiang=0x7f080739;

        public static int iconweixiang_moren=0x7f08073a;

        public static int ios_back_drawable=0x7f08073b;

        public static int ios_thumb=0x7f08073c;

        public static int ios_thumb_disable=0x7f08073d;

        public static int ios_thumb_selector=0x7f08073e;

        public static int iv_car24_light2=0x7f08073f;

        public static int iv_car_manager_icon=0x7f080740;

        public static int iv_m_car_l1=0x7f080741;

        public static int iv_m_car_l2=0x7f080742;

        public static int iv_m_car_r1=0x7f080743;

        public static int iv_m_car_r2=0x7f080744;

        public static int key_kp=0x7f080745;

        public static int key_mm=0x7f080746;

        public static int key_yk=0x7f080747;

        public static int key_zw=0x7f080748;

        public static int kf_close=0x7f080749;

        public static int kf_item_bg=0x7f08074a;

        public static int kf_phone=0x7f08074b;

        public static int kf_wx=0x7f08074c;

        public static int layout_grey_bg=0x7f08074e;

        public static int layout_grey_sel_bg=0x7f08074f;

        public static int level_air9=0x7f080750;

        public static int level_car9_net_signal=0x7f080751;

        public static int level_door_dl=0x7f080752;

        public static int line_25_1=0x7f080753;

        public static int line_25_2=0x7f080754;

        public static int line_29=0x7f080755;

        public static int line_location=0x7f080756;

        public static int loading=0x7f080757;

        public static int loading_01=0x7f080758;

        public static int loading_02=0x7f080759;

        public static int loading_03=0x7f08075a;

        public static int loading_04=0x7f08075b;

        public static int loading_05=0x7f08075c;

        public static int loading_06=0x7f08075d;

        public static int loading_07=0x7f08075e;

        public static int loading_bg=0x7f08075f;

        public static int location_service=0x7f080760;

        public static int location_user=0x7f080761;

        public static int locatior_btn_bg=0x7f080762;

        public static int locator_bg_nor=0x7f080763;

        public static int locator_bg_sel=0x7f080764;

        public static int locator_query_car_drive=0x7f080765;

        public static int locator_query_car_offline=0x7f080766;

        public static int locator_query_car_online=0x7f080767;

        public static int locator_query_car_out=0x7f080768;

        public static int locator_query_input_bg_selector=0x7f080769;
            public static int air4_ac_nor=0x7f080993;
        public static int air4_ac_sel=0x7f080994;
        public static int air4_auto_nor=0x7f080995;
        public static int air4_auto_sel=0x7f080996;
        public static int air4_ctrl_nor=0x7f080997;
        public static int air4_ctrl_sel=0x7f080998;
        public static int air4_on_nor=0x7f080999;
        public static int air4_on_sel=0x7f08099a;
        public static int car13_ctrl_air_selector=0x7f08099b;
        public static int car13_ctrl_cdoor_l_selector=0x7f08099c;
        public static int car13_ctrl_cdoor_r_selector=0x7f08099d;
        public static int car13_ctrl_find_selector=0x7f08099e;
        public static int car13_ctrl_window_close_selector=0x7f08099f;
        public static int car13_ctrl_window_open_selector=0x7f0809a0;
        public static int car13_engin_time_selector=0x7f0809a1;
        public static int car4_engine_anim=0x7f0809a2;
        public static int car4_engine_bg_nor=0x7f0809a3;
        public static int car4_engine_bg_sel=0x7f0809a4;
        public static int car4_engine_off_new=0x7f0809a5;
        public static int car4_engine_on_new=0x7f0809a6;
        public static int msg_car_icon=0x7f0809a7;
        public static int msg_record_icon=0x7f0809a8;
        public static int msg_system_icon=0x7f0809a9;
        public static int msg_yh_icon=0x7f0809aa;
        public static int play_start=0x7f0809ab;
        public static int play_stop=0x7f0809ac;
        public static int shape_oval_bg_car26=0x7f0809ad;
        public static int shape_oval_bg_fff=0x7f0809ae;
        public static int shape_scrollbar_bg=0x7f0809af;
        public static int shape_scrollbar_circle=0x7f0809b0;
        public static int shape_time_start_text_bg_nor=0x7f0809b1;
        public static int shape_time_start_text_bg_sel=0x7f0809b2;
        public static int wx_share_icon=0x7f0809b3;
        public static int zl_radio_selector=0x7f0809b4;
    }

    public static final class style {
        public static int ActionSheetDialogAnimation = 2131951616;
        public static int AnimationFromBack = 2131951629;
        public static int AnimationFromButtom = 2131951630;
        public static int AnimationFromLeft = 2131951631;
        public static int AnimationFromTop = 2131951632;
        public static int AnimationUpPopup = 2131951633;
        public static int AppTheme = 2131951634;
        public static int AppTheme2 = 2131951635;
        public static int BaseDialog = 2131951915;
        public static int Bubble_TextAppearance_Dark = 2131951918;
        public static int Bubble_TextAppearance_Light = 2131951919;
        public static int ClusterIcon_TextAppearance = 2131951923;
        public static int CustomDialog = 2131951924;
        public static int LauncherTheme = 2131951925;
        public static int MIS_NO_ACTIONBAR = 2131951926;
        public static int MainUITheme = 2131951927;
        public static int MyDialogStyle = 2131951954;
        public static int MyTabLayoutTextAppearance = 2131951955;
        public static int PWKInputItemBaseStyle = 2131951956;
        public static int PWKInputItemStyleKey = 2131951957;
        public static int PWKInputItemStyle_BORDER_KEY = 2131951958;
        public static int PWKInputItemStyle_FILLED_KEY = 2131951959;
        public static int PWKInputViewBaseStyle = 2131951960;
        public static int PWKInputViewStyle = 2131951961;
        public static int PWKInputViewStyle_DIVIDED = 2131951962;
        public static int PWKInputViewStyle_MIXED = 2131951963;
        public static int SwitchButtonStyleMD = 2131952089;
        public static int air_pop_bg = 2131952882;
        public static int air_temp_desc = 2131952883;
        public static int author_time = 2131952884;
        public static int author_title = 2131952885;
        public static int ble_set_btn_style = 2131952886;
        public static int bottom_dialog = 2131952887;
        public static int btn_air = 2131952888;
        public static int btn_air4_new = 2131952889;
        public static int btn_ble = 2131952890;
        public static int btn_car27 = 2131952891;
        public static int btn_cdoor_l = 2131952892;
        public static int btn_cdoor_l2 = 2131952893;
        public static int btn_cdoor_r = 2131952894;
        public static int btn_cdoor_r2 = 2131952895;
        public static int btn_ctrl_car29 = 2131952896;
        public static int btn_ctrl_car30 = 2131952897;
        public static int btn_door_input_password = 2131952898;
        public static int btn_door_style = 2131952899;
        public static int btn_key_pair = 2131952900;
        public static int btn_locator = 2131952901;
        public static int btn_login = 2131952902;
        public static int btn_orange = 2131952903;
        public static int car10_car_size = 2131952904;
        public static int car10_control_btn_icon = 2131952905;
        public static int car114_tv_state = 2131952906;
        public static int car12_control_btn = 2131952907;
        public static int car13_control_btn = 2131952908;
        public static int car13_ctrl = 2131952909;
        public static int car13_rl_state = 2131952910;
        public static int car13_tv_state = 2131952911;
        public static int car13_tv_state_title = 2131952912;
        public static int car14_btn_icon = 2131952913;
        public static int car14_ctrl_btn = 2131952914;
        public static int car14_ctrl_size = 2131952915;
        public static int car14_ctrl_text = 2131952916;
        public static int car15_ctrl_btn = 2131952917;
        public static int car15_right_state_style = 2131952918;
        public static int car16_control_btn = 2131952919;
        public static int car16_right_state_style = 2131952920;
        public static int car16_state_icon = 2131952921;
        public static int car17_info_style = 2131952922;
        public static int car17_state_icon = 2131952923;
        public static int car18_state_icon = 2131952924;
        public static int car19_ctrl_btn = 2131952925;
        public static int car19_state_icon = 2131952926;
        public static int car21_ctrl_btn = 2131952927;
        public static int car22control_btn = 2131952928;
        public static int car24_car_size = 2131952929;
        public static int car24_ctrl_btn = 2131952930;
        public static int car25_ctrl_text = 2131952931;
        public static int car25_state_icon = 2131952932;
        public static int car25_tv_air_btn = 2131952933;
        public static int car26_control_btn = 2131952934;
        public static int car26_l1 = 2131952935;
        public static int car26_l2 = 2131952936;
        public static int car26_mileage = 2131952937;
        public static int car26_tv1 = 2131952938;
        public static int car26_tv2 = 2131952939;
        public static int car26_tv3 = 2131952940;
        public static int car27_l2 = 2131952941;
        public static int car28_state_icon = 2131952942;
        public static int car29_l2 = 2131952943;
        public static int car29_line = 2131952944;
        public static int car29_tv = 2131952945;
        public static int car29_tv1 = 2131952946;
        public static int car29_tv2 = 2131952947;
        public static int car30_net_style = 2131952948;
        public static int car30_tv_status = 2131952949;
        public static int car31_state_icon = 2131952950;
        public static int car32_control_btn_icon = 2131952951;
        public static int car36_ll_status = 2131952952;
        public static int car37_ll_status = 2131952953;
        public static int car37_tv_ll_status = 2131952954;
        public static int car38_iv_ctrl = 2131952955;
        public static int car4_btn = 2131952956;
        public static int car4_car_size = 2131952957;
        public static int car4_control_btn_icon = 2131952958;
        public static int car4_state = 2131952959;
        public static int car8_control_btn = 2131952960;
        public static int car8_ctrl_btn = 2131952961;
        public static int car8_titlebar_title = 2131952962;
        public static int car9_car_size = 2131952963;
        public static int car9_control_btn_icon = 2131952964;
        public static int car9_ctrl_btn = 2131952965;
        public static int car9_line = 2131952966;
        public static int car9_ll_btn = 2131952967;
        public static int car9_m_icon = 2131952968;
        public static int car_list_text_style = 2131952969;
        public static int car_manager_btn = 2131952970;
        public static int card_26 = 2131952971;
        public static int cb_test_ble = 2131952972;
        public static int cb_time_start = 2131952973;
        public static int code_view_style = 2131952974;
        public static int current_car = 2131952975;
        public static int custom_dialog_style = 2131952977;
        public static int day_1 = 2131952978;
        public static int day_2 = 2131952979;
        public static int day_item = 2131952980;
        public static int day_line = 2131952981;
        public static int def_line = 2131952982;
        public static int default_animation = 2131952983;
        public static int dialog = 2131952984;
        public static int dialog_bottom = 2131952985;
        public static int dialog_btn_style = 2131952986;
        public static int dialog_from_bottom = 2131952987;
        public static int door_add_style = 2131952988;
        public static int door_state_icon = 2131952989;
        public static int et_add_car_input = 2131952990;
        public static int et_apn_param = 2131952991;
        public static int et_buy_style = 2131952992;
        public static int et_car_owner_input = 2131952993;
        public static int et_card_user = 2131952994;
        public static int et_door_item = 2131952995;
        public static int et_get_cash_input = 2131952996;
        public static int et_param = 2131952997;
        public static int et_rz_item = 2131952998;
        public static int et_rz_item19 = 2131952999;
        public static int et_test_ble = 2131953000;
        public static int icon_s1 = 2131953001;
        public static int icon_s10 = 2131953002;
        public static int icon_s2 = 2131953003;
        public static int icon_s3 = 2131953004;
        public static int icon_s4 = 2131953005;
        public static int item_icon_right_style = 2131953006;
        public static int item_left_icon_style = 2131953007;
        public static int item_start_time = 2131953008;
        public static int item_title_style = 2131953009;
        public static int iv_act_icon = 2131953010;
        public static int iv_car13_state = 2131953011;
        public static int iv_feedback_icon = 2131953012;
        public static int iv_login_logo = 2131953013;
        public static int iv_mine_item_icon = 2131953014;
        public static int iv_mine_item_icon16 = 2131953015;
        public static int iv_param_edit = 2131953016;
        public static int iv_param_query = 2131953017;
        public static int iv_record_time = 2131953018;
        public static int iv_register_logo = 2131953019;
        public static int iv_shake_cb = 2131953020;
        public static int iv_title_bar_icon = 2131953021;
        public static int label = 2131953022;
        public static int label51 = 2131953023;
        public static int line_car_manager = 2131953024;
        public static int line_driver_header = 2131953025;
        public static int ll_balance = 2131953026;
        public static int ll_car10_info = 2131953027;
        public static int ll_car26_net = 2131953028;
        public static int ll_car4_info = 2131953029;
        public static int ll_car8_net = 2131953030;
        public static int ll_car9_info = 2131953031;
        public static int ll_car_location = 2131953032;
        public static int ll_car_service_style = 2131953033;
        public static int ll_h_90_white = 2131953034;
        public static int ll_item = 2131953035;
        public static int ll_item4 = 2131953036;
        public static int ll_item_break = 2131953037;
        public static int ll_login_bg = 2131953038;
        public static int ll_login_input = 2131953039;
        public static int ll_login_input_car17 = 2131953040;
        public static int ll_mine_func = 2131953041;
        public static int ll_mine_item = 2131953042;
        public static int ll_mine_item16 = 2131953043;
        public static int ll_record_1 = 2131953044;
        public static int ll_rz_item = 2131953045;
        public static int ll_service_detail_item = 2131953046;
        public static int ll_time_start = 2131953047;
        public static int ll_user_item = 2131953048;
        public static int ll_x_w1 = 2131953049;
        public static int loading_bg = 2131953050;
        public static int loading_text = 2131953051;
        public static int location_bg_no_gps = 2131953052;
        public static int locator_infor_btn_style = 2131953053;
        public static int locator_query_rb_style = 2131953054;
        public static int locator_view_desc_style = 2131953055;
        public static int login_input = 2131953056;
        public static int login_item_register = 2131953057;
        public static int login_line = 2131953058;
        public static int match_xy = 2131953059;
        public static int mine_name_style = 2131953064;
        public static int money_style = 2131953065;
        public static int more_add = 2131953066;
        public static int more_func_btn = 2131953067;
        public static int more_func_btn_2 = 2131953068;
        public static int more_func_btn_2_dark = 2131953069;
        public static int more_func_version = 2131953070;
        public static int more_temp = 2131953071;
        public static int more_temp2 = 2131953072;
        public static int msg_switch_xt = 2131953073;
        public static int param_btn = 2131953074;
        public static int phone_code_style = 2131953075;
        public static int plate_no_location = 2131953078;
        public static int pop_user_content = 2131953079;
        public static int rb = 2131953080;
        public static int rb_door_style = 2131953081;
        public static int rb_start_music = 2131953082;
        public static int record_desc = 2131953083;
        public static int record_item_style = 2131953084;
        public static int record_title = 2131953085;
        public static int renew_car_number = 2131953086;
        public static int renew_time = 2131953087;
        public static int rl_board = 2131953088;
        public static int rl_buy_step = 2131953089;
        public static int rl_item_add_car = 2131953090;
        public static int rl_msg_list = 2131953091;
        public static int rl_nickname = 2131953092;
        public static int rl_record_bg = 2131953093;
        public static int rv_date = 2131953094;
        public static int rv_menu_style = 2131953095;
        public static int sb_size = 2131953096;
        public static int selectCarDialog = 2131953097;
        public static int service_banner = 2131953098;
        public static int service_item_style = 2131953099;
        public static int service_item_title_style = 2131953100;
        public static int service_type = 2131953101;
        public static int set_label = 2131953102;
        public static int set_start_time_style = 2131953103;
        public static int size_tab_top = 2131953104;
        public static int space_car_set = 2131953105;
        public static int state_style = 2131953106;
        public static int stroke = 2131953107;
        public static int sw_style = 2131953108;
        public static int sw_style2 = 2131953109;
        public static int tab_bar = 2131953110;
        public static int tab_main_style = 2131953111;
        public static int text_record = 2131953112;
        public static int tip_status_bar = 2131953113;
        public static int tv_act_share = 2131953114;
        public static int tv_add_car_title = 2131953115;
        public static int tv_air13 = 2131953116;
        public static int tv_air4 = 2131953117;
        public static int tv_author_title = 2131953118;
        public static int tv_author_title2 = 2131953119;
        public static int tv_balance_style = 2131953120;
        public static int tv_balance_text_style = 2131953121;
        public static int tv_ble_param = 2131953122;
        public static int tv_break_detail = 2131953123;
        public static int tv_buy_step_desc = 2131953124;
        public static int tv_buy_step_icon = 2131953125;
        public static int tv_buy_step_number = 2131953126;
        public static int tv_buy_step_title = 2131953127;
        public static int tv_car10_info = 2131953128;
        public static int tv_car12_info = 2131953129;
        public static int tv_car13_state = 2131953130;
        public static int tv_car14_info = 2131953131;
        public static int tv_car14_status_info = 2131953132;
        public static int tv_car15_status_info = 2131953133;
        public static int tv_car16_status_info = 2131953134;
        public static int tv_car17_status_info = 2131953135;
        public static int tv_car18_status_info = 2131953136;
        public static int tv_car20_status_info = 2131953137;
        public static int tv_car21_status_info = 2131953138;
        public static int tv_car26_status_info = 2131953139;
        public static int tv_car30_car = 2131953140;
        public static int tv_car31_status_info = 2131953141;
        public static int tv_car32_info = 2131953142;
        public static int tv_car32_info_value2 = 2131953143;
        public static int tv_car4_info = 2131953144;
        public static int tv_car8_ctrl = 2131953145;
        public static int tv_car8_info = 2131953146;
        public static int tv_car8_status_info = 2131953147;
        public static int tv_car9_ctrl_text = 2131953148;
        public static int tv_car9_info = 2131953149;
        public static int tv_car9_info_value = 2131953150;
        public static int tv_car9_info_value2 = 2131953151;
        public static int tv_car_set_value = 2131953152;
        public static int tv_card_title = 2131953153;
        public static int tv_change_carinfo = 2131953154;
        public static int tv_door = 2131953156;
        public static int tv_door_item_text = 2131953157;
        public static int tv_drive_record_icon = 2131953158;
        public static int tv_drive_record_icon2 = 2131953159;
        public static int tv_drive_record_icon3 = 2131953160;
        public static int tv_drive_record_text = 2131953161;
        public static int tv_feedback = 2131953162;
        public static int tv_gy_step_title = 2131953163;
        public static int tv_icon_item = 2131953164;
        public static int tv_item_test = 2131953165;
        public static int tv_item_title = 2131953166;
        public static int tv_key_active = 2131953167;
        public static int tv_key_item_text = 2131953168;
        public static int tv_key_vale_style = 2131953169;
        public static int tv_location_detail = 2131953170;
        public static int tv_location_icon = 2131953171;
        public static int tv_m_desc = 2131953172;
        public static int tv_main_item_text = 2131953173;
        public static int tv_mine4 = 2131953174;
        public static int tv_mine_item_text = 2131953175;
        public static int tv_phone_area_style = 2131953176;
        public static int tv_point_buy = 2131953177;
        public static int tv_record_address = 2131953178;
        public static int tv_record_date = 2131953179;
        public static int tv_renew_title = 2131953180;
        public static int tv_retry = 2131953181;
        public static int tv_right_allow = 2131953182;
        public static int tv_rz_title = 2131953183;
        public static int tv_service_content = 2131953184;
        public static int tv_service_item = 2131953185;
        public static int tv_service_time = 2131953186;
        public static int tv_test_desc = 2131953187;
        public static int tv_user_info_input = 2131953188;
        public static int tv_user_info_text = 2131953189;
        public static int tv_week = 2131953190;
        public static int tv_zj_title = 2131953191;
        public static int tv_zj_value = 2131953192;
        public static int user_pop_head_style = 2131953200;
        public static int window_btn_style = 2131953201;
        public static int window_down = 2131953202;
        public static int window_up = 2131953203;
        public static int zoom_out_style = 2131953204;
        public static int zz_thumb_tv = 2131953206;

        private style() {}
    }

    public static final class styleable {
        public static int[] CarNumberView = {
            2130968707, 2130969767, 2130969851, 2130969860, 2130970055, 2130970074
        };
        public static int CarNumberView_bold = 0;
        public static int CarNumberView_rightIcon = 1;
        public static int CarNumberView_showAllow = 2;
        public static int CarNumberView_showIcon = 3;
        public static int CarNumberView_textColor = 4;
        public static int CarNumberView_textSize = 5;
        public static int[] CodeView = {
            2130969676, 2130969825
        };
        public static int CodeView_needNotice = 0;
        public static int CodeView_sendType = 1;
        public static int[] IconView = {
            2130969268, 2130969279, 2130970110
        };
        public static int IconView_icon = 0;
        public static int IconView_iconValue = 1;
        public static int IconView_title = 2;
        public static int[] InputView = {
            2130969740, 2130969741, 2130969743
        };
        public static int InputView_pwkInputTextSize = 0;
        public static int InputView_pwkItemBorderSelectedColor = 1;
        public static int InputView_pwkSelectedDrawable = 2;
        public static int[] KeyboardView = {
            2130969738, 2130969742
        };
        public static int KeyboardView_pwkBubbleColor = 0;
        public static int KeyboardView_pwkOKKeyColor = 1;
        public static int[] Label51 = {
            2130968764, 2130968765, 2130968766, 2130968767, 2130968768, 2130968819,
            2130969055, 2130969056, 2130969057, 2130969058, 2130969252, 2130969268,
            2130969308, 2130969484, 2130969766, 2130970110, 2130970113, 2130970180
        };
        public static int Label51_btn1 = 0;
        public static int Label51_btn1Txt = 1;
        public static int Label51_btn2 = 2;
        public static int Label51_btn2Txt = 3;
        public static int Label51_btn3Txt = 4;
        public static int Label51_checked = 5;
        public static int Label51_desc = 6;
        public static int Label51_descColor = 7;
        public static int Label51_desc_sw_on = 8;
        public static int Label51_description = 9;
        public static int Label51_hint = 10;
        public static int Label51_icon = 11;
        public static int Label51_input_hint = 12;
        public static int Label51_lineColor = 13;
        public static int Label51_rightAllow = 14;
        public static int Label51_title = 15;
        public static int Label51_titleColor = 16;
        public static int Label51_type = 17;
        public static int[] LazyViewPager = {
            2130969305
        };
        public static int LazyViewPager_init_lazy_item_offset = 0;
        public static int[] MainItem = {
            16842904, 16842906, 2130969055, 2130969271, 2130969274, 2130970110
        };
        public static int MainItem_android_textColor = 0;
        public static int MainItem_android_textColorHint = 1;
        public static int MainItem_desc = 2;
        public static int MainItem_iconL = 3;
        public static int MainItem_iconR = 4;
        public static int MainItem_title = 5;
        public static int[] MySeekBar = {
            2130969774, 2130969775, 2130969776, 2130969777, 2130969778, 2130969779,
            2130969780
        };
        public static int MySeekBar_sb_progress_l = 0;
        public static int MySeekBar_sb_progress_r = 1;
        public static int MySeekBar_sb_text_color_l = 2;
        public static int MySeekBar_sb_text_color_r = 3;
        public static int MySeekBar_sb_text_l = 4;
        public static int MySeekBar_sb_text_r = 5;
        public static int MySeekBar_sb_text_size = 6;
        public static int[] SlantedTextView = {
            2130969888, 2130969889, 2130969890, 2130969891, 2130969892, 2130969893
        };
        public static int SlantedTextView_slantedBackgroundColor = 0;
        public static int SlantedTextView_slantedLength = 1;
        public static int SlantedTextView_slantedMode = 2;
        public static int SlantedTextView_slantedText = 3;
        public static int SlantedTextView_slantedTextColor = 4;
        public static int SlantedTextView_slantedTextSize = 5;
        public static int[] StateView = {
            2130970129, 2130970130
        };
        public static int StateView_title_nor = 0;
        public static int StateView_title_sel = 1;
        public static int[] StateViewCar13 = {
            2130969922, 2130970110, 2130970197
        };
        public static int StateViewCar13_stateValue = 0;
        public static int StateViewCar13_title = 1;
        public static int StateViewCar13_unit = 2;
        public static int[] TextView2 = {
            2130968892, 2130968893, 2130969316, 2130969885, 2130969886, 2130969961,
            2130969962
        };
        public static int TextView2_color1 = 0;
        public static int TextView2_color2 = 1;
        public static int TextView2_isY = 2;
        public static int TextView2_size1 = 3;
        public static int TextView2_size2 = 4;
        public static int TextView2_t1 = 5;
        public static int TextView2_t2 = 6;
        public static int[] TitleBar = {
            16842904, 16843233, 2130969233, 2130969768, 2130969854
        };
        public static int TitleBar_android_textColor = 0;
        public static int TitleBar_android_title = 1;
        public static int TitleBar_full_screen = 2;
        public static int TitleBar_rightTxt = 3;
        public static int TitleBar_showBack = 4;
        public static int[] ZLDragLayout = {
            2130969867, 2130969868
        };
        public static int ZLDragLayout_show_all = 0;
        public static int ZLDragLayout_show_height = 1;
        public static int[] ZLGpsTipView = {
            2130969675
        };
        public static int ZLGpsTipView_needAnim = 0;
        public static int[] ZLRadioDesc = {
            2130968819, 2130969252, 2130969268, 2130969864, 2130970110
        };
        public static int ZLRadioDesc_checked = 0;
        public static int ZLRadioDesc_hint = 1;
        public static int ZLRadioDesc_icon = 2;
        public static int ZLRadioDesc_showSet = 3;
        public static int ZLRadioDesc_title = 4;

        private styleable() {}
    }

    public static final class xml {
        public static int file_paths = 2132082688;
        public static int mis_file_paths = 2132082693;

        private xml() {}
    }

    public static final class color {
        public static int app_color_nor=0x7f06002b;
        public static int buy_text_color=0x7f060062;
        public static int buy_text_desc_color=0x7f060063;
        public static int car13_more=0x7f0605a7;
        public static int color_car_list_color=0x7f060095;
        public static int grey_a5a5a5=0x7f0605a8;
        public static int list_driver_color=0x7f0605a9;
        public static int login_agreement_color=0x7f06014c;
        public static int page_item_color=0x7f0604ba;
        public static int red_f4333c=0x7f0605aa;
        public static int time_start_min_nor=0x7f060559;
        public static int time_start_min_sel=0x7f06055a;
    }

    public static final class id {
        public static int EndTime=0x7f0906ba;
        public static int MaintainCheckBox=0x7f0906bb;
        public static int OtherCheckBox=0x7f0906bc;
        public static int RescueCheckBox=0x7f0906bd;
        public static int StartTime=0x7f0906be;
        public static int TyreSerViceCheckBox=0x7f0906bf;
        public static int UpKeepCheckBox=0x7f0906c0;
        public static int WashCheckBox=0x7f0906c1;
        public static int account=0x7f0906c2;
        public static int air_ac=0x7f0906c3;
        public static int air_auto=0x7f0906c4;
        public static int air_ctrl=0x7f0906c5;
        public static int air_no=0x7f0906c6;
        public static int air_set=0x7f0906c7;
        public static int air_speed=0x7f0906c8;
        public static int air_speed_add=0x7f0906c9;
        public static int air_speed_sub=0x7f0906ca;
        public static int air_temp_l=0x7f0906cb;
        public static int air_temp_r=0x7f0906cc;
        public static int air_wind=0x7f0906cd;
        public static int alert_msg=0x7f0906ce;
        public static int banner=0x7f0906cf;
        public static int btSend=0x7f0906d0;
        public static int bt_submit=0x7f0906d1;
        public static int btn2=0x7f0906d2;
        public static int btnAutoDoor=0x7f0906d3;
        public static int btnBtl=0x7f0906d4;
        public static int btnBtlQuery=0x7f0906d5;
        public static int btnCall=0x7f0906d6;
        public static int btnClear=0x7f0906d7;
        public static int btnConn=0x7f0906d8;
        public static int btnLock=0x7f0906d9;
        public static int btnScan=0x7f0906da;
        public static int btnShare=0x7f0906db;
        public static int btnStart=0x7f0906dc;
        public static int btnUnLock=0x7f0906dd;
        public static int btn_add=0x7f0906de;
        public static int btn_air=0x7f0906df;
        public static int btn_apn=0x7f0906e0;
        public static int btn_back=0x7f0906e1;
        public static int btn_bind=0x7f0906e2;
        public static int btn_bottom=0x7f0906e3;
        public static int btn_cdoor=0x7f0906e4;
        public static int btn_clear=0x7f0906e5;
        public static int btn_close_debug=0x7f0906e6;
        public static int btn_confirm=0x7f0906e7;
        public static int btn_connect=0x7f0906e8;
        public static int btn_copy=0x7f0906e9;
        public static int btn_debug=0x7f0906ea;
        public static int btn_engine=0x7f0906eb;
        public static int btn_fresh=0x7f0906ec;
        public static int btn_home=0x7f0906ed;
        public static int btn_horn=0x7f0906ee;
        public static int btn_ip=0x7f0906ef;
        public static int btn_lock=0x7f0906f0;
        public static int btn_more=0x7f0906f1;
        public static int btn_param=0x7f0906f2;
        public static int btn_pay=0x7f0900bf;
        public static int btn_query=0x7f0906f3;
        public static int btn_reboot=0x7f0906f4;
        public static int btn_right=0x7f0906f5;
        public static int btn_save=0x7f0900c5;
        public static int btn_send=0x7f0906f6;
        public static int btn_set=0x7f0900c7;
        public static int btn_set_apn=0x7f0906f7;
        public static int btn_set_logo=0x7f0906f8;
        public static int btn_set_number=0x7f0906f9;
        public static int btn_share=0x7f0906fa;
        public static int btn_shut=0x7f0906fb;
        public static int btn_start=0x7f0906fc;
        public static int btn_stop=0x7f0906fd;
        public static int btn_submit=0x7f0906fe;
        public static int btn_trunk=0x7f0906ff;
        public static int btn_unlock=0x7f090700;
        public static int btn_window=0x7f090701;
        public static int btn_wx=0x7f090702;
        public static int calendarView=0x7f090703;
        public static int car_number=0x7f0900da;
        public static int cb1=0x7f090704;
        public static int cb2=0x7f090705;
        public static int cb_0=0x7f090706;
        public static int cb_1=0x7f090707;
        public static int cb_2=0x7f090708;
        public static int cb_3=0x7f090709;
        public static int cb_4=0x7f09070a;
        public static int cb_5=0x7f09070b;
        public static int cb_6=0x7f09070c;
        public static int cb_agreement=0x7f0900e6;
        public static int cb_ds1=0x7f09070d;
        public static int cb_ds2=0x7f09070e;
        public static int cb_engine_state=0x7f09070f;
        public static int cb_lock_state=0x7f090710;
        public static int cb_xh=0x7f090711;
        public static int cdoor_left=0x7f090712;
        public static int cdoor_right=0x7f090713;
        public static int chooseCar=0x7f090714;
        public static int code_msg=0x7f090103;
        public static int code_phone=0x7f090104;
        public static int confirm=0x7f090715;
        public static int content=0x7f09010d;
        public static int date=0x7f090716;
        public static int date1=0x7f090717;
        public static int delete=0x7f090718;
        public static int denglumima=0x7f090719;
        public static int door_left_off=0x7f09071a;
        public static int door_left_on=0x7f09071b;
        public static int door_right_off=0x7f09071c;
        public static int door_right_on=0x7f09071d;
        public static int drawerRootLayout=0x7f09071e;
        public static int error_page=0x7f09071f;
        public static int etAccount=0x7f090720;
        public static int etFilter=0x7f090721;
        public static int etTer=0x7f090722;
        public static int etTerminal=0x7f090723;
        public static int etVinNo=0x7f090724;
        public static int et_apn=0x7f090725;
        public static int et_apn_name=0x7f090726;
        public static int et_apn_pwd=0x7f090727;
        public static int et_car_number=0x7f090728;
        public static int et_car_type=0x7f090729;
        public static int et_city=0x7f09072a;
        public static int et_content=0x7f09072b;
        public static int et_count=0x7f09072c;
        public static int et_data=0x7f09072d;
        public static int et_engine_number=0x7f09072e;
        public static int et_getcode=0x7f09072f;
        public static int et_input=0x7f090730;
        public static int et_input_password=0x7f090731;
        public static int et_interval=0x7f090732;
        public static int et_interval_count=0x7f090733;
        public static int et_name=0x7f090734;
        public static int et_new=0x7f090735;
        public static int et_new2=0x7f090736;
        public static int et_old=0x7f090737;
        public static int et_owner_phone=0x7f090738;
        public static int et_password=0x7f090739;
        public static int et_phone=0x7f09017e;
        public static int et_plate_no=0x7f09073a;
        public static int et_plmn=0x7f09073b;
        public static int et_pwd=0x7f090181;
        public static int et_query=0x7f09073c;
        public static int et_verify_code=0x7f09073d;
        public static int flMap=0x7f090199;
        public static int fl_content=0x7f09073e;
        public static int fl_hint=0x7f09073f;
        public static int fl_main=0x7f090740;
        public static int forgetGestureBtn=0x7f090741;
        public static int gif_window=0x7f090742;
        public static int gl_more=0x7f090743;
        public static int hs_set_view=0x7f090744;
        public static int index=0x7f090745;
        public static int input_view=0x7f090746;
        public static int ivColse=0x7f090747;
        public static int ivDelete=0x7f090748;
        public static int ivIconL=0x7f090749;
        public static int ivIconR=0x7f09074a;
        public static int ivRight=0x7f09074b;
        public static int ivScan=0x7f09074c;
        public static int iv_ac=0x7f09074d;
        public static int iv_address=0x7f09074e;
        public static int iv_air_on=0x7f09074f;
        public static int iv_author=0x7f090750;
        public static int iv_auto=0x7f090751;
        public static int iv_back=0x7f090752;
        public static int iv_ble=0x7f090753;
        public static int iv_car=0x7f090754;
        public static int iv_car_icon=0x7f090755;
        public static int iv_car_set=0x7f090756;
        public static int iv_cb=0x7f090757;
        public static int iv_cd_complain=0x7f090758;
        public static int iv_cd_report=0x7f090759;
        public static int iv_checkbox=0x7f09075a;
        public static int iv_close=0x7f09075b;
        public static int iv_close_pop=0x7f09075c;
        public static int iv_content=0x7f09075d;
        public static int iv_ctrl=0x7f09075e;
        public static int iv_cycle=0x7f09075f;
        public static int iv_delete=0x7f090760;
        public static int iv_drive_avg=0x7f090761;
        public static int iv_drive_max=0x7f090762;
        public static int iv_drive_mileage=0x7f090763;
        public static int iv_drive_time=0x7f090764;
        public static int iv_edit=0x7f09021b;
        public static int iv_engine_bg=0x7f090765;
        public static int iv_engine_on=0x7f090766;
        public static int iv_hardware=0x7f090767;
        public static int iv_hs=0x7f090768;
        public static int iv_icon=0x7f090224;
        public static int iv_is_our=0x7f090769;
        public static int iv_join=0x7f09076a;
        public static int iv_l_temp_add=0x7f09076b;
        public static int iv_l_temp_sub=0x7f09076c;
        public static int iv_line=0x7f09022a;
        public static int iv_m_car_l1=0x7f09076d;
        public static int iv_m_car_l2=0x7f09076e;
        public static int iv_m_car_r1=0x7f09076f;
        public static int iv_m_car_r2=0x7f090770;
        public static int iv_m_light=0x7f090771;
        public static int iv_m_trunk=0x7f090772;
        public static int iv_msg=0x7f090773;
        public static int iv_net=0x7f090774;
        public static int iv_now=0x7f090775;
        public static int iv_pay_icon=0x7f090235;
        public static int iv_phone_number=0x7f090776;
        public static int iv_r_temp_add=0x7f090777;
        public static int iv_r_temp_sub=0x7f090778;
        public static int iv_refresh=0x7f09023f;
        public static int iv_renew=0x7f090779;
        public static int iv_scan=0x7f09077a;
        public static int iv_set=0x7f09077b;
        public static int iv_software=0x7f09077c;
        public static int iv_state=0x7f09077d;
        public static int iv_state_ble=0x7f09077e;
        public static int iv_state_gps=0x7f09077f;
        public static int iv_state_net=0x7f090780;
        public static int iv_suggest=0x7f090781;
        public static int iv_tel_number=0x7f090782;
        public static int iv_terminal=0x7f090783;
        public static int iv_user_icon=0x7f090251;
        public static int iv_wx_author=0x7f090784;
        public static int lGbMode=0x7f090785;
        public static int l_11=0x7f090786;
        public static int l_12=0x7f090787;
        public static int l_13=0x7f090788;
        public static int l_14=0x7f090789;
        public static int l_15=0x7f09078a;
        public static int l_16=0x7f09078b;
        public static int l_21=0x7f09078c;
        public static int l_22=0x7f09078d;
        public static int l_23=0x7f09078e;
        public static int l_24=0x7f09078f;
        public static int l_25=0x7f090790;
        public static int l_26=0x7f090791;
        public static int l_27=0x7f090792;
        public static int l_28=0x7f090793;
        public static int l_29=0x7f090794;
        public static int l_2A=0x7f090795;
        public static int l_2B=0x7f090796;
        public static int l_2C=0x7f090797;
        public static int l_2D=0x7f090798;
        public static int l_2F=0x7f090799;
        public static int l_30=0x7f09079a;
        public static int l_31=0x7f09079b;
        public static int l_32=0x7f09079c;
        public static int l_33=0x7f09079d;
        public static int l_34=0x7f09079e;
        public static int l_35=0x7f09079f;
        public static int l_36=0x7f0907a0;
        public static int l_auto_lock=0x7f0907a1;
        public static int l_b=0x7f0907a2;
        public static int l_background=0x7f0907a3;
        public static int l_ble=0x7f0907a4;
        public static int l_bm_1=0x7f0907a5;
        public static int l_bm_10=0x7f0907a6;
        public static int l_bm_11=0x7f0907a7;
        public static int l_bm_12=0x7f0907a8;
        public static int l_bm_13=0x7f0907a9;
        public static int l_bm_14=0x7f0907aa;
        public static int l_bm_15=0x7f0907ab;
        public static int l_bm_16=0x7f0907ac;
        public static int l_bm_2=0x7f0907ad;
        public static int l_bm_3=0x7f0907ae;
        public static int l_bm_4=0x7f0907af;
        public static int l_bm_5=0x7f0907b0;
        public static int l_bm_6=0x7f0907b1;
        public static int l_bm_7=0x7f0907b2;
        public static int l_bm_8=0x7f0907b3;
        public static int l_bm_9=0x7f0907b4;
        public static int l_break_lock=0x7f0907b5;
        public static int l_btl=0x7f0907b6;
        public static int l_c=0x7f0907b7;
        public static int l_can=0x7f0907b8;
        public static int l_clear_pair=0x7f0907b9;
        public static int l_cmd=0x7f0907ba;
        public static int l_config_key=0x7f0907bb;
        public static int l_engine_11=0x7f0907bc;
        public static int l_engine_12=0x7f0907bd;
        public static int l_engine_13=0x7f0907be;
        public static int l_engine_14=0x7f0907bf;
        public static int l_engine_15=0x7f0907c0;
        public static int l_engine_16=0x7f0907c1;
        public static int l_engine_17=0x7f0907c2;
        public static int l_engine_18=0x7f0907c3;
        public static int l_engine_19=0x7f0907c4;
        public static int l_engine_21=0x7f0907c5;
        public static int l_engine_22=0x7f0907c6;
        public static int l_engine_23=0x7f0907c7;
        public static int l_engine_24=0x7f0907c8;
        public static int l_engine_25=0x7f0907c9;
        public static int l_engine_26=0x7f0907ca;
        public static int l_engine_27=0x7f0907cb;
        public static int l_engine_28=0x7f0907cc;
        public static int l_find_set=0x7f0907cd;
        public static int l_func=0x7f0907ce;
        public static int l_gy_acc=0x7f0907cf;
        public static int l_host=0x7f0907d0;
        public static int l_id=0x7f0907d1;
        public static int l_key_honda=0x7f0907d2;
        public static int l_light_11=0x7f0907d3;
        public static int l_light_12=0x7f0907d4;
        public static int l_light_21=0x7f0907d5;
        public static int l_light_22=0x7f0907d6;
        public static int l_light_23=0x7f0907d7;
        public static int l_light_24=0x7f0907d8;
        public static int l_light_25=0x7f0907d9;
        public static int l_light_26=0x7f0907da;
        public static int l_light_27=0x7f0907db;
        public static int l_light_31=0x7f0907dc;
        public static int l_light_32=0x7f0907dd;
        public static int l_light_33=0x7f0907de;
        public static int l_light_34=0x7f0907df;
        public static int l_nfc=0x7f0907e0;
        public static int l_nfc_study_off=0x7f0907e1;
        public static int l_nfc_study_on=0x7f0907e2;
        public static int l_number=0x7f0907e3;
        public static int l_oil_recovery=0x7f0907e4;
        public static int l_oil_shutdown=0x7f0907e5;
        public static int l_oil_status=0x7f0907e6;
        public static int l_one_key=0x7f0907e7;
        public static int l_ota=0x7f0907e8;
        public static int l_pke_mode=0x7f0907e9;
        public static int l_power=0x7f0907ea;
        public static int l_pz_lmd=0x7f0907eb;
        public static int l_query=0x7f0907ec;
        public static int l_query_all=0x7f0907ed;
        public static int l_reboot=0x7f0907ee;
        public static int l_rjbm=0x7f0907ef;
        public static int l_set_bm=0x7f0907f0;
        public static int l_set_engine=0x7f0907f1;
        public static int l_set_light=0x7f0907f2;
        public static int l_set_lock=0x7f0907f3;
        public static int l_set_state=0x7f0907f4;
        public static int l_set_trunk=0x7f0907f5;
        public static int l_set_window=0x7f0907f6;
        public static int l_silent_mode=0x7f0907f7;
        public static int l_state_12=0x7f0907f8;
        public static int l_state_21=0x7f0907f9;
        public static int l_state_22=0x7f0907fa;
        public static int l_state_23=0x7f0907fb;
        public static int l_state_24=0x7f0907fc;
        public static int l_state_25=0x7f0907fd;
        public static int l_state_26=0x7f0907fe;
        public static int l_state_27=0x7f0907ff;
        public static int l_state_28=0x7f090800;
        public static int l_state_29=0x7f090801;
        public static int l_state_2A=0x7f090802;
        public static int l_state_2B=0x7f090803;
        public static int l_state_2C=0x7f090804;
        public static int l_state_2D=0x7f090805;
        public static int l_state_2E=0x7f090806;
        public static int l_tc=0x7f090807;
        public static int l_trunk_11=0x7f090808;
        public static int l_trunk_12=0x7f090809;
        public static int l_trunk_13=0x7f09080a;
        public static int l_trunk_14=0x7f09080b;
        public static int l_trunk_15=0x7f09080c;
        public static int l_trunk_16=0x7f09080d;
        public static int l_trunk_21=0x7f09080e;
        public static int l_trunk_22=0x7f09080f;
        public static int l_trunk_23=0x7f090810;
        public static int l_version=0x7f090811;
        public static int l_window_11=0x7f090812;
        public static int l_window_12=0x7f090813;
        public static int l_window_13=0x7f090814;
        public static int l_window_14=0x7f090815;
        public static int l_window_21=0x7f090816;
        public static int l_window_22=0x7f090817;
        public static int l_window_23=0x7f090818;
        public static int l_window_24=0x7f090819;
        public static int l_xxwz=0x7f09081a;
        public static int l_zd_lmd=0x7f09081b;
        public static int label_about=0x7f09081c;
        public static int label_account_secure=0x7f09081d;
        public static int label_app=0x7f09081e;
        public static int label_auth=0x7f09081f;
        public static int label_birthday=0x7f090820;
        public static int label_car_del=0x7f090821;
        public static int label_car_info=0x7f090822;
        public static int label_change_phone=0x7f090823;
        public static int label_complaint=0x7f090824;
        public static int label_ctrl_sound=0x7f090825;
        public static int label_delete_account=0x7f090826;
        public static int label_engine_time=0x7f090827;
        public static int label_gesture=0x7f090828;
        public static int label_gesture_edit=0x7f090829;
        public static int label_gps=0x7f09082a;
        public static int label_help=0x7f09082b;
        public static int label_login_device=0x7f09082c;
        public static int label_nickname=0x7f09082d;
        public static int label_password=0x7f09082e;
        public static int label_permission=0x7f09082f;
        public static int label_phone=0x7f090830;
        public static int label_phone_ctrl=0x7f090831;
        public static int label_push_switch=0x7f090832;
        public static int label_sex=0x7f090833;
        public static int label_shake=0x7f090834;
        public static int label_sound=0x7f090835;
        public static int label_start_sound=0x7f090836;
        public static int label_ter_param=0x7f090837;
        public static int label_text_sound=0x7f090838;
        public static int label_time_start=0x7f090839;
        public static int label_transfer_car=0x7f09083a;
        public static int label_version=0x7f09083b;
        public static int label_wx=0x7f09083c;
        public static int lb=0x7f09083d;
        public static int lbBleLog=0x7f09083e;
        public static int lbBleUartLog=0x7f09083f;
        public static int lbInfoListApp=0x7f090840;
        public static int lbInfoListThird=0x7f090841;
        public static int lbYs=0x7f090842;
        public static int lb_air=0x7f090843;
        public static int lb_alarm=0x7f090844;
        public static int lb_aw_boot=0x7f090845;
        public static int lb_ble=0x7f090846;
        public static int lb_ble_bound=0x7f090847;
        public static int lb_ble_connect=0x7f090848;
        public static int lb_ble_err=0x7f090849;
        public static int lb_bt_nfc=0x7f09084a;
        public static int lb_bugly=0x7f09084b;
        public static int lb_car_key=0x7f09084c;
        public static int lb_car_model=0x7f09084d;
        public static int lb_car_software=0x7f09084e;
        public static int lb_cdoor=0x7f09084f;
        public static int lb_ctrl=0x7f090850;
        public static int lb_function=0x7f090851;
        public static int lb_gps=0x7f090852;
        public static int lb_gpsData=0x7f090853;
        public static int lb_gy=0x7f090854;
        public static int lb_key_active=0x7f090855;
        public static int lb_location=0x7f090856;
        public static int lb_log=0x7f090857;
        public static int lb_nfc_set=0x7f090858;
        public static int lb_param=0x7f090859;
        public static int lb_push=0x7f09085a;
        public static int lb_sendBleData=0x7f09085b;
        public static int lb_sendOrder=0x7f09085c;
        public static int lb_set_fun=0x7f09085d;
        public static int lb_speed=0x7f09085e;
        public static int lb_start_time=0x7f09085f;
        public static int lb_temp=0x7f090860;
        public static int lb_total_mileage=0x7f090861;
        public static int lb_window=0x7f090862;
        public static int lin_getcode=0x7f090863;
        public static int lin_index=0x7f090864;
        public static int llQr=0x7f090865;
        public static int ll_air=0x7f090866;
        public static int ll_apn=0x7f090867;
        public static int ll_apn_name=0x7f090868;
        public static int ll_apn_pwd=0x7f090869;
        public static int ll_author=0x7f09086a;
        public static int ll_bg=0x7f09086b;
        public static int ll_ble_btl=0x7f09086c;
        public static int ll_car_location=0x7f09086d;
        public static int ll_car_rail=0x7f09086e;
        public static int ll_car_set=0x7f09086f;
        public static int ll_cdoor=0x7f090870;
        public static int ll_complain=0x7f090871;
        public static int ll_content=0x7f090872;
        public static int ll_find_car=0x7f090381;
        public static int ll_hardware=0x7f090873;
        public static int ll_iccic=0x7f090874;
        public static int ll_imsi=0x7f090875;
        public static int ll_ip=0x7f090876;
        public static int ll_join=0x7f090877;
        public static int ll_location=0x7f09038a;
        public static int ll_my_location=0x7f090878;
        public static int ll_offline=0x7f090879;
        public static int ll_oil_break=0x7f09087a;
        public static int ll_oil_recover=0x7f09087b;
        public static int ll_online=0x7f09087c;
        public static int ll_page=0x7f09038e;
        public static int ll_port=0x7f09087d;
        public static int ll_record=0x7f090392;
        public static int ll_refresh=0x7f09087e;
        public static int ll_renew=0x7f09087f;
        public static int ll_repeat=0x7f090880;
        public static int ll_report=0x7f090881;
        public static int ll_root=0x7f090882;
        public static int ll_rv_content=0x7f090883;
        public static int ll_sim=0x7f090884;
        public static int ll_software=0x7f090885;
        public static int ll_suggest=0x7f090886;
        public static int ll_terminal=0x7f090887;
        public static int ll_type=0x7f0903a4;
        public static int ll_version=0x7f090888;
        public static int ll_wifi_lock=0x7f090889;
        public static int ll_window=0x7f09088a;
        public static int ll_wx=0x7f09088b;
        public static int ll_wx_author=0x7f09088c;
        public static int ll_zfb=0x7f09088d;
        public static int ll_zoom_in=0x7f09088e;
        public static int ll_zoom_out=0x7f09088f;
        public static int lockPatterIndicator=0x7f090890;
        public static int lockPatternView=0x7f090891;
        public static int lv_car_list=0x7f090892;
        public static int lv_list=0x7f090893;
        public static int map=0x7f090894;
        public static int mapView=0x7f090895;
        public static int messageTv=0x7f090896;
        public static int mg_index=0x7f0903d9;
        public static int msg=0x7f090897;
        public static int msg_desc=0x7f090898;
        public static int nick=0x7f090899;
        public static int page_gy=0x7f09089a;
        public static int page_left=0x7f09089b;
        public static int page_right=0x7f09089c;
        public static int pb=0x7f09089d;
        public static int precenttv=0x7f09089e;
        public static int progress=0x7f09089f;
        public static int progressBar=0x7f0908a0;
        public static int progress_bar=0x7f0908a1;
        public static int queren=0x7f0908a2;
        public static int rb_0=0x7f0908a3;
        public static int rb_1=0x7f0908a4;
        public static int rb_2=0x7f0908a5;
        public static int rb_3=0x7f0908a6;
        public static int rb_4=0x7f0908a7;
        public static int rb_gy_1=0x7f0908a8;
        public static int rb_gy_2=0x7f0908a9;
        public static int rb_type_1=0x7f0908aa;
        public static int rb_type_2=0x7f0908ab;
        public static int rb_type_3=0x7f0908ac;
        public static int re_captcha=0x7f0908ad;
        public static int recycler=0x7f0908ae;
        public static int recycler_view=0x7f0908af;
        public static int resetBtn=0x7f0908b0;
        public static int rg=0x7f0908b1;
        public static int rg_set=0x7f0908b2;
        public static int rg_sound_type=0x7f0908b3;
        public static int rlLoading=0x7f0908b4;
        public static int rl_car_wash=0x7f0908b5;
        public static int rl_confirm=0x7f0908b6;
        public static int rl_ctrl=0x7f0908b7;
        public static int rl_gc=0x7f0908b8;
        public static int rl_hs=0x7f0908b9;
        public static int rl_item=0x7f0908ba;
        public static int rl_list=0x7f0904a1;
        public static int rl_location=0x7f0908bb;
        public static int rl_log=0x7f0908bc;
        public static int rl_order=0x7f0904a3;
        public static int rl_other_service=0x7f0908bd;
        public static int rl_param=0x7f0904a4;
        public static int rl_pay_item=0x7f0908be;
        public static int rl_pay_type=0x7f0908bf;
        public static int rl_phone=0x7f0908c0;
        public static int rl_rescue=0x7f0908c1;
        public static int rl_rule=0x7f0904aa;
        public static int rl_service=0x7f0908c2;
        public static int rl_services=0x7f0904ab;
        public static int rl_tyre_service=0x7f0908c3;
        public static int rl_upkeep=0x7f0908c4;
        public static int rl_verify_code=0x7f0908c5;
        public static int rvList=0x7f0908c6;
        public static int rvLog=0x7f0908c7;
        public static int rv_days=0x7f0908c8;
        public static int rv_list=0x7f0908c9;
        public static int rv_log=0x7f0908ca;
        public static int rv_pay_item=0x7f0908cb;
        public static int rv_pay_type=0x7f0908cc;
        public static int rv_record_list=0x7f0908cd;
        public static int rv_time_list=0x7f0908ce;
        public static int sb_lock_time=0x7f0908cf;
        public static int sb_volume=0x7f0908d0;
        public static int seekbar=0x7f0904f1;
        public static int sendInfo=0x7f0908d1;
        public static int side_bar=0x7f0908d2;
        public static int st_recommend=0x7f0908d3;
        public static int submit=0x7f0908d4;
        public static int sv_common=0x7f0908d5;
        public static int sv_huawei=0x7f0908d6;
        public static int sv_mileage=0x7f0908d7;
        public static int sv_oppo=0x7f0908d8;
        public static int sv_temp=0x7f0908d9;
        public static int sv_vivo=0x7f0908da;
        public static int sv_voltage=0x7f0908db;
        public static int sv_xiaomi=0x7f0908dc;
        public static int swHs=0x7f0908dd;
        public static int sw_refresh=0x7f09053b;
        public static int swipe_refresh=0x7f09053c;
        public static int switch_all=0x7f0908de;
        public static int switch_button=0x7f0908df;
        public static int textView3=0x7f0908e0;
        public static int time=0x7f0908e1;
        public static int time_picker=0x7f0908e2;
        public static int title=0x7f0908e3;
        public static int titleBar=0x7f090572;
        public static int titleBar2=0x7f0908e4;
        public static int title_bar=0x7f0908e5;
        public static int tv1=0x7f0908e6;
        public static int tv2=0x7f0908e7;
        public static int tvClose=0x7f0908e8;
        public static int tvDesc=0x7f0908e9;
        public static int tvHsSet=0x7f0908ea;
        public static int tvHsValue=0x7f0908eb;
        public static int tvInfo=0x7f0908ec;
        public static int tvName=0x7f0908ed;
        public static int tvPair=0x7f0908ee;
        public static int tvPhone=0x7f0908ef;
        public static int tvQr=0x7f0908f0;
        public static int tvServerName=0x7f0908f1;
        public static int tvServerPrice=0x7f0908f2;
        public static int tvTarget=0x7f0908f3;
        public static int tvTer=0x7f0908f4;
        public static int tvTer2=0x7f0908f5;
        public static int tvTerParam=0x7f0908f6;
        public static int tvTitle=0x7f0908f7;
        public static int tv_account=0x7f0908f8;
        public static int tv_add_car=0x7f0908f9;
        public static int tv_address=0x7f0905b9;
        public static int tv_air_info=0x7f0908fa;
        public static int tv_air_version=0x7f0908fb;
        public static int tv_apn=0x7f0908fc;
        public static int tv_apn_name=0x7f0908fd;
        public static int tv_apn_pwd=0x7f0908fe;
        public static int tv_author=0x7f0908ff;
        public static int tv_author_end=0x7f090900;
        public static int tv_author_start=0x7f090901;
        public static int tv_avg=0x7f090902;
        public static int tv_back_left=0x7f0905c5;
        public static int tv_back_right=0x7f0905c6;
        public static int tv_ble=0x7f090903;
        public static int tv_ble_btl=0x7f090904;
        public static int tv_ble_info=0x7f090905;
        public static int tv_ble_name=0x7f090906;
        public static int tv_ble_state=0x7f090907;
        public static int tv_ble_status=0x7f090908;
        public static int tv_ble_version=0x7f090909;
        public static int tv_brand1=0x7f09090a;
        public static int tv_brand2=0x7f09090b;
        public static int tv_brand3=0x7f09090c;
        public static int tv_btn=0x7f09090d;
        public static int tv_buy_5=0x7f09090e;
        public static int tv_buy_device=0x7f09090f;
        public static int tv_cancel=0x7f090910;
        public static int tv_car=0x7f090911;
        public static int tv_car_brand=0x7f090912;
        public static int tv_car_key=0x7f090913;
        public static int tv_car_number=0x7f0905db;
        public static int tv_check=0x7f090914;
        public static int tv_circle=0x7f090915;
        public static int tv_clear=0x7f090916;
        public static int tv_close_left=0x7f090917;
        public static int tv_close_right=0x7f090918;
        public static int tv_close_simulator=0x7f0905e6;
        public static int tv_close_window=0x7f090919;
        public static int tv_confirm=0x7f09091a;
        public static int tv_conn_info=0x7f09091b;
        public static int tv_content=0x7f09091c;
        public static int tv_ctrl=0x7f09091d;
        public static int tv_ctrl_title=0x7f09091e;
        public static int tv_current=0x7f09091f;
        public static int tv_current_car=0x7f090920;
        public static int tv_data=0x7f090921;
        public static int tv_date=0x7f090922;
        public static int tv_date_time=0x7f090923;
        public static int tv_day_desc=0x7f090924;
        public static int tv_delete=0x7f090925;
        public static int tv_desc=0x7f0905f6;
        public static int tv_device=0x7f090926;
        public static int tv_door=0x7f090927;
        public static int tv_door_l1=0x7f090928;
        public static int tv_door_l2=0x7f090929;
        public static int tv_door_r1=0x7f09092a;
        public static int tv_door_r2=0x7f09092b;
        public static int tv_dy=0x7f09092c;
        public static int tv_end_address=0x7f09092d;
        public static int tv_engine_btn=0x7f09092e;
        public static int tv_engine_desc=0x7f09092f;
        public static int tv_engine_state=0x7f090930;
        public static int tv_engine_stop=0x7f090931;
        public static int tv_file=0x7f090932;
        public static int tv_find=0x7f0905ff;
        public static int tv_get_verify_code=0x7f090933;
        public static int tv_gps_status=0x7f090934;
        public static int tv_help=0x7f090935;
        public static int tv_help_detail=0x7f090936;
        public static int tv_hint=0x7f090937;
        public static int tv_hint_msg=0x7f090938;
        public static int tv_hj=0x7f09060d;
        public static int tv_iccid=0x7f090939;
        public static int tv_icon=0x7f09093a;
        public static int tv_imsi=0x7f09093b;
        public static int tv_info=0x7f09093c;
        public static int tv_ip=0x7f09093d;
        public static int tv_l_temp=0x7f09093e;
        public static int tv_last_location_time=0x7f09061b;
        public static int tv_left_dw=0x7f09093f;
        public static int tv_light_state=0x7f090940;
        public static int tv_located=0x7f09061e;
        public static int tv_location=0x7f090941;
        public static int tv_location_state=0x7f090942;
        public static int tv_location_title=0x7f090943;
        public static int tv_log=0x7f090944;
        public static int tv_login_out=0x7f090945;
        public static int tv_mac=0x7f090946;
        public static int tv_map=0x7f090947;
        public static int tv_max=0x7f090948;
        public static int tv_mileage=0x7f090628;
        public static int tv_msg=0x7f090949;
        public static int tv_name=0x7f09062a;
        public static int tv_next=0x7f09094a;
        public static int tv_none=0x7f09094b;
        public static int tv_oil=0x7f09094c;
        public static int tv_open_index=0x7f09094d;
        public static int tv_open_left=0x7f09094e;
        public static int tv_open_right=0x7f09094f;
        public static int tv_open_window=0x7f090950;
        public static int tv_parse=0x7f090951;
        public static int tv_pay_hint=0x7f090952;
        public static int tv_pay_type=0x7f090639;
        public static int tv_pay_type_more=0x7f09063a;
        public static int tv_phone=0x7f09063b;
        public static int tv_phone_number=0x7f090953;
        public static int tv_plate=0x7f090954;
        public static int tv_plate_no=0x7f09063e;
        public static int tv_plate_number=0x7f090955;
        public static int tv_port=0x7f090956;
        public static int tv_progress=0x7f090957;
        public static int tv_query=0x7f090958;
        public static int tv_r_dw=0x7f090959;
        public static int tv_r_temp=0x7f09095a;
        public static int tv_record=0x7f090648;
        public static int tv_regist=0x7f090649;
        public static int tv_renew=0x7f09095b;
        public static int tv_save=0x7f09095c;
        public static int tv_server_time=0x7f09095d;
        public static int tv_service_content=0x7f090650;
        public static int tv_service_desc=0x7f090651;
        public static int tv_service_title=0x7f090653;
        public static int tv_set=0x7f09095e;
        public static int tv_set_password=0x7f09095f;
        public static int tv_shop_name=0x7f090960;
        public static int tv_sim=0x7f090961;
        public static int tv_simulate=0x7f090962;
        public static int tv_speed=0x7f090963;
        public static int tv_speed_unit=0x7f090964;
        public static int tv_start=0x7f090965;
        public static int tv_start_address=0x7f090966;
        public static int tv_state_door1=0x7f090967;
        public static int tv_state_door2=0x7f090968;
        public static int tv_state_light=0x7f090969;
        public static int tv_state_lock=0x7f09096a;
        public static int tv_state_trunk=0x7f09096b;
        public static int tv_state_window=0x7f09096c;
        public static int tv_stop=0x7f09096d;
        public static int tv_submit=0x7f09096e;
        public static int tv_sy=0x7f09065e;
        public static int tv_tel_number=0x7f09096f;
        public static int tv_temp=0x7f09065f;
        public static int tv_ter=0x7f090660;
        public static int tv_time=0x7f090665;
        public static int tv_time_title=0x7f090970;
        public static int tv_tips=0x7f090971;
        public static int tv_title=0x7f090669;
        public static int tv_title_3_text=0x7f090972;
        public static int tv_tools_name=0x7f090973;
        public static int tv_total_mileage=0x7f090974;
        public static int tv_trans=0x7f090975;
        public static int tv_trunk=0x7f090976;
        public static int tv_trunk_btn=0x7f090977;
        public static int tv_trunk_desc=0x7f090978;
        public static int tv_value=0x7f090979;
        public static int tv_verify_code=0x7f09097a;
        public static int tv_version_now=0x7f09097b;
        public static int tv_window_notice=0x7f09097c;
        public static int tv_wx_author=0x7f09097d;
        public static int tv_yy=0x7f09097e;
        public static int v_gps_tip=0x7f090689;
        public static int v_status_bar=0x7f09068c;
        public static int viewPager=0x7f090693;
        public static int view_pager=0x7f090697;
        public static int webView1=0x7f09097f;
        public static int webview=0x7f090980;
        public static int webview_x5=0x7f090981;
        public static int window_down=0x7f090982;
        public static int window_up=0x7f090983;
        public static int wv_hour=0x7f090984;
        public static int wv_minute=0x7f090985;
    }

    public static final class layout {
        public static int activity_aa=0x7f0c017c;
        public static int activity_about_my=0x7f0c017d;
        public static int activity_account_secure=0x7f0c017e;
        public static int activity_add_car=0x7f0c017f;
        public static int activity_add_key_info=0x7f0c0180;
        public static int activity_add_new_author=0x7f0c0181;
        public static int activity_add_or_change_car=0x7f0c0182;
        public static int activity_background=0x7f0c0183;
        public static int activity_bg_set_index=0x7f0c0184;
        public static int activity_brand_pick=0x7f0c0185;
        public static int activity_buy_device=0x7f0c0186;
        public static int activity_car_drive_record=0x7f0c0187;
        public static int activity_car_function_set=0x7f0c0188;
        public static int activity_car_renew=0x7f0c0189;
        public static int activity_car_set=0x7f0c018a;
        public static int activity_car_terminal=0x7f0c018b;
        public static int activity_change_car_owner=0x7f0c018c;
        public static int activity_change_password=0x7f0c018d;
        public static int activity_change_phone=0x7f0c018e;
        public static int activity_control_master_info=0x7f0c018f;
        public static int activity_create_gesture=0x7f0c0190;
        public static int activity_door_temp_password_type=0x7f0c0191;
        public static int activity_door_terminal=0x7f0c0192;
        public static int activity_drawer=0x7f0c0193;
        public static int activity_drive_detail=0x7f0c0194;
        public static int activity_drive_line_en=0x7f0c0195;
        public static int activity_engine_alarm=0x7f0c0196;
        public static int activity_fast_bind=0x7f0c0197;
        public static int activity_feedback=0x7f0c0198;
        public static int activity_fragment=0x7f0c0199;
        public static int activity_fragment_content=0x7f0c019a;
        public static int activity_fu_wu_content=0x7f0c019b;
        public static int activity_gesture_login=0x7f0c019c;
        public static int activity_gesture_password=0x7f0c019d;
        public static int activity_gy_set=0x7f0c019e;
        public static int activity_h5=0x7f0c019f;
        public static int activity_host_aw=0x7f0c01a0;
        public static int activity_host_set_aw=0x7f0c01a1;
        public static int activity_html=0x7f0c01a2;
        public static int activity_js_wx_pay=0x7f0c01a3;
        public static int activity_key_active=0x7f0c01a4;
        public static int activity_key_active_b_honda=0x7f0c01a5;
        public static int activity_key_gen=0x7f0c01a6;
        public static int activity_list_recyclerview=0x7f0c01a7;
        public static int activity_msg_open=0x7f0c01a8;
        public static int activity_nfc_bind=0x7f0c01a9;
        public static int activity_oil_ctrl=0x7f0c01aa;
        public static int activity_order=0x7f0c01ab;
        public static int activity_ota_frk=0x7f0c01ac;
        public static int activity_query_aw=0x7f0c01ad;
        public static int activity_quick_terminal=0x7f0c01ae;
        public static int activity_rail=0x7f0c01af;
        public static int activity_regist=0x7f0c01b0;
        public static int activity_regist17=0x7f0c01b1;
        public static int activity_reset_ble_param=0x7f0c01b2;
        public static int activity_safe_alarm=0x7f0c01b3;
        public static int activity_set_bm=0x7f0c01b4;
        public static int activity_set_btl=0x7f0c01b5;
        public static int activity_set_can=0x7f0c01b6;
        public static int activity_set_engine=0x7f0c01b7;
        public static int activity_set_engine_time=0x7f0c01b8;
        public static int activity_set_light=0x7f0c01b9;
        public static int activity_set_lock_aw=0x7f0c01ba;
        public static int activity_set_skey_apn=0x7f0c01bb;
        public static int activity_set_state=0x7f0c01bc;
        public static int activity_set_trunk=0x7f0c01bd;
        public static int activity_set_window=0x7f0c01be;
        public static int activity_setting=0x7f0c01bf;
        public static int activity_share_app=0x7f0c01c0;
        public static int activity_sound=0x7f0c01c1;
        public static int activity_ter_param=0x7f0c01c2;
        public static int activity_terminal=0x7f0c01c3;
        public static int activity_test_app=0x7f0c01c4;
        public static int activity_test_ble=0x7f0c01c5;
        public static int activity_user_info=0x7f0c01c6;
        public static int activity_vehicle=0x7f0c01c7;
        public static int activity_wei_xiu_mo_shi=0x7f0c01c8;
        public static int activity_wei_xiu_se_ver_details=0x7f0c01c9;
        public static int activity_wx_share=0x7f0c01ca;
        public static int activity_xxwz=0x7f0c01cb;
        public static int activity_xxwz_ota=0x7f0c01cc;
        public static int activity_xxwz_set=0x7f0c01cd;
        public static int activity_zz_message_rule=0x7f0c01ce;
        public static int adapter_car_brand=0x7f0c01cf;
        public static int adapter_payment=0x7f0c01d0;
        public static int base_list=0x7f0c01d1;
        public static int ble_log_list=0x7f0c01d2;
        public static int car13_ctrl_fragment=0x7f0c01d3;
        public static int car4_ctrl_fragment_new=0x7f0c01d4;
        public static int car8_loaction_fragment=0x7f0c01d5;
        public static int dialog_bind=0x7f0c01d6;
        public static int dialog_ble_ctrl_data=0x7f0c01d7;
        public static int dialog_ble_list=0x7f0c01d8;
        public static int dialog_botton_list=0x7f0c01d9;
        public static int dialog_confirm=0x7f0c01da;
        public static int dialog_delete_account=0x7f0c01db;
        public static int dialog_forget_gesture=0x7f0c01dc;
        public static int dialog_input_apn=0x7f0c01dd;
        public static int dialog_lock_time=0x7f0c01de;
        public static int dialog_notice_activation=0x7f0c01df;
        public static int dialog_protocol=0x7f0c01e0;
        public static int dialog_set_sound=0x7f0c01e1;
        public static int dialog_sys_notice=0x7f0c01e2;
        public static int dialog_verify_password=0x7f0c01e3;
        public static int fragment_ble_debug_info=0x7f0c01e4;
        public static int fragment_car4_air=0x7f0c01e5;
        public static int fragment_test_ble=0x7f0c01e6;
        public static int fragment_test_gpsdata=0x7f0c01e7;
        public static int fragment_test_sendorder=0x7f0c01e8;
        public static int fragment_tire_pressure=0x7f0c01e9;
        public static int fragment_xxwz_set=0x7f0c01ea;
        public static int header_drive_record=0x7f0c01eb;
        public static int header_open_all=0x7f0c01ec;
        public static int item_author=0x7f0c01ed;
        public static int item_ble_car8=0x7f0c01ee;
        public static int item_call_phone=0x7f0c01ef;
        public static int item_car_key=0x7f0c01f0;
        public static int item_car_locator=0x7f0c01f1;
        public static int item_car_manager=0x7f0c01f2;
        public static int item_car_manager_add=0x7f0c01f3;
        public static int item_car_model=0x7f0c01f4;
        public static int item_car_model_new=0x7f0c01f5;
        public static int item_device_record=0x7f0c01f6;
        public static int item_driving_record_new=0x7f0c01f7;
        public static int item_goto_map=0x7f0c01f8;
        public static int item_message_record=0x7f0c01f9;
        public static int item_msg_group=0x7f0c01fa;
        public static int item_msg_list_car=0x7f0c01fb;
        public static int item_msg_list_door=0x7f0c01fc;
        public static int item_msg_list_operate=0x7f0c01fd;
        public static int item_msg_list_system=0x7f0c01fe;
        public static int item_msg_list_yh=0x7f0c01ff;
        public static int item_payment_item=0x7f0c0200;
        public static int item_rail=0x7f0c0201;
        public static int item_service_type_switch=0x7f0c0202;
        public static int item_time_start=0x7f0c0203;
        public static int item_time_start_model=0x7f0c0204;
        public static int loading_process_dialog_anim=0x7f0c0205;
        public static int pop_air=0x7f0c0206;
        public static int pop_air_dark=0x7f0c0207;
        public static int pop_calander=0x7f0c0208;
        public static int pop_help_old=0x7f0c0209;
        public static int pop_hs_set=0x7f0c020a;
        public static int pop_nfc_bind=0x7f0c020b;
        public static int pop_start_music=0x7f0c020c;
        public static int view_call_phone=0x7f0c020d;
        public static int view_car_palte_no=0x7f0c020e;
        public static int view_error_pager=0x7f0c020f;
        public static int view_gps_tip=0x7f0c0210;
        public static int view_hs_set=0x7f0c0211;
        public static int view_item_main=0x7f0c0212;
        public static int view_search=0x7f0c0213;
        public static int view_toast=0x7f0c0214;
        public static int view_tv2=0x7f0c0215;
        public static int zl_dialog_language=0x7f0c0216;
        public static int zl_language_item=0x7f0c0217;
        public static int zz_activity_order_list=0x7f0c0174;
        public static int zz_activity_service_renew=0x7f0c0175;
        public static int zz_fragment_service=0x7f0c0177;
            public static int item_ble_data=0x7f0c0218;
        public static int item_ble_log=0x7f0c0219;
        public static int item_car_list=0x7f0c021a;
        public static int item_days=0x7f0c021b;
        public static int item_log=0x7f0c021c;
        public static int item_operate_log=0x7f0c021d;
        public static int item_start_time=0x7f0c021e;
    }

    public static final class mipmap {
        public static int car_travel_end=0x7f0f0010;
        public static int car_travel_start=0x7f0f0011;
        public static int iconzhifubao=0x7f0f0012;
        public static int weixingzhifu=0x7f0f0013;
    }

    public static final class raw {
        public static int _1=0x7f160000;
        public static int _106=0x7f160001;
        public static int _2=0x7f160002;
        public static int _200=0x7f160003;
        public static int _21=0x7f160004;
        public static int _3=0x7f160005;
        public static int _300=0x7f160006;
        public static int _301=0x7f160007;
        public static int _302=0x7f160008;
        public static int _303=0x7f160009;
        public static int _304=0x7f16000a;
        public static int _305=0x7f16000b;
        public static int _306=0x7f16000c;
        public static int _307=0x7f16000d;
        public static int _4=0x7f16000e;
        public static int _64=0x7f16000f;
        public static int _65=0x7f160010;
        public static int _71=0x7f160011;
        public static int _72=0x7f160012;
        public static int _79=0x7f160013;
        public static int _80=0x7f160014;
        public static int _81=0x7f160015;
        public static int _82=0x7f160016;
        public static int _83=0x7f160017;
        public static int _84=0x7f160018;
        public static int _85=0x7f160019;
        public static int _86=0x7f16001a;
        public static int _87=0x7f16001b;
        public static int _88=0x7f16001c;
        public static int _89=0x7f16001d;
        public static int _90=0x7f16001e;
        public static int _91=0x7f16001f;
        public static int _92=0x7f160020;
        public static int _93=0x7f160021;
        public static int _94=0x7f160022;
        public static int lock=0x7f160023;
        public static int ring=0x7f160024;
        public static int start_1=0x7f160025;
        public static int start_2=0x7f160026;
        public static int start_3=0x7f160027;
        public static int start_4=0x7f160028;
        public static int unlock=0x7f160029;
    }

    public static final class string {
        public static int add=0x7f120449;
        public static int air=0x7f12044a;
        public static int alert=0x7f12044b;
        public static int app_id_51=0x7f120029;
        public static int app_name=0x7f12002a;
        public static int app_record=0x7f12002b;
        public static int base_about_us=0x7f12044c;
        public static int base_account_secure=0x7f12044d;
        public static int base_active=0x7f12044e;
        public static int base_active_ble=0x7f12044f;
        public static int base_active_gps=0x7f120450;
        public static int base_add=0x7f120451;
        public static int base_add_author=0x7f120452;
        public static int base_add_car=0x7f120453;
        public static int base_add_rail=0x7f120454;
        public static int base_apn=0x7f120455;
        public static int base_apn_add=0x7f120456;
        public static int base_app_name=0x7f120457;
        public static int base_author_manager=0x7f120458;
        public static int base_bind_ble_nfc_tips=0x7f120459;
        public static int base_bind_ble_tips=0x7f12045a;
        public static int base_bind_gps_tips=0x7f12045b;
        public static int base_bind_locator_tips=0x7f12045c;
        public static int base_bind_nfc=0x7f12045d;
        public static int base_bind_nfc_fail=0x7f12045e;
        public static int base_bind_skey_tips=0x7f12045f;
        public static int base_bind_terminal=0x7f120460;
        public static int base_ble_connect_nor=0x7f120461;
        public static int base_ble_connect_sel=0x7f120462;
        public static int base_ble_in_connect=0x7f120463;
        public static int base_ble_no_activate=0x7f120464;
        public static int base_cancel=0x7f120465;
        public static int base_car_change=0x7f120466;
        public static int base_car_manager=0x7f120467;
        public static int base_car_mileage_today=0x7f120468;
        public static int base_car_model=0x7f120469;
        public static int base_car_pail=0x7f12046a;
        public static int base_car_set=0x7f12046b;
        public static int base_car_start_time=0x7f12046c;
        public static int base_car_temp=0x7f12046d;
        public static int base_car_voltage=0x7f12046e;
        public static int base_change_author=0x7f12046f;
        public static int base_change_car_info=0x7f120470;
        public static int base_change_error=0x7f120471;
        public static int base_change_gesture_password=0x7f120472;
        public static int base_change_password=0x7f120473;
        public static int base_change_phone=0x7f120474;
        public static int base_clear_all=0x7f120475;
        public static int base_confirm=0x7f120476;
        public static int base_connect=0x7f120477;
        public static int base_connection_is_broken=0x7f120478;
        public static int base_consent=0x7f120479;
        public static int base_delete=0x7f12047a;
        public static int base_delete_fail=0x7f12047b;
        public static int base_disconnect=0x7f12047c;
        public static int base_drive_detail_direct=0x7f12047d;
        public static int base_drive_detail_speed=0x7f12047e;
        public static int base_drive_detail_time=0x7f12047f;
        public static int base_drive_time_text=0x7f120480;
        public static int base_driver_record=0x7f120481;
        public static int base_driver_track=0x7f120482;
        public static int base_edit_rail=0x7f120483;
        public static int base_engine_alarm=0x7f120484;
        public static int base_engine_start_time=0x7f120485;
        public static int base_feedback=0x7f120486;
        public static int base_find_password=0x7f120487;
        public static int base_gc_set_desc=0x7f120488;
        public static int base_gesture_correct=0x7f120489;
        public static int base_gesture_create=0x7f12048a;
        public static int base_gesture_create_again=0x7f12048b;
        public static int base_gesture_create_error=0x7f12048c;
        public static int base_gesture_create_hint=0x7f12048d;
        public static int base_gesture_create_success=0x7f12048e;
        public static int base_gesture_default=0x7f12048f;
        public static int base_gesture_error=0x7f120490;
        public static int base_gesture_password=0x7f120491;
        public static int base_goto_login=0x7f120492;
        public static int base_goto_recharge=0x7f120493;
        public static int base_goto_set=0x7f120494;
        public static int base_gy_set=0x7f120495;
        public static int base_help_document=0x7f120496;
        public static int base_hint=0x7f120497;
        public static int base_hint_bind_account=0x7f120498;
        public static int base_hint_bind_mobile=0x7f120499;
        public static int base_hint_bind_nfc_timeout=0x7f12049a;
        public static int base_hint_bind_phone=0x7f12049b;
        public static int base_hint_bind_wx=0x7f12049c;
        public static int base_hint_ble_unable=0x7f12049d;
        public static int base_hint_can_not_change_owner=0x7f12049e;
        public static int base_hint_car_user_can_operate=0x7f12049f;
        public static int base_hint_close_window=0x7f1204a0;
        public static int base_hint_config_key=0x7f1204a1;
        public static int base_hint_confim_delete_rail=0x7f1204a2;
        public static int base_hint_connect_failed_01=0x7f1204a3;
        public static int base_hint_control=0x7f1204a4;
        public static int base_hint_ctrl_sound=0x7f1204a5;
        public static int base_hint_delete_author=0x7f1204a6;
        public static int base_hint_delete_block=0x7f1204a7;
        public static int base_hint_delete_car=0x7f1204a8;
        public static int base_hint_delete_item=0x7f1204a9;
        public static int base_hint_delete_nfc=0x7f1204aa;
        public static int base_hint_delete_travel=0x7f1204ab;
        public static int base_hint_device=0x7f1204ac;
        public static int base_hint_download_error=0x7f1204ad;
        public static int base_hint_file_not_exit=0x7f1204ae;
        public static int base_hint_get_again=0x7f1204af;
        public static int base_hint_help_phone=0x7f1204b0;
        public static int base_hint_input_account=0x7f1204b1;
        public static int base_hint_input_active_number=0x7f1204b2;
        public static int base_hint_input_author_info=0x7f1204b3;
        public static int base_hint_input_email=0x7f1204b4;
        public static int base_hint_input_gc_pwd=0x7f1204b5;
        public static int base_hint_input_key=0x7f1204b6;
        public static int base_hint_input_new_password=0x7f1204b7;
        public static int base_hint_input_new_phone=0x7f1204b8;
        public static int base_hint_input_owner_phone=0x7f1204b9;
        public static int base_hint_input_password=0x7f1204ba;
        public static int base_hint_input_plate_number=0x7f1204bb;
        public static int base_hint_input_pwd=0x7f1204bc;
        public static int base_hint_input_valid_email=0x7f1204bd;
        public static int base_hint_input_valid_phone=0x7f1204be;
        public static int base_hint_input_verify_code=0x7f1204bf;
        public static int base_hint_loading=0x7f1204c0;
        public static int base_hint_login_disable=0x7f1204c1;
        public static int base_hint_need_ble_pair=0x7f1204c2;
        public static int base_hint_net_error=0x7f1204c3;
        public static int base_hint_net_unable=0x7f1204c4;
        public static int base_hint_new_device=0x7f1204c5;
        public static int base_hint_nfc_card_illegal=0x7f1204c6;
        public static int base_hint_no_bind_gps=0x7f1204c7;
        public static int base_hint_no_ble=0x7f1204c8;
        public static int base_hint_no_ctrl_permission=0x7f1204c9;
        public static int base_hint_no_location_persission=0x7f1204ca;
        public static int base_hint_no_permission_car_location=0x7f1204cb;
        public static int base_hint_offline_desc=0x7f1204cc;
        public static int base_hint_oil_recovery=0x7f1204cd;
        public static int base_hint_oil_shutdown=0x7f1204ce;
        public static int base_hint_open_notice=0x7f1204cf;
        public static int base_hint_open_window=0x7f1204d0;
        public static int base_hint_operate_fail=0x7f1204d1;
        public static int base_hint_operate_success=0x7f1204d2;
        public static int base_hint_password_error_twice=0x7f1204d3;
        public static int base_hint_password_verify=0x7f1204d4;
        public static int base_hint_permission_camera_scan=0x7f1204d5;
        public static int base_hint_permission_location=0x7f1204d6;
        public static int base_hint_pic_save_fail=0x7f1204d7;
        public static int base_hint_pic_unfound=0x7f1204d8;
        public static int base_hint_press_login_out=0x7f1204d9;
        public static int base_hint_retry=0x7f1204da;
        public static int base_hint_select=0x7f1204db;
        public static int base_hint_select_rail_center=0x7f1204dc;
        public static int base_hint_select_start_and_end_date=0x7f1204dd;
        public static int base_hint_selset_update_file=0x7f1204de;
        public static int base_hint_send_phone_code=0x7f1204df;
        public static int base_hint_service_end=0x7f1204e0;
        public static int base_hint_service_past_due=0x7f1204e1;
        public static int base_hint_set_rail_name=0x7f1204e2;
        public static int base_hint_set_start_time=0x7f1204e3;
        public static int base_hint_text_sound=0x7f1204e4;
        public static int base_hint_timeout=0x7f1204e5;
        public static int base_hint_un_support=0x7f1204e6;
        public static int base_hint_unbind_ble=0x7f1204e7;
        public static int base_hint_unbind_gps=0x7f1204e8;
        public static int base_hint_unbind_wx=0x7f1204e9;
        public static int base_host_bm=0x7f1204ea;
        public static int base_host_flash_state=0x7f1204eb;
        public static int base_host_other_query=0x7f1204ec;
        public static int base_host_set_engine_time=0x7f1204ed;
        public static int base_host_set_flash_light=0x7f1204ee;
        public static int base_host_set_lock=0x7f1204ef;
        public static int base_host_set_other=0x7f1204f0;
        public static int base_host_set_software_bm=0x7f1204f1;
        public static int base_host_set_trunk=0x7f1204f2;
        public static int base_host_set_trunk0=0x7f1204f3;
        public static int base_host_set_trunk1=0x7f1204f4;
        public static int base_host_set_trunk2=0x7f1204f5;
        public static int base_host_set_trunk3=0x7f1204f6;
        public static int base_host_set_window=0x7f1204f7;
        public static int base_hs_current=0x7f1204f8;
        public static int base_hs_set_value=0x7f1204f9;
        public static int base_key=0x7f1204fa;
        public static int base_key_active=0x7f1204fb;
        public static int base_lanya=0x7f1204fc;
        public static int base_loc_car_address=0x7f1204fd;
        public static int base_loc_empty_lbs=0x7f1204fe;
        public static int base_location_gps_time=0x7f1204ff;
        public static int base_location_type_gps=0x7f120500;
        public static int base_location_type_lbs=0x7f120501;
        public static int base_locator=0x7f120502;
        public static int base_lock=0x7f120503;
        public static int base_login_account=0x7f120504;
        public static int base_login_bind_and_login=0x7f120505;
        public static int base_login_device_manager=0x7f120506;
        public static int base_login_hint_agreement_protocol=0x7f120507;
        public static int base_login_password=0x7f120508;
        public static int base_login_register=0x7f120509;
        public static int base_logout=0x7f12050a;
        public static int base_man=0x7f12050b;
        public static int base_map_bd=0x7f12050c;
        public static int base_map_gd=0x7f12050d;
        public static int base_map_google=0x7f12050e;
        public static int base_map_yandex=0x7f12050f;
        public static int base_message=0x7f120510;
        public static int base_mozu=0x7f120511;
        public static int base_msg_car=0x7f120512;
        public static int base_msg_notice=0x7f120513;
        public static int base_msg_operate_log=0x7f120514;
        public static int base_msg_switch=0x7f120515;
        public static int base_msg_system=0x7f120516;
        public static int base_msg_youhui=0x7f120517;
        public static int base_new_gesture_password=0x7f120518;
        public static int base_nfcBle=0x7f120519;
        public static int base_nfc_set=0x7f12051a;
        public static int base_no_car=0x7f12051b;
        public static int base_no_config=0x7f12051c;
        public static int base_no_data=0x7f12051d;
        public static int base_not_connect_ble=0x7f12051e;
        public static int base_not_notice=0x7f12051f;
        public static int base_oil_ctrl=0x7f120520;
        public static int base_oil_status_recovery=0x7f120521;
        public static int base_oil_status_shutdown=0x7f120522;
        public static int base_operate_log=0x7f120523;
        public static int base_ota=0x7f120524;
        public static int base_ota_fail=0x7f120525;
        public static int base_ota_in_write=0x7f120526;
        public static int base_ota_success=0x7f120527;
        public static int base_ota_uuid_error=0x7f120528;
        public static int base_ota_write=0x7f120529;
        public static int base_param_set=0x7f12052a;
        public static int base_password_error=0x7f12052b;
        public static int base_pay_online=0x7f12052c;
        public static int base_pay_type_al=0x7f12052d;
        public static int base_pay_type_wx=0x7f12052e;
        public static int base_plate_number=0x7f12052f;
        public static int base_protocol_sm=0x7f120530;
        public static int base_protocol_title=0x7f120531;
        public static int base_pz_value=0x7f120532;
        public static int base_refresh=0x7f120533;
        public static int base_refuse=0x7f120534;
        public static int base_report_or_complain=0x7f120535;
        public static int base_rudder_left=0x7f120536;
        public static int base_rudder_right=0x7f120537;
        public static int base_rudder_right2=0x7f120538;
        public static int base_save=0x7f120539;
        public static int base_save_change=0x7f12053a;
        public static int base_set=0x7f12053b;
        public static int base_set_air_mode=0x7f12053c;
        public static int base_set_background=0x7f12053d;
        public static int base_set_function=0x7f12053e;
        public static int base_set_safe_alarm=0x7f12053f;
        public static int base_skip=0x7f120540;
        public static int base_submit=0x7f120541;
        public static int base_tab3=0x7f120542;
        public static int base_ter_param=0x7f120543;
        public static int base_terminal_no_activate=0x7f120544;
        public static int base_text_dx=0x7f120545;
        public static int base_text_dx_desc=0x7f120546;
        public static int base_text_mt=0x7f120547;
        public static int base_text_sx=0x7f120548;
        public static int base_text_sx_desc=0x7f120549;
        public static int base_tip1=0x7f12054a;
        public static int base_title_gc_mode=0x7f12054b;
        public static int base_title_gps=0x7f12054c;
        public static int base_title_info_list_app=0x7f12054d;
        public static int base_title_info_list_third=0x7f12054e;
        public static int base_title_notify=0x7f12054f;
        public static int base_title_service=0x7f120550;
        public static int base_title_skey_apn=0x7f120551;
        public static int base_title_sound=0x7f120552;
        public static int base_title_syxy=0x7f120553;
        public static int base_title_wz=0x7f120554;
        public static int base_title_yszc=0x7f120555;
        public static int base_unbind=0x7f120556;
        public static int base_unbind_ble_nfc_tips=0x7f120557;
        public static int base_unbind_ble_tips=0x7f120558;
        public static int base_unbind_gps_tips=0x7f120559;
        public static int base_unbind_locator_tips=0x7f12055a;
        public static int base_unbind_skey_tips=0x7f12055b;
        public static int base_unlock=0x7f12055c;
        public static int base_unsupport_function=0x7f12055d;
        public static int base_user_info=0x7f12055e;
        public static int base_verify_code_get=0x7f12055f;
        public static int base_verify_code_phone=0x7f120560;
        public static int base_wait_nfc_card=0x7f120561;
        public static int base_week=0x7f120562;
        public static int base_wl_title=0x7f120563;
        public static int base_woman=0x7f120564;
        public static int base_zd_value=0x7f120565;
        public static int base_zl_author_nor=0x7f120566;
        public static int base_zl_author_sel=0x7f120567;
        public static int bluetooth_not_open=0x7f120568;
        public static int bugly_id=0x7f1202c2;
        public static int cancel=0x7f120569;
        public static int car4_state_door1_nor=0x7f12056a;
        public static int car4_state_door1_sel=0x7f12056b;
        public static int car4_state_door2_nor=0x7f12056c;
        public static int car4_state_door2_sel=0x7f12056d;
        public static int car4_state_engine_nor=0x7f12056e;
        public static int car4_state_engine_sel=0x7f12056f;
        public static int car4_state_light_nor=0x7f120570;
        public static int car4_state_light_sel=0x7f120571;
        public static int car4_state_lock_nor=0x7f120572;
        public static int car4_state_lock_sel=0x7f120573;
        public static int car4_state_trunk_nor=0x7f120574;
        public static int car4_state_trunk_sel=0x7f120575;
        public static int cheliangxuanze=0x7f120576;
        public static int confirm=0x7f120577;
        public static int debug_model=0x7f120578;
        public static int download_url=0x7f12030c;
        public static int driver_track=0x7f120579;
        public static int find_password=0x7f12057a;
        public static int fuwushijian=0x7f12057b;
        public static int gps_time=0x7f12057c;
        public static int hint_buy_step_3=0x7f12057d;
        public static int hint_buy_step_5=0x7f12057e;
        public static int hint_by_device=0x7f12057f;
        public static int hint_connect_failed=0x7f120580;
        public static int hint_control=0x7f120581;
        public static int hint_control_for_ble=0x7f120582;
        public static int hint_empty_car_location=0x7f120583;
        public static int hint_has_no_target_ble=0x7f120584;
        public static int hint_input_account=0x7f120585;
        public static int hint_input_car_type=0x7f120586;
        public static int hint_input_city=0x7f120587;
        public static int hint_input_name=0x7f120588;
        public static int hint_input_plate=0x7f120589;
        public static int hint_input_pwd=0x7f12058a;
        public static int hint_input_real_phone=0x7f12058b;
        public static int hint_input_terminal=0x7f12058c;
        public static int hint_offline_desc=0x7f12058d;
        public static int hint_permission_ble=0x7f12058e;
        public static int hint_permission_camera=0x7f12058f;
        public static int hint_permission_location=0x7f120590;
        public static int hint_permission_storage=0x7f120591;
        public static int hint_select_vehicle=0x7f120592;
        public static int hint_select_vehicle_type=0x7f120593;
        public static int hint_service_past_due=0x7f120594;
        public static int inputcheck=0x7f120595;
        public static int is_dark_status_bar=0x7f120596;
        public static int key_gen=0x7f120597;
        public static int not_connect_ble=0x7f120598;
        public static int oppo_key=0x7f1203b6;
        public static int oppo_secret=0x7f1203b7;
        public static int order_1=0x7f120599;
        public static int order_2=0x7f12059a;
        public static int qq_id=0x7f1203d0;
        public static int qq_ser=0x7f1203d1;
        public static int quick_bind=0x7f12059b;
        public static int register=0x7f12059c;
        public static int renew=0x7f12059d;
        public static int service_content=0x7f12059e;
        public static int service_detail=0x7f12059f;
        public static int set=0x7f1205a0;
        public static int support_wx_jc=0x7f1203ea;
        public static int tip1=0x7f1205a1;
        public static int title_buy_step=0x7f1205a2;
        public static int title_notify=0x7f1205a3;
        public static int title_service=0x7f1205a4;
        public static int title_ty=0x7f1205a5;
        public static int title_wz=0x7f1205a6;
        public static int url_list_app=0x7f1203fb;
        public static int url_list_third=0x7f1203fc;
        public static int url_user=0x7f1203fe;
        public static int url_ys=0x7f1203ff;
        public static int wx_id=0x7f120404;
        public static int xiaomi_id=0x7f120407;
        public static int xiaomi_key=0x7f120408;
        public static int zhuce2=0x7f1205a7;
        public static int zhuce3=0x7f1205a8;
        public static int zl_need_change_phone=0x7f1205a9;
        public static int zl_need_hs_mode=0x7f1205aa;
        public static int zl_need_unit_mileage=0x7f1205ab;
        public static int zl_need_unit_temp=0x7f1205ac;
        public static int zl_service=0x7f1205ad;
        public static int zl_ter_ip=0x7f1205ae;
        public static int zl_widget_intent=0x7f120435;
    }
}

package com.dev.lei;

public final class R {

    public static final class drawable {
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
}
}

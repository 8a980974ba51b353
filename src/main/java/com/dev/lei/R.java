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

}

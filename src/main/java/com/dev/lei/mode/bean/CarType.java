package com.dev.lei.mode.bean;

/**
 * 当前构建的是哪一版 app（本工程为 car8）。各版共用的代码用 isCarN() 区分。
 */
public class CarType {
    private static final int TYPE = 8;

    public static int type() {
        return TYPE;
    }

    public static boolean isCar4() {
        return TYPE == 4;
    }

    public static boolean isCar8() {
        return TYPE == 8;
    }

    public static boolean isCar9() {
        return TYPE == 9;
    }

    public static boolean isCar13() {
        return TYPE == 13;
    }

    public static boolean isCar17() {
        return TYPE == 17;
    }

    public static boolean isCar18() {
        return TYPE == 18;
    }

    public static boolean isCar19() {
        return TYPE == 19;
    }

    public static boolean isCar20() {
        return TYPE == 20;
    }

    public static boolean isCar21() {
        return TYPE == 21;
    }

    public static boolean isCar22() {
        return TYPE == 22;
    }

    public static boolean isCar23() {
        return TYPE == 23;
    }

    public static boolean isCar24() {
        return TYPE == 24;
    }

    public static boolean isCar25() {
        return TYPE == 25;
    }

    public static boolean isCar26() {
        return TYPE == 26;
    }

    public static boolean isCar29() {
        return TYPE == 29;
    }

    public static boolean isCar30() {
        return TYPE == 30;
    }

    public static boolean isCar31() {
        return TYPE == 31;
    }

    public static boolean isCar32() {
        return TYPE == 32;
    }
}

/*
 * Decodes a climate and seat status frame, given as a hex string, into flags, steps and
 * temperatures held in this event. The String-and-flag constructor does all the decoding: DATA0
 * bits become climate flags, DATA1 the fan step, DATA2 and DATA3 the left and right temperatures,
 * and DATA4 and DATA5 the two seats. Each temperature byte feeds both parseTemp, for display text,
 * and parseTempI, for a number. The no-argument constructor and the setters leave or set fields
 * directly, with no decoding.
 */
package com.dev.lei.mode.event;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.StringUtils;

/**
 * 空调和座椅加热、通风状态
 */
public class AirStatusEvent {

    /** 数据是否来自蓝牙 */
    private boolean isBle = false;

    /** 左右温度（原始 Byte 对应的显示字符串） */
    private String leftTemp = "无", rightTemp = "无";
    /** 左右温度（原始 Byte 对应的 int，-1=无效） */
    private int leftTempI = -1, rightTempI = -1;

    /* ===================== DATA0 ===================== */
    /** 空调控制使能 */
    private boolean ctrl;
    /** MAX_FRONT */
    private boolean cs;
    /** AUTO：自动模式 */
    private boolean auto;
    /** AC：空调压缩机 */
    private boolean ac;
    /** 空调开关 */
    private boolean on;
    /** FRONT 风向 */
    private boolean windFront;

    /* ===================== DATA1 ===================== */
    /** 风量档位 */
    private int airStep;

    /* ===================== DATA4 ===================== */
    /** 1# 座椅加热开关 */
    private boolean seat1HotOn;
    /** 1# 座椅加热档位 */
    private int seat1HotStep = 0;
    /** 1# 座椅通风开关 */
    private boolean seat1ColdOn;
    /** 1# 座椅通风档位 */
    private int seat1ColdStep = 0;

    /* ===================== DATA5 ===================== */
    /** 2# 座椅加热开关 */
    private boolean seat2HotOn;
    /** 2# 座椅加热档位 */
    private int seat2HotStep = 0;
    /** 2# 座椅通风开关 */
    private boolean seat2ColdOn;
    /** 2# 座椅通风档位 */
    private int seat2ColdStep = 0;

    /**
     * Leaves every field at its default: temperatures "无" and -1, steps 0, flags false.
     */
    public AirStatusEvent() {
    }

    /**
     * An empty or null dat skips decoding, so the fields keep their defaults, but isble is still
     * stored.
     */
    public AirStatusEvent(String dat, boolean isble) {
        if (!StringUtils.isEmpty(dat)) {
            dat = dat + "0000000000000000000000000000";
            // Appending 28 zeros adds 14 bytes, so indexes 0 to 5 exist even for a short frame;
            // any missing byte reads as 0.
            byte[] datByte = ConvertUtils.hexString2Bytes(dat);

            /* ---------------- DATA0 ---------------- */
            ctrl  = (datByte[0] & 0x01) == 0x01;
            // DATA0 bit0 is ctrl, bit1 cs, bit2 windFront, bit3 auto, bit6 ac and bit7 on; bits 4
            // and 5 are not read. Example: 0xC9 sets ctrl, auto, ac and on.
            cs    = (datByte[0] & 0x02) == 0x02;
            windFront = (datByte[0] & 0x04) == 0x04;
            auto  = (datByte[0] & 0x08) == 0x08;
            ac    = (datByte[0] & 0x40) == 0x40;
            on    = (datByte[0] & 0x80) == 0x80;

            /* ---------------- DATA1: 风量档位 ---------------- */
            airStep = datByte[1] & 0x0F;

            /* ---------------- DATA2/3: 左右温度 ---------------- */
            int l = datByte[2] & 0xFF;
            // Masking with 0xFF turns the signed byte into 0..255 so the 0x7F and 0xFF cases in
            // the parsers can match; the fan step above keeps only DATA1's low four bits, 0..15.
            int r = datByte[3] & 0xFF;
            leftTemp  = parseTemp(l);
            rightTemp = parseTemp(r);
            // Text and number come separately from the same byte and need not agree, e.g. 0x00
            // gives "L0" but 0.
            leftTempI  = parseTempI(l);
            rightTempI = parseTempI(r);

            /* ---------------- DATA4: 1# 座椅 ---------------- */
            int t1 = datByte[4] & 0xFF;
            // DATA4 packs seat 1: bits 0-2 heat step, bit 3 heat on, bits 4-6 ventilation step,
            // bit 7 ventilation on; steps range 0..7. Example: 0x9A gives heat step 2, heat on,
            // ventilation step 1, ventilation on.
            seat1HotStep = t1 & 0x07;                // bit0~2
            seat1HotOn   = (t1 & 0x08) == 0x08;      // bit3
            seat1ColdStep = (t1 >> 4) & 0x07;        // bit4~6
            // Testing the raw byte matches testing t1, since the sign-extended int has 0x80 set
            // exactly when bit 7 is.
            seat1ColdOn   = (datByte[4] & 0x80) == 0x80; // bit7

            /* ---------------- DATA5: 2# 座椅 ---------------- */
            int t2 = datByte[5] & 0xFF;
            // DATA5 uses the same layout for seat 2.
            seat2HotStep = t2 & 0x07;
            seat2HotOn   = (t2 & 0x08) == 0x08;
            seat2ColdStep = (t2 >> 4) & 0x07;
            seat2ColdOn   = (datByte[5] & 0x80) == 0x80;
        }
        isBle = isble;
    }

    /* ===================== 工具方法 ===================== */
    private String parseTemp(int v) {
        // Later checks overwrite earlier ones, and any unmatched value stays "--". Values 30..64
        // are half-degree steps, e.g. 45 gives "22.5℃"; the else branch therefore only sees
        // 65..120, read as Fahrenheit and converted, e.g. 72 gives (72-32)*5/9 = 22.2, shown as
        // "22℃".
        String s = "--";
        if (v == 0x00)  s = "L0";
        if (v == 0x7F)  s = "HI";
        if (v == 0xFF)  s = "--";
        if (v >= 30 && v <= 64) s = (v / 2.0f) + "℃";
        else if (v >= 60 && v <= 120) s = (int) ((v - 32) * 5.0 / 9.0) + "℃";
        return s;
    }

    /**
     * Numeric twin of parseTemp: 0x7F maps to 35, 0xFF to -1, 30..64 to v/2 truncated (45 gives
     * 22), and 65..120 to the truncated Celsius value; every other byte, 0x00 included, gives 0.
     */
    private int parseTempI(int v) {
        int ret = 0;
        if (v == 0x7F) ret = 35;
        if (v == 0xFF) ret = -1;
        if (v >= 30 && v <= 64) ret = v / 2;
        else if (v >= 60 && v <= 120) ret = (int) ((v - 32) * 5.0 / 9.0);
        return ret;
    }

    /* ===================== getter ===================== */
    public int     getAirStep()      { return airStep; }
    public String  getLeftTemp()     { return leftTemp; }
    public int     getRightTempI()   { return rightTempI; }
    public int     getLeftTempI()    { return leftTempI; }
    public String  getRightTemp()    { return rightTemp; }
    public int     getSeat1HotStep() { return seat1HotStep; }
    public boolean isSeat1HotOn()    { return seat1HotOn; }
    public int     getSeat1ColdStep(){ return seat1ColdStep; }
    public boolean isSeat1ColdOn()   { return seat1ColdOn; }
    public int     getSeat2HotStep() { return seat2HotStep; }
    public boolean isSeat2HotOn()    { return seat2HotOn; }
    public int     getSeat2ColdStep(){ return seat2ColdStep; }
    public boolean isSeat2ColdOn()   { return seat2ColdOn; }
    public boolean isCtrl()          { return ctrl; }
    public boolean isCs()            { return cs; }
    public boolean isWindFront()     { return windFront; }
    public boolean isAuto()          { return auto; }
    public boolean isAc()            { return ac; }
    public boolean isOn()            { return on; }
    public boolean isBle()           { return isBle; }

    /* ===================== setter ===================== */
    public void setAirStep(int airStep)            { this.airStep = airStep; }
    public void setLeftTemp(String leftTemp)       { this.leftTemp = leftTemp; }
    public void setLeftTempI(int leftTempI)        { this.leftTempI = leftTempI; }
    public void setRightTemp(String rightTemp)     { this.rightTemp = rightTemp; }
    public void setRightTempI(int rightTempI)      { this.rightTempI = rightTempI; }
    public void setSeat1HotStep(int seat1HotStep)  { this.seat1HotStep = seat1HotStep; }
    public void setSeat1HotOn(boolean seat1HotOn)  { this.seat1HotOn = seat1HotOn; }
    public void setSeat1ColdStep(int seat1ColdStep){ this.seat1ColdStep = seat1ColdStep; }
    public void setSeat1ColdOn(boolean seat1ColdOn){ this.seat1ColdOn = seat1ColdOn; }
    public void setSeat2HotStep(int seat2HotStep)  { this.seat2HotStep = seat2HotStep; }
    public void setSeat2HotOn(boolean seat2HotOn)  { this.seat2HotOn = seat2HotOn; }
    public void setSeat2ColdStep(int seat2ColdStep){ this.seat2ColdStep = seat2ColdStep; }
    public void setSeat2ColdOn(boolean seat2ColdOn){ this.seat2ColdOn = seat2ColdOn; }
    public void setCs(boolean cs)                  { this.cs = cs; }
    public void setWindFront(boolean windFront)    { this.windFront = windFront; }
    public void setAuto(boolean auto)              { this.auto = auto; }
    public void setAc(boolean ac)                  { this.ac = ac; }
    public void setOn(boolean on)                  { this.on = on; }
    public void setBle(boolean ble)                { isBle = ble; }

    /**
     * Returns an undecoded instance holding only default values.
     */
    public static AirStatusEvent test() {
        return new AirStatusEvent();
    }

    @Override
    public String toString() {
        // Lists only the climate fields; the seat values and isBle are left out.
        return "{" +
                "左温度='" + leftTemp + '\'' +
                ", 右温度='" + rightTemp + '\'' +
                ", 风档位=" + airStep +
                ", 空调开关=" + on +
                ", 空调AC=" + ac +
                ", MAX_FRONT=" + cs +
                ", AUTO=" + auto +
                ", 使能=" + ctrl +
                '}';
    }
}

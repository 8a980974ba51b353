/*
 * Builds 11-byte command frames as hex strings for status query, engine start, lock, unlock, find
 * car, ignition and flame-out. Each method parses a fixed template, advances the shared seq
 * counter and writes it big-endian into bytes 7 and 8. It then stores the low byte of the sum of
 * bytes 2 through 8 in byte 9, logs the frame and returns it. Only engine start also edits the
 * template, using two stored preferences.
 */
package com.dev.lei.operate;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;

public class CommandBuilder {

    /**
     * Incremented before use, so the first frame built carries 2 unless a flame-out or ignition
     * call has reset the counter.
     */
    private int seq = 1;

    private static CommandBuilder instance;

    private CommandBuilder() {

    }

    public static CommandBuilder getInstance() {
        if (instance == null) {
            instance = new CommandBuilder();
        }
        return instance;
    }

    /**
     * 查询状态指令
     */
    public String buildStatusQuery() {
        String type = "26 00 07 05 00 00 00 00 03 0B FF";
        byte[] content = ConvertUtils.hexString2Bytes(type.replaceAll(" ", ""));
        seq = seq + 1;
        // Only the low 16 bits survive: sequence 300 (0x012C) becomes bytes 01 2C, and 65536
        // becomes 00 00.
        content[7] = (byte) (seq >>> 8 & 0xFF);
        content[8] = (byte) (seq & 0xFF);
        int sum = 0;
        // Java bytes are signed, but masking the total with 0xFF gives the same low byte as an
        // unsigned sum. With sequence 2, bytes 07 05 00 00 00 00 02 sum to 0x0E.
        for (int i = 2; i < 9; i++) {
            sum += content[i];
        }
        content[9] = (byte) (sum & 0xFF);
        String cmd = ConvertUtils.bytes2HexString(content);

        LogUtils.e("cmd:" + cmd);
        return cmd;
    }

    /**
     * 启动引擎指令
     */
    public String buildEngineStart() {

        // Defaults are 10 and 0 when unset; the start time is cast to one byte, so 300 would be
        // written as 0x2C.
        int engineStartTime = SPUtils.getInstance().getInt("key_engine_start_time", 10);
        int engineDhTime = SPUtils.getInstance().getInt("key_engine_dh_time", 0);

        String type = "26 00 07 05 01 1E 0F 00 03 0B FF";
        byte[] content = ConvertUtils.hexString2Bytes(type.replaceAll(" ", ""));

        content[5] = (byte) engineStartTime;
        // Zero selects 8, and any other stored value selects 12.
        content[6] = (byte) (engineDhTime == 0 ? 8 : 12);

        seq = seq + 1;
        content[7] = (byte) (seq >>> 8 & 0xFF);
        content[8] = (byte) (seq & 0xFF);
        int sum = 0;
        for (int i = 2; i < 9; i++) {
            sum += content[i];
        }
        content[9] = (byte) (sum & 0xFF);

        String cmd = ConvertUtils.bytes2HexString(content);
        LogUtils.e("cmd:" + cmd);
        return cmd;
    }

    /**
     * 锁车
     */
    public String buildLockCar() {
        String type = "26 00 07 03 01 00 00 00 03 0B FF";
        byte[] content = ConvertUtils.hexString2Bytes(type.replaceAll(" ", ""));
        seq = seq + 1;
        content[7] = (byte) (seq >>> 8 & 0xFF);
        content[8] = (byte) (seq & 0xFF);
        int sum = 0;
        for (int i = 2; i < 9; i++) {
            sum += content[i];
        }
        content[9] = (byte) (sum & 0xFF);
        String cmd = ConvertUtils.bytes2HexString(content);
        LogUtils.e("cmd:" + cmd);
        return cmd;
    }

    /**
     * 熄火指令
     */
    public String buildFlameOut() {
        // Resetting to 250 means every flame-out frame carries 251 (00 FB), and the next other
        // command continues at 252.
        seq = 250;
        String type = "26 00 07 01 00 00 00 00 03 0B FF";
        byte[] content = ConvertUtils.hexString2Bytes(type.replaceAll(" ", ""));
        seq = seq + 1;
        content[7] = (byte) (seq >>> 8 & 0xFF);
        content[8] = (byte) (seq & 0xFF);
        int sum = 0;
        for (int i = 2; i < 9; i++) {
            sum += content[i];
        }
        content[9] = (byte) (sum & 0xFF);
        String cmd = ConvertUtils.bytes2HexString(content);

        LogUtils.e("cmd:" + cmd);
        return cmd;
    }

    /**
     * 寻车
     */
    public String buildFindCar() {
        String type = "26 00 07 09 00 00 00 00 03 0B FF";
        byte[] content = ConvertUtils.hexString2Bytes(type.replaceAll(" ", ""));
        seq = seq + 1;
        content[7] = (byte) (seq >>> 8 & 0xFF);
        content[8] = (byte) (seq & 0xFF);
        int sum = 0;
        for (int i = 2; i < 9; i++) {
            sum += content[i];
        }
        content[9] = (byte) (sum & 0xFF);
        String cmd = ConvertUtils.bytes2HexString(content);

        LogUtils.e("cmd:" + cmd);
        return cmd;
    }

    /**
     * 解锁
     */
    public String buildUnlockCar() {
        String type = "26 00 07 03 03 00 00 00 03 0B FF";
        byte[] content = ConvertUtils.hexString2Bytes(type.replaceAll(" ", ""));
        seq = seq + 1;
        content[7] = (byte) (seq >>> 8 & 0xFF);
        content[8] = (byte) (seq & 0xFF);
        int sum = 0;
        for (int i = 2; i < 9; i++) {
            sum += content[i];
        }
        content[9] = (byte) (sum & 0xFF);
        String cmd = ConvertUtils.bytes2HexString(content);
        LogUtils.e("cmd:" + cmd);
        return cmd;
    }

    public String buildIgnitionOn() {
        // Every ignition frame carries 252 (00 FC), and later commands continue from 253.
        seq = 251;
        String type = "26 00 07 01 01 00 00 00 03 0B FF";
        byte[] content = ConvertUtils.hexString2Bytes(type.replaceAll(" ", ""));
        seq = seq + 1;
        content[7] = (byte) (seq >>> 8 & 0xFF);
        content[8] = (byte) (seq & 0xFF);
        int sum = 0;
        for (int i = 2; i < 9; i++) {
            sum += content[i];
        }
        content[9] = (byte) (sum & 0xFF);
        String cmd = ConvertUtils.bytes2HexString(content);
        LogUtils.e("cmd:" + cmd);
        return cmd;
    }
}

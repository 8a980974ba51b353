/*
 * Translates fixed control-command strings into the commands a vehicle's control box expects. When
 * the session's control-box id is 24, parse builds the replacements with CommandBuilder. Otherwise
 * it decrypts the session's stored command list with the Bluetooth passkey and picks an entry by
 * position. That list must split into exactly seven comma-separated entries: entries 0 to 5
 * replace the six fixed strings in parse, and entry 6 is what getActiveCmd returns when no cached
 * command parts exist.
 */
package com.dev.lei.mode.bean;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.dev.lei.operate.BleCommandCache;
import com.dev.lei.operate.CommandBuilder;
import com.dev.lei.utils.CryptoUtil;
import com.dev.lei.utils.SessionManager;

public class BLECmd {


    public static String getActiveCmd(String lastCmd) {
        String[] lastCmds = BleCommandCache.getInstance().getCommandParts();
        if (lastCmds != null) {
            return lastCmds[1];
        }

        // lastCmd is only checked for emptiness and its content is not used; with no cached parts
        // and an empty lastCmd the result is an empty string.
        if (!StringUtils.isEmpty(lastCmd)) {
            lastCmds = parseBox();
            if (lastCmds != null) {
                return lastCmds[6];
            }
        }
        return "";
    }

    public static boolean needParse() {
        return SessionManager.getInstance().getControlBoxId() != 0;
    }

    /**
     * 解析控制指令
     *
     * @param cmd 原始指令
     * @return 解析后的指令
     */
    public static String parse(String cmd) {
        if (SessionManager.getInstance().getControlBoxId() == 24) {
            /**
             * 控制盒指令之点火！
             *
             */
            if ("240308000000000000000024".equals(cmd)) {
                cmd = CommandBuilder.getInstance().buildIgnitionOn();
            }
            /**
             * 控制盒指令之熄火！
             *
             */
            else if ("240408000000000000000024".equals(cmd)) {
                cmd = CommandBuilder.getInstance().buildFlameOut();
            }
            /**
             * 控制盒指令之启动！
             *
             */
            else if ("240108000000000000000024".equals(cmd)) {
                cmd = CommandBuilder.getInstance().buildEngineStart();
            } else if ("240208000000000000000024".equals(cmd)) {
                cmd = CommandBuilder.getInstance().buildStatusQuery();

            }
            else if ("240508000000000000000024".equals(cmd)) {
                cmd = CommandBuilder.getInstance().buildUnlockCar();
            } else if ("240608000000000000000024".equals(cmd)) {
                cmd = CommandBuilder.getInstance().buildLockCar();
            }
        } else {
            if (!StringUtils.isEmpty(cmd)) {
                String[] cmds = parseBox();
                if (cmds != null) {
                    if ("240308000000000000000024".equals(cmd)) {
                        cmd = cmds[0];
                    } else if ("240408000000000000000024".equals(cmd)) {
                        cmd = cmds[1];
                    } else if ("240108000000000000000024".equals(cmd)) {
                        cmd = cmds[2];
                    } else if ("240208000000000000000024".equals(cmd)) {
                        cmd = cmds[3];
                    } else if ("240508000000000000000024".equals(cmd)) {
                        cmd = cmds[4];
                    } else if ("240608000000000000000024".equals(cmd)) {
                        cmd = cmds[5];
                    }
                }
            }
        }
        // A null or empty cmd, a string matching none of the six fixed commands, or a missing
        // decrypted list all leave cmd unchanged.
        return cmd;
    }

    private static String[] parseBox() {
        try {
            // 控制盒 处理字符串指令
            if (SessionManager.getInstance().getControlBoxId() != 0) {
                String cmd = SessionManager.getInstance().getCommand();
                if (!StringUtils.isEmpty(cmd)) {
                    // The passkey is padded with sixteen zeros and cut to 16 characters, so '1234'
                    // becomes '1234000000000000' and a longer key keeps only its first 16.
                    String passkey = (SessionManager.getInstance().getBluetooth().getPasskey() + "0000000000000000").substring(0, 16);//补齐并截取为16位密钥
                    cmd = CryptoUtil.decrypt(cmd, passkey, passkey);
                    LogUtils.e("cmds:" + cmd);
                    String[] cmds = cmd.split(",");
                    // A list with any other entry count is rejected, so the fixed indexes 0 to 6
                    // used by callers always exist.
                    if (cmds.length == 7) {
                        return cmds;
                    }
                }
            }
        } catch (Exception e) {
            // Any failure, such as a decryption error, is printed and treated like a missing list
            // by returning null.
            e.printStackTrace();
        }
        return null;
    }
}

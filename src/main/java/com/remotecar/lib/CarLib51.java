package com.remotecar.lib;

/**
 * BLE verification code for the terminal's 6-byte random challenge.
 */
public class CarLib51 {

    /**
     * Each byte is key ^ random ^ 0xFF, the NORMAL mode of ZLBLE.genVerifyCode.
     * Both arrays must hold at least 6 bytes.
     */
    public byte[] getAuthCode(byte[] random, byte[] passkey) {
        byte[] code = new byte[6];
        for (int i = 0; i < code.length; i++) {
            code[i] = (byte) (passkey[i] ^ random[i] ^ 0xFF);
        }
        return code;
    }
}

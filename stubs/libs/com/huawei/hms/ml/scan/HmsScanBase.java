// Stand-in for Huawei HMS Scan Kit (not served): code types.
package com.huawei.hms.ml.scan;

public class HmsScanBase {

    // One bit per code type.
    public static final int QRCODE_SCAN_TYPE = 1;
}

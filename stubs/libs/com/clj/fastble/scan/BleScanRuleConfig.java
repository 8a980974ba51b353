// Stand-in for FastBle's BleScanRuleConfig (library not served by Maven): which device a scan looks for and for how long.
package com.clj.fastble.scan;

public class BleScanRuleConfig {

    private final String deviceMac;
    private final long scanTimeOut;

    private BleScanRuleConfig(Builder builder) {
        deviceMac = builder.deviceMac;
        scanTimeOut = builder.scanTimeOut;
    }

    /** Null or empty: any device matches. */
    public String getDeviceMac() {
        return deviceMac;
    }

    /** Milliseconds; 0 or less scans until a device is found. */
    public long getScanTimeOut() {
        return scanTimeOut;
    }

    public static class Builder {
        private String deviceMac;
        private long scanTimeOut = 10000;

        public Builder setDeviceMac(String mac) {
            deviceMac = mac;
            return this;
        }

        public Builder setScanTimeOut(long timeOut) {
            scanTimeOut = timeOut;
            return this;
        }

        public BleScanRuleConfig build() {
            return new BleScanRuleConfig(this);
        }
    }
}

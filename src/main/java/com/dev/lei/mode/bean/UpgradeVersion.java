package com.dev.lei.mode.bean;

/**
 * One app version offered by the update check.
 */
public class UpgradeVersion {
    private String version;  // 版本名
    private int revision;    // 版本号, compared with the installed version code
    private String remark;   // 更新内容
    private String url;
    private long size;       // bytes
    private String md5sum;
    private boolean force;   // 强制更新

    public String getVersion() {
        return version;
    }

    public int getRevision() {
        return revision;
    }

    public String getRemark() {
        return remark;
    }

    public String getUrl() {
        return url;
    }

    public long getSize() {
        return size;
    }

    public String getMd5sum() {
        return md5sum;
    }

    public boolean isForce() {
        return force;
    }
}

package com.dev.lei.mode.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A door terminal and the locks bound to it. Passed between screens as an Intent extra.
 */
public class DoorInfoBean implements Serializable {
    private String doorId;
    private List<LockInfoBean> lockInfos;

    public String getDoorId() {
        return doorId;
    }

    public List<LockInfoBean> getLockInfos() {
        return lockInfos;
    }
}

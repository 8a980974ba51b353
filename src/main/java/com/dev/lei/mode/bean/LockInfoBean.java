package com.dev.lei.mode.bean;

import java.io.Serializable;

/**
 * One door lock. Passed between screens as an Intent extra.
 */
public class LockInfoBean implements Serializable {
    private String lockId;
    private String _doorId;

    public String getLockId() {
        return lockId;
    }

    public String get_doorId() {
        return _doorId;
    }
}

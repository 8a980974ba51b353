package com.dev.lei.host;

/**
 * One row of HostSetListActivity. No caller reads a field yet, so the bean has none.
 */
public class CmdHostBean {
}

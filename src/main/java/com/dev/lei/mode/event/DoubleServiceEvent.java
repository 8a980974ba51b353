package com.dev.lei.mode.event;

/**
 * 服务页重新加载首页
 */
public class DoubleServiceEvent {
}

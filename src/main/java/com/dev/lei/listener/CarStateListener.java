package com.dev.lei.listener;

import com.dev.lei.mode.bean.TcpCarState;

/**
 * 车辆实时状态回调，由 CarStateManager 分发
 */
public interface CarStateListener {

    void onCarStateUpdate(TcpCarState carState);
}

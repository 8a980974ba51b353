package com.dev.lei.mode.event;

/**
 * 推送消息
 */
public class PushMsgEvent {

    /** 消息时间 */
    public String time;
    /** 语音播报的文本 */
    public String soundText;
    /** 消息类型 */
    public int dataType;
    /** "1" - 语音播报; "2" - 登录失效 */
    public String dataCate;

    @Override
    public String toString() {
        return "PushMsgEvent{" +
                "time='" + time + '\'' +
                ", soundText='" + soundText + '\'' +
                ", dataType=" + dataType +
                ", dataCate='" + dataCate + '\'' +
                '}';
    }
}

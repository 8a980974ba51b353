package com.dev.lei.mode.event;

/**
 * 消息红点显示/隐藏
 * type: 与消息分组对应，2 - dataType 100 的分组; 3 - dataType 101 的分组; 4 - 首页消息图标
 */
public class ShowMsgCircleEvent {

    private int type;
    private boolean show;

    public ShowMsgCircleEvent(int type, boolean show) {
        this.type = type;
        this.show = show;
    }

    public int getType() {
        return type;
    }

    public boolean isShow() {
        return show;
    }

    @Override
    public String toString() {
        return "ShowMsgCircleEvent{type=" + type + ", show=" + show + '}';
    }
}

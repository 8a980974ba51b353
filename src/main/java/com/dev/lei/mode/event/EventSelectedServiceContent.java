package com.dev.lei.mode.event;

import com.dev.lei.mode.bean.GroupItemBean;

import java.util.List;

/**
 * 已选中的服务内容
 */
public class EventSelectedServiceContent {

    private List<GroupItemBean> list;

    public EventSelectedServiceContent(List<GroupItemBean> list) {
        this.list = list;
    }

    public List<GroupItemBean> getList() {
        return list;
    }
}

package com.dev.lei.mode.bean;

/**
 * Request body for submitting feedback.
 */
public class PostBeanForFeedBack {
    private String content;

    public void setContent(String content) {
        this.content = content;
    }
}

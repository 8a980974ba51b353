package com.dev.lei.mode.bean;

/**
 * One repeat option of the engine alarm. model 1, 2 or 3 picks which week days are checked.
 */
public class DayCheckBean {
    private int model;
    private String title;
    private boolean check;

    public DayCheckBean(int model, String title) {
        this.model = model;
        this.title = title;
    }

    public int getModel() {
        return model;
    }

    public String getTitle() {
        return title;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}

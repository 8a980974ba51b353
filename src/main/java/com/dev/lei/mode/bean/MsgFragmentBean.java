package com.dev.lei.mode.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One category of alarm push switches, shown as one page. Passed to its fragment in the
 * arguments.
 */
public class MsgFragmentBean implements Serializable {
    private int cateId;
    private String cateName;
    private List<ItemsBean> items;

    /**
     * Not sent by the server. The carId is stamped on when the page is built; _type 2 means car
     * alarm switches, the only kind MessageOpenActivity loads.
     */
    private String carId;
    private int _type = 2;

    public int getCateId() {
        return cateId;
    }

    public String getCateName() {
        return cateName;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public String getCarId() {
        return carId;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public int get_type() {
        return _type;
    }

    /**
     * One alarm push switch of a category.
     */
    public static class ItemsBean implements Serializable {
        private int alarmId;
        private String name;
        private boolean isOpen;

        private String carId;
        private int _type = 2;

        public int getAlarmId() {
            return alarmId;
        }

        public String getName() {
            return name;
        }

        public boolean isIsOpen() {
            return isOpen;
        }

        public void setIsOpen(boolean isOpen) {
            this.isOpen = isOpen;
        }

        public String getCarId() {
            return carId;
        }

        public void setCarId(String carId) {
            this.carId = carId;
        }

        public int get_type() {
            return _type;
        }
    }
}

package com.dev.lei.mode.bean;

import java.util.List;

/**
 * Renewal offer for one car: its service packages, the payment methods and the hints to show.
 */
public class PayItemBean {
    private String plateNo;
    private String serviceExpireTime;
    private String renewalTip;
    /**
     * A non-zero state with a non-empty tip asks the user to confirm before paying.
     */
    private int wlkState;
    private String wlkStateTip;
    private List<ServicePackagesBean> servicePackages;
    private List<PaymentsBean> payments;

    public String getPlateNo() {
        return plateNo;
    }

    public String getServiceExpireTime() {
        return serviceExpireTime;
    }

    public String getRenewalTip() {
        return renewalTip;
    }

    public int getWlkState() {
        return wlkState;
    }

    public String getWlkStateTip() {
        return wlkStateTip;
    }

    public List<ServicePackagesBean> getServicePackages() {
        return servicePackages;
    }

    public List<PaymentsBean> getPayments() {
        return payments;
    }

    /**
     * One service package. selected is list state kept on the client.
     */
    public static class ServicePackagesBean {
        private String packageId;
        private String name;
        private double price;
        private String currencyCode;
        private boolean recommend;
        private boolean selected;

        public String getPackageId() {
            return packageId;
        }

        public String getName() {
            return name;
        }

        public double getPrice() {
            return price;
        }

        public String getCurrencyCode() {
            return currencyCode;
        }

        public boolean isRecommend() {
            return recommend;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}

package com.dev.lei.mode.bean;

import java.util.List;

/**
 * Renewal offer for one value-added service: the packages to choose from and the ways to pay.
 */
public class VasRenewPackage {
    private List<VasRenewPackageBean> packages;
    private List<PaymentsBean> payments;

    public List<VasRenewPackageBean> getPackages() {
        return packages;
    }

    public List<PaymentsBean> getPayments() {
        return payments;
    }
}

// Stand-in for the Baidu search SDK (not served): the answer to a point-to-address request.
package com.baidu.mapapi.search.geocode;

public class ReverseGeoCodeResult {

    // Null when the point could not be resolved to an address.
    private final AddressComponent addressDetail;

    ReverseGeoCodeResult(AddressComponent addressDetail) {
        this.addressDetail = addressDetail;
    }

    static ReverseGeoCodeResult notResolved() {
        return new ReverseGeoCodeResult(null);
    }

    public AddressComponent getAddressDetail() {
        return addressDetail;
    }

    public static class AddressComponent {
        public String province;
        public String city;
        public String district;
        public String street;
        public String streetNumber;
    }
}

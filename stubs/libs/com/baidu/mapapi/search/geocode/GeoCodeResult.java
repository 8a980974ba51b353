// Stand-in for the Baidu search SDK (not served): the result of an address-to-point lookup (never made here).
package com.baidu.mapapi.search.geocode;

public class GeoCodeResult {
}

// Stand-in for the Baidu map SDK (not served): coordinate systems the SDK can be set to.
package com.baidu.mapapi;

public enum CoordType {
    BD09LL
}

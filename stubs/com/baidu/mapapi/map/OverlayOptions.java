// Stand-in for com.baidu.mapapi.map.OverlayOptions (map host, not rebuilt): the base of what the
// app adds to a BaiduMap (MarkerOptions, PolylineOptions).
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
}

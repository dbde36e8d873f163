// Stand-in for Baidu's map SDK Overlay: base of what a BaiduMap holds (Marker, GroundOverlay).
package com.baidu.mapapi.map;

public abstract class Overlay {
}

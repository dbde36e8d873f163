// Stand-in for Baidu's map SDK OverlayOptions: builds the Overlay that BaiduMap.addOverlay adds.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
	abstract Overlay getOverlay();
}

// Stand-in for Baidu's map SDK Marker: an icon whose bottom centre sits on its position.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class Marker extends Overlay {
	final LatLng position;
	final BitmapDescriptor icon;
	final boolean visible;

	Marker(LatLng position, BitmapDescriptor icon, boolean visible) {
		this.position = position;
		this.icon = icon;
		this.visible = visible;
	}

	public LatLng getPosition() {
		return position;
	}

	public BitmapDescriptor getIcon() {
		return icon;
	}
}

// Stand-in for Baidu's map SDK GroundOverlay: an image stretched over a LatLngBounds.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLngBounds;

public final class GroundOverlay extends Overlay {
	final LatLngBounds bounds;
	final BitmapDescriptor image;
	final float transparency;

	GroundOverlay(LatLngBounds bounds, BitmapDescriptor image, float transparency) {
		this.bounds = bounds;
		this.image = image;
		this.transparency = transparency;
	}

	public LatLngBounds getBounds() {
		return bounds;
	}

	public BitmapDescriptor getImage() {
		return image;
	}

	public float getTransparency() {
		return transparency;
	}
}

// Stand-in for Baidu's map SDK GroundOverlayOptions. As in Baidu's SDK, transparency is the
// image's opacity: 1 (the default) is opaque, 0 invisible.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLngBounds;

public final class GroundOverlayOptions extends OverlayOptions {
	private LatLngBounds bounds;
	private BitmapDescriptor image;
	private float transparency = 1f;

	public GroundOverlayOptions positionFromBounds(LatLngBounds bounds) {
		this.bounds = bounds;
		return this;
	}

	public GroundOverlayOptions image(BitmapDescriptor image) {
		this.image = image;
		return this;
	}

	public GroundOverlayOptions transparency(float transparency) {
		this.transparency = transparency;
		return this;
	}

	@Override
	Overlay getOverlay() {
		return new GroundOverlay(bounds, image, transparency);
	}
}

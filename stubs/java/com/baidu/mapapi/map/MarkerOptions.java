// Stand-in for Baidu's map SDK MarkerOptions. Markers are drawn in the order they were added.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MarkerOptions extends OverlayOptions {
	private LatLng position;
	private BitmapDescriptor icon;
	private boolean visible = true;

	public MarkerOptions position(LatLng position) {
		this.position = position;
		return this;
	}

	public MarkerOptions icon(BitmapDescriptor icon) {
		this.icon = icon;
		return this;
	}

	public MarkerOptions zIndex(int zIndex) {
		return this;
	}

	public MarkerOptions visible(boolean visible) {
		this.visible = visible;
		return this;
	}

	/** Flat drawing only here, so this is accepted and has no effect. */
	public MarkerOptions perspective(boolean perspective) {
		return this;
	}

	@Override
	Overlay getOverlay() {
		return new Marker(position, icon, visible);
	}
}

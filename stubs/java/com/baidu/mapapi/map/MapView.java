// Stand-in for Baidu's map SDK MapView: a plain map drawn on the host. It projects points
// equirectangularly around the centre (256 * 2^zoom pixels per 360 degrees, in dp), draws ground
// overlays, markers, the my-location dot and the info window (a child view), and turns taps and
// long presses into the BaiduMap listeners. There are no map tiles.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mapapi.model.LatLng;

public class MapView extends ViewGroup {
	private final BaiduMap map = new BaiduMap(this);
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float density;
	private final GestureDetector gestures;

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
		density = getResources().getDisplayMetrics().density;
		gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				return true;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				return tap(e.getX(), e.getY());
			}

			@Override
			public void onLongPress(MotionEvent e) {
				if (map.onMapLongClickListener != null) {
					map.onMapLongClickListener.onMapLongClick(fromScreen(e.getX(), e.getY()));
				}
			}
		});
	}

	public BaiduMap getMap() {
		return map;
	}

	/**
	 * This does nothing in this stub, and neither does onResume, unlike Baidu's MapView, which
	 * pauses and resumes its map rendering here.
	 */
	public void onPause() {
	}

	public void onResume() {
	}

	/**
	 * This only removes the overlays and the info window, while Baidu's MapView releases the whole
	 * map here.
	 */
	public void onDestroy() {
		map.clear();
	}

	/** Pixels per degree at the current zoom. */
	private double scale() {
		return 256 * Math.pow(2, map.zoom) / 360 * density;
	}

	float screenX(LatLng p) {
		return (float) (getWidth() / 2f + (p.longitude - map.center.longitude) * scale());
	}

	float screenY(LatLng p) {
		return (float) (getHeight() / 2f - (p.latitude - map.center.latitude) * scale());
	}

	LatLng fromScreen(float x, float y) {
		return new LatLng(map.center.latitude - (y - getHeight() / 2f) / scale(),
				map.center.longitude + (x - getWidth() / 2f) / scale());
	}

	private boolean tap(float x, float y) {
		MyLocationData me = map.myLocationEnabled ? map.myLocationData : null;
		if (me != null && map.onMyLocationClickListener != null) {
			LatLng p = new LatLng(me.latitude, me.longitude);
			if (Math.hypot(x - screenX(p), y - screenY(p)) <= 16 * density) {
				map.onMyLocationClickListener.onMyLocationClick();
				return true;
			}
		}
		if (map.onMarkerClickListener != null) {
			for (int i = map.overlays.size() - 1; i >= 0; i--) {
				Overlay o = map.overlays.get(i);
				if (o instanceof Marker && ((Marker) o).visible && markerRect((Marker) o).contains(x, y)) {
					map.onMarkerClickListener.onMarkerClick((Marker) o);
					return true;
				}
			}
		}
		return false;
	}

	private RectF markerRect(Marker m) {
		Bitmap b = m.icon.getBitmap();
		float x = screenX(m.position), y = screenY(m.position);
		return new RectF(x - b.getWidth() / 2f, y - b.getHeight(), x + b.getWidth() / 2f, y);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return gestures.onTouchEvent(event);
	}

	@Override
	protected void onMeasure(int widthSpec, int heightSpec) {
		super.onMeasure(widthSpec, heightSpec);
		int any = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		measureChildren(any, any);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		InfoWindow w = map.infoWindow;
		if (w != null) {
			View v = w.view;
			int left = (int) screenX(w.position) - v.getMeasuredWidth() / 2;
			int bottom = (int) screenY(w.position) + w.yOffset;
			v.layout(left, bottom - v.getMeasuredHeight(), left + v.getMeasuredWidth(), bottom);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(Color.rgb(242, 239, 233));
		for (Overlay o : map.overlays) {
			if (o instanceof GroundOverlay) {
				GroundOverlay g = (GroundOverlay) o;
				paint.setAlpha((int) (255 * g.transparency));
				canvas.drawBitmap(g.image.getBitmap(), null, new RectF(screenX(g.bounds.southwest),
						screenY(g.bounds.northeast), screenX(g.bounds.northeast), screenY(g.bounds.southwest)), paint);
				paint.setAlpha(255);
			}
		}
		for (Overlay o : map.overlays) {
			if (o instanceof Marker && ((Marker) o).visible) {
				Marker m = (Marker) o;
				RectF r = markerRect(m);
				canvas.drawBitmap(m.icon.getBitmap(), r.left, r.top, paint);
			}
		}
		MyLocationData me = map.myLocationData;
		if (map.myLocationEnabled && me != null) {
			LatLng p = new LatLng(me.latitude, me.longitude);
			float x = screenX(p), y = screenY(p);
			paint.setColor(Color.argb(40, 30, 120, 255));
			canvas.drawCircle(x, y, (float) (me.accuracy / 111320.0 * scale()), paint);
			paint.setColor(Color.WHITE);
			canvas.drawCircle(x, y, 8 * density, paint);
			paint.setColor(Color.rgb(30, 120, 255));
			canvas.drawCircle(x, y, 6 * density, paint);
			paint.setColor(Color.BLACK);
		}
	}
}

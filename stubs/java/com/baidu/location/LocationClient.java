// Stand-in for Baidu's LocationClient (Baidu's location service needs its native code and servers): fixes come
// from Android's LocationManager (updates from the GPS and network providers that exist, and the newest last known
// fix on start() and requestLocation()); when the option asks for an address it comes from Android's Geocoder
// (adminArea = province, locality = city, subLocality = district, thoroughfare = street, subThoroughfare = number).
// Fixes reach the registered listeners on the main thread. Coordinates stay as Android gives them (no gcj02/bd09ll).
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LocationClient {
	private final LocationManager manager;
	/** One Geocoder per client (under Robolectric a test gives it addresses through shadowOf(geocoder).setFromLocation). */
	private final Geocoder geocoder;
	private final Handler main = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private boolean started;
	private final LocationListener updates = new LocationListener() {
		@Override
		public void onLocationChanged(Location location) {
			deliver(location);
		}
	};

	public LocationClient(Context context) {
		geocoder = new Geocoder(context);
		manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public boolean isStarted() {
		return started;
	}

	public void start() {
		if (started) {
			return;
		}
		started = true;
		for (String provider : providers()) {
			manager.requestLocationUpdates(provider, option.scanSpan, 0, updates, Looper.getMainLooper());
		}
		requestLocation();
	}

	public void stop() {
		started = false;
		manager.removeUpdates(updates);
		main.removeCallbacksAndMessages(null);
	}

	/** Posts the newest last known fix to the listeners (nothing when the client is not started). */
	public void requestLocation() {
		if (!started) {
			return;
		}
		Location newest = null;
		for (String provider : providers()) {
			Location l = manager.getLastKnownLocation(provider);
			if (l != null && (newest == null || l.getTime() > newest.getTime())) {
				newest = l;
			}
		}
		final Location fix = newest;
		if (fix != null) {
			main.post(new Runnable() {
				@Override
				public void run() {
					deliver(fix);
				}
			});
		}
	}

	private List<String> providers() {
		List<String> list = new ArrayList<String>(manager.getAllProviders());
		list.retainAll(Arrays.asList(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER));
		return list;
	}

	private void deliver(Location fix) {
		BDLocation location = new BDLocation();
		location.latitude = fix.getLatitude();
		location.longitude = fix.getLongitude();
		location.hasRadius = fix.hasAccuracy();
		location.radius = fix.getAccuracy();
		location.direction = fix.getBearing();
		location.locType = LocationManager.GPS_PROVIDER.equals(fix.getProvider()) ? 61 : 161;
		if (option.isNeedAddress) {
			address(location);
		}
		for (BDLocationListener listener : listeners) {
			listener.onReceiveLocation(location);
		}
	}

	private void address(BDLocation location) {
		List<Address> found;
		try {
			found = geocoder.getFromLocation(location.latitude, location.longitude, 1);
		} catch (IOException e) {
			return; // no address for this fix
		}
		if (found == null || found.isEmpty()) {
			return;
		}
		Address a = found.get(0);
		location.province = a.getAdminArea();
		location.city = a.getLocality();
		location.district = a.getSubLocality();
		location.street = a.getThoroughfare();
		location.streetNumber = a.getSubThoroughfare();
		StringBuilder s = new StringBuilder();
		for (String part : new String[] { location.province, location.city, location.district, location.street,
				location.streetNumber }) {
			if (part != null) {
				s.append(part);
			}
		}
		if (s.length() > 0) {
			location.addrStr = s.toString();
		}
	}
}

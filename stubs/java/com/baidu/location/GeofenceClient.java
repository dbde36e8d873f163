// Stand-in for Baidu's location SDK: the geofence client, which this app only constructs.
package com.baidu.location;

import android.content.Context;

public class GeofenceClient {
	public GeofenceClient(Context context) {
	}
}

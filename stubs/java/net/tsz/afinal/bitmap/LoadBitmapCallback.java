// Small replacement for the LoadBitmapCallback of this app's afinal build: receives a loaded bitmap on the main thread.
package net.tsz.afinal.bitmap;

import android.graphics.Bitmap;

public interface LoadBitmapCallback {
	void doSomething(Bitmap bitmap);
}

/*
 * Gives subclass screens helpers for toasts, for starting activities with or without extras, and
 * for a single loading dialog kept in progressDialog, which ShowProgressDialog and
 * DismissProgressDialog share.
 */
package norrira.com.cn.publicweather_gz.activity.base;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

/**
 * Base of the app's screens: toasts, screen switches and a loading dialog. Sets no content view.
 */
public class ActivityBase extends FragmentActivity {

	private ProgressDialog progressDialog;

	public void ShowMsg(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	public void OpenActivity(Class<?> cls) {
		startActivity(new Intent(this, cls));
	}

	public void showActivity(Class<?> cls, Bundle extras) {
		Intent intent = new Intent(this, cls);
		intent.putExtras(extras);
		startActivity(intent);
	}

	/**
	 * Dismisses any earlier dialog first; the two true arguments make this one indeterminate and
	 * cancelable by the user.
	 */
	public void ShowProgressDialog(int stringRes) {
		DismissProgressDialog();
		progressDialog = ProgressDialog.show(this, null, getString(stringRes), true, true);
	}

	public void DismissProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
		// Cleared even when the dialog had already gone away.
		progressDialog = null;
	}
}

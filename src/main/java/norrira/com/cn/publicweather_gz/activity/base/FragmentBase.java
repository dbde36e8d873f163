package norrira.com.cn.publicweather_gz.activity.base;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.Toast;

/**
 * Base of the app's fragments: toasts and screen switches through the hosting activity.
 */
public class FragmentBase extends Fragment {

	public void ShowMsg(String msg) {
		Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
	}

	public void OpenActivity(Class<?> cls) {
		startActivity(new Intent(getActivity(), cls));
	}
}

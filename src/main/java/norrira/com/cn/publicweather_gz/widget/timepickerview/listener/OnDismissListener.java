/*
 * Single callback that receives an untyped Object when something is dismissed.
 */
package norrira.com.cn.publicweather_gz.widget.timepickerview.listener;

public interface OnDismissListener {
	public void onDismiss(Object o);
}

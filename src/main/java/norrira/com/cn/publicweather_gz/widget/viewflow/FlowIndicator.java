/*
 * Contract for a ViewFlow indicator that also hears its view switches and scroll offsets.
 */
package norrira.com.cn.publicweather_gz.widget.viewflow;

public interface FlowIndicator extends ViewFlow.ViewSwitchListener {

	public void setViewFlow(ViewFlow view);

	public void onScrolled(int h, int v, int oldh, int oldv);

}

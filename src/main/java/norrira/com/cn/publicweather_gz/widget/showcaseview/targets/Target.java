package norrira.com.cn.publicweather_gz.widget.showcaseview.targets;

import android.graphics.Point;

/** Something the showcase can point at. */
public interface Target {

	/** No target: nothing is highlighted. */
	Target NONE = new Target() {
		@Override
		public Point getPoint() {
			return null;
		}
	};

	/** Centre of the target in window coordinates, or null for none. */
	Point getPoint();
}

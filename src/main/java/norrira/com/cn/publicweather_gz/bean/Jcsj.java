package norrira.com.cn.publicweather_gz.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of w_videolist: status ("0" = ok) and the monitoring videos.
 */
public class Jcsj {

	private String status;
	private Videos data;

	public String getStatus() {
		return status;
	}

	public Videos getData() {
		return data;
	}

	public static class Videos {
		private List<Video> videos = new ArrayList<Video>();

		public List<Video> getVideos() {
			return videos;
		}
	}
}

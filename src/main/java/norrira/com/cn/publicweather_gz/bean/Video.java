package norrira.com.cn.publicweather_gz.bean;

/**
 * A monitoring video: name and RTSP address (w_videolist data.videos).
 */
public class Video {

	private String name;
	private String rtsp;

	public String getName() {
		return name;
	}

	public String getRtsp() {
		return rtsp;
	}
}

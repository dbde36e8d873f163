/*
 * Shared string constants: three single-letter state values, the key names account, password and
 * key, the value of cellcomnetXmlName, and the nested WeatherType labels.
 */
package norrira.com.cn.util;

public class Consts {

	public static final String STATE_Y = "Y";
	
	public static final String STATE_N = "N";
	
	public static final String STATE_W = "W";
	
	public static final String cellcomnetXmlName = "cellcomnet";
	
	public static final String account="account";
	public static final String password="password";
	public static final String KEY = "key";

	
	/**
	 * Chinese weather description labels such as sunny, overcast and cloudy, plus several rain
	 * intensities up to the heaviest rainstorm.
	 */
	public static class WeatherType
	{
		public static final String BigHeavyrain = "大暴雨";
		public static final String Rainstorm = "暴雨";
		public static final String Thetorrentialrain = "特大暴雨";
		public static final String Heavyrain = "大雨";
		public static final String Sunny = "晴";
		public static final String Cloudy = "多云";
		public static final String Lightrain = "小雨";
		public static final String Therain = "中雨";
		public static final String Yin = "阴";
	}

}

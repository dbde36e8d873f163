/*
 * Holds the 清远 area names and their code strings, both as comma-separated lists and as a
 * name-to-code map, and finds a code from a free-form place name.
 */
package norrira.com.cn.publicweather_gz.activity.main;

import java.util.HashMap;
import java.util.Map;

/**
 * function : 清远的具体地区编码
 */
public class AreaUtil {
	
	/**
	 * The three strings line up by position, so the n-th code belongs to the n-th short name and
	 * the n-th full name; 清远, 清新 and 清城 share one code.
	 */
	public static String areas = "59280,59280,59280,59088,59075,59074,59087,59072,59071";
	public static String areasName = "清远,清新,清城,英德,阳山,连山,佛冈,连州,连南";
	public static  String areasName_location = "清远市,清新区,清城区,英德市,阳山县,连山壮族瑶族自治县,佛冈县,连州市,连南瑶族自治县";
	public static Map<String,String> cityNameMap = new HashMap<String,String>();
	static{
		cityNameMap.put("清远", "59280");
		cityNameMap.put("清新", "59280");
		cityNameMap.put("清城", "59280");
		cityNameMap.put("英德", "59088");
		cityNameMap.put("阳山", "59075");
		cityNameMap.put("连山", "59074");
		cityNameMap.put("佛冈", "59087");
		cityNameMap.put("连州", "59072");
		cityNameMap.put("连南", "59071");
	}
	/**
	 * Returns the value of the first map key contained in areaname, so "连州市" contains "连州" and
	 * gives "59072". No match gives "", and a null areaname throws NullPointerException.
	 */
	public static String getCityNoByName(String areaname){
		String value="";
		
		for (Map.Entry<String, String> entry: cityNameMap.entrySet()) {
			if(areaname.contains(entry.getKey())){
				value = entry.getValue();
    			break;
    		}else {
    			value = "";
    		}
		}
		return value;
	}
}

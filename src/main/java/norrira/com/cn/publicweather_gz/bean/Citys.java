/*
 * Wraps a list of CityHot entries; the constructor starts it as an empty ArrayList, which setCitys
 * replaces outright.
 */
package norrira.com.cn.publicweather_gz.bean;

import java.util.ArrayList;
import java.util.List;

public class Citys {
	
	private List<CityHot> citys;

	public Citys() {
		citys =new ArrayList<CityHot>();
	}

	public List<CityHot> getCitys() {
		return citys;
	}

	public void setCitys(List<CityHot> citys) {
		this.citys = citys;
	}


}

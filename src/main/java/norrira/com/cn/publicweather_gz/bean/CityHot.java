package norrira.com.cn.publicweather_gz.bean;

import net.tsz.afinal.annotation.sqlite.Table;

/**
 * A city of the w_citylist reply, kept in FinalDb table city. Field names are the reply's keys.
 * All fields are object types, so an update from a partly filled CityHot leaves the rest alone.
 */
@Table(name = "city")
public class CityHot {

	private Integer id;
	private String province;
	/** Province order; numeric so provinces sort by number. */
	private Integer sn;
	/** "Y" for a hot city. */
	private String ishot;
	private String city;
	private String cityno;
	private String pinyin;
	private String longitude;
	private String latitude;
	/** Local only: "Y" once the user has added the city. */
	private String isSelect;

	public CityHot() {
	}

	public String getProvince() {
		return province;
	}
	public void setProvince(String province) {
		this.province = province;
	}
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public String getCityno() {
		return cityno;
	}
	public void setCityno(String cityno) {
		this.cityno = cityno;
	}
	public String getPinyin() {
		return pinyin;
	}
	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}
	public String getLongitude() {
		return longitude;
	}
	public String getLatitude() {
		return latitude;
	}
	public String getIsSelect() {
		return isSelect;
	}
	public void setIsSelect(String isSelect) {
		this.isSelect = isSelect;
	}

	/** Copies city, cityno, pinyin and province into the given CityTemp. */
	public void copy(CityTemp target) {
		target.setCity(city);
		target.setCityno(cityno);
		target.setPinyin(pinyin);
		target.setProvince(province);
	}
}

package norrira.com.cn.publicweather_gz.bean;

import android.os.Parcel;
import android.os.Parcelable;

import net.tsz.afinal.annotation.sqlite.Table;

/**
 * One of "my cities" (FinalDb table citytemp). The id travels in the Parcel, so a city handed
 * back through an Intent can still be deleted or updated by id.
 */
@Table(name = "citytemp")
public class CityTemp implements Parcelable {

	private int id;
	private String city;
	private String cityno;
	private String province;
	private String pinyin;
	/** Filled from w_cityweather on the city manager screen. */
	private String weather;
	private String dmaxtemp;
	private String dmintemp;
	/** Delete-button flag of GridViewAdapter. */
	private boolean flag;

	public CityTemp() {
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
	public void setProvince(String province) {
		this.province = province;
	}
	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}
	public String getWeather() {
		return weather;
	}
	public void setWeather(String weather) {
		this.weather = weather;
	}
	public String getDmaxtemp() {
		return dmaxtemp;
	}
	public void setDmaxtemp(String dmaxtemp) {
		this.dmaxtemp = dmaxtemp;
	}
	public String getDmintemp() {
		return dmintemp;
	}
	public void setDmintemp(String dmintemp) {
		this.dmintemp = dmintemp;
	}
	public boolean isFlag() {
		return flag;
	}
	public void setFlag(boolean flag) {
		this.flag = flag;
	}

	/** Copies city, cityno, pinyin and province into the given CityHot. */
	public void copy(CityHot target) {
		target.setCity(city);
		target.setCityno(cityno);
		target.setPinyin(pinyin);
		target.setProvince(province);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(id);
		dest.writeString(city);
		dest.writeString(cityno);
		dest.writeString(province);
		dest.writeString(pinyin);
		dest.writeString(weather);
		dest.writeString(dmaxtemp);
		dest.writeString(dmintemp);
	}

	public static final Parcelable.Creator<CityTemp> CREATOR = new Parcelable.Creator<CityTemp>() {
		@Override
		public CityTemp createFromParcel(Parcel in) {
			CityTemp c = new CityTemp();
			c.id = in.readInt();
			c.city = in.readString();
			c.cityno = in.readString();
			c.province = in.readString();
			c.pinyin = in.readString();
			c.weather = in.readString();
			c.dmaxtemp = in.readString();
			c.dmintemp = in.readString();
			return c;
		}

		@Override
		public CityTemp[] newArray(int size) {
			return new CityTemp[size];
		}
	};
}

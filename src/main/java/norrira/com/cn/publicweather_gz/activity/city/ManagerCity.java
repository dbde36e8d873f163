/*
 * Single shared access point for city data, backed by the DbHelp database and a preferences file.
 * getInstance keeps one object but replaces the static context on every call, so later queries use
 * whichever context was passed last. City catalogue refresh rests on two stored version strings:
 * isCityListOld compares them, and saveCityList rewrites the CityHot table when newcversion is
 * higher and then copies newcversion over oldcversion. The other methods read the catalogue
 * (CityHot) or edit the user's own city list (CityTemp).
 */
package norrira.com.cn.publicweather_gz.activity.city;

import android.content.Context;
import android.text.TextUtils;

import norrira.com.cn.publicweather_gz.activity.main.AreaUtil;
import norrira.com.cn.publicweather_gz.bean.CityHot;
import norrira.com.cn.publicweather_gz.bean.CityTemp;
import norrira.com.cn.publicweather_gz.db.DbHelp;
import norrira.com.cn.publicweather_gz.net.FlowConsts;
import norrira.com.cn.publicweather_gz.util.SharepreferenceUtil;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.db.sqlite.DbModel;

public class ManagerCity {
	/* 定义对象 */
	private static ManagerCity managerCity;

	// 定义Context
	private static Context context;

	public synchronized static ManagerCity getInstance(Context con) {
		if (managerCity == null) {
			managerCity = new ManagerCity();
		}
		context = con;
		return managerCity;
	}

	// 转义SQL字符串中的单引号
	private static String escapeSql(String value) {
		// Doubles each single quote so a name can sit inside a quoted SQL literal; O'Hare becomes
		// O''Hare.
		return value == null ? null : value.replace("'", "''");
	}

	// 保存所有城市

	public void saveAllCity(List<CityHot> citys, double oldcversion,
			double newcversion) {
		// Only a strictly higher version replaces the table: old 1.0 and new 1.2 wipe every row
		// and insert the list, while equal versions change nothing.
		if (newcversion > oldcversion) {
			DbHelp.getInstance(context).deleteByWhere(CityHot.class, " 1=1");
			for (int i = 0; i < citys.size(); i++) {
				DbHelp.getInstance(context).save(citys.get(i));
			}
		} else {
			return;
		}
	}

	// 存储的城市列表版本, 空的算0
	private static double cversion(String key) {
		String cversion = SharepreferenceUtil.readString(context, FlowConsts.xmlname, key);
		// An unset or empty value counts as 0; a non-numeric string makes parseDouble throw
		// NumberFormatException.
		return TextUtils.isEmpty(cversion) ? 0 : Double.parseDouble(cversion);
	}

	// w_sys给的城市列表版本比已保存的新
	public boolean isCityListOld() {
		return cversion("newcversion") > cversion("oldcversion");
	}

	// 按存储的版本保存w_citylist的城市, 然后oldcversion记为newcversion
	public synchronized void saveCityList(List<CityHot> citys) {
		saveAllCity(citys, cversion("oldcversion"), cversion("newcversion"));
		// The raw newcversion string is copied, so afterwards isCityListOld is false until a newer
		// version is stored.
		SharepreferenceUtil.write(context, FlowConsts.xmlname, "oldcversion",
				SharepreferenceUtil.readString(context, FlowConsts.xmlname, "newcversion"));
	}

	// -------------------------------------------------------------------------------------------------------
	// 查询热点城市
	public List<CityHot> getHotCity() {
		List<CityHot> cities = DbHelp.getInstance(context).findAllByWhere(
				CityHot.class, " ishot='Y'");
		return cities;
	}

	// 查询所有城市
	public List<CityHot> getAllCity() {
		List<CityHot> cities = DbHelp.getInstance(context)
				.findAll(CityHot.class);
		return cities;
	}

	// 查询所有省
	public List<CityHot> getAllProvince() {
		List<CityHot> cityHots = new ArrayList<CityHot>();
		// One row per province, ordered by the lowest sn among that province's cities; the
		// returned objects carry only the province field.
		List<DbModel> dbModels = DbHelp
				.getInstance(context)
				.findDbModelListBySQL(
						" select province,min(sn) as sn from city group by province order by sn");
		for (int i = 0; i < dbModels.size(); i++) {
			CityHot cityHot = new CityHot();
			cityHot.setProvince(dbModels.get(i).get("province").toString());
			cityHots.add(cityHot);
		}
		return cityHots;
	}

	// 根据省查询城市
	public List<CityHot> getProvinceToCity(String province) {
		List<CityHot> cityHots = DbHelp.getInstance(context).findAllByWhere(
				CityHot.class, " province like '" + escapeSql(province) + "'");
		return cityHots;
	}

	// 更新热门城市
	public void updateCity(CityHot cityHot) {
		// Rows are matched by city name, so every row with that name gets the new values.
		DbHelp.getInstance(context).update(cityHot,
				" city='" + escapeSql(cityHot.getCity()) + "'");
	}

	// ----------------------------------------------------------------------------------------------------
	// 添加城市
	public void addMyCity(CityTemp cityTemp) {
		DbHelp.getInstance(context).saveBindId(cityTemp);

	}

	// 添加一个默认城市
	public void addMyDefaultCity(CityTemp cityTemp) {

		List<CityTemp> cities = DbHelp.getInstance(context).findAll(
				CityTemp.class); // 编辑过后获取的城市
		for (int i = 0; i < cities.size(); i++) {
			// The first stored city that has the same number, or whose number is in
			// AreaUtil.areas, is overwritten in place; only when none matches is the city added as
			// a new row.
			if (cities.get(i).getCityno().equals(cityTemp.getCityno())
					|| (AreaUtil.areas).contains(cities.get(i).getCityno())) {
				cities.get(i).setCity(cityTemp.getCity());
				cities.get(i).setCityno(cityTemp.getCityno());
				DbHelp.getInstance(context).update(cities.get(i));
				return;
			}
		}
		DbHelp.getInstance(context).saveBindId(cityTemp);
	}

	// 未编辑选择定位的时候数据库操作
	public void updateMyDefaultCity(CityTemp cityTemp) {

		DbHelp.getInstance(context).update(cityTemp);
	}

	// 修改城市
	public void UpdataMyCity(CityTemp cityTemp, String strWhere) {
		DbHelp.getInstance(context).update(cityTemp, strWhere);
	}

	// 删除城市
	public void deleteMyCity(CityTemp cityTemp) {
		DbHelp.getInstance(context).delete(cityTemp);
	}

	// 删除所有城市
	public void deleteAllMyCity() {
		DbHelp.getInstance(context).deleteByWhere(CityTemp.class, " 1=1");
	}

	// 排序我的城市
	public void orderMyCity(List<CityTemp> cityTemp) {
		// Every row is deleted and the list is saved again in its given order, so the stored rows
		// follow the list's order.
		DbHelp.getInstance(context).deleteByWhere(CityTemp.class, " 1=1");

		for (int i = 0; i < cityTemp.size(); i++) {
			DbHelp.getInstance(context).save(cityTemp.get(i));
		}
	}

	// 查询我的城市
	public List<CityTemp> getMyCity() {
		List<CityTemp> cities = DbHelp.getInstance(context).findAll(
				CityTemp.class);
		return cities;
	}

	// -------------------------------------------------------------------------------------------------------
	// 添加我的默认城市，已经定制过默认城市，则直接更新
	public void addMyDefaultCityNew(CityTemp cityTemp) {
		String defaultCity = SharepreferenceUtil.readString(context,
				FlowConsts.xmlname, "defaultcity");

		List<CityTemp> cities = DbHelp.getInstance(context).findAll(
				CityTemp.class);
		for (int i = 0; i < cities.size(); i++) {
			// 默认城市
			if (cities.get(i).getCity().equals(defaultCity)) {
				cities.get(i).setCity(cityTemp.getCity());
				cities.get(i).setCityno(cityTemp.getCityno());
				DbHelp.getInstance(context).update(cities.get(i));
				return;
			}
		}
		DbHelp.getInstance(context).saveBindId(cityTemp);

	}

	// -------------------------------------------------------------------------------------------------------

	// 根据城市名获取所有对象
	public CityTemp getCityByName(String name) {
		CityTemp temp = null;
		List<CityHot> matches = DbHelp.getInstance(context).findAllByWhere(
				CityHot.class, "city='" + escapeSql(name) + "'");
		// Only the first match is copied; null is returned when the name is not in the catalogue.
		if (matches.size() > 0) {
			temp = new CityTemp();
			temp.setCity(matches.get(0).getCity());
			temp.setCityno(matches.get(0).getCityno());
			temp.setPinyin(matches.get(0).getPinyin());
			temp.setProvince(matches.get(0).getProvince());
		}
		return temp;
	}

}

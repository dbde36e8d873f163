/*
 * Maps a warning sign's Chinese name and colour text to a drawable id by finding each text's index
 * in SIGNS and COLORS and using that pair as row and column of ICONS.
 */
package norrira.com.cn.publicweather_gz.bus;

import norrira.com.cn.publicweather_qy.R;

/**
 * Warning-sign icons: one drawable per sign and colour, named yj_&lt;sign in pinyin&gt;_&lt;colour&gt;.
 */
public class YujingBus {

	/**
	 * Each index here is the ICONS row for that sign, so adding or moving a sign needs the same
	 * change in ICONS.
	 */
	private static final String[] SIGNS = { "台风", "暴雨", "高温", "寒冷", "大雾", "灰霾", "雷雨大风", "道路结冰", "冰雹", "森林火险" };
	/**
	 * Each index here is the ICONS column for that colour; every row of ICONS must keep its four
	 * entries in this order.
	 */
	private static final String[] COLORS = { "蓝色", "黄色", "橙色", "红色" };
	// rows follow SIGNS, columns follow COLORS
	private static final int[][] ICONS = {
			{ R.drawable.yj_taifeng_blue, R.drawable.yj_taifeng_yellow, R.drawable.yj_taifeng_orange, R.drawable.yj_taifeng_red },
			{ R.drawable.yj_baoyu_blue, R.drawable.yj_baoyu_yellow, R.drawable.yj_baoyu_orange, R.drawable.yj_baoyu_red },
			{ R.drawable.yj_gaowen_blue, R.drawable.yj_gaowen_yellow, R.drawable.yj_gaowen_orange, R.drawable.yj_gaowen_red },
			{ R.drawable.yj_hanleng_blue, R.drawable.yj_hanleng_yellow, R.drawable.yj_hanleng_orange, R.drawable.yj_hanleng_red },
			{ R.drawable.yj_dawu_blue, R.drawable.yj_dawu_yellow, R.drawable.yj_dawu_orange, R.drawable.yj_dawu_red },
			{ R.drawable.yj_huimai_blue, R.drawable.yj_huimai_yellow, R.drawable.yj_huimai_orange, R.drawable.yj_huimai_red },
			{ R.drawable.yj_leiyudafeng_blue, R.drawable.yj_leiyudafeng_yellow, R.drawable.yj_leiyudafeng_orange, R.drawable.yj_leiyudafeng_red },
			{ R.drawable.yj_daolujiebing_blue, R.drawable.yj_daolujiebing_yellow, R.drawable.yj_daolujiebing_orange, R.drawable.yj_daolujiebing_red },
			{ R.drawable.yj_bingbao_blue, R.drawable.yj_bingbao_yellow, R.drawable.yj_bingbao_orange, R.drawable.yj_bingbao_red },
			{ R.drawable.yj_senlinhuoxian_blue, R.drawable.yj_senlinhuoxian_yellow, R.drawable.yj_senlinhuoxian_orange, R.drawable.yj_senlinhuoxian_red } };

	/** Icon of the warning sign signname (e.g. "暴雨") in signcolor (e.g. "橙色"); a generic warning icon for any other pair. */
	public static int getResId(String signname, String signcolor) {
		// Linear scans over ten signs and four colours; for example "暴雨" is row 1 and "橙色" is
		// column 2, which gives R.drawable.yj_baoyu_orange.
		for (int i = 0; i < SIGNS.length; i++) {
			if (SIGNS[i].equals(signname)) {
				for (int j = 0; j < COLORS.length; j++) {
					if (COLORS[j].equals(signcolor)) {
						return ICONS[i][j];
					}
				}
			}
		}
		// Reached for an unknown sign, an unknown colour, or a null argument, since equals on null
		// is false.
		return R.drawable.yj_default;
	}
}

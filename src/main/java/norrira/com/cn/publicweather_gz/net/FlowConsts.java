/*
 * Holds the client's server addresses, status codes and two settings strings as public statics,
 * most of them reassignable. refleshIp first points a fixed set of fields at newip with set paths,
 * then uses reflection over all public non-final fields to move any address still on the built-in
 * host onto newip's host while keeping its path. Final fields never change.
 */
package norrira.com.cn.publicweather_gz.net;

public class FlowConsts {

	/**
	 * Final, so refleshIp's reflection loop skips these three base addresses and they keep the
	 * built-in host.
	 */
	public static final String SERVER_IP = "http://203.0.113.10/qyinterface/";
	public static final String TQZB_SERVER_IP = "http://203.0.113.10/qyinterface";

	 //业务接口
	public static final String SERVER_WEB_BASE = "http://203.0.113.10/qywap/wap/";
	/**
	 * Status codes are final and are not URLs, so refleshIp never alters them.
	 */
	public final static String STATUE_Y = "Y";// 返回信息
	public final static String STATUE_W = "W"; // 处理中
	public final static String STATUE_0 = "0"; // 返回0
	public final static String STATUE_F = "F"; // 错误
	
	public static String key="YOUR_AES_KEY_16B";
	public static String xmlname="professionalweather_qy";//加密的存放的文件名
	
	/**
	 * Non-final so refleshIp can reassign it; a copy read before that call keeps the old address.
	 */
	public static String w_sys="http://203.0.113.10/qyinterface/w_sys.flow";//地面站-天气表象接口
	public static String w_citylist="http://203.0.113.10/qyinterface/w_citylist.flow";//地面站-城市列表接口
	public static String w_stationlist="http://203.0.113.10/qyinterface/w_stationlist.flow";//地面站-站点实况列表接口
	public static String w_satellite="http://203.0.113.10/qyinterface/pages/sk_yt.jsp";//雷达-卫星列表接口
	public static String w_backmsgadd="http://203.0.113.10/qyinterface/w_backmsgadd.flow";//用户-工单意见反馈接口
	public static String w_firstleaf="http://203.0.113.10/qyinterface/w_firstleaf.flow";//地面站-内置界面站点数据接口
	public static String w_stationcurvelist="http://203.0.113.10/qyinterface/w_stationcurvelist.flow";//地面站-曲线获取站点历史数据列表接口
	public static String w_typhoon="http://203.0.113.10/qywap/wap/typhoon.jsp";//预警-台风列表接口
	public static String w_cityweather="http://203.0.113.10/qyinterface/w_cityweather.flow";//地面站-一站式服务接口
	public static String w_wsbs="http://203.0.113.10/qywap/wap/yuyue.jsp";//服务-网上办事接口
	public static String w_jccl="http://203.0.113.10/qywap/admin/x_getinfo.flow";//服务-服务-检测处理接口
	public static String w_jcxx="http://203.0.113.10/qywap/wap/active/material.jsp";//服务-检测信息接口
	public static String w_swxx="http://203.0.113.10/qywap/wap/active/water.jsp";//服务-施舞信息接口
	public static String w_zcfg="http://203.0.113.10/qywap/wap/fagui.jsp";//服务-政策法规接口
	public static String w_hjqx="http://203.0.113.10/qywap/admin/x_getHjqx.flow";//服务-环境气象接口
	public static String w_qxwb="http://203.0.113.10/qywap/wap/active/news.jsp";//服务-气象问吧接口
	public static String w_szyb="http://203.0.113.10/qywap/wap/active/number.jsp";
	public static String w_tqtz="http://203.0.113.10/qywap/x_tqxx.flow?noticeid=";
	/**
	 * Only the host part of this and other query-bearing addresses is rewritten; the query
	 * parameters are kept verbatim.
	 */
	public static String w_tqtz_year="http://203.0.113.10/qywap/wap/active/tqtz1.jsp?year=2016&mouth=0";
	public static String w_tqtz_list="http://203.0.113.10/qywap/wap/active/tqtz1.jsp?";
	public static String w_wxyt="http://203.0.113.10/qywap/wap/active/cloud.jsp";
	public static String w_dztq="http://203.0.113.10/qywap/wap/active/diy.html";//服务-定制天气接口


	public static String w_videolistlist="http://203.0.113.10/qyinterface/w_videolist.flow";//地面站-视频列表接口
	public static String w_shzs="http://203.0.113.10/qywap/wap/qxzs.jsp";//生产-参阅专题
	public static String w_ldtx="http://203.0.113.10/qywap/wap/active/radar.jsp";//生产-雷达图像
	public static String w_zhjct="http://203.0.113.10/qywap/wap/active/monitor.jsp?slongitude=113.5&slatitude=23.5";//生产-综合监测图
	public static String w_yb1xs="http://203.0.113.10/qyinterface/w_yb1xs.flow";//地面站-要素实况接口
	public static String ts="http://203.0.113.10/qyinterface/w_channelbind.flow";//消息推送注册
	/**
	 * Its host differs from the built-in one, so the reflection loop never matches it; only the
	 * explicit assignment in refleshIp moves it.
	 */
	public static String tjsk="http://192.168.7.220:8888/weather/history/tjhistory.jsp";//统计实况
	public static String w_lstkxx="http://203.0.113.10/qywap/wap/active/tk.jsp";
	public static String w_lsyujing="http://203.0.113.10/qywap/admin/x_getyujing.flow";
	public static String w_lsyingji="http://203.0.113.10/qywap/wap/active/yjxx.jsp";
	public static String w_yujingxx="http://203.0.113.10/qywap/wap/yujing.jsp?signname=";
	public static String w_tkxx="http://203.0.113.10/qyweixin/web/yj_tk.jsp";
	public static String w_yingjixx="http://203.0.113.10/qyweixin/web/yj_yingj.jsp";
	public static String w_qxkp="http://203.0.113.10/qywap/wap/active/ne.jsp";
	public static String w_qxqw="http://203.0.113.10/qywap/wap/active/news.jsp";

	public static String yuyue="http://203.0.113.10/qyinterface/pages/yuyue.jsp";//网上预约服务申请web
	public static String W_setSend="http://203.0.113.10/qyinterface/w_setsendmessage.flow";//预警信息发布接口
	public static String fagui="http://203.0.113.10/qyinterface/pages/fagui.jsp";//政策法规系统接口
	public static String w_gd="http://203.0.113.10/qyinterface/w_gd.flow";//个人中心-工单接口
	
	/**
	 * 例化ip
	 */
	public static void refleshIp(String newip){
		w_citylist=newip+"w_citylist.flow";
		w_sys=newip+"w_sys.flow";
		w_stationlist=newip+"w_stationlist.flow";
		w_satellite=newip+"pages/sk_yt.jsp";
		w_backmsgadd=newip+"w_backmsgadd.flow";
		w_firstleaf=newip+"w_firstleaf.flow";
		w_stationcurvelist=newip+"w_stationcurvelist.flow";
		// Unlike the loop below, some explicit assignments change the path too: w_typhoon, ts and
		// tjsk get new relative paths under newip.
		w_typhoon=newip+"pages/tf.jsp";
		w_cityweather=newip+"w_cityweather.flow";
		w_yb1xs=newip+"w_yb1xs.flow";
		ts=newip+"pages/message.jsp";
		tjsk=newip+"history/tjhistory.jsp";
		yuyue=newip+"pages/yuyue.jsp";
		W_setSend=newip+"w_setsendmessage.flow";
		fagui=newip+"pages/fagui.jsp";
		w_gd=newip+"w_gd.flow";
		w_videolistlist=newip+"w_videolist.flow";
		// Every other built-in address keeps its path and takes newip's host and port.
		String host = newip.substring(0, newip.indexOf('/', newip.indexOf("//") + 2) + 1);
		try {
			// getFields returns public fields only, including the account addresses declared after
			// this method.
			for (java.lang.reflect.Field f : FlowConsts.class.getFields()) {
				// Final fields are skipped because setting a static final field throws
				// IllegalAccessException; String.valueOf turns a null value into the text null so
				// it never matches. Fields set above match only if newip uses the built-in host,
				// and then the rewrite leaves them equal.
				if (!java.lang.reflect.Modifier.isFinal(f.getModifiers()) && String.valueOf(f.get(null)).startsWith("http://203.0.113.10/")) {
					// Keeps everything after the built-in prefix: w_zcfg becomes host plus
					// qywap/wap/fagui.jsp.
					f.set(null, host + ((String) f.get(null)).substring("http://203.0.113.10/".length()));
				}
			}
		} catch (IllegalAccessException e) {
			// Rethrown unchecked so callers need no throws clause; the refresh stops at the first
			// failing field, leaving earlier fields already changed.
			throw new IllegalStateException(e);
		}
	}

	/**微博接口相关*/
	public static String W_SJLIST = "http://203.0.113.10/qyinterface//w_sjlist.flow";// 获取登录用户的信息
	/**
	 * The doubled slash after qyinterface in these account addresses is kept by the loop's
	 * substring, since only the host prefix is replaced.
	 */
	public static String W_SJADD = "http://203.0.113.10/qyinterface//w_sjadd.flow";// 点赞接口
	public static String W_ZHLIST = "http://203.0.113.10/qyinterface//w_zhlist.flow";// 获取我的评论接口
	public static String W_ZHADD = "http://203.0.113.10/qyinterface//w_zhadd.flow";// 评论接口
	public static String W_LOGIN = "http://203.0.113.10/qyinterface//w_login.flow";// 登录接口
	public static String W_EXIT = "http://203.0.113.10/qyinterface//w_exit.flow";// 退出接口
	public static String W_ACCOUNTPWDUPDATE = "http://203.0.113.10/qyinterface//w_pwdupdate.flow"; // 修改密码
	public static String W_ACCOUNTPWSUPDATE = "http://203.0.113.10/qyinterface//w_pwdupdate.flow";//修改接口地址
	public static String W_YANZHENG = "http://203.0.113.10/qyinterface//w_getcode.flow"; //发送短信的验证吗接口地址
	public static String w_epassword = "http://203.0.113.10/qyinterface//w_epassword.flow";//找回密码接口
}

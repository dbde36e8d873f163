package norrira.com.cn.publicweather_gz.bean;

/**
 * Satellite-picture reply held by WxytActivity; the screen reads nothing from it yet.
 */
public class WxytComm {
}

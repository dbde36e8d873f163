package norrira.com.cn.publicweather_gz.bean;

/**
 * Element of Login's wglist. Nothing reads it.
 */
public class WgList {
}

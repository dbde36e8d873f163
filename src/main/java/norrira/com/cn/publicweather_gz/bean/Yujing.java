package norrira.com.cn.publicweather_gz.bean;

import java.io.Serializable;

/**
 * Element of w_firstleaf data.yujing. The app reads nothing from it.
 */
public class Yujing implements Serializable {

	private static final long serialVersionUID = 1L;
}

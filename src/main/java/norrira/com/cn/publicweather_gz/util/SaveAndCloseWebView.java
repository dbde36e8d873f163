package norrira.com.cn.publicweather_gz.util;

import norrira.com.cn.publicweather_gz.activity.main.WebViewActivity;

import java.util.ArrayList;
import java.util.List;

public class SaveAndCloseWebView {
	 /**
	  * closeAllWebView finishes every activity saved here and empties the list.
	  */
	 private static List<WebViewActivity> webs = new ArrayList<WebViewActivity>();
	    
	    // 添加 Activity
	    public static void saveWebView(WebViewActivity web) { 
	    	webs.add(web);
	    }
	   
	    // 遍历所有Activity并finish
	    public static void closeAllWebView() {
	        for (int i = 0; i < webs.size(); i++) {
	        	webs.get(i).finish();
	        }
	        webs.clear();
	    }
}

/*
 * Groups a description string with a list of Hour3JYYL entries as a Serializable value without XML
 * annotations.
 */
package norrira.com.cn.publicweather_gz.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Hour3JYQK implements Serializable {
	@Override
	public String toString() {
		return "Hour3JYQK [description=" + description + ", yb=" + yb + "]";
	}
	private static final long serialVersionUID = 1L;
	
	private String description ;
	private List<Hour3JYYL> yb;
	
	/**
	 * Creates an empty list but leaves description null; the two-argument constructor stores
	 * whatever list it is given, null included.
	 */
	public Hour3JYQK(){
		
		yb=new ArrayList<Hour3JYYL>();
	}
	public Hour3JYQK(String description,List<Hour3JYYL> yb){
		this.description=description;
		this.yb=yb;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public List<Hour3JYYL> getYb() {
		return yb;
	}
	public void setYb(List<Hour3JYYL> yb) {
		this.yb = yb;
	}

}

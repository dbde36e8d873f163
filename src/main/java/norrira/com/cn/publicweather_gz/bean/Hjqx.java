/*
 * Holds a timestamped text record, ftime plus content, that can be parceled between Android
 * components. equals and hashCode depend only on ftime, so two records with the same ftime but
 * different content are treated as the same item. It has no Simple XML annotations and relies on
 * its implicit no-argument constructor, which CREATOR calls before filling both fields in write
 * order.
 */
package norrira.com.cn.publicweather_gz.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class Hjqx implements Parcelable {
	/**
	 * 主要记录时间ftime
	 * 环境气象公报 -content
	 */
    private String ftime;
	private String content;
	
	public String getFtime() {
		return ftime;
	}

	public void setFtime(String ftime) {
		this.ftime = ftime;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	
	@Override
	public int hashCode() {
		// A null ftime hashes to 0, matching equals, where two null ftimes compare equal.
		return ftime != null ? this.ftime.hashCode() : 0;
	}

	@Override
	public boolean equals(Object anObject) {
		if (anObject == null) {
			return false;
		}
		if (anObject == this) {
			return true;
		}
		if (anObject instanceof Hjqx) {
			Hjqx item = (Hjqx) anObject;
			if (TextUtils.equals(item.getFtime(), this.ftime)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public String toString() {
		return "Hjqx [ftime=" + ftime + ", content=" + content + "]";
	}
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.ftime);
		dest.writeString(this.content);
	}
	 public static final Parcelable.Creator<Hjqx> CREATOR=new Parcelable.Creator<Hjqx>() {
		@Override
		public Hjqx[] newArray(int size) {
			return new Hjqx[size];
		}
		
		@Override
		public Hjqx createFromParcel(Parcel source) {
			Hjqx bulletin = new Hjqx();
			bulletin.ftime = source.readString();
			bulletin.content = source.readString();
			return bulletin;
		}
    };

}

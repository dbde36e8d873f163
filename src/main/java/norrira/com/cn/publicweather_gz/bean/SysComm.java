package norrira.com.cn.publicweather_gz.bean;

/**
 * Reply of w_sys (and w_backmsgadd): status ("0" = ok), errormsg and the version data.
 */
public class SysComm {

	private String status;
	private String errormsg;
	private SysData data;

	public String getStatus() {
		return status;
	}

	public String getErrormsg() {
		return errormsg;
	}

	public SysData getData() {
		return data;
	}

	/** Latest version, whether it is forced ("Y"), its notes, apk url and city-list version. */
	public static class SysData {
		private String version;
		private String isforce;
		private String introduce;
		private String downloadurl;
		private String cversion;

		public String getVersion() {
			return version;
		}

		public String getIsforce() {
			return isforce;
		}

		public String getIntroduce() {
			return introduce;
		}

		public String getDownloadurl() {
			return downloadurl;
		}

		public String getCversion() {
			return cversion;
		}
	}
}

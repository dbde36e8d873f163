// Stand-in for the app's weather service (the qyinterface *.flow interfaces), used by the tests and the start command.
// Replies are computed from the request, the clock and weather-data.json (classpath "/weather-data.json").
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class WeatherServer implements HttpHandler {

	/** Rain words from light to heaviest; RATE holds their hourly amounts (mm). */
	private static final List<String> RAINS = Arrays.asList("小雨", "中雨", "大雨", "暴雨", "大暴雨", "特大暴雨");
	private static final double[] RATE = {0.6, 2.5, 6, 12, 25, 50};

	private final HttpServer http;
	private final ExecutorService pool = Executors.newCachedThreadPool();
	private final JsonObject db;
	private volatile JsonObject version;
	private final Set<String> broken = Collections.synchronizedSet(new HashSet<String>());
	private final Set<String> unplaced = Collections.synchronizedSet(new HashSet<String>());
	private final Map<String, String> failing = Collections.synchronizedMap(new HashMap<String, String>());
	private final List<String> messages = Collections.synchronizedList(new ArrayList<String>());

	private WeatherServer(HttpServer http) throws IOException {
		this.http = http;
		try (Reader r = new InputStreamReader(WeatherServer.class.getResourceAsStream("/weather-data.json"), StandardCharsets.UTF_8)) {
			db = JsonParser.parseReader(r).getAsJsonObject();
		}
		version = db.getAsJsonObject("version");
	}

	/** Binds 127.0.0.1:port (0 = any free port) and starts serving. */
	public static WeatherServer start(int port) throws IOException {
		WeatherServer s = new WeatherServer(HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0));
		s.http.createContext("/", s);
		s.http.setExecutor(s.pool);
		s.http.start();
		return s;
	}

	public static void main(String[] args) throws IOException {
		System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 8080).base());
	}

	public String base() {
		return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
	}

	/** What w_sys answers from now on (the update check). */
	public void setVersion(String v, String isforce) {
		JsonObject o = version.deepCopy();
		o.addProperty("version", v);
		o.addProperty("isforce", isforce);
		version = o;
	}

	/** The feedback texts w_backmsgadd has stored, oldest first. */
	public List<String> messages() {
		return new ArrayList<String>(messages);
	}

	/** While on, the endpoint (e.g. "w_firstleaf") answers with a body that is not JSON. */
	public void setBroken(String endpoint, boolean on) {
		String ep = endpoint.replace(".flow", "");
		if (on) broken.add(ep); else broken.remove(ep);
	}

	/** While on, w_stationlist lists the station with empty longitude and latitude. */
	public void setUnplaced(String stationid, boolean on) {
		if (on) unplaced.add(stationid); else unplaced.remove(stationid);
	}

	/** While errormsg is not null, the endpoint answers status "1" with that errormsg. */
	public void setError(String endpoint, String errormsg) {
		String ep = endpoint.replace(".flow", "");
		if (errormsg != null) failing.put(ep, errormsg); else failing.remove(ep);
	}

	@Override
	public void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			String name = path.substring(path.lastIndexOf('/') + 1);
			Map<String, String> p = params(ex);
			if (name.endsWith(".flow")) {
				String ep = name.substring(0, name.length() - 5);
				String body = broken.contains(ep) ? "<html><body>500 服务器内部错误</body></html>" : reply(ep, p).toString();
				send(ex, 200, "application/json;charset=UTF-8", body.getBytes(StandardCharsets.UTF_8));
				return;
			}
			byte[] file = null;
			String type = "application/octet-stream";
			if (path.startsWith("/ldt/") && name.matches("\\w+_\\d\\.png")) {
				file = radar(name.substring(0, name.indexOf('_')), name.charAt(name.indexOf('_') + 1) - '0');
				type = "image/png";
			} else if (path.startsWith("/yb/")) {
				JsonObject c = city(name.replace(".wav", ""), null);
				file = c == null ? null : speech(c);
				type = "audio/wav";
			} else if (path.startsWith("/apk/")) {
				File f = new File(System.getProperty("stub.apk", "target/resources.ap_"));
				file = f.isFile() ? Files.readAllBytes(f.toPath()) : null;
				type = "application/vnd.android.package-archive";
			} else {
				String t = esc(path);
				file = ("<html><head><meta charset=\"utf-8\"><title>" + t + "</title></head><body><h3>" + t + "</h3><p>"
						+ esc(p.toString()) + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
				type = "text/html;charset=UTF-8";
			}
			if (file == null) send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
			else send(ex, 200, type, file);
		} finally {
			ex.close();
		}
	}

	private JsonObject reply(String ep, Map<String, String> p) {
		JsonObject d = new JsonObject();
		String ok = "成功", err = failing.get(ep);
		if (err != null) return obj("status", "1", "errormsg", err, "data", d);
		switch (ep) {
		case "w_sys":
			d = version.deepCopy();
			d.addProperty("downloadurl", base() + "apk/publicweather_qy.apk");
			break;
		case "w_firstleaf": {
			JsonObject c = city(p.get("cityno"), p.get("area"));
			if (c == null) err = "暂无该城市的天气数据";
			else firstleaf(c, d);
			break;
		}
		case "w_citylist": {
			JsonArray a = new JsonArray();
			for (JsonElement e : db.getAsJsonArray("citys")) {
				JsonObject o = new JsonObject();
				for (String k : new String[] {"province", "sn", "ishot", "city", "cityno", "pinyin", "longitude", "latitude"}) {
					o.add(k, e.getAsJsonObject().get(k));
				}
				a.add(o);
			}
			d.add("citys", a);
			break;
		}
		case "w_cityweather": {
			JsonArray a = new JsonArray();
			for (String no : p.get("citynos").split(",")) {
				JsonObject c = city(no, null);
				if (c == null) continue;
				String[] f = day(c, 0);
				a.add(obj("obtid", no, "weather", f[0], "tmax", f[2], "tmin", f[3]));
			}
			d.add("weathers", a);
			break;
		}
		case "w_stationlist": {
			// Nearest to the queried point first; distance is from the user's own point (dlongitude/dlatitude).
			final double dlon = Double.parseDouble(p.get("dlongitude")), dlat = Double.parseDouble(p.get("dlatitude"));
			final double lon = num(p.get("longitude"), dlon), lat = num(p.get("latitude"), dlat);
			List<JsonArray> st = stations();
			st.sort(Comparator.comparingDouble(s -> km(lat, lon, s.get(3).getAsDouble(), s.get(2).getAsDouble())));
			JsonArray a = new JsonArray();
			for (JsonArray s : st.subList(0, Math.min(5, st.size()))) {
				String km = f1(km(dlat, dlon, s.get(3).getAsDouble(), s.get(2).getAsDouble()));
				boolean u = unplaced.contains(s.get(0).getAsString());
				a.add(obj("stationid", s.get(0).getAsString(), "address", s.get(1).getAsString(), "longitude", u ? "" : s.get(2).getAsString(),
						"latitude", u ? "" : s.get(3).getAsString(), "distance", km.equals("0.0") ? "0" : km));
			}
			d.add("stations", a);
			break;
		}
		case "w_stationcurvelist": {
			JsonArray s = station(p.get("stationid"));
			if (s == null) {
				err = "没有该站点的数据";
				break;
			}
			JsonArray temp = new JsonArray(), wind = new JsonArray(), rain = new JsonArray();
			Calendar h = Calendar.getInstance();
			h.add(Calendar.HOUR_OF_DAY, -23);
			for (int k = 0; k < 24; k++, h.add(Calendar.HOUR_OF_DAY, 1)) {
				int hr = h.get(Calendar.HOUR_OF_DAY);
				double rf = s.get(6).getAsDouble();
				String time = String.format("%02d:00", hr);
				temp.add(obj("temp", f1(s.get(4).getAsDouble() + 3 * Math.cos(2 * Math.PI * (hr - 14) / 24)), "time", time));
				wind.add(obj("wdidf", f1(Math.max(0, s.get(5).getAsDouble() + 1.2 * Math.sin(hr / 3.0)))));
				rain.add(obj("hourrf", f1(rf < 0 ? rf : rf * Math.max(0, Math.sin(hr * 0.7))), "time", time));
			}
			d.add("temp", temp);
			d.add("wdidf", wind);
			d.add("hourrf", rain);
			break;
		}
		case "w_gd": {
			JsonArray s = station(p.get("stationid"));
			if (s == null) {
				err = "没有该站点的数据";
				break;
			}
			JsonObject c = null;
			for (JsonElement e : db.getAsJsonArray("citys")) {
				if (c == null || km(s, e.getAsJsonObject()) < km(s, c)) c = e.getAsJsonObject();
			}
			String[] today = day(c, 0), tomorrow = day(c, 1);
			d.addProperty("yubao", s.get(1).getAsString() + "（" + s(c, "city") + "）：今天" + text(today) + "，" + s(c, "wd")
					+ c.getAsJsonArray("t").get(3).getAsString() + "级；明天" + text(tomorrow) + "。");
			break;
		}
		case "w_videolist": {
			JsonArray a = new JsonArray();
			for (JsonElement e : db.getAsJsonArray("videos")) {
				JsonArray v = e.getAsJsonArray();
				a.add(obj("name", v.get(0).getAsString(), "rtsp", "rtsp://127.0.0.1:" + http.getAddress().getPort() + "/live/" + v.get(1).getAsString()));
			}
			d.add("videos", a);
			break;
		}
		case "w_backmsgadd": {
			String content = p.get("content").trim();
			if (content.isEmpty()) {
				err = "反馈内容不能为空";
			} else {
				messages.add(content);
				ok = "提交成功，感谢您的反馈（第" + messages.size() + "条）";
			}
			break;
		}
		default:
			err = "未知接口：" + ep;
		}
		return obj("status", err == null ? "0" : "1", "errormsg", err == null ? ok : err, "data", d);
	}

	private void firstleaf(JsonObject c, JsonObject d) {
		Calendar now = Calendar.getInstance();
		String no = s(c, "cityno"), stamp = fmt("yyyy-MM-dd HH:mm:ss", now);
		JsonArray t = c.getAsJsonArray("t");
		String[] f = day(c, 0);
		double hour = now.get(Calendar.HOUR_OF_DAY) + now.get(Calendar.MINUTE) / 60.0;
		d.add("sk", obj("temp", f1(temp(f, hour)), "weather", f[0], "wdidd", s(c, "wd"), "wdidl", t.get(3).getAsString(),
				"rh", t.get(2).getAsString(), "hourrf", f1(rain(f[0], 0)), "datetime", stamp, "ddatetime", stamp));

		JsonArray days = new JsonArray();
		Calendar day = (Calendar) now.clone();
		for (int i = 0; i < 7; i++, day.add(Calendar.DAY_OF_MONTH, 1)) {
			String[] g = day(c, i);
			days.add(obj("ftime", fmt("yyyy-MM-dd", day) + " 08:00:00", "tmax", g[2], "tmin", g[3], "f_icon", g[0], "l_icon", g[1],
					"f12weather_p", g[0], "l12weather_p", g[1]));
		}
		d.add("yb7day", days);

		JsonArray sug = new JsonArray();
		for (JsonElement e : db.getAsJsonArray("suggestion")) {
			sug.add(obj("name", e.getAsString(), "isshow", level(f[0]) > 0 && e.getAsString().equals("洗车") ? "N" : "Y"));
		}
		d.add("yb", obj("suggestion", sug));

		// Sun times in Beijing time (120°E) from the latitude's day length; the equation of time is left out.
		double lat = Math.toRadians(Double.parseDouble(s(c, "latitude")));
		double decl = Math.toRadians(23.44 * Math.sin(2 * Math.PI * (284 + now.get(Calendar.DAY_OF_YEAR)) / 365.0));
		double half = Math.toDegrees(Math.acos(-Math.tan(lat) * Math.tan(decl))) / 15;
		double noon = 12 + (120 - Double.parseDouble(s(c, "longitude"))) / 15;
		d.add("suntime", obj("sunrise", hm(noon - half), "sunset", hm(noon + half)));

		// Hourly forecast and rain from the next hour on; the night word of a day holds from 20:00.
		JsonArray gd = new JsonArray(), qpf = new JsonArray();
		double max = 0;
		Calendar h = (Calendar) now.clone();
		for (int k = 1; k <= 24; k++) {
			h.add(Calendar.HOUR_OF_DAY, 1);
			int hr = h.get(Calendar.HOUR_OF_DAY);
			String[] g = day(c, h.get(Calendar.DAY_OF_YEAR) != now.get(Calendar.DAY_OF_YEAR) ? 1 : 0);
			String word = hr >= 20 ? g[1] : g[0], time = String.format("%02d:00", hr);
			gd.add(obj("time", time, "temp", f1(temp(g, hr)), "weather", word));
			if (k <= 5) {
				double r = rain(word, k);
				max = Math.max(max, r);
				qpf.add(obj("rain", f1(r), "time", time));
			}
		}
		d.add("gd", gd);
		d.add("qpf", obj("description", s(c, "city") + (max > 0 ? "未来5小时有降水，最大小时雨量" + f1(max) + "毫米" : "未来5小时无降水"), "yb", qpf));

		// Five radar frames, six minutes apart, the last one at the latest full six minutes.
		JsonArray ldt = new JsonArray();
		Calendar m = (Calendar) now.clone();
		m.add(Calendar.MINUTE, -(now.get(Calendar.MINUTE) % 6) - 24);
		for (int i = 0; i < 5; i++, m.add(Calendar.MINUTE, 6)) {
			ldt.add(obj("picurl", base() + "ldt/" + no + "_" + i + ".png", "time", fmt("HH:mm", m)));
		}
		d.add("ldt", ldt);

		JsonArray n = c.getAsJsonArray("notice");
		d.add("notice", obj("isnotice", n == null ? "N" : "Y", "noticeid", n == null ? "0" : n.get(0).getAsString(),
				"ntitle", n == null ? "" : n.get(1).getAsString()));
		JsonArray yy = new JsonArray();
		if (c.has("yuying")) {
			for (JsonElement e : c.getAsJsonArray("yuying")) {
				String sign = e.getAsJsonArray().get(0).getAsString(), color = e.getAsJsonArray().get(1).getAsString();
				yy.add(obj("signname", sign, "signcolor", color, "url", base() + "yujing.html?signname=" + URLEncoder.encode(sign + color, StandardCharsets.UTF_8)));
			}
		}
		d.add("yuying", yy);
		d.addProperty("isshow_tk", c.has("isshow_tk") ? s(c, "isshow_tk") : "N");
		d.addProperty("isshow_yj", c.has("isshow_yj") ? s(c, "isshow_yj") : "N");
		d.addProperty("gz_24_yb", base() + "yb/" + no + ".wav");
		d.addProperty("cityno", no);
	}

	/** Radar echo over the app's default overlay bounds (lat 16.5-27.0, lon 108.5-117.3, 0.04° a pixel); echoes drift east frame by frame. */
	private byte[] radar(String no, int frame) throws IOException {
		BufferedImage img = new BufferedImage(220, 262, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = img.createGraphics();
		for (JsonElement e : db.getAsJsonArray("citys")) {
			JsonObject c = e.getAsJsonObject();
			double r = rain(day(c, 0)[0], frame);
			int x = (int) ((Double.parseDouble(s(c, "longitude")) - 108.5) / 0.04), y = (int) ((27.0 - Double.parseDouble(s(c, "latitude"))) / 0.04);
			if (s(c, "cityno").equals(no)) {
				g.setColor(Color.WHITE);
				g.drawLine(x - 3, y, x + 3, y);
				g.drawLine(x, y - 3, x, y + 3);
			}
			if (r <= 0) continue;
			int rad = 4 + (int) (3 * Math.sqrt(r));
			g.setColor(r < 2.5 ? new Color(0, 160, 255, 160) : r < 8 ? new Color(0, 200, 0, 170) : r < 20 ? new Color(255, 200, 0, 180) : new Color(255, 0, 0, 190));
			g.fillOval(x + 2 * frame - rad, y - rad, 2 * rad, 2 * rad);
		}
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}

	/** A WAV (8 kHz, 8 bit): one 0.3 s tone a forecast day, its pitch from that day's top temperature. */
	private static byte[] speech(JsonObject c) {
		int n = 7 * 2400;
		ByteBuffer b = ByteBuffer.allocate(44 + n).order(ByteOrder.LITTLE_ENDIAN);
		b.put("RIFF".getBytes()).putInt(36 + n).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
				.putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8).put("data".getBytes()).putInt(n);
		for (int d = 0; d < 7; d++) {
			int hz = 200 + 20 * Integer.parseInt(day(c, d)[2]);
			for (int i = 0; i < 2400; i++) b.put((byte) (128 + 60 * Math.sin(2 * Math.PI * hz * i / 8000.0)));
		}
		return b.array();
	}

	/** Day d of a city's forecast: {day word, night word, tmax, tmin}; rain lowers the temperatures. */
	private static String[] day(JsonObject c, int d) {
		String[] w = s(c, "w").split(" ");
		JsonArray t = c.getAsJsonArray("t");
		int tx = t.get(0).getAsInt() + (d * 5) % 3 - 1 - level(w[d]);
		int tn = t.get(1).getAsInt() + (d * 2) % 3 - 1 - level(w[d + 1]) / 2;
		return new String[] {w[d], w[d + 1], "" + tx, "" + tn};
	}

	private static String text(String[] f) {
		return f[0] + (f[0].equals(f[1]) ? "" : "转" + f[1]) + "，" + f[3] + "～" + f[2] + "℃";
	}

	/** Temperature at an hour of the day: lowest at 02:00, highest at 14:00. */
	private static double temp(String[] f, double hour) {
		double tx = Double.parseDouble(f[2]), tn = Double.parseDouble(f[3]);
		return (tx + tn) / 2 + (tx - tn) / 2 * Math.cos(2 * Math.PI * (hour - 14) / 24);
	}

	private static int level(String w) {
		int i = RAINS.indexOf(w);
		return i >= 0 ? i + 1 : w.contains("雨") ? 1 : 0;
	}

	private static double rain(String w, int k) {
		int l = level(w);
		return l == 0 ? 0 : RATE[l - 1] * (0.7 + 0.3 * Math.sin(k + 1));
	}

	/** The city with this cityno (the one named in area when several share it), else the one named in area. */
	private JsonObject city(String no, String area) {
		JsonObject byNo = null, byName = null;
		for (JsonElement e : db.getAsJsonArray("citys")) {
			JsonObject c = e.getAsJsonObject();
			boolean sameNo = s(c, "cityno").equals(no), named = area != null && area.contains(s(c, "city"));
			if (sameNo && named) return c;
			if (sameNo && byNo == null) byNo = c;
			if (named && byName == null) byName = c;
		}
		return byNo != null ? byNo : byName;
	}

	private List<JsonArray> stations() {
		List<JsonArray> st = new ArrayList<JsonArray>();
		for (JsonElement e : db.getAsJsonArray("stations")) st.add(e.getAsJsonArray());
		return st;
	}

	private JsonArray station(String id) {
		for (JsonArray s : stations()) if (s.get(0).getAsString().equals(id)) return s;
		return null;
	}

	/** From a station to a city. */
	private static double km(JsonArray s, JsonObject c) {
		return km(s.get(3).getAsDouble(), s.get(2).getAsDouble(), Double.parseDouble(s(c, "latitude")), Double.parseDouble(s(c, "longitude")));
	}

	/** Great-circle distance (haversine). */
	private static double km(double lat1, double lon1, double lat2, double lon2) {
		double a = Math.pow(Math.sin(Math.toRadians(lat2 - lat1) / 2), 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(Math.toRadians(lon2 - lon1) / 2), 2);
		return 6371 * 2 * Math.asin(Math.sqrt(a));
	}

	private static Map<String, String> params(HttpExchange ex) throws IOException {
		String q = ex.getRequestURI().getRawQuery(), ct = ex.getRequestHeaders().getFirst("Content-Type");
		String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		Map<String, String> p = new HashMap<String, String>();
		String all = (q == null ? "" : q) + "&" + (ct == null || ct.contains("urlencoded") ? body : "");
		for (String kv : all.split("&")) {
			int i = kv.indexOf('=');
			if (i > 0) p.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
		}
		return p;
	}

	private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		ex.getResponseBody().write(body);
	}

	private static JsonObject obj(Object... kv) {
		JsonObject o = new JsonObject();
		for (int i = 0; i < kv.length; i += 2) {
			if (kv[i + 1] instanceof JsonElement) o.add((String) kv[i], (JsonElement) kv[i + 1]);
			else o.addProperty((String) kv[i], String.valueOf(kv[i + 1]));
		}
		return o;
	}

	private static String s(JsonObject o, String k) {
		return o.has(k) ? o.get(k).getAsString() : null;
	}

	private static double num(String s, double dflt) {
		return s == null || s.isEmpty() ? dflt : Double.parseDouble(s);
	}

	private static String f1(double v) {
		return String.format(Locale.US, "%.1f", v);
	}

	private static String hm(double hours) {
		int m = (int) Math.round(hours * 60);
		return String.format("%02d:%02d", m / 60, m % 60);
	}

	private static String fmt(String pattern, Calendar c) {
		return new SimpleDateFormat(pattern).format(c.getTime());
	}

	private static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}

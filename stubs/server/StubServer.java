/*
 * Stands in for the app's backend (the server behind ApiUrls.apiBaseUrl, which can't be had): a JDK HttpServer
 * on a free local port that answers POST /api/<group>/<name> (form or multipart fields) with
 * {"code":..,"message":..,"data":..}, computed from the in-memory State seeded from seed.json.
 * Uploaded files are kept in a temp folder and served back by GET /files/<name>.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {

	/** 一个接口的处理：表单字段与上传文件，加上由oauthToken解析出的当前用户（未登录为null） */
	public interface Handler {
		Reply handle(Request req, State.User user) throws Exception;
	}

	public static class Request {
		public final Map<String, String> fields = new HashMap<String, String>();
		/** 字段名 -> 保存后的相对路径 files/<name> */
		public final Map<String, String> files = new HashMap<String, String>();

		public String field(String name) {
			String value = fields.get(name);
			return value == null ? "" : value;
		}

		public int intField(String name, int def) {
			try {
				return Integer.parseInt(field(name).trim());
			} catch (NumberFormatException e) {
				return def;
			}
		}
	}

	public static class Reply {
		public int code;
		public String message;
		public Object data;

		Reply(int code, String message, Object data) {
			this.code = code;
			this.message = message;
			this.data = data;
		}
	}

	public static Reply ok(String message, Object data) {
		return new Reply(0, message, data);
	}

	public static Reply fail(int code, String message) {
		return new Reply(code, message, null);
	}

	/** 11001: token不是该用户当前的token（在其他设备登录）或未登录 */
	public static Reply notLoggedIn() {
		return fail(11001, "您的账号已在其他设备登录或尚未登录");
	}

	private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
	private static final Pattern NAME = Pattern.compile("(?i)(?<![a-z])name=\"([^\"]*)\"");
	private static final Pattern FILENAME = Pattern.compile("(?i)filename=\"([^\"]*)\"");

	public final State state;
	public final File filesDir;
	private final Map<String, Handler> routes = new HashMap<String, Handler>();
	private final HttpServer http;
	private String baseUrl;
	private int uploads;

	private StubServer(State state) throws IOException {
		this.state = state;
		this.filesDir = Files.createTempDirectory("stub-files").toFile();
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		http.createContext("/", this::exchange);
		new PostRoutes(this);
		new AccountRoutes(this);
		new HomeRoutes(this);
		new SystemRoutes(this);
		new MessageRoutes(this);
		new UserRoutes(this);
		new EventRoutes(this);
		new CircleRoutes(this);
		new RecordRoutes(this);
		new FaceMaskRoutes(this);
	}

	/** 在空闲端口启动，并让ApiUrls（在其类加载之前）指向本机 */
	public static StubServer start() throws IOException {
		StubServer server = new StubServer(State.load());
		server.http.start();
		server.baseUrl = "http://127.0.0.1:" + server.http.getAddress().getPort() + "/beauty/";
		System.setProperty("beauty.apiBaseUrl", server.baseUrl);
		System.setProperty("beauty.mobileBaseUrl", server.baseUrl + "m/");
		return server;
	}

	public static void main(String[] args) throws IOException {
		System.out.println(start().baseUrl());
	}

	public String baseUrl() {
		return baseUrl;
	}

	public void stop() {
		http.stop(0);
	}

	public void route(String name, Handler handler) {
		routes.put(name, handler);
	}

	/** 回复里的用户：id、名字、性别、签名、注册时间和三种尺寸的头像 */
	public Map<String, Object> userJson(State.User u) {
		Map<String, Object> item = new LinkedHashMap<String, Object>();
		item.put("uid", u.uid);
		item.put("uname", u.uname);
		item.put("sex", u.sex);
		item.put("signature", u.signature);
		item.put("createDate", u.createDate);
		item.put("avatar_big", url(u.avatar));
		item.put("avatar_middle", url(u.avatar));
		item.put("avatar_small", url(u.avatar));
		return item;
	}

	/** 圈子：圈主、帖子数与关注数由State数出，isSubscribe看当前用户是否在关注者里 */
	public Map<String, Object> circleJson(State.Circle c, State.User user) {
		int postCount = 0;
		for (State.Post p : state.posts) {
			if (p.weibaId.equals(c.id)) {
				postCount++;
			}
		}
		Map<String, Object> item = new LinkedHashMap<String, Object>();
		item.put("id", c.id);
		item.put("name", c.name);
		item.put("intro", c.intro);
		item.put("logo", url(c.logo));
		item.put("owner", userJson(state.user(c.ownerUid)));
		item.put("postCount", postCount);
		item.put("followerCount", c.followers.size());
		item.put("isSubscribe", user != null && c.followers.contains(user.uid));
		return item;
	}

	/** 状态里保存相对路径（files/a.jpg），回复里给完整URL；第三方头像本就是完整URL（http或本机file:） */
	public String url(String path) {
		if (path == null || path.isEmpty() || path.startsWith("http") || path.startsWith("file:")) {
			return path;
		}
		return baseUrl + path;
	}

	private void exchange(HttpExchange ex) throws IOException {
		try {
			// ApiUrls有几处写成 apiBaseUrl + "/api/..."：HttpServer拒收以"//"开头的请求，所以基址带一层 /beauty/
			String path = ex.getRequestURI().getPath().replaceAll("/+", "/").replaceFirst("^/beauty/", "/");
			if (path.startsWith("/files/")) {
				File file = new File(filesDir, path.substring(7));
				if (!file.isFile() || !file.getParentFile().equals(filesDir)) {
					send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
				} else {
					String type = URLConnection.guessContentTypeFromName(file.getName());
					send(ex, 200, type == null ? "application/octet-stream" : type, Files.readAllBytes(file.toPath()));
				}
				return;
			}
			Handler handler = path.startsWith("/api/") ? routes.get(path.substring(5)) : null;
			Reply reply;
			if (handler == null) {
				reply = fail(404, "没有这个接口：" + path);
			} else {
				Request req = parse(ex);
				reply = handler.handle(req, state.userByToken(req.field("oauthToken"), req.field("oauthTokenSecret")));
			}
			send(ex, handler == null ? 404 : 200, "application/json; charset=utf-8",
					GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, "application/json; charset=utf-8",
					GSON.toJson(fail(500, e.toString())).getBytes(StandardCharsets.UTF_8));
		} finally {
			ex.close();
		}
	}

	private void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}

	private Request parse(HttpExchange ex) throws IOException {
		Request req = new Request();
		byte[] body = ex.getRequestBody().readAllBytes();
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.toLowerCase().startsWith("multipart/form-data")) {
			String boundary = type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
			parseMultipart(body, boundary, req);
		} else {
			for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					req.fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
							URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
				}
			}
		}
		return req;
	}

	/** multipart/form-data：各部分以 CRLF--boundary 分隔，头与内容以空行分隔 */
	private void parseMultipart(byte[] body, String boundary, Request req) throws IOException {
		byte[] data = new byte[body.length + 2];
		data[0] = '\r';
		data[1] = '\n';
		System.arraycopy(body, 0, data, 2, body.length);
		byte[] delim = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
		int pos = indexOf(data, delim, 0);
		while (pos >= 0 && pos + delim.length + 2 <= data.length && data[pos + delim.length] != '-') {
			int start = pos + delim.length + 2;
			int next = indexOf(data, delim, start);
			int headerEnd = indexOf(data, blank, start);
			if (next < 0 || headerEnd < 0 || headerEnd > next) {
				break;
			}
			String headers = new String(data, start, headerEnd - start, StandardCharsets.UTF_8);
			Matcher name = NAME.matcher(headers);
			Matcher filename = FILENAME.matcher(headers);
			if (name.find()) {
				byte[] content = Arrays.copyOfRange(data, headerEnd + 4, next);
				if (filename.find()) {
					String original = new File(filename.group(1)).getName();
					String stored = (++uploads) + "_" + System.currentTimeMillis()
							+ (original.contains(".") ? original.substring(original.lastIndexOf('.')) : "");
					Files.write(new File(filesDir, stored).toPath(), content);
					req.files.put(name.group(1), "files/" + stored);
				} else {
					req.fields.put(name.group(1), new String(content, StandardCharsets.UTF_8));
				}
			}
			pos = next;
		}
	}

	private static int indexOf(byte[] data, byte[] part, int from) {
		outer:
		for (int i = from; i <= data.length - part.length; i++) {
			for (int j = 0; j < part.length; j++) {
				if (data[i + j] != part[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}
}

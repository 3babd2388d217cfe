/*
 * Stands in for the backend's account and system endpoints (api/ucenter/*, api/system/*): register, log in by
 * phone or third party, passwords, device binding, version check, user agreement; all read and change State.
 */
package server;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import server.StubServer.Reply;
import server.StubServer.Request;
import server.State.User;

/**
 * Building an instance registers each handler on the StubServer, which then calls it with the
 * parsed Request and the User its token resolved to, null when none. Handlers answer through
 * StubServer.ok or fail and change State in place. Passwords are compared only after decrypt, and
 * register and both logins end in signIn, which issues the token pair.
 */
class AccountRoutes {

	/** 客户端的加密key（Utils.getAppTag） */
	private static final String KEY = "APPTAG";

	private final StubServer server;
	private final State state;

	AccountRoutes(StubServer server) {
		this.server = server;
		this.state = server.state;
		server.route("ucenter/checkPhone", this::checkPhone);
		server.route("ucenter/registerByPhone", this::registerByPhone);
		server.route("ucenter/loginByPhone", this::loginByPhone);
		server.route("ucenter/loginByThird", this::loginByThird);
		server.route("ucenter/resetPassword", this::resetPassword);
		server.route("ucenter/modifyPassword", this::modifyPassword);
		server.route("ucenter/setDeviceInfoForAndroid", this::setDeviceInfo);
		server.route("ucenter/checkDevice", this::checkDevice);
		server.route("system/checkVersion", this::checkVersion);
		server.route("system/getUserAgreement", (req, user) -> StubServer.ok("获取成功", state.agreement));
	}

	/**
	 * 客户端以 CryptoUtil.encrypt(明文, "APPTAG") 发送密码：AES/ECB/PKCS5Padding，密钥为key的MD5（16字节），
	 * 结果Base64。解不开时返回null。
	 */
	static String decrypt(String sent) {
		try {
			byte[] key = MessageDigest.getInstance("MD5").digest(KEY.getBytes(StandardCharsets.UTF_8));
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
			return new String(cipher.doFinal(Base64.getMimeDecoder().decode(sent)), StandardCharsets.UTF_8);
		} catch (Exception e) {
			return null;
		}
	}

	Reply checkPhone(Request req, User user) {
		if (state.userByPhone(req.field("phone")) != null) {
			return StubServer.fail(10004, "该手机号已注册");
		}
		return StubServer.ok("该手机号可以注册", null);
	}

	Reply registerByPhone(Request req, User user) {
		String phone = req.field("phone");
		String password = decrypt(req.field("password"));
		if (state.userByPhone(phone) != null) {
			return StubServer.fail(10004, "该手机号已注册");
		}
		if (phone.isEmpty() || password == null || password.isEmpty()) {
			return StubServer.fail(10001, "手机号或密码不能为空");
		}
		User u = new User();
		u.uid = state.nextUid();
		u.phone = phone;
		u.password = password;
		u.uname = "俏脸" + phone.substring(Math.max(0, phone.length() - 4));
		u.sex = "2";
		u.avatar = "";
		u.createDate = State.now();
		state.users.add(u);
		return signIn(u, req, "注册成功");
	}

	Reply loginByPhone(Request req, User user) {
		User u = state.userByPhone(req.field("phone"));
		if (u == null) {
			return StubServer.fail(10005, "该账号不存在");
		}
		if (!u.password.equals(decrypt(req.field("password")))) {
			return StubServer.fail(10003, "密码错误");
		}
		return signIn(u, req, "登录成功");
	}

	/** type 1微信 2新浪 3QQ，openId为第三方的openid；首次登录即建号（uname、avatar、sex取自第三方） */
	Reply loginByThird(Request req, User user) {
		int type = req.intField("type", 0);
		String openId = req.field("openId");
		if (type == 0 || openId.isEmpty()) {
			return StubServer.fail(10001, "登录失败，缺少第三方账号信息");
		}
		User found = null;
		for (User u : state.users) {
			if (u.thirdType == type && openId.equals(u.openId)) {
				found = u;
			}
		}
		if (found == null) {
			found = new User();
			found.uid = state.nextUid();
			found.thirdType = type;
			found.openId = openId;
			found.uname = req.field("uname");
			found.avatar = req.field("avatar");
			found.sex = req.field("sex");
			found.createDate = State.now();
			state.users.add(found);
		}
		return signIn(found, req, "登录成功");
	}

	/** 新token（旧设备上的token随之失效），绑定发来的推送token；回复 {user, oauth} */
	private Reply signIn(User u, Request req, String message) {
		state.newToken(u);
		if (!req.field("deviceToken").isEmpty()) {
			u.deviceToken = req.field("deviceToken");
			u.deviceType = req.field("deviceType");
		}
		Map<String, Object> userJson = server.userJson(u);
		Map<String, Object> oauth = new LinkedHashMap<String, Object>();
		oauth.put("uid", u.uid);
		oauth.put("oauthToken", u.token);
		oauth.put("oauthTokenSecret", u.tokenSecret);
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("user", userJson);
		data.put("oauth", oauth);
		return StubServer.ok(message, data);
	}

	Reply resetPassword(Request req, User user) {
		User u = state.userByPhone(req.field("phone"));
		String password = decrypt(req.field("password"));
		if (u == null) {
			return StubServer.fail(10005, "该账号不存在");
		}
		if (password == null || password.isEmpty()) {
			return StubServer.fail(10001, "密码不能为空");
		}
		u.password = password;
		return StubServer.ok("密码重置成功", null);
	}

	Reply modifyPassword(Request req, User user) {
		if (user == null) {
			return StubServer.notLoggedIn();
		}
		String password = decrypt(req.field("newPassword"));
		if (!user.password.equals(decrypt(req.field("oldPassword")))) {
			return StubServer.fail(10003, "原密码错误");
		}
		if (password == null || password.isEmpty()) {
			return StubServer.fail(10001, "新密码不能为空");
		}
		user.password = password;
		return StubServer.ok("密码修改成功", null);
	}

	Reply setDeviceInfo(Request req, User user) {
		if (user == null) {
			return StubServer.notLoggedIn();
		}
		user.deviceToken = req.field("deviceToken");
		user.deviceType = req.field("deviceType");
		return StubServer.ok("绑定成功", null);
	}

	/** 10010：发来的token不是该用户当前的，或推送token不是最近绑定的（账号已在其他设备登录）；还没有推送token的设备只比token */
	Reply checkDevice(Request req, User user) {
		User u = state.user(req.field("uid"));
		String deviceToken = req.field("deviceToken");
		if (u == null) {
			return StubServer.fail(10005, "该账号不存在");
		}
		if (u != user || (u.deviceToken != null && !deviceToken.isEmpty() && !u.deviceToken.equals(deviceToken))) {
			return StubServer.fail(10010, "您的账号已在其他设备登录");
		}
		return StubServer.ok("设备正常", null);
	}

	/** appId为客户端的版本号：服务器的更新时 15002 带新版本信息（安装包放在downloadUrl处），否则 15001 */
	Reply checkVersion(Request req, User user) throws IOException {
		State.Version v = state.version;
		// A missing appId reads as 0, so such a client is always offered the stored version; with
		// a stored appId of 3, a client sending 3 or more gets 15001.
		if (req.intField("appId", 0) >= v.appId) {
			return StubServer.fail(15001, "已是最新版本");
		}
		writeApk(v);
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("appId", v.appId);
		data.put("appName", v.appName);
		data.put("clientVersion", v.clientVersion);
		data.put("downloadUrl", server.url(v.downloadUrl));
		data.put("updateInstall", v.updateInstall);
		return new Reply(15002, "有新版本", data);
	}

	/** 新版本的安装包：一个小zip（apk即zip），写进文件目录，由 GET /files/ 下载 */
	private void writeApk(State.Version v) throws IOException {
		File apk = new File(server.filesDir, new File(v.downloadUrl).getName());
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
			zip.putNextEntry(new ZipEntry("assets/version.txt"));
			zip.write((v.appName + " " + v.clientVersion + " (" + v.appId + ")").getBytes(StandardCharsets.UTF_8));
		}
	}
}

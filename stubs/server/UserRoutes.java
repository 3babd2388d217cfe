/*
 * Stands in for the backend's user endpoints (api/user/*): the Me tab's user center, the daily check-in, avatar,
 * nickname and profile changes, a user's home page with its posts paged by maxCreateDate, following users, and
 * the posts of the users one follows; all read and change State.
 */
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import server.StubServer.Reply;
import server.StubServer.Request;
import server.State.User;

class UserRoutes {

	private static final int PAGE_SIZE = 10;
	/** 每次签到所得的金币和经验 */
	private static final int CHECKIN_CREDIT = 5;

	private final StubServer server;
	private final State state;

	UserRoutes(StubServer server) {
		this.server = server;
		this.state = server.state;
		server.route("user/getUserCenterInfo", this::userCenterInfo);
		server.route("user/checkin", this::checkin);
		server.route("user/modifyFace", this::modifyFace);
		server.route("user/modifyUname", this::modifyUname);
		server.route("user/modifyUserInfo", this::modifyUserInfo);
		server.route("user/getUserHomeInfo", this::userHomeInfo);
		server.route("user/refreshUserHomeFeed", this::refreshUserHomeFeed);
		server.route("user/subscribe", this::subscribe);
		server.route("user/unSubscribe", this::unSubscribe);
		server.route("user/getFriendFeedInfo", this::friendFeedInfo);
	}

	/** 用户资料；followerNum为他关注的人数，followedNum为关注他的人数（粉丝） */
	private Map<String, Object> profile(User u) {
		int fans = 0;
		for (User other : state.users) {
			if (other.following.contains(u.uid)) {
				fans++;
			}
		}
		Map<String, Object> rank = new LinkedHashMap<String, Object>();
		rank.put("icon", "");
		rank.put("name", "LV" + (u.experience / 100 + 1));
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("uid", u.uid);
		data.put("createDate", u.createDate);
		data.put("uname", u.uname);
		data.put("avatar_big", server.url(u.avatar));
		data.put("avatar_middle", server.url(u.avatar));
		data.put("avatar_small", server.url(u.avatar));
		data.put("signature", u.signature == null ? "" : u.signature);
		data.put("location", u.location == null ? "" : u.location);
		data.put("birthday", u.birthday == null ? "" : u.birthday);
		data.put("followerNum", String.valueOf(u.following.size()));
		data.put("followedNum", String.valueOf(fans));
		data.put("rank", rank);
		return data;
	}

	Reply userCenterInfo(Request req, User user) {
		if (user == null) {
			return StubServer.notLoggedIn();
		}
		Map<String, Object> data = profile(user);
		data.put("experience", String.valueOf(user.experience));
		data.put("credit", String.valueOf(user.credit));
		data.put("checkinDate", user.checkinDate == null ? "" : user.checkinDate);
		return StubServer.ok("获取成功", data);
	}

	/** 一天一次：金币和经验增加 */
	Reply checkin(Request req, User user) {
		if (user == null) {
			return StubServer.notLoggedIn();
		}
		if (user.checkinDate != null && user.checkinDate.startsWith(State.today())) {
			return StubServer.fail(10011, "今天已经签到过了，明天再来吧");
		}
		user.checkinDate = State.now();
		user.credit += CHECKIN_CREDIT;
		user.experience += CHECKIN_CREDIT;
		return StubServer.ok("签到成功，金币+" + CHECKIN_CREDIT, null);
	}

	/** 上传的头像（字段file）成为用户的头像 */
	Reply modifyFace(Request req, User user) {
		if (user == null) {
			return StubServer.notLoggedIn();
		}
		String file = req.files.get("file");
		if (file == null) {
			return StubServer.fail(10001, "请选择头像");
		}
		user.avatar = file;
		return StubServer.ok("头像修改成功", profile(user));
	}

	Reply modifyUname(Request req, User user) {
		if (user == null) {
			return StubServer.notLoggedIn();
		}
		String uname = req.field("uname").trim();
		if (uname.isEmpty()) {
			return StubServer.fail(10001, "昵称不能为空");
		}
		user.uname = uname;
		return StubServer.ok("昵称修改成功", null);
	}

	/** 发来的字段（location、birthday、signature）才修改；生日存为yyyy-MM-dd */
	Reply modifyUserInfo(Request req, User user) {
		if (user == null) {
			return StubServer.notLoggedIn();
		}
		if (req.fields.containsKey("location")) {
			user.location = req.field("location");
		}
		if (req.fields.containsKey("signature")) {
			user.signature = req.field("signature");
		}
		if (req.fields.containsKey("birthday")) {
			String[] ymd = req.field("birthday").split("-");
			user.birthday = String.format("%04d-%02d-%02d", Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]),
					Integer.parseInt(ymd[2]));
		}
		return StubServer.ok("资料修改成功", null);
	}

	/** 他的资料（isSubscribe：我是否关注了他）和他的第一页动态 */
	Reply userHomeInfo(Request req, User user) {
		User u = state.user(req.field("uid"));
		if (u == null) {
			return StubServer.fail(10005, "该账号不存在");
		}
		Map<String, Object> info = profile(u);
		info.put("isSubscribe", user != null && user.following.contains(u.uid));
		List<String> uids = new ArrayList<String>();
		uids.add(u.uid);
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("userInfo", info);
		data.put("feedInfo", feed(uids, ""));
		return StubServer.ok("获取成功", data);
	}

	/** 他早于maxCreateDate的动态 */
	Reply refreshUserHomeFeed(Request req, User user) {
		User u = state.user(req.field("uid"));
		if (u == null) {
			return StubServer.fail(10005, "该账号不存在");
		}
		List<String> uids = new ArrayList<String>();
		uids.add(u.uid);
		return StubServer.ok("获取成功", feed(uids, req.field("maxCreateDate")));
	}

	/** 关注uid；被关注者收到一条粉丝通知 */
	Reply subscribe(Request req, User user) {
		if (user == null) {
			return StubServer.notLoggedIn();
		}
		User u = state.user(req.field("uid"));
		if (u == null) {
			return StubServer.fail(10005, "该账号不存在");
		}
		if (u == user) {
			return StubServer.fail(10014, "不能关注自己");
		}
		if (user.following.contains(u.uid)) {
			return StubServer.fail(10015, "已经关注了" + u.uname);
		}
		user.following.add(u.uid);
		state.notify(u.uid, 4, user.uname + "关注了你", "7", user.uid, user.uid);
		return StubServer.ok("关注成功", null);
	}

	Reply unSubscribe(Request req, User user) {
		if (user == null) {
			return StubServer.notLoggedIn();
		}
		User u = state.user(req.field("uid"));
		if (u == null) {
			return StubServer.fail(10005, "该账号不存在");
		}
		if (!user.following.remove(u.uid)) {
			return StubServer.fail(10016, "还没有关注" + u.uname);
		}
		return StubServer.ok("已取消关注", null);
	}

	/** 我关注的人发的帖子，由新到旧，早于maxCreateDate */
	Reply friendFeedInfo(Request req, User user) {
		if (user == null) {
			return StubServer.notLoggedIn();
		}
		return StubServer.ok("获取成功", feed(user.following, req.field("maxCreateDate")));
	}

	/** uids发的帖子做成动态（type 2 发布了），由新到旧一页；max非空时只要比它早的 */
	private List<Object> feed(List<String> uids, String max) {
		List<State.Post> posts = new ArrayList<State.Post>();
		for (State.Post p : state.posts) {
			if (uids.contains(p.uid) && (max.isEmpty() || p.createDate.compareTo(max) < 0)) {
				posts.add(p);
			}
		}
		posts.sort((a, b) -> b.createDate.compareTo(a.createDate));
		List<Object> items = new ArrayList<Object>();
		for (State.Post p : posts.subList(0, Math.min(PAGE_SIZE, posts.size()))) {
			User u = state.user(p.uid);
			Map<String, Object> post = new LinkedHashMap<String, Object>();
			post.put("id", p.id);
			post.put("image", p.images.isEmpty() ? "" : server.url(p.images.get(0)));
			post.put("title", p.title);
			post.put("uname", u.uname);
			Map<String, Object> item = new LinkedHashMap<String, Object>();
			item.put("createDate", p.createDate);
			item.put("type", "2");
			item.put("uid", u.uid);
			item.put("uname", u.uname);
			item.put("avatar_big", server.url(u.avatar));
			item.put("avatar_middle", server.url(u.avatar));
			item.put("avatar_small", server.url(u.avatar));
			item.put("post", post);
			item.put("share", "");
			item.put("feed", p.content);
			items.add(item);
		}
		return items;
	}
}

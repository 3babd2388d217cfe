/*
 * Stands in for the backend's circle endpoints (api/weiba/*: categories, circles of a category, follow and
 * unfollow, the user's circles with their ads, a circle's posts in three lists); all from State. Follower and
 * post counts are counted from State, so they follow what users do.
 */
package server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import server.StubServer.Reply;
import server.StubServer.Request;
import server.State.Circle;
import server.State.User;

/**
 * Building an instance registers these handlers on the StubServer. Each reads State as it stands,
 * so joins, leaves and new posts show on the next request, and the three post paths share posts(),
 * where only the digest one filters.
 */
class CircleRoutes {

	private static final int PAGE_SIZE = 10;

	private final StubServer server;
	private final State state;

	CircleRoutes(StubServer server) {
		this.server = server;
		this.state = server.state;
		server.route("weiba/getAllWeibaCategory", this::allCategories);
		server.route("weiba/getWeibaByCategory", this::circlesByCategory);
		server.route("weiba/subscribe", (req, user) -> follow(req, user, true));
		server.route("weiba/unsubscribe", (req, user) -> follow(req, user, false));
		server.route("weiba/getMyWeiba", this::myCircles);
		server.route("weiba/getAllPostByWeiba", (req, user) -> posts(req, user, false));
		server.route("weiba/getLastestPostByWeiba", (req, user) -> posts(req, user, false));
		server.route("weiba/getDigestPostByWeiba", (req, user) -> posts(req, user, true));
	}

	/** 分类按orders排序 */
	Reply allCategories(Request req, User user) {
		List<State.Category> sorted = new ArrayList<State.Category>(state.categories);
		// orders is held as text and parsed here, so a value that is not an integer throws
		// NumberFormatException.
		sorted.sort((a, b) -> Integer.compare(Integer.parseInt(a.orders), Integer.parseInt(b.orders)));
		List<Object> categories = new ArrayList<Object>();
		for (State.Category c : sorted) {
			Map<String, Object> item = new LinkedHashMap<String, Object>();
			item.put("id", c.id);
			item.put("name", c.name);
			item.put("orders", c.orders);
			categories.add(item);
		}
		return StubServer.ok("获取成功", Collections.singletonMap("categorys", categories));
	}

	/** 回复的data就是该分类的圈子列表 */
	Reply circlesByCategory(Request req, User user) {
		List<Object> list = new ArrayList<Object>();
		for (Circle c : state.circles) {
			if (c.categoryId.equals(req.field("categoryId"))) {
				list.add(server.circleJson(c, user));
			}
		}
		return StubServer.ok("获取成功", list);
	}

	Reply follow(Request req, User user, boolean join) {
		if (user == null) {
			return StubServer.notLoggedIn();
		}
		Circle c = state.circle(req.field("weibaId"));
		if (c == null) {
			return StubServer.fail(20001, "圈子不存在");
		}
		if (join == c.followers.contains(user.uid)) {
			return StubServer.fail(20002, join ? "你已经加入了该圈子" : "你还没有加入该圈子");
		}
		if (join) {
			c.followers.add(user.uid);
		} else {
			c.followers.remove(user.uid);
		}
		return StubServer.ok(join ? "加入圈子成功" : "已退出圈子", null);
	}

	/** 用户加入的圈子、没加入的（推荐），和圈子页的轮播广告 */
	Reply myCircles(Request req, User user) {
		if (user == null) {
			return StubServer.notLoggedIn();
		}
		List<Object> mine = new ArrayList<Object>();
		List<Object> recommend = new ArrayList<Object>();
		for (Circle c : state.circles) {
			(c.followers.contains(user.uid) ? mine : recommend).add(server.circleJson(c, user));
		}
		List<Object> ads = new ArrayList<Object>();
		for (int i = 0; i < state.weibaAds.size(); i++) {
			State.Ad ad = state.weibaAds.get(i);
			Map<String, Object> item = new LinkedHashMap<String, Object>();
			item.put("id", ad.id);
			item.put("path", server.url(ad.path));
			item.put("title", ad.title);
			item.put("type", String.valueOf(ad.type));
			item.put("url", ad.url);
			item.put("orders", String.valueOf(i + 1));
			ads.add(item);
		}
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("myWeibas", mine);
		data.put("myWeibaAds", ads);
		data.put("recommendWeibas", recommend);
		return StubServer.ok("获取成功", data);
	}

	/**
	 * 圈子和它的帖子，每页10条。客户端翻页时把列表里最后一帖的createDate作为maxReplyDate发来，所以三个列表都按
	 * createDate由新到旧、只要比它早的：全部与最新是同样的帖子，精华只要加精的。
	 */
	Reply posts(Request req, User user, boolean digestOnly) {
		Circle c = state.circle(req.field("weibaId"));
		if (c == null) {
			return StubServer.fail(20001, "圈子不存在");
		}
		String max = req.field("maxReplyDate");
		List<State.Post> found = new ArrayList<State.Post>();
		for (State.Post p : state.posts) {
			if (p.weibaId.equals(c.id) && (!digestOnly || p.digest) && (max.isEmpty() || p.createDate.compareTo(max) < 0)) {
				found.add(p);
			}
		}
		found.sort((a, b) -> b.createDate.compareTo(a.createDate));
		List<Object> posts = new ArrayList<Object>();
		for (State.Post p : found.subList(0, Math.min(PAGE_SIZE, found.size()))) {
			posts.add(post(p, c, user));
		}
		Map<String, Object> weiba = server.circleJson(c, user);
		weiba.remove("intro");
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("weiba", weiba);
		data.put("posts", posts);
		return StubServer.ok("获取成功", data);
	}

	private Map<String, Object> post(State.Post p, Circle c, User user) {
		int replies = 0;
		String lastReply = p.createDate;
		for (State.Comment comment : state.comments) {
			if (comment.postId.equals(p.id)) {
				replies++;
				lastReply = comment.createDate.compareTo(lastReply) > 0 ? comment.createDate : lastReply;
			}
		}
		List<Object> images = new ArrayList<Object>();
		for (String path : p.images) {
			Map<String, Object> image = new LinkedHashMap<String, Object>();
			for (String size : new String[] { "original", "big", "middle", "small" }) {
				image.put(size, server.url(path));
			}
			images.add(image);
		}
		User sender = state.user(p.uid);
		Map<String, Object> u = server.userJson(sender);
		u.put("signature", sender.signature);
		Map<String, Object> weiba = server.circleJson(c, user);
		weiba.remove("intro");
		weiba.remove("owner");
		Map<String, Object> item = new LinkedHashMap<String, Object>();
		item.put("id", p.id);
		item.put("title", p.title);
		item.put("content", p.content);
		item.put("lastReplyDate", lastReply);
		item.put("replyCount", replies);
		item.put("readCount", p.readCount);
		item.put("user", u);
		item.put("images", images);
		item.put("imgCount", p.images.size());
		item.put("createDate", p.createDate);
		item.put("weiba", weiba);
		return item;
	}

}

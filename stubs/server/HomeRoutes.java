/*
 * Stands in for the backend's home and notification endpoints (api/home/*, api/notifications/*): the banner with
 * the user's mask days, the newest-first post list paged by maxCreateDate, unread counts; all from State.
 */
package server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import server.StubServer.Reply;
import server.StubServer.Request;
import server.State.User;

class HomeRoutes {

	private static final int PAGE_SIZE = 10;

	private final StubServer server;
	private final State state;

	HomeRoutes(StubServer server) {
		this.server = server;
		this.state = server.state;
		server.route("home/getHeaderInfo", this::headerInfo);
		server.route("home/getHomeItemList", this::homeItemList);
		server.route("notifications/getNotificationUnReadCount", this::unreadCount);
	}

	/** 轮播广告；displayDays为用户敷过面膜的日子，status为今天的敷面膜状态 */
	Reply headerInfo(Request req, User user) {
		List<String> days = new ArrayList<String>();
		if (user != null) {
			for (State.Record r : state.records) {
				if (r.uid.equals(user.uid) && r.isFacemask) {
					days.add(r.recordDate);
				}
			}
			Collections.sort(days);
		}
		String status;
		if (user == null) {
			status = "未登录";
		} else if (days.contains(State.today())) {
			status = "已敷面膜";
		} else {
			status = "未敷面膜";
		}
		List<Object> ads = new ArrayList<Object>();
		for (State.Ad ad : state.ads) {
			Map<String, Object> item = new LinkedHashMap<String, Object>();
			item.put("id", ad.id);
			item.put("type", ad.type);
			item.put("path", server.url(ad.path));
			item.put("title", ad.title);
			item.put("url", ad.url);
			ads.add(item);
		}
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("status", status);
		data.put("displayDays", days);
		data.put("homeAds", ads);
		return StubServer.ok("获取成功", data);
	}

	/** 帖子由新到旧，每页10条；maxCreateDate给出时只要比它早的 */
	Reply homeItemList(Request req, User user) {
		String max = req.field("maxCreateDate");
		List<State.Post> posts = new ArrayList<State.Post>();
		for (State.Post p : state.posts) {
			if (max.isEmpty() || p.createDate.compareTo(max) < 0) {
				posts.add(p);
			}
		}
		posts.sort((a, b) -> b.createDate.compareTo(a.createDate));
		List<Object> items = new ArrayList<Object>();
		for (State.Post p : posts.subList(0, Math.min(PAGE_SIZE, posts.size()))) {
			int replies = 0;
			for (State.Comment c : state.comments) {
				if (c.postId.equals(p.id)) {
					replies++;
				}
			}
			List<Object> images = new ArrayList<Object>();
			for (String path : p.images) {
				images.add(Collections.singletonMap("path", server.url(path)));
			}
			State.Circle circle = state.circle(p.weibaId);
			Map<String, Object> item = new LinkedHashMap<String, Object>();
			item.put("jumpType", 1);
			item.put("id", p.id);
			item.put("replyCount", replies);
			item.put("readCount", p.readCount);
			// 1 一张大图，2 三张小图，0 无图
			item.put("type", p.images.size() >= 3 ? 2 : p.images.isEmpty() ? 0 : 1);
			item.put("source", circle == null ? "" : circle.name);
			item.put("title", p.title);
			item.put("url", p.id);
			item.put("createDate", p.createDate);
			item.put("images", images);
			item.put("senderUser", server.userJson(state.user(p.uid)));
			items.add(item);
		}
		return StubServer.ok("获取成功", items);
	}

	/** 用户未读通知按类型计数：1系统 2赞 3回复 4粉丝 */
	Reply unreadCount(Request req, User user) {
		if (user == null) {
			return StubServer.notLoggedIn();
		}
		int[] counts = new int[5];
		for (State.Notification n : state.notifications) {
			if (n.uid.equals(user.uid) && !n.isRead && n.type >= 1 && n.type <= 4) {
				counts[n.type]++;
			}
		}
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("systemCount", counts[1]);
		data.put("diggCount", counts[2]);
		data.put("replyCount", counts[3]);
		data.put("fansCount", counts[4]);
		return StubServer.ok("获取成功", data);
	}
}

/*
 * Stands in for the backend's notification list endpoints (api/notifications/*): one kind of the user's
 * notifications newest first, paged by maxCreateDate; marking one read; ignoring all. Unread counts are in
 * HomeRoutes; notifications are made by State.notify and the seed.
 */
package server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import server.StubServer.Reply;
import server.StubServer.Request;
import server.State.Notification;
import server.State.User;

class MessageRoutes {

	private static final int PAGE_SIZE = 10;

	private final StubServer server;
	private final State state;

	MessageRoutes(StubServer server) {
		this.server = server;
		this.state = server.state;
		server.route("notifications/getNotificationsByType", this::byType);
		server.route("notifications/setRead", this::setRead);
		server.route("notifications/ignoreNotification", this::ignoreAll);
	}

	/** 某一类通知由新到旧，每页10条；maxCreateDate给出时只要比它早的 */
	Reply byType(Request req, User user) {
		if (user == null) {
			return StubServer.notLoggedIn();
		}
		int type = req.intField("type", 0);
		String max = req.field("maxCreateDate");
		List<Notification> list = new ArrayList<Notification>();
		for (Notification n : state.notifications) {
			if (n.uid.equals(user.uid) && n.type == type && (max.isEmpty() || n.createDate.compareTo(max) < 0)) {
				list.add(n);
			}
		}
		list.sort(Comparator.comparing((Notification n) -> n.createDate)
				.thenComparing(n -> Integer.parseInt(n.id)).reversed());
		List<Object> items = new ArrayList<Object>();
		for (Notification n : list.subList(0, Math.min(PAGE_SIZE, list.size()))) {
			User sender = state.user(n.senderUid);
			Map<String, Object> senderUser = server.userJson(sender);
			Map<String, Object> item = new LinkedHashMap<String, Object>();
			item.put("id", n.id);
			item.put("createDate", n.createDate);
			item.put("isRead", n.isRead);
			item.put("title", n.title);
			item.put("jumpType", n.jumpType);
			item.put("url", n.url);
			item.put("senderUser", senderUser);
			items.add(item);
		}
		return StubServer.ok("获取成功", items);
	}

	/** 把用户的一条通知设为已读 */
	Reply setRead(Request req, User user) {
		if (user == null) {
			return StubServer.notLoggedIn();
		}
		for (Notification n : state.notifications) {
			if (n.id.equals(req.field("notificationId")) && n.uid.equals(user.uid)) {
				n.isRead = true;
				return StubServer.ok("设置成功", null);
			}
		}
		return StubServer.fail(10016, "该消息不存在");
	}

	/** 忽略全部：用户的通知都设为已读 */
	Reply ignoreAll(Request req, User user) {
		if (user == null) {
			return StubServer.notLoggedIn();
		}
		for (Notification n : state.notifications) {
			if (n.uid.equals(user.uid)) {
				n.isRead = true;
			}
		}
		return StubServer.ok("已忽略全部消息", null);
	}
}

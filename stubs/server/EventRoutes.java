/*
 * Stands in for the backend's event endpoints (api/activity/*): the event list (running events, then ended ones
 * paged by maxCreateDate), an event's detail (each read counted) with its comments newest first (paged by
 * minCreateDate), commenting and replying with an optional picture, praising a comment and taking it back, and
 * counting shares; all read and change State.
 */
package server;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import server.State.Event;
import server.State.EventComment;
import server.State.User;
import server.StubServer.Reply;
import server.StubServer.Request;

/**
 * Building an instance registers these handlers on the StubServer. Event counts are recomputed
 * from State on each request: replies and distinct commenters from eventComments, and shares from
 * the recorded platforms. Whether an event is running or ended comes from comparing endDate with
 * State.today() as strings, so both need the same sortable form.
 */
class EventRoutes {

	private static final int PAGE_SIZE = 10;

	private final StubServer server;
	private final State state;

	EventRoutes(StubServer server) {
		this.server = server;
		this.state = server.state;
		server.route("activity/getActivityList", this::activityList);
		server.route("activity/loadMoreActivityList", this::loadMoreActivityList);
		server.route("activity/getActivityInfo", this::activityInfo);
		server.route("activity/getCommentListByActivity", this::commentList);
		server.route("activity/createComment", this::createComment);
		server.route("activity/replyComment", this::replyComment);
		server.route("activity/addReplyDigg", (req, user) -> digg(req, user, true));
		server.route("activity/delReplyDigg", (req, user) -> digg(req, user, false));
		server.route("activity/shareActivity", this::shareActivity);
	}

	/** 进行中与未开始的活动全部给出，已结束的由新到旧给第一页 */
	Reply activityList(Request req, User user) {
		List<Object> current = new ArrayList<Object>();
		for (Event e : newestFirst(false, "")) {
			current.add(eventItem(e));
		}
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("currentActivity", current);
		data.put("historyActivity", historyPage(""));
		return StubServer.ok("获取成功", data);
	}

	/** 已结束的活动中比maxCreateDate早的一页 */
	Reply loadMoreActivityList(Request req, User user) {
		return StubServer.ok("获取成功", historyPage(req.field("maxCreateDate")));
	}

	private List<Object> historyPage(String max) {
		List<Object> page = new ArrayList<Object>();
		for (Event e : newestFirst(true, max)) {
			if (page.size() < PAGE_SIZE) {
				page.add(eventItem(e));
			}
		}
		return page;
	}

	/** 结束日期早于今天的为已结束 */
	private List<Event> newestFirst(boolean ended, String max) {
		List<Event> list = new ArrayList<Event>();
		for (Event e : state.events) {
			if (e.endDate.compareTo(State.today()) < 0 == ended && (max.isEmpty() || e.createDate.compareTo(max) < 0)) {
				list.add(e);
			}
		}
		list.sort((a, b) -> b.createDate.compareTo(a.createDate));
		return list;
	}

	private Map<String, Object> eventItem(Event e) {
		Set<String> joined = new HashSet<String>();
		int replies = 0;
		for (EventComment c : state.eventComments) {
			if (c.eventId.equals(e.id)) {
				joined.add(c.uid);
				replies++;
			}
		}
		Map<String, Object> item = new LinkedHashMap<String, Object>();
		item.put("id", e.id);
		item.put("title", e.title);
		item.put("content", e.content);
		item.put("cover", server.url(e.cover));
		item.put("beginDate", e.beginDate);
		item.put("endDate", e.endDate);
		item.put("createDate", e.createDate);
		item.put("readCount", String.valueOf(e.readCount));
		item.put("replyCount", String.valueOf(replies));
		item.put("shareCount", String.valueOf(e.shares.size()));
		item.put("joinCount", String.valueOf(joined.size()));
		return item;
	}

	/** 活动详情与第一页评论；每次打开阅读数加一 */
	Reply activityInfo(Request req, User user) {
		Event e = event(req.field("activityId"));
		if (e == null) {
			return StubServer.fail(10001, "活动不存在");
		}
		e.readCount++;
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("activity", eventItem(e));
		data.put("activityReplies", replyPage(e, "", user));
		return StubServer.ok("获取成功", data);
	}

	/** 比minCreateDate早的一页评论 */
	Reply commentList(Request req, User user) {
		Event e = event(req.field("activityId"));
		if (e == null) {
			return StubServer.fail(10001, "活动不存在");
		}
		return StubServer.ok("获取成功", replyPage(e, req.field("minCreateDate"), user));
	}

	/** 评论由新到旧；楼层按发表时间从1数起 */
	private List<Object> replyPage(Event e, String min, User user) {
		List<EventComment> all = new ArrayList<EventComment>();
		for (EventComment c : state.eventComments) {
			if (c.eventId.equals(e.id)) {
				all.add(c);
			}
		}
		all.sort((a, b) -> a.createDate.compareTo(b.createDate));
		List<Object> page = new ArrayList<Object>();
		// Walks from the newest comment down, skipping any not older than min; storey is the place
		// in the oldest-first list, so with five comments the newest is storey 5.
		for (int i = all.size() - 1; i >= 0 && page.size() < PAGE_SIZE; i--) {
			EventComment c = all.get(i);
			if (!min.isEmpty() && c.createDate.compareTo(min) >= 0) {
				continue;
			}
			Map<String, Object> item = new LinkedHashMap<String, Object>();
			item.put("id", c.id);
			item.put("create_date", c.createDate);
			item.put("content", c.content);
			item.put("image", image(c.image));
			item.put("diggCount", String.valueOf(c.diggs.size()));
			item.put("isDigg", user != null && c.diggs.contains(user.uid));
			item.put("storey", i + 1);
			item.put("user", server.userJson(state.user(c.uid)));
			EventComment to = comment(c.toId);
			if (to != null) {
				Map<String, Object> toItem = new LinkedHashMap<String, Object>();
				toItem.put("id", to.id);
				toItem.put("create_date", to.createDate);
				toItem.put("content", to.content);
				toItem.put("storey", String.valueOf(all.indexOf(to) + 1));
				toItem.put("user", server.userJson(state.user(to.uid)));
				item.put("toComment", toItem);
			}
			page.add(item);
		}
		return page;
	}

	private Map<String, Object> image(String path) {
		if (path == null) {
			return null;
		}
		Map<String, Object> image = new LinkedHashMap<String, Object>();
		image.put("original", server.url(path));
		image.put("big", server.url(path));
		image.put("middle", server.url(path));
		image.put("small", server.url(path));
		return image;
	}

	Reply createComment(Request req, User user) {
		if (user == null) {
			return StubServer.notLoggedIn();
		}
		Event e = event(req.field("activityId"));
		if (e == null) {
			return StubServer.fail(10001, "活动不存在");
		}
		addComment(e.id, null, req, user);
		return StubServer.ok("评论成功", null);
	}

	/** 回复一条评论：新评论在同一活动下，记下所回复的评论 */
	Reply replyComment(Request req, User user) {
		if (user == null) {
			return StubServer.notLoggedIn();
		}
		EventComment to = comment(req.field("replyId"));
		if (to == null) {
			return StubServer.fail(10001, "评论不存在");
		}
		addComment(to.eventId, to.id, req, user);
		return StubServer.ok("回复成功", null);
	}

	private void addComment(String eventId, String toId, Request req, User user) {
		// New ids are the largest numeric id plus one, so every stored id must parse as an
		// integer; ids 1, 2 and 7 give 8.
		int max = 0;
		for (EventComment c : state.eventComments) {
			max = Math.max(max, Integer.parseInt(c.id));
		}
		EventComment c = new EventComment();
		c.id = String.valueOf(max + 1);
		c.eventId = eventId;
		c.uid = user.uid;
		c.content = req.field("content").trim();
		c.image = req.files.get("image");
		c.createDate = State.now();
		c.toId = toId;
		state.eventComments.add(c);
	}

	/** 点赞（add为true）或取消点赞 */
	Reply digg(Request req, User user, boolean add) {
		if (user == null) {
			return StubServer.notLoggedIn();
		}
		EventComment c = comment(req.field("replyId"));
		if (c == null) {
			return StubServer.fail(10001, "评论不存在");
		}
		if (add == c.diggs.contains(user.uid)) {
			return StubServer.fail(10002, add ? "已经赞过了" : "还没有赞过");
		}
		if (add) {
			c.diggs.add(user.uid);
		} else {
			c.diggs.remove(user.uid);
		}
		return StubServer.ok(add ? "点赞成功" : "取消成功", null);
	}

	/** 记下分享的平台；不需登录 */
	Reply shareActivity(Request req, User user) {
		Event e = event(req.field("activityId"));
		if (e == null) {
			return StubServer.fail(10001, "活动不存在");
		}
		e.shares.add(req.field("platform"));
		return StubServer.ok("分享成功", null);
	}

	private Event event(String id) {
		for (Event e : state.events) {
			if (e.id.equals(id)) {
				return e;
			}
		}
		return null;
	}

	private EventComment comment(String id) {
		for (EventComment c : state.eventComments) {
			if (c.id.equals(id)) {
				return c;
			}
		}
		return null;
	}
}

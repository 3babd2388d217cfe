/*
 * Stands in for the backend's post endpoints (api/weiba/*): a post's detail with its comments (oldest first,
 * minCreateDate pages), commenting and replying (with an optional picture; the one answered hears of it),
 * favourites, creating a post from images uploaded before (weiba/uploadImage, answered by RecordRoutes), and the
 * user's posts, replied posts and favourites (newest first, maxCreateDate pages); all read and change State.
 */
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import server.StubServer.Reply;
import server.StubServer.Request;
import server.State.Comment;
import server.State.Post;
import server.State.User;

class PostRoutes {

	private static final int PAGE_SIZE = 10;

	private final StubServer server;
	private final State state;

	PostRoutes(StubServer server) {
		this.server = server;
		this.state = server.state;
		server.route("weiba/getPostInfo", this::postInfo);
		server.route("weiba/getCommentListByPost", this::commentList);
		server.route("weiba/createComment", this::createComment);
		server.route("weiba/replyComment", this::replyComment);
		server.route("weiba/favoritePost", (req, user) -> favorite(req, user, true));
		server.route("weiba/unfavoritePost", (req, user) -> favorite(req, user, false));
		server.route("weiba/createPostAsyn", this::createPost);
		server.route("weiba/getMyPostList", (req, user) -> myPosts(req, user, 0));
		server.route("weiba/getMyReplyedPostList", (req, user) -> myPosts(req, user, 1));
		server.route("weiba/getMyFavoritePostList", (req, user) -> myPosts(req, user, 2));
	}

	/** 帖子详情（阅读数加一）与第一页评论 */
	Reply postInfo(Request req, User user) {
		Post p = post(req.field("postId"));
		if (p == null) {
			return StubServer.fail(20001, "帖子不存在或已删除");
		}
		p.readCount++;
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("post", postItem(p, user));
		data.put("weibaReplies", commentPage(p, ""));
		return StubServer.ok("获取成功", data);
	}

	/** minCreateDate之后的评论，由旧到新 */
	Reply commentList(Request req, User user) {
		Post p = post(req.field("postId"));
		if (p == null) {
			return StubServer.fail(20001, "帖子不存在或已删除");
		}
		return StubServer.ok("获取成功", commentPage(p, req.field("minCreateDate")));
	}

	Reply createComment(Request req, User user) {
		return comment(req, user, post(req.field("postId")), null);
	}

	Reply replyComment(Request req, User user) {
		Comment to = comment(req.field("replyId"));
		if (to == null) {
			return StubServer.fail(20003, "该评论不存在或已删除");
		}
		return comment(req, user, post(to.postId), to.id);
	}

	/** 只有帖子所在圈子的成员能评论；图片为可选的上传文件image */
	private Reply comment(Request req, User user, Post p, String toCommentId) {
		if (user == null) {
			return StubServer.notLoggedIn();
		}
		if (p == null) {
			return StubServer.fail(20001, "帖子不存在或已删除");
		}
		if (req.field("content").trim().isEmpty()) {
			return StubServer.fail(10001, "评论内容不能为空");
		}
		State.Circle circle = state.circle(p.weibaId);
		if (circle != null && !circle.followers.contains(user.uid)) {
			return StubServer.fail(20002, "加入话题所在的圈子才能回复哦");
		}
		Comment c = new Comment();
		int max = 0;
		for (Comment other : state.comments) {
			max = Math.max(max, Integer.parseInt(other.id));
		}
		c.id = String.valueOf(max + 1);
		c.postId = p.id;
		c.uid = user.uid;
		c.content = req.field("content").trim();
		c.createDate = State.now();
		c.toCommentId = toCommentId;
		c.image = req.files.get("image");
		state.comments.add(c);
		String to = toCommentId == null ? p.uid : comment(toCommentId).uid;
		if (!to.equals(user.uid)) {
			state.notify(to, 3, user.uname + (toCommentId == null ? "回复了你的帖子" : "回复了你的评论"), "1", p.id, user.uid);
		}
		return StubServer.ok("回复成功", commentItem(c, comments(p)));
	}

	Reply favorite(Request req, User user, boolean add) {
		if (user == null) {
			return StubServer.notLoggedIn();
		}
		Post p = post(req.field("postId"));
		if (p == null) {
			return StubServer.fail(20001, "帖子不存在或已删除");
		}
		p.favorites.remove(user.uid);
		if (add) {
			p.favorites.add(user.uid);
		}
		return StubServer.ok(add ? "收藏成功" : "取消收藏成功", null);
	}

	/** imgIds：逗号分隔的已上传图片id */
	Reply createPost(Request req, User user) {
		if (user == null) {
			return StubServer.notLoggedIn();
		}
		if (state.circle(req.field("weibaId")) == null) {
			return StubServer.fail(20004, "请选择圈子");
		}
		if (req.field("title").trim().isEmpty() || req.field("content").trim().isEmpty()) {
			return StubServer.fail(10001, "标题和内容不能为空");
		}
		Post p = new Post();
		int max = 0;
		for (Post other : state.posts) {
			max = Math.max(max, Integer.parseInt(other.id));
		}
		p.id = String.valueOf(max + 1);
		p.weibaId = req.field("weibaId");
		p.uid = user.uid;
		p.title = req.field("title").trim();
		p.content = req.field("content").trim();
		p.createDate = State.now();
		for (String id : req.field("imgIds").split(",")) {
			for (State.Upload u : state.uploads) {
				if (u.id.equals(id.trim()) && u.uid.equals(user.uid)) {
					p.images.add(u.path);
				}
			}
		}
		state.posts.add(p);
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("id", p.id);
		return StubServer.ok("发帖成功", data);
	}

	/** which：0 我发的帖，1 我回复过的帖，2 我收藏的帖；由新到旧，maxCreateDate之前的一页 */
	Reply myPosts(Request req, User user, int which) {
		if (user == null) {
			return StubServer.notLoggedIn();
		}
		String max = req.field("maxCreateDate");
		List<Post> posts = new ArrayList<Post>();
		for (Post p : state.posts) {
			boolean mine = which == 0 ? p.uid.equals(user.uid) : which == 2 ? p.favorites.contains(user.uid) : false;
			for (Comment c : comments(p)) {
				mine |= which == 1 && c.uid.equals(user.uid);
			}
			if (mine && (max.isEmpty() || p.createDate.compareTo(max) < 0)) {
				posts.add(p);
			}
		}
		posts.sort((a, b) -> b.createDate.compareTo(a.createDate));
		List<Object> items = new ArrayList<Object>();
		for (Post p : posts.subList(0, Math.min(PAGE_SIZE, posts.size()))) {
			items.add(postItem(p, user));
		}
		return StubServer.ok("获取成功", items);
	}

	private Post post(String id) {
		for (Post p : state.posts) {
			if (p.id.equals(id)) {
				return p;
			}
		}
		return null;
	}

	private Comment comment(String id) {
		for (Comment c : state.comments) {
			if (c.id.equals(id)) {
				return c;
			}
		}
		return null;
	}

	/** 帖子的评论，由旧到新（楼层按此顺序） */
	private List<Comment> comments(Post p) {
		List<Comment> list = new ArrayList<Comment>();
		for (Comment c : state.comments) {
			if (c.postId.equals(p.id)) {
				list.add(c);
			}
		}
		list.sort((a, b) -> a.createDate.compareTo(b.createDate));
		return list;
	}

	private List<Object> commentPage(Post p, String min) {
		List<Comment> all = comments(p);
		List<Object> page = new ArrayList<Object>();
		for (Comment c : all) {
			if (page.size() < PAGE_SIZE && (min.isEmpty() || c.createDate.compareTo(min) > 0)) {
				page.add(commentItem(c, all));
			}
		}
		return page;
	}

	private Map<String, Object> commentItem(Comment c, List<Comment> all) {
		Map<String, Object> item = new LinkedHashMap<String, Object>();
		item.put("id", c.id);
		item.put("content", c.content);
		item.put("image", c.image == null ? null : image(c.image));
		item.put("storey", all.indexOf(c) + 1);
		item.put("user", server.userJson(state.user(c.uid)));
		item.put("create_date", c.createDate);
		for (Comment to : all) {
			if (to.id.equals(c.toCommentId)) {
				Map<String, Object> toComment = new LinkedHashMap<String, Object>();
				toComment.put("id", to.id);
				toComment.put("storey", all.indexOf(to) + 1);
				toComment.put("create_date", to.createDate);
				toComment.put("content", to.content);
				toComment.put("user", server.userJson(state.user(to.uid)));
				item.put("toComment", toComment);
			}
		}
		return item;
	}

	/** PostCommentBean.Post 与 PostBean.Post 共用的字段 */
	private Map<String, Object> postItem(Post p, User user) {
		List<Comment> comments = comments(p);
		List<Object> images = new ArrayList<Object>();
		for (String path : p.images) {
			images.add(image(path));
		}
		Map<String, Object> item = new LinkedHashMap<String, Object>();
		item.put("id", p.id);
		item.put("title", p.title);
		item.put("lastReplyDate", comments.isEmpty() ? p.createDate : comments.get(comments.size() - 1).createDate);
		item.put("replyCount", comments.size());
		item.put("readCount", p.readCount);
		item.put("isFavorite", user != null && p.favorites.contains(user.uid));
		item.put("user", server.userJson(state.user(p.uid)));
		item.put("isAnonymous", false);
		item.put("content", p.content);
		item.put("images", images);
		item.put("createDate", p.createDate);
		item.put("weiba", server.circleJson(state.circle(p.weibaId), user));
		item.put("imgCount", p.images.size());
		return item;
	}


	private Map<String, Object> image(String path) {
		Map<String, Object> item = new LinkedHashMap<String, Object>();
		item.put("original", server.url(path));
		item.put("big", server.url(path));
		item.put("small", server.url(path));
		item.put("middle", server.url(path));
		return item;
	}
}

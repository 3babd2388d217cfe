/*
 * Stands in for the backend's database: what the stand-in server (StubServer) holds in memory, read once from
 * seed.json (on the classpath as server/seed.json, or at stubs/server/seed.json) and changed by the requests.
 * Paths of images are kept relative ("files/a.jpg"); StubServer.url makes them full URLs in replies.
 */
package server;

import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class State {

	public Version version;
	/** 用户协议（HTML） */
	public String agreement;
	public List<User> users = new ArrayList<User>();
	public List<Category> categories = new ArrayList<Category>();
	public List<Circle> circles = new ArrayList<Circle>();
	public List<Post> posts = new ArrayList<Post>();
	public List<Comment> comments = new ArrayList<Comment>();
	public List<Ad> ads = new ArrayList<Ad>();
	/** 我的圈子页的轮播广告 */
	public List<Ad> weibaAds = new ArrayList<Ad>();
	public List<Event> events = new ArrayList<Event>();
	public List<EventComment> eventComments = new ArrayList<EventComment>();
	public List<Record> records = new ArrayList<Record>();
	public List<Notification> notifications = new ArrayList<Notification>();
	public List<Feedback> feedbacks = new ArrayList<Feedback>();
	/** 发帖前上传的图片（uploadImage），发帖时按id取用 */
	public List<Upload> uploads = new ArrayList<Upload>();
	/** 护肤日记，每个用户每天一篇 */
	public List<Diary> diaries = new ArrayList<Diary>();
	public List<Ring> rings = new ArrayList<Ring>();
	public List<MaskUse> maskUses = new ArrayList<MaskUse>();

	public static class Version {
		/** 版本号（与客户端发来的appId比较） */
		public int appId;
		public String appName;
		public String clientVersion;
		public String downloadUrl;
		/** 1 强制升级，0 不强制 */
		public int updateInstall;
	}

	public static class User {
		public String uid;
		public String phone;
		/** 明文；客户端发来的是CryptoUtil加密后的，服务器解密后比较 */
		public String password;
		public String uname;
		public String sex;
		public String avatar;
		public String signature;
		public String location;
		public String birthday;
		public String createDate;
		public String token;
		public String tokenSecret;
		/** 最近一次绑定的推送token */
		public String deviceToken;
		public String deviceType;
		/** 第三方登录：1微信 2新浪 3QQ，0为手机号用户 */
		public int thirdType;
		public String openId;
		/** 金币（签到所得） */
		public int credit;
		/** 经验（积分），决定等级 */
		public int experience;
		/** 最近一次签到的时间 */
		public String checkinDate;
		/** 我关注的用户的uid */
		public List<String> following = new ArrayList<String>();
		/** 面膜周期：几天敷一次，0为未设置 */
		public int faceMaskCycle;
		/** 肤质测试提交的答案（questionId=itemId,itemId|...），null为未测试或已重测 */
		public String questionnaireAnswers;
	}

	public static class Category {
		public String id;
		public String name;
		public String orders;
	}

	public static class Circle {
		public String id;
		public String categoryId;
		public String name;
		public String intro;
		public String logo;
		public String ownerUid;
		public List<String> followers = new ArrayList<String>();
	}

	public static class Post {
		public String id;
		public String weibaId;
		public String uid;
		/** 收藏了该帖的用户uid */
		public List<String> favorites = new ArrayList<String>();
		public String title;
		public String content;
		public List<String> images = new ArrayList<String>();
		public String createDate;
		public int readCount;
		/** 加精的帖子（圈子的精华列表） */
		public boolean digest;
	}

	public static class Comment {
		public String id;
		public String postId;
		public String uid;
		public String content;
		public String createDate;
		/** 所回复的评论id，直接评论帖子时为null */
		public String toCommentId;
		/** 评论所带图片的相对路径，可为null */
		public String image;
	}

	public static class Ad {
		public String id;
		/** 点击后的跳转：1帖子 2圈子 3铃声 5活动 6首页；url为对应的id */
		public int type;
		public String path;
		public String title;
		public String url;
	}

	public static class Event {
		public String id;
		public String title;
		public String content;
		public String cover;
		public String beginDate;
		public String endDate;
		public String createDate;
		public int readCount;
		/** 每次分享的平台：1朋友圈 2微信 3新浪 4QQ 5QQ空间 */
		public List<String> shares = new ArrayList<String>();
	}

	/** 活动的评论；toId为所回复评论的id，diggs为点赞者的uid */
	public static class EventComment {
		public String id;
		public String eventId;
		public String uid;
		public String content;
		public String image;
		public String createDate;
		public String toId;
		public List<String> diggs = new ArrayList<String>();
	}

	/** 用户某一天的记录（yyyy-MM-dd） */
	public static class Record {
		public String uid;
		public String recordDate;
		public boolean isFacemask;
		/** 姨妈来了 */
		public boolean isYima;
		/** 面膜类型：0未选 1补水 2美白 3控油 4清洁 5去痘 6舒缓 */
		public int facemaskType;
	}

	public static class Upload {
		public String id;
		public String uid;
		public String path;
	}

	/** skinStatus、product、effect为逗号分隔的标签号，images为上传图片的id */
	public static class Diary {
		public String uid;
		public String recordDate;
		public String content;
		public String skinStatus;
		public String product;
		public String effect;
		public List<String> images = new ArrayList<String>();
	}

	public static class Notification {
		public String id;
		/** 接收者 */
		public String uid;
		/** 1系统通知 2赞 3回复 4粉丝 */
		public int type;
		public String title;
		public String jumpType;
		public String url;
		public String senderUid;
		public String createDate;
		public boolean isRead;
	}

	/** 意见反馈；uid为空是未登录时发的 */
	public static class Feedback {
		public String uid;
		public String content;
		public String contact;
		public String createDate;
	}

	/** 用户录制的铃声：tag为铃声类型1-8（1萌男 2女神 3卡通 4神曲 5小孩 6搞笑 7影视 8音乐） */
	public static class Ring {
		public String id;
		public String uid;
		public int tag;
		public String path;
		public String createDate;
	}

	/** 一次敷面膜计时：tag 0为默认铃声，1-8为所用铃声的类型；status为结束时客户端发来的状态，0为进行中 */
	public static class MaskUse {
		public String id;
		public String uid;
		public int tag;
		public String ringId;
		public String startDate;
		public int status;
		public String stopDate;
	}

	/** 回到种子数据（测试之间用） */
	public void reset() throws Exception {
		State seed = load();
		for (java.lang.reflect.Field f : State.class.getFields()) {
			f.set(this, f.get(seed));
		}
	}

	static State load() throws IOException {
		InputStream in = State.class.getResourceAsStream("seed.json");
		if (in == null) {
			in = Files.newInputStream(new File("stubs/server/seed.json").toPath());
		}
		try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
			return new Gson().fromJson(reader, State.class);
		}
	}

	public User user(String uid) {
		for (User u : users) {
			if (u.uid.equals(uid)) {
				return u;
			}
		}
		return null;
	}

	public User userByPhone(String phone) {
		for (User u : users) {
			if (phone.equals(u.phone)) {
				return u;
			}
		}
		return null;
	}

	/** 只有该用户当前的token对才有效：再次登录会换掉旧的 */
	public User userByToken(String token, String secret) {
		if (token.isEmpty()) {
			return null;
		}
		for (User u : users) {
			if (token.equals(u.token) && secret.equals(u.tokenSecret)) {
				return u;
			}
		}
		return null;
	}

	public Circle circle(String id) {
		for (Circle c : circles) {
			if (c.id.equals(id)) {
				return c;
			}
		}
		return null;
	}

	/**
	 * 给toUid发一条未读通知（回复、赞、关注时由各接口调用）：type 1系统 2赞 3回复 4粉丝；
	 * jumpType点击后的跳转 1帖子 2圈子 3/4不跳转 5活动 6首页 7个人主页，url为对应的id
	 */
	public Notification notify(String toUid, int type, String title, String jumpType, String url, String senderUid) {
		int max = 0;
		for (Notification n : notifications) {
			max = Math.max(max, Integer.parseInt(n.id));
		}
		Notification n = new Notification();
		n.id = String.valueOf(max + 1);
		n.uid = toUid;
		n.type = type;
		n.title = title;
		n.jumpType = jumpType;
		n.url = url;
		n.senderUid = senderUid;
		n.createDate = now();
		notifications.add(n);
		return n;
	}

	/** 给用户一对新token（登录、注册） */
	public void newToken(User u) {
		u.token = UUID.randomUUID().toString().replace("-", "");
		u.tokenSecret = UUID.randomUUID().toString().replace("-", "");
	}

	public String nextUid() {
		int max = 0;
		for (User u : users) {
			max = Math.max(max, Integer.parseInt(u.uid));
		}
		return String.valueOf(max + 1);
	}

	public static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
	}

	public static String today() {
		return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
	}
}

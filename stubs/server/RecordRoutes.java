/*
 * Stands in for the backend's record endpoints (api/record/*, api/user/get|setFaceMaskCycle): the user's
 * calendar marks by month (mask done, period, mask type), the mask cycle, the skin questionnaire with a result
 * computed from the answers, and the skin-care diary of a day with its uploaded photos; all kept per user in State.
 */
package server;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import server.StubServer.Reply;
import server.StubServer.Request;
import server.State.User;

class RecordRoutes {

	/** 每题：题目，选项…；选项id按顺序从1编到34（与客户端的question1..34图片对应） */
	private static final String[][] QUESTIONS = {
			{ "洗完脸不涂护肤品，一小时后皮肤感觉？", "紧绷干燥", "舒适", "有点油", "油光满面" },
			{ "中午时额头和鼻子（T区）怎样？", "干燥起皮", "正常", "微微出油", "明显油光" },
			{ "照镜子时毛孔看起来？", "几乎看不到", "T区可见", "全脸明显" },
			{ "换用新护肤品时皮肤会发红发痒吗？", "从不", "偶尔", "经常", "每次都会" },
			{ "晒太阳后皮肤会？", "很快晒黑", "先红后黑", "只发红", "没什么变化" },
			{ "目前皮肤的困扰（可多选）", "干燥", "暗沉", "色斑", "痘痘", "黑眼圈", "细纹" },
			{ "你的生活习惯（可多选）", "经常熬夜", "久对电脑", "常吃辛辣", "每天喝够水", "经常运动" },
			{ "每周敷几次面膜？", "几乎不敷", "1到2次", "3到4次", "几乎每天" } };
	/** 1 单选，2 多选 */
	private static final int[] TYPES = { 1, 1, 1, 1, 1, 2, 2, 1 };

	private static final String[] SKIN_TYPES = { "干性肌肤", "油性肌肤", "混合性肌肤", "中性肌肤", "敏感性肌肤" };
	private static final String[] SKIN_TIPS = {
			"皮肤缺水缺油，容易紧绷起皮。选用滋润型洁面和乳霜，每周2到3次补水面膜，洗脸水温不要太高。",
			"皮脂分泌旺盛，容易出油长痘。早晚用控油洁面，选清爽的水乳，每周1到2次清洁面膜。",
			"T区偏油、两颊偏干。T区做好清洁控油，两颊注意补水保湿，清洁面膜只敷T区。",
			"水油平衡，状态理想。坚持清洁、补水和防晒，每周1到2次补水面膜保持状态。",
			"皮肤屏障较弱，容易泛红发痒。选无香料、无酒精的温和产品，新产品先在耳后试用，多用舒缓面膜，少去角质。" };
	/** 选项id -> 建议（困扰、习惯、面膜次数） */
	private static final Map<Integer, String> ITEM_TIPS = new LinkedHashMap<Integer, String>();
	static {
		String[] tips = { "20", "干燥：多喝水，敷完补水面膜及时涂乳液锁水。", "21", "暗沉：每周去一次角质，早睡，配合美白面膜。",
				"22", "色斑：出门做好防晒，坚持使用美白淡斑产品。", "23", "痘痘：勤洗脸、不挤痘，选用清洁和去痘面膜。",
				"24", "黑眼圈：保证睡眠，用眼霜轻轻按摩眼周。", "25", "细纹：注意保湿和防晒，选用抗老精华。",
				"26", "少熬夜，晚上11点前入睡。", "27", "对着电脑时做好隔离，随时补水。", "28", "少吃辛辣刺激的食物。",
				"31", "建议每周敷2到3次面膜。", "34", "面膜不必天天敷，每周3次左右就够了。" };
		for (int i = 0; i < tips.length; i += 2) {
			ITEM_TIPS.put(Integer.valueOf(tips[i]), tips[i + 1]);
		}
	}

	private final StubServer server;
	private final State state;

	RecordRoutes(StubServer server) {
		this.server = server;
		this.state = server.state;
		server.route("record/getUserRecord", this::userRecord);
		server.route("record/setUserRecord", this::setUserRecord);
		server.route("user/getFaceMaskCycle", this::faceMaskCycle);
		server.route("user/setFaceMaskCycle", this::setFaceMaskCycle);
		server.route("record/getQuestionnaire", this::questionnaire);
		server.route("record/submitQuestionnaireAnswer", this::submitAnswers);
		server.route("record/getQuestionnaireResult", this::questionnaireResult);
		server.route("record/resetQuestionnaireResult", this::resetResult);
		server.route("record/getBeautyDairy", this::diary);
		server.route("record/uploadBeautyDairy", this::uploadDiary);
		// 发帖（PostRoutes的createPostAsyn按id取用）与日记的图片都走这个接口
		server.route("weiba/uploadImage", this::uploadImage);
	}

	/** dateKey为yyyyMM：该月的记录与今天的面膜提示 */
	Reply userRecord(Request req, User user) {
		if (user == null) {
			return StubServer.notLoggedIn();
		}
		String key = req.field("dateKey");
		if (!key.matches("\\d{6}")) {
			return StubServer.fail(10001, "日期格式不对");
		}
		return StubServer.ok("获取成功", month(user, key.substring(0, 4) + "-" + key.substring(4)));
	}

	/** type：1姨妈来了 2已敷面膜 3面膜类型（须已敷面膜）；value：1/0或类型1到6；回复该日所在月的记录 */
	Reply setUserRecord(Request req, User user) {
		if (user == null) {
			return StubServer.notLoggedIn();
		}
		LocalDate date = date(req.field("recordDate"));
		if (date == null) {
			return StubServer.fail(10001, "日期格式不对");
		}
		if (date.isAfter(LocalDate.now())) {
			return StubServer.fail(10001, "还不能记录以后的日子");
		}
		State.Record r = record(user.uid, date.toString());
		int type = req.intField("type", 0);
		int value = req.intField("value", -1);
		if (type == 1 && (value == 0 || value == 1)) {
			r.isYima = value == 1;
		} else if (type == 2 && (value == 0 || value == 1)) {
			r.isFacemask = value == 1;
			r.facemaskType = r.isFacemask ? r.facemaskType : 0;
		} else if (type == 3 && value >= 1 && value <= 6) {
			if (!r.isFacemask) {
				return StubServer.fail(10001, "请先勾选已敷面膜");
			}
			r.facemaskType = value;
		} else {
			return StubServer.fail(10001, "参数不对");
		}
		if (!r.isFacemask && !r.isYima) {
			state.records.remove(r);
		}
		return StubServer.ok("设置成功", month(user, date.toString().substring(0, 7)));
	}

	/** month为yyyy-MM */
	private Map<String, Object> month(User user, String month) {
		List<Object> records = new ArrayList<Object>();
		for (State.Record r : state.records) {
			if (r.uid.equals(user.uid) && r.recordDate.startsWith(month + "-")) {
				records.add(userRecord(r.uid, r.recordDate, r));
			}
		}
		for (State.Diary d : state.diaries) {
			if (d.uid.equals(user.uid) && d.recordDate.startsWith(month + "-") && find(user.uid, d.recordDate) == null) {
				records.add(userRecord(d.uid, d.recordDate, null));
			}
		}
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("status", status(user));
		data.put("isTest", user.questionnaireAnswers != null);
		data.put("userRecords", records);
		return data;
	}

	private Map<String, Object> userRecord(String uid, String recordDate, State.Record r) {
		Map<String, Object> item = new LinkedHashMap<String, Object>();
		item.put("id", uid + "_" + recordDate);
		item.put("recordDate", recordDate);
		item.put("isFacemask", r != null && r.isFacemask);
		item.put("isYima", r != null && r.isYima);
		item.put("facemaskType", r == null ? 0 : r.facemaskType);
		item.put("isDairy", diary(uid, recordDate) != null);
		return item;
	}

	/** 今天敷了没有；没敷时按面膜周期（未设置按4天）算距下次还有几天 */
	private String status(User user) {
		LocalDate today = LocalDate.now();
		LocalDate last = null;
		for (State.Record r : state.records) {
			LocalDate d = date(r.recordDate);
			if (r.uid.equals(user.uid) && r.isFacemask && d != null && !d.isAfter(today) && (last == null || d.isAfter(last))) {
				last = d;
			}
		}
		if (last == null) {
			return "还没有敷面膜的记录，今天敷一片吧";
		}
		if (last.equals(today)) {
			return "今天已敷面膜";
		}
		long left = ChronoUnit.DAYS.between(today, last.plusDays(user.faceMaskCycle == 0 ? 4 : user.faceMaskCycle));
		return left <= 0 ? "今天该敷面膜啦" : "距下次敷面膜还有" + left + "天";
	}

	Reply faceMaskCycle(Request req, User user) {
		if (user == null) {
			return StubServer.notLoggedIn();
		}
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("day", user.faceMaskCycle == 0 ? "" : String.valueOf(user.faceMaskCycle));
		return StubServer.ok("获取成功", data);
	}

	Reply setFaceMaskCycle(Request req, User user) {
		if (user == null) {
			return StubServer.notLoggedIn();
		}
		int day = req.intField("day", 0);
		if (day < 1 || day > 10) {
			return StubServer.fail(10001, "面膜周期为1到10天");
		}
		user.faceMaskCycle = day;
		return StubServer.ok("面膜周期已设为" + day + "天一次", null);
	}

	Reply questionnaire(Request req, User user) {
		List<Object> questions = new ArrayList<Object>();
		int itemId = 0;
		for (int q = 0; q < QUESTIONS.length; q++) {
			List<Object> items = new ArrayList<Object>();
			for (int i = 1; i < QUESTIONS[q].length; i++) {
				Map<String, Object> item = new LinkedHashMap<String, Object>();
				item.put("itemId", String.valueOf(++itemId));
				item.put("itemTitle", QUESTIONS[q][i]);
				item.put("questionId", q + 1);
				items.add(item);
			}
			Map<String, Object> question = new LinkedHashMap<String, Object>();
			question.put("questionId", String.valueOf(q + 1));
			question.put("questionStatus", 1);
			question.put("questionTitle", QUESTIONS[q][0]);
			question.put("type", TYPES[q]);
			question.put("itemList", items);
			questions.add(question);
		}
		return StubServer.ok("获取成功", questions);
	}

	/** answers：questionId=itemId,itemId|…，每题都要答，选项须属于该题，单选题只能选一个 */
	Reply submitAnswers(Request req, User user) {
		if (user == null) {
			return StubServer.notLoggedIn();
		}
		List<Integer>[] answers = parse(req.field("answers"));
		if (answers == null) {
			return StubServer.fail(10001, "请回答全部问题");
		}
		StringBuilder stored = new StringBuilder();
		for (int q = 0; q < answers.length; q++) {
			stored.append(q == 0 ? "" : "|").append(q + 1).append('=');
			for (int i = 0; i < answers[q].size(); i++) {
				stored.append(i == 0 ? "" : ",").append(answers[q].get(i));
			}
		}
		user.questionnaireAnswers = stored.toString();
		return StubServer.ok("提交成功", null);
	}

	@SuppressWarnings("unchecked")
	private static List<Integer>[] parse(String text) {
		List<Integer>[] answers = new List[QUESTIONS.length];
		try {
			for (String part : text.split("\\|")) {
				String[] qa = part.split("=");
				int q = Integer.parseInt(qa[0].trim()) - 1;
				answers[q] = new ArrayList<Integer>();
				for (String item : qa[1].split(",")) {
					answers[q].add(Integer.valueOf(item.trim()));
				}
			}
		} catch (RuntimeException e) {
			return null;
		}
		int first = 1;
		for (int q = 0; q < QUESTIONS.length; q++) {
			int last = first + QUESTIONS[q].length - 2;
			if (answers[q] == null || answers[q].isEmpty() || (TYPES[q] == 1 && answers[q].size() > 1)) {
				return null;
			}
			for (int item : answers[q]) {
				if (item < first || item > last) {
					return null;
				}
			}
			first = last + 1;
		}
		return answers;
	}

	/** 由答案算出肤质（出油、敏感两项打分）、建议，与可点开的护理文章 */
	Reply questionnaireResult(Request req, User user) throws Exception {
		if (user == null) {
			return StubServer.notLoggedIn();
		}
		if (user.questionnaireAnswers == null) {
			return StubServer.fail(10001, "还没有做肤质测试");
		}
		List<Integer>[] a = parse(user.questionnaireAnswers);
		int q1 = a[0].get(0), q2 = a[1].get(0), q3 = a[2].get(0);
		int oil = new int[] { -2, 0, 1, 2 }[q1 - 1] + new int[] { -2, 0, 1, 2 }[q2 - 5] + (q3 - 10);
		int sensitive = (a[3].get(0) - 12) + (a[4].get(0) == 17 || a[4].get(0) == 18 ? 1 : 0);
		int type;
		if (sensitive >= 3) {
			type = 4;
		} else if (q3 == 10 || (q2 >= 7 && q1 <= 2)) {
			type = 2;
		} else if (oil <= -2) {
			type = 0;
		} else if (oil >= 2) {
			type = 1;
		} else {
			type = 3;
		}
		StringBuilder tips = new StringBuilder(SKIN_TIPS[type]);
		List<Object> links = new ArrayList<Object>();
		links.add(link("skin_type_" + (type + 1), SKIN_TYPES[type] + "护理", SKIN_TIPS[type]));
		for (int q = 5; q < a.length; q++) {
			for (int item : a[q]) {
				String tip = ITEM_TIPS.get(item);
				if (tip != null) {
					tips.append('\n').append(tip);
					if (q == 5) {
						links.add(link("skin_tip_" + item, tip.substring(0, tip.indexOf('：')), tip));
					}
				}
			}
		}
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("skinType", SKIN_TYPES[type]);
		data.put("tips", tips.toString());
		data.put("shikQuestion", links);
		return StubServer.ok("获取成功", data);
	}

	/** 一篇护理文章：写成网页放进文件目录，由 GET /files/ 打开 */
	private Map<String, Object> link(String name, String title, String text) throws Exception {
		String html = "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title
				+ "</h3><p>" + text + "</p></body></html>";
		Files.write(new File(server.filesDir, name + ".html").toPath(), html.getBytes(StandardCharsets.UTF_8));
		Map<String, Object> link = new LinkedHashMap<String, Object>();
		link.put("type", "4");
		link.put("display", title);
		link.put("url", server.url("files/" + name + ".html"));
		return link;
	}

	Reply resetResult(Request req, User user) {
		if (user == null) {
			return StubServer.notLoggedIn();
		}
		user.questionnaireAnswers = null;
		return StubServer.ok("已重置", null);
	}

	/** 某天的日记；没有时各项为空 */
	Reply diary(Request req, User user) {
		if (user == null) {
			return StubServer.notLoggedIn();
		}
		State.Diary d = diary(user.uid, req.field("recordDate"));
		Map<String, Object> record = new LinkedHashMap<String, Object>();
		List<Object> images = new ArrayList<Object>();
		if (d != null) {
			record.put("skinStatus", d.skinStatus);
			record.put("product", d.product);
			record.put("effect", d.effect);
			for (String id : d.images) {
				State.Upload u = upload(id);
				Map<String, Object> image = new LinkedHashMap<String, Object>();
				image.put("id", id);
				for (String size : new String[] { "original", "big", "middle", "small" }) {
					image.put(size, server.url(u.path));
				}
				images.add(image);
			}
		}
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("record", record);
		data.put("images", images);
		data.put("content", d == null ? "" : d.content);
		return StubServer.ok("获取成功", data);
	}

	/** 保存（替换）某天的日记；imgIds为本人上传过的图片id；全空时删掉 */
	Reply uploadDiary(Request req, User user) {
		if (user == null) {
			return StubServer.notLoggedIn();
		}
		LocalDate date = date(req.field("recordDate"));
		if (date == null) {
			return StubServer.fail(10001, "日期格式不对");
		}
		State.Diary d = diary(user.uid, date.toString());
		if (d == null) {
			d = new State.Diary();
			d.uid = user.uid;
			d.recordDate = date.toString();
			state.diaries.add(d);
		}
		d.content = req.field("content").trim();
		d.skinStatus = req.field("skinStatus");
		d.product = req.field("product");
		d.effect = req.field("effect");
		d.images.clear();
		for (String id : req.field("imgIds").split(",")) {
			State.Upload u = upload(id.trim());
			if (u != null && u.uid.equals(user.uid) && d.images.size() < 3) {
				d.images.add(u.id);
			}
		}
		if (d.content.isEmpty() && d.skinStatus.isEmpty() && d.product.isEmpty() && d.effect.isEmpty() && d.images.isEmpty()) {
			state.diaries.remove(d);
		}
		return StubServer.ok("保存成功", null);
	}

	Reply uploadImage(Request req, User user) {
		if (user == null) {
			return StubServer.notLoggedIn();
		}
		if (req.files.get("image") == null) {
			return StubServer.fail(10001, "没有上传图片");
		}
		State.Upload u = new State.Upload();
		u.id = String.valueOf(state.uploads.size() + 1);
		u.uid = user.uid;
		u.path = req.files.get("image");
		state.uploads.add(u);
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("id", u.id);
		return StubServer.ok("上传成功", data);
	}

	private State.Record find(String uid, String recordDate) {
		for (State.Record r : state.records) {
			if (r.uid.equals(uid) && r.recordDate.equals(recordDate)) {
				return r;
			}
		}
		return null;
	}

	/** 该天的记录，没有就新建一条 */
	private State.Record record(String uid, String recordDate) {
		State.Record r = find(uid, recordDate);
		if (r == null) {
			r = new State.Record();
			r.uid = uid;
			r.recordDate = recordDate;
			state.records.add(r);
		}
		return r;
	}

	private State.Diary diary(String uid, String recordDate) {
		for (State.Diary d : state.diaries) {
			if (d.uid.equals(uid) && d.recordDate.equals(recordDate)) {
				return d;
			}
		}
		return null;
	}

	private State.Upload upload(String id) {
		for (State.Upload u : state.uploads) {
			if (u.id.equals(id)) {
				return u;
			}
		}
		return null;
	}

	private static LocalDate date(String text) {
		try {
			return LocalDate.parse(text);
		} catch (DateTimeParseException e) {
			return null;
		}
	}
}

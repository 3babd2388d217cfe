/*
 * Stands in for the backend's mask timer endpoints (api/facemask/*): startFaceMask opens a mask use and, for a
 * ring kind (tagId 1-8), hands out a ring of that kind recorded by a user, with its maker and the circles the
 * maker follows; stopFaceMask ends the use with the status the app sends (a signed-in user's day counts as a
 * mask day); userUpload makes a user's own recording one of the server's rings.
 */
package server;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import server.StubServer.Reply;
import server.StubServer.Request;
import server.State.User;

class FaceMaskRoutes {

	private final StubServer server;
	private final State state;
	private final Random random = new Random();

	FaceMaskRoutes(StubServer server) {
		this.server = server;
		this.state = server.state;
		server.route("facemask/startFaceMask", this::startFaceMask);
		server.route("facemask/stopFaceMask", this::stopFaceMask);
		server.route("facemask/userUpload", this::userUpload);
	}

	/** tagId 0：默认铃声（不登录也可），只回这次计时的id；1-8：随机给一条该类型的铃声 */
	Reply startFaceMask(Request req, User user) throws IOException {
		int tag = req.intField("tagId", -1);
		if (tag < 0 || tag > 8) {
			return StubServer.fail(1, "铃声类型不对");
		}
		if (tag == 0) {
			Map<String, Object> data = new LinkedHashMap<String, Object>();
			data.put("id", newUse(user, 0, null).id);
			return StubServer.ok("开始敷面膜", data);
		}
		if (user == null) {
			return StubServer.notLoggedIn();
		}
		List<State.Ring> kind = new ArrayList<State.Ring>();
		for (State.Ring r : state.rings) {
			if (r.tag == tag) {
				kind.add(r);
			}
		}
		if (kind.isEmpty()) {
			return StubServer.fail(1, "这类铃声还没有人录制");
		}
		State.Ring ring = kind.get(random.nextInt(kind.size()));
		writeTone(ring);
		User maker = state.user(ring.uid);
		Map<String, Object> belongUser = server.userJson(maker);
		Map<String, Object> bell = new LinkedHashMap<String, Object>();
		bell.put("id", ring.id);
		bell.put("path", server.url(ring.path));
		List<Object> circles = new ArrayList<Object>();
		for (State.Circle c : state.circles) {
			if (c.followers.contains(maker.uid)) {
				circles.add(server.circleJson(c, user));
			}
		}
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("id", newUse(user, tag, ring.id).id);
		data.put("belongUser", belongUser);
		data.put("bell", bell);
		data.put("followWeibas", circles);
		return StubServer.ok("开始敷面膜", data);
	}

	/** id为startFaceMask给的计时id；登录用户今天记为敷过面膜（客户端随后刷新护肤记录） */
	Reply stopFaceMask(Request req, User user) {
		State.MaskUse use = null;
		for (State.MaskUse u : state.maskUses) {
			if (u.id.equals(req.field("id"))) {
				use = u;
			}
		}
		if (use == null) {
			return StubServer.fail(1, "没有这次敷面膜");
		}
		use.status = req.intField("status", 0);
		use.stopDate = State.now();
		if (user != null) {
			State.Record today = null;
			for (State.Record r : state.records) {
				if (r.uid.equals(user.uid) && r.recordDate.equals(State.today())) {
					today = r;
				}
			}
			if (today == null) {
				today = new State.Record();
				today.uid = user.uid;
				today.recordDate = State.today();
				state.records.add(today);
			}
			today.isFacemask = true;
		}
		return StubServer.ok("敷面膜结束", null);
	}

	/** 上传的录音成为一条铃声，归入铃声最少的类型 */
	Reply userUpload(Request req, User user) {
		if (user == null) {
			return StubServer.notLoggedIn();
		}
		String path = req.files.get("file");
		if (path == null) {
			return StubServer.fail(1, "请选择录音文件");
		}
		int[] counts = new int[9];
		int max = 0;
		for (State.Ring r : state.rings) {
			counts[r.tag]++;
			max = Math.max(max, Integer.parseInt(r.id));
		}
		State.Ring ring = new State.Ring();
		ring.id = String.valueOf(max + 1);
		ring.uid = user.uid;
		ring.tag = 1;
		for (int t = 2; t <= 8; t++) {
			if (counts[t] < counts[ring.tag]) {
				ring.tag = t;
			}
		}
		ring.path = path;
		ring.createDate = State.now();
		state.rings.add(ring);
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("id", ring.id);
		data.put("path", server.url(ring.path));
		return StubServer.ok("上传成功", data);
	}

	private State.MaskUse newUse(User user, int tag, String ringId) {
		int max = 0;
		for (State.MaskUse u : state.maskUses) {
			max = Math.max(max, Integer.parseInt(u.id));
		}
		State.MaskUse use = new State.MaskUse();
		use.id = String.valueOf(max + 1);
		use.uid = user == null ? null : user.uid;
		use.tag = tag;
		use.ringId = ringId;
		use.startDate = State.now();
		state.maskUses.add(use);
		return use;
	}


	/** 种子里的铃声没有录音文件：第一次给出时写一段短促的提示音（WAV，8 kHz 8位单声道，音高随类型） */
	private void writeTone(State.Ring ring) throws IOException {
		File file = new File(server.filesDir, new File(ring.path).getName());
		if (file.isFile()) {
			return;
		}
		int rate = 8000;
		int samples = rate / 2;
		ByteArrayOutputStream wav = new ByteArrayOutputStream();
		wav.write("RIFF".getBytes("US-ASCII"));
		le(wav, 36 + samples, 4);
		wav.write("WAVEfmt ".getBytes("US-ASCII"));
		le(wav, 16, 4);
		le(wav, 1, 2);
		le(wav, 1, 2);
		le(wav, rate, 4);
		le(wav, rate, 4);
		le(wav, 1, 2);
		le(wav, 8, 2);
		wav.write("data".getBytes("US-ASCII"));
		le(wav, samples, 4);
		double pitch = 440 + 60 * ring.tag;
		for (int i = 0; i < samples; i++) {
			wav.write(128 + (int) (80 * Math.sin(2 * Math.PI * pitch * i / rate)));
		}
		Files.write(file.toPath(), wav.toByteArray());
	}

	private static void le(ByteArrayOutputStream out, int value, int bytes) {
		for (int i = 0; i < bytes; i++) {
			out.write(value >> (8 * i));
		}
	}
}

/*
 * Stands in for the backend's feedback endpoint (api/system/addFeedback): keeps the content and contact sent,
 * with the sender when signed in (feedback is taken without a login too).
 */
package server;

import server.StubServer.Reply;
import server.StubServer.Request;
import server.State.User;

class SystemRoutes {

	private final State state;

	SystemRoutes(StubServer server) {
		this.state = server.state;
		server.route("system/addFeedback", this::addFeedback);
	}

	Reply addFeedback(Request req, User user) {
		State.Feedback f = new State.Feedback();
		f.uid = user == null ? null : user.uid;
		f.content = req.field("content");
		f.contact = req.field("contact");
		f.createDate = State.now();
		state.feedbacks.add(f);
		return StubServer.ok("感谢你的反馈", null);
	}
}

package norrira.meeting.pojo;

/**
 * A roster entry as MeetingClient hands it to MeetingHandler.onReceiveRoster.
 */
public class User {

	private String name;
	private String jid;

	public void setName(String name) {
		this.name = name;
	}

	public void setJid(String jid) {
		this.jid = jid;
	}
}

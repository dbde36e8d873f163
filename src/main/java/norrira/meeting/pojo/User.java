package norrira.meeting.pojo;

/**
 * A roster entry as MeetingClient hands it to MeetingHandler.onReceiveRoster.
 */
public class User {

	private String name;
	private String jid;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getJid() {
		return jid;
	}

	public void setJid(String jid) {
		this.jid = jid;
	}
}

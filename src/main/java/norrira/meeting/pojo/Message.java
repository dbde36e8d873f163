/*
 * Holds four strings, from, to, type and body, each with a plain getter and setter that do no
 * checks, so any of them stays null until it is set.
 */
package norrira.meeting.pojo;

/**
 * A chat or IQ message as MeetingClient hands it to MeetingHandler.
 */
public class Message {

	private String from;
	private String to;
	private String type;
	private String body;

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getTo() {
		return to;
	}

	public void setTo(String to) {
		this.to = to;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}
}

package norrira.meeting.pojo;

/**
 * A member of the conference, as listed by MeetingHandler.onUserChange. The native library
 * builds the list; nothing in this project reads its members.
 */
public class ConfUser {
}

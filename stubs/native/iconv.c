/*
 * Stand-in for libiconv as norrira.meeting.MeetingClient loads it (System.loadLibrary("iconv")
 * before "v5"). The real v5 library links against iconv; no Java method calls into it, so this
 * library only carries a marker.
 */
const char iconv_stand_in[] = "iconv stand-in for norrira.meeting";

/*
 * Stand-in for libv5, the native meeting library behind norrira.meeting.MeetingClient. There is
 * no meeting protocol: each call returns 0 and makes, on the calling thread, the callback its call
 * implies (Connect -> onConnect when host:port takes a TCP connection, which it closes again,
 * else onError; Disconnect -> onDisconnect, EnterRoom -> onEnterConfSuccess,
 * LeaveRoom -> onLeaveConf, GetVideo -> onGetVieoSuccess, SendMessage to the client's own jid ->
 * onReceiveMessage). The other calls take what they are given and report nothing.
 */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>
#include <netdb.h>
#include <sys/socket.h>
#include <unistd.h>

#define FN(name) Java_norrira_meeting_MeetingClient_##name
#define RETURNS_0(name, args) JNIEXPORT jint JNICALL FN(name) args { return 0; }

static void callback(JNIEnv *env, jobject self, const char *name, const char *sig, ...)
{
	va_list args;
	jmethodID m = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, self), name, sig);
	va_start(args, sig);
	(*env)->CallVoidMethodV(env, self, m, args);
	va_end(args);
}

JNIEXPORT jint JNICALL FN(Connect)(JNIEnv *env, jobject self, jstring host, jint port, jstring jid, jstring pass, jboolean signalOnly)
{
	const char *name = (*env)->GetStringUTFChars(env, host, NULL);
	char service[12];
	struct addrinfo hints = {0}, *ai;
	int fd = -1;

	hints.ai_socktype = SOCK_STREAM;
	snprintf(service, sizeof service, "%d", (int) port);
	if (getaddrinfo(name, service, &hints, &ai) == 0) {
		fd = socket(ai->ai_family, ai->ai_socktype, ai->ai_protocol);
		if (fd >= 0 && connect(fd, ai->ai_addr, ai->ai_addrlen) != 0) {
			close(fd);
			fd = -1;
		}
		freeaddrinfo(ai);
	}
	(*env)->ReleaseStringUTFChars(env, host, name);
	if (fd >= 0)
		close(fd);
	callback(env, self, fd >= 0 ? "onConnect" : "onError", "()V");
	return 0;
}

JNIEXPORT void JNICALL FN(Disconnect)(JNIEnv *env, jobject self)
{
	callback(env, self, "onDisconnect", "()V");
}

JNIEXPORT jint JNICALL FN(EnterRoom)(JNIEnv *env, jobject self, jstring serverip, jstring meetingjid, jstring passwd, jstring username, jstring userpass, jstring nick)
{
	callback(env, self, "onEnterConfSuccess", "()V");
	return 0;
}

JNIEXPORT jint JNICALL FN(LeaveRoom)(JNIEnv *env, jobject self)
{
	callback(env, self, "onLeaveConf", "()V");
	return 0;
}

JNIEXPORT jint JNICALL FN(GetVideo)(JNIEnv *env, jobject self, jstring userjid, jlong mmid)
{
	char text[24];
	snprintf(text, sizeof text, "%lld", (long long) mmid);
	callback(env, self, "onGetVieoSuccess", "(Ljava/lang/String;Ljava/lang/String;)V", userjid, (*env)->NewStringUTF(env, text));
	return 0;
}

/* A message to the client's own jid (its mJid) comes straight back as a chat message. */
JNIEXPORT jint JNICALL FN(SendMessage)(JNIEnv *env, jobject self, jstring body, jstring to)
{
	jclass cls = (*env)->GetObjectClass(env, self);
	jobject jid = (*env)->GetObjectField(env, self, (*env)->GetFieldID(env, cls, "mJid", "Ljava/lang/String;"));
	jmethodID equals = (*env)->GetMethodID(env, (*env)->FindClass(env, "java/lang/String"), "equals", "(Ljava/lang/Object;)Z");
	if (jid != NULL && (*env)->CallBooleanMethod(env, jid, equals, to))
		callback(env, self, "onReceiveMessage", "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V",
				jid, to, (*env)->NewStringUTF(env, "chat"), body);
	return 0;
}

JNIEXPORT void JNICALL FN(Initialize)(JNIEnv *env, jclass cls, jstring filepath) {}
JNIEXPORT void JNICALL FN(UnInitialize)(JNIEnv *env, jobject self) {}
JNIEXPORT jint JNICALL FN(SetTSDVideoCallback)(JNIEnv *env, jclass cls, jint encId) { return 0; }

RETURNS_0(SendPrecense, (JNIEnv *env, jobject self, jint status, jstring info))
RETURNS_0(SendRawString, (JNIEnv *env, jobject self, jstring rawStr))
RETURNS_0(StopGetVideo, (JNIEnv *env, jobject self, jstring userjid, jlong mmid))
RETURNS_0(SendVideoData, (JNIEnv *env, jobject self, jbyteArray buf, jint len, jlong mmid))
RETURNS_0(SendTSDVideoData, (JNIEnv *env, jobject self, jint encId, jlong mmid))
RETURNS_0(SendAudioData, (JNIEnv *env, jobject self, jbyteArray buf, jint len))
RETURNS_0(StartSpeaking, (JNIEnv *env, jobject self, jint codecid))
RETURNS_0(StopSpeaking, (JNIEnv *env, jobject self))
RETURNS_0(GetAnotherMMID, (JNIEnv *env, jobject self))
RETURNS_0(ReleaseMMID, (JNIEnv *env, jobject self, jlong mmid))
RETURNS_0(DecodeVideoPacket, (JNIEnv *env, jobject self, jintArray width, jintArray height, jintArray fps, jint encId))
RETURNS_0(OpenAudioDevice, (JNIEnv *env, jobject self))
RETURNS_0(CloseAudioDevice, (JNIEnv *env, jobject self))
RETURNS_0(StartRecorder, (JNIEnv *env, jobject self))
RETURNS_0(StopRecorder, (JNIEnv *env, jobject self))
RETURNS_0(StartPlayer, (JNIEnv *env, jobject self))
RETURNS_0(StopPlayer, (JNIEnv *env, jobject self))
RETURNS_0(QueryVideoQueueSize, (JNIEnv *env, jobject self))
RETURNS_0(FreePrivateBuf, (JNIEnv *env, jobject self))
RETURNS_0(FreeVideoBuf, (JNIEnv *env, jobject self))
RETURNS_0(RcvVideoBuf, (JNIEnv *env, jobject self, jbyteArray buf))
RETURNS_0(RcvAudioBuf, (JNIEnv *env, jobject self, jbyteArray buf))
RETURNS_0(FillVideoBuf, (JNIEnv *env, jobject self, jbyteArray buf, jint codecid))

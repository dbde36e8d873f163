/*
 * Stand-in for libtvdecoder_jni, the TV-in decoder library behind meltelin.tv.TVDecoder. There is
 * no TV-in device: startPlayback(url, channel) plays the H.264 file at path url the way the device
 * reports a stream, on the calling thread: startVideo with the first chunk as its SPS, then one
 * processVideoStream per chunk (a chunk runs from one 00 00 00 01 start code to the next; its
 * frame type is the NAL unit type), then stopVideo, all on that channel. The audio calls
 * (nativeEncodingPCM, setAudioRecodeState) take what they are given and return 0. Only the native
 * methods the Java code calls are here.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#define FN(name) Java_meltelin_tv_TVDecoder_##name

static const unsigned char start_code[4] = {0, 0, 0, 1};

/* Offset of the next chunk after the one at `at`. */
static long chunk_end(const unsigned char *buf, long size, long at)
{
	long i;
	for (i = at + 1; i + 4 <= size; i++)
		if (memcmp(buf + i, start_code, 4) == 0)
			return i;
	return size;
}

static jbyteArray bytes(JNIEnv *env, const unsigned char *buf, long len)
{
	jbyteArray a = (*env)->NewByteArray(env, (jsize) len);
	(*env)->SetByteArrayRegion(env, a, 0, (jsize) len, (const jbyte *) buf);
	return a;
}

JNIEXPORT jint JNICALL FN(startPlayback)(JNIEnv *env, jobject self, jstring url, jint channel)
{
	jclass cls = (*env)->GetObjectClass(env, self);
	jmethodID start = (*env)->GetMethodID(env, cls, "startVideo", "([BII)V");
	jmethodID frame = (*env)->GetMethodID(env, cls, "processVideoStream", "([BIII)V");
	jmethodID stop = (*env)->GetMethodID(env, cls, "stopVideo", "(I)V");
	const char *path = (*env)->GetStringUTFChars(env, url, NULL);
	FILE *f = fopen(path, "rb");
	unsigned char *buf;
	long size, at, end;
	jbyteArray a;

	(*env)->ReleaseStringUTFChars(env, url, path);
	if (f == NULL)
		return -1;
	fseek(f, 0, SEEK_END);
	size = ftell(f);
	rewind(f);
	buf = malloc(size > 0 ? size : 1);
	size = (long) fread(buf, 1, size, f);
	fclose(f);

	end = chunk_end(buf, size, 0);
	a = bytes(env, buf, end);
	(*env)->CallVoidMethod(env, self, start, a, (jint) end, channel);
	(*env)->DeleteLocalRef(env, a);
	for (at = 0; at < size && !(*env)->ExceptionCheck(env); at = end) {
		end = chunk_end(buf, size, at);
		a = bytes(env, buf + at, end - at);
		(*env)->CallVoidMethod(env, self, frame, a, (jint) (end - at), (jint) (end - at > 4 ? buf[at + 4] & 0x1f : 0), channel);
		(*env)->DeleteLocalRef(env, a);
	}
	free(buf);
	if ((*env)->ExceptionCheck(env))
		return -1;
	(*env)->CallVoidMethod(env, self, stop, channel);
	return 0;
}

JNIEXPORT jint JNICALL FN(nativeEncodingPCM)(JNIEnv *env, jclass cls, jbyteArray data, jint length) { return 0; }
JNIEXPORT jint JNICALL FN(setAudioRecodeState)(JNIEnv *env, jclass cls, jint enable) { return 0; }

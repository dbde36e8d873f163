/*
 * Callbacks that TVDecoder forwards: native events, plus per-stream video start, frame data and
 * stop.
 */
package meltelin.tv;

public interface TVDecoderHandler {
	void onEvent(int eventCode, String info);
	void onStartVideo(int index, byte[] sps, int spslen);
	void onProcessVideoStream(int index, byte[] buf, int len, int frameType);
	void onStopVideo(int index);
}

package meltelin.tv;

public interface TVDecoderHandler {
	void onEvent(int eventCode, String info);
	void onStartVideo(int index, byte[] sps, int spslen);
	/**
	 * The last argument carries the frameType passed by TVDecoder.
	 */
	void onProcessVideoStream(int index, byte[] buf, int len, int timestamp);
	void onStopVideo(int index);
}

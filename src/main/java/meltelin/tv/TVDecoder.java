/*
 * Java side of a native video library: loads it, keeps one shared instance, and forwards the
 * library's video and event callbacks to a single TVDecoderHandler. Between startVideo and
 * stopVideo, stream 0 is also copied to a file on external storage through dataOutputStream, which
 * those calls and processVideoStream share. Native methods do the decoding, rendering, recording
 * and network work, and the two static ones serve audio capture in AudioRecordDevice.
 */
package meltelin.tv;

import android.content.Context;
import android.os.Environment;
import android.util.Log;
import android.view.Surface;

import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class TVDecoder {
	private static final String TAG = "TVDecoder";
	static {
		try {
			System.loadLibrary("tvdecoder_jni");
		} catch (UnsatisfiedLinkError e) {
			Log.d(TAG, "Could not load tvdecoder_jni library!");
		}

	}
	
	private final int record_video_index = 0;
	private final String record_video_filename = "/cvbs.h264";
	private final String record_video0_filename = "/cvbs.h264";

    private boolean decodeStoped = false;
    private FileOutputStream file_out = null;
    private DataOutputStream dataOutputStream = null;
	
	/**
	 * Static, so the instance, handler and context are shared by every caller of getInstance.
	 */
	private static TVDecoder m_inst = null;
	private static TVDecoderHandler m_handler = null;
	private static Context m_context = null;
	
	private static final int magic = 0x00ff5555;
	private boolean save_raw_file = true;

	/**
	 * The context is stored only on the first call; contexts passed later are ignored.
	 */
	public static TVDecoder getInstance(Context context) {
		if (m_inst == null) {
			m_inst = new TVDecoder();
			m_context = context;
		}
		return m_inst;
	}

	public void setEventHandler(TVDecoderHandler handler) {
		m_handler = handler;
	}

	/**
	 * Here the handler is optional: when none is set, the message is logged and dropped.
	 */
	public void nativeSendMessage(String info, int info_code) {

		Log.d(TAG, "**************** nativeSendMessage() - Message:" + info);
		if (m_handler != null) {
			m_handler.onEvent(info_code, info);
		}
		return;
	}

	public void startVideo(byte[] sps, int spslen, int index) {

		Log.d(TAG, "**************** startVideo() - New From Stream " + index
				+ " Size:" + spslen);

        // Only stream 0 is also written to cvbs.h264 on external storage. A stream still open from
        // an earlier start is closed first. On an IOException no stream is open, and
        // processVideoStream writes nothing.
        if (index == 0) {
            try {
                if (dataOutputStream != null)
                    dataOutputStream.close();
                dataOutputStream = null;
                file_out = new FileOutputStream(Environment.getExternalStorageDirectory().getPath() + record_video_filename);
                dataOutputStream = new DataOutputStream(file_out);
            } catch (IOException err) {
                err.printStackTrace();
            }
           
        }
		
		// Unlike nativeSendMessage, this has no null check, so setEventHandler must run before any
		// video callback or a NullPointerException follows.
		m_handler.onStartVideo(index, sps, spslen);
		return;
	}

	public void processVideoStream(byte[] videoData, int length, int frameType,
			int index) {
		//write to file
        if (index == 0 && dataOutputStream != null) {
            try {
            	// When save_raw_file is false, each frame gets a 9-byte header of magic (4),
            	// length (4) and frame type (1), so a 1000-byte frame takes 1009 bytes. When it is
            	// true, only the raw bytes are written.
            	if (!save_raw_file) { 
	               	dataOutputStream.writeInt(magic);
	            	dataOutputStream.writeInt(length);
	            	dataOutputStream.writeByte(frameType);
            	}
                dataOutputStream.write(videoData, 0, length);
            } catch (IOException err) {
                err.printStackTrace();
            }
        }
        
		m_handler.onProcessVideoStream(index, videoData, length, frameType);
		return;
	}

	public void stopVideo(int index) {
		Log.d(TAG, "*************** stopVideo() - Video Stream Stoped: "
				+ index);
		// Only stream 0 has a file to close; other indexes are just forwarded to the handler.
		if (index == 0 && dataOutputStream != null) {
			try {
				dataOutputStream.close();
			} catch (IOException err) {
				err.printStackTrace();
			}
			dataOutputStream = null;
		}
		m_handler.onStopVideo(index);
		return;

	}

	/**
	 * These are implemented in the tvdecoder_jni library loaded above.
	 */
	public native int nativeInit();

	public native int startDecoder();

	public native int stopDecoder();

	public native int setVideoSurface(Surface surface, int width, int height);
	public native int setPreviewDisplay(Surface surface, int state);
	public native int doVideoRender();
	public native int pushVideoPacket(byte[] data, int length);
	public native int setMoiveSize(int width, int height, int type);
	public native int setPictureEnable(int show, boolean rotation);
	public native int setColor(int brightness, int color, int hue,
			int saturation);
	
	public native int setTvStandard(int standard);
	public native int startStorage(String fileName, int channel);
	public native int stopStorage(int channel, int flag);
	public native int setRoomPort(String ip, String port);
	public native int connect(int channel, int port, int ImageSizeW, int ImageSizeH, int bitRate);
	public native int disconnect();
	public native int setRemotePC(String ip, int port, int channel);
	public native int startPlayback(String playUrl, int channel);
	public native int stopPlayback();
	public native int startRecord(int channel);
	public native int startRecord(int channel, int duration, int onRecord);
	public native int startRecordV2(int channel, int duration,int encodeType, int BitRate_h264_max,int BitRate_h264_min, int virtualSeconds, int thoudsOfFrames);
	public native int stopRecord(int channel);
	/**
	 * Static, so the audio capture thread calls them without an instance; setAudioRecodeState
	 * receives 1 when capture begins and 0 after the recorder is released.
	 */
	public native static int nativeEncodingPCM(byte[] pcmData,int length);
	public native static int setAudioRecodeState(int enable);

}

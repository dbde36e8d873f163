/*
 * Captures 16-bit PCM from the microphone on a background thread and hands each read buffer to the
 * native encoder in TVDecoder. The constructor sizes and creates an AudioRecord. startAudioRecord
 * starts a single capture thread, guarded by recodingNow. stopAudioRecord raises fullStopReceived,
 * which ends the loop, and the thread then stops and releases the recorder and clears recodingNow.
 * The two volatile flags and audioRecord are shared between the caller and the capture thread, and
 * the format statics are shared by all instances.
 */
package meltelin.tv;

import android.annotation.TargetApi;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Build;
import android.util.Log;

/**
 * 说明：音频录制设备--接收到麦克风的数据，硬编码
 */
@TargetApi(Build.VERSION_CODES.CUPCAKE)
public class AudioRecordDevice {
	private static final String TAG = AudioRecordDevice.class.getSimpleName();
	private static final boolean VERBOSE = false;
	private volatile AudioRecord audioRecord;
	long        			  startTime;
	volatile boolean 		  fullStopReceived         = false;
	volatile boolean 		  recodingNow 		 	   = false;
	int 					  bufferSize;
	public final static int   AUDIO_FORMAT             = AudioFormat.ENCODING_PCM_16BIT;
	/**
	 * Public mutable statics, shared by every instance; each construction resets SAMPLE_RATE to
	 * 8000.
	 */
	public static int         SAMPLE_RATE              = 8000;
	public static int         SAMPLES_PER_FRAME        = 480;
	public static int         CHANNEL_CONFIG   	  	   = AudioFormat.CHANNEL_IN_MONO;
	byte[] 					  audioPackage    		   = new byte[16 *1024];
	byte[] 					  leftChannelAudioData     = new byte[16 *1024];
	byte[] 					  rightChannelAudioData    = new byte[16 *1024];

	
	
	public AudioRecordDevice(){
		
		// audio_channels is fixed at 1, so the stereo branch never runs here and CHANNEL_CONFIG
		// keeps its current value.
		int audio_channels = 1;
		if(audio_channels == 2)
		{
			CHANNEL_CONFIG = AudioFormat.CHANNEL_IN_STEREO;
			SAMPLES_PER_FRAME *= 2;
			Log.d(TAG,"USE stereo mode"); 
		}

		SAMPLE_RATE = 8000; 
	    int minBufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE,CHANNEL_CONFIG, AudioFormat.ENCODING_PCM_16BIT);
	    // The default is 480 * 10 = 4800 bytes. Below the platform minimum it is rounded up: a
	    // minimum of 6000 gives (6000/480 + 1) * 480 * 2 = 12480. A negative minimum leaves 4800.
	    bufferSize = SAMPLES_PER_FRAME*10;
	    if (bufferSize < minBufferSize)
	        bufferSize = ((minBufferSize / SAMPLES_PER_FRAME) + 1) * SAMPLES_PER_FRAME * 2;
	    
	    audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, 
	    		                        SAMPLE_RATE,
	                                    CHANNEL_CONFIG, 
	                                    AudioFormat.ENCODING_PCM_16BIT, 
	                                    bufferSize);
	    Log.e(TAG, "### AudioRecord size: " +bufferSize); 
	}
	
	public void startAudioRecord()
	{
		// The capture thread releases the recorder when it stops, so a start after a stop makes a new one.
		if(audioRecord == null)
			audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, CHANNEL_CONFIG, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
		// A failed creation shows up only as this state, not as an exception, and no thread is
		// started.
		if(audioRecord.getState() == AudioRecord.STATE_UNINITIALIZED){
			Log.e(TAG,"AudioRecord create failed");
			return;
		}
		if(recodingNow){
			Log.d(TAG,"fullStopReceived is false"); 
			return;
		}
		// Both flags are set on the caller's thread before the thread starts. A second call then
		// sees recodingNow and returns, and a stop flag left from an earlier run cannot end the
		// new loop at once.
		recodingNow = true;
		fullStopReceived = false;
		if(audioRecord != null){
			Log.d(TAG, "Audio thread start");  
			new Thread(new Runnable(){
				@Override
				public void run() {
					// startTime is set on the capture thread, and stopAudioRecord reads it for the
					// logged duration.
					startTime = System.nanoTime();
					audioRecord.startRecording();
					TVDecoder.setAudioRecodeState(1);
					do{
					try{
						long nowAudioTimeNs = System.nanoTime();
						// Reads up to 480 bytes, that is 240 mono 16-bit samples or 30 ms at 8000
						// Hz; the result is a byte count or a negative error code.
						int bufferReadResult = audioRecord.read(audioPackage, 0, SAMPLES_PER_FRAME);
						nowAudioTimeNs -=(long)(bufferReadResult/SAMPLE_RATE/1000000000);
						// A read error is only logged, and the loop goes on to the next read.
						if(bufferReadResult < 0)
						{  
							Log.e(TAG,"Audio read error");			
						}
						else if(CHANNEL_CONFIG == AudioFormat.CHANNEL_IN_STEREO)
						{
							int rightOffset = bufferReadResult/2;
							for(int index = 0; index < bufferReadResult/2; index += 2)
							{
								leftChannelAudioData[index]   = audioPackage[index*2];
								leftChannelAudioData[index + 1] = audioPackage[index*2 + 1];
								leftChannelAudioData[rightOffset + index] = audioPackage[index*2 + 2];
								leftChannelAudioData[rightOffset + index + 1] = audioPackage[index*2 + 3];
							}
							TVDecoder.nativeEncodingPCM(audioPackage, bufferReadResult/2);
						}else{
							// The mono path passes exactly the number of bytes read, so bytes left
							// from an earlier read past that count are not encoded.
							TVDecoder.nativeEncodingPCM(audioPackage, bufferReadResult);
						}
						long audioTime = (nowAudioTimeNs - startTime) / 1000;
					
					} catch (Throwable t) {
						Log.e(TAG,"_offerAudioEncoder exception");
						t.printStackTrace();
					}
					
					}while(!fullStopReceived);
						Log.i(TAG, "Stopping AudioRecord");
						// The recorder is stopped and released here on the capture thread, not in
						// stopAudioRecord. The state sent to TVDecoder returns to 0 only after
						// release, and a new start is taken only then.
						audioRecord.stop();
						audioRecord.release();
						audioRecord = null;
						TVDecoder.setAudioRecodeState(0);
						recodingNow = false;
					
				}
			}).start();
		}else{
			Log.d(TAG, "Audio thread object empty!");  
		}
	}
	
	/**
	 * Only raises the stop flag. The capture thread sees it at its next loop check and releases the
	 * recorder itself.
	 */
	public void stopAudioRecord(){
		Log.i(TAG,"stopAudioRecord");
		fullStopReceived = true;
		// Seconds since the capture thread set startTime, so 2,500,000,000 ns logs 2.5; it is
		// logged only, and the recorder may still be running.
		final double recordingDurationSec = (System.nanoTime() - startTime) / 1000000000.0;
		Log.i(TAG, "Recorded " + recordingDurationSec);
	}
	
	
}

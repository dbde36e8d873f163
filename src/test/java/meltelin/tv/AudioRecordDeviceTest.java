/*
 * Checks that AudioRecordDevice reads the microphone in reads of SAMPLES_PER_FRAME bytes, stops
 * reading once stopped, leaves its recorder stopped and released, and can start again with a new
 * recorder. A source provider installed on Robolectric's AudioRecord shadow keeps the latest
 * recorder built and counts frame-sized reads. The test polls that count and the recorder state
 * with waitFor, in the order start, stop, release, restart.
 */
package meltelin.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.media.AudioRecord;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowLog;

/** Microphone capture under Robolectric's AudioRecord shadow, handed frame by frame to the stand-in PCM encoder. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AudioRecordDeviceTest {

    @Test
    public void capturesFramesUntilStoppedThenReleasesTheRecorderAndStartsAgain() throws Exception {
        final AtomicInteger frames = new AtomicInteger();
        final AtomicReference<AudioRecord> recorder = new AtomicReference<AudioRecord>();
        // The provider runs for each AudioRecord the shadow builds, so after the restart recorder
        // holds the second one.
        ShadowAudioRecord.setSourceProvider(audioRecord -> {
            recorder.set(audioRecord);
            return new ShadowAudioRecord.AudioRecordSource() {
                @Override
                public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
                    // Only reads of exactly one frame are counted; reads of other sizes are
                    // answered but leave the count alone.
                    if (sizeInBytes == AudioRecordDevice.SAMPLES_PER_FRAME) {
                        frames.incrementAndGet();
                    }
                    // Returning the full requested size reports a complete read, so each frame is
                    // filled in one call.
                    return sizeInBytes;
                }
            };
        });

        AudioRecordDevice device = new AudioRecordDevice();
        device.startAudioRecord();
        waitFor(() -> frames.get() >= 3);
        device.stopAudioRecord();
        // The shadow reports STATE_UNINITIALIZED only after release, so this waits for the release
        // and not just for the stop.
        waitFor(() -> recorder.get().getState() == AudioRecord.STATE_UNINITIALIZED);
        int captured = frames.get();
        // The pause gives a capture loop that is still running time to count another frame; equal
        // counts before and after show that reading ended.
        Thread.sleep(50);

        assertEquals(captured, frames.get());
        assertEquals(AudioRecord.RECORDSTATE_STOPPED, recorder.get().getRecordingState());
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AudioRecordDevice")) {
            assertNotEquals("a frame failed to reach the encoder", "_offerAudioEncoder exception", item.msg);
        }

        device.startAudioRecord(); // a start after the stop captures again with a new recorder
        waitFor(() -> frames.get() >= captured + 3);
        device.stopAudioRecord();
    }

    /**
     * Polls every 5 ms for up to 5 s, then asserts once more, so a timeout fails here instead of
     * letting the test go on.
     */
    private static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            Thread.sleep(5);
        }
        assertTrue(condition.getAsBoolean());
    }
}

/*
 * Plays a short raw H.264 file through TVDecoder with a handler that turns each callback into a
 * string, then compares the list of events. For stream index 0 it also compares the file cvbs.h264
 * in external storage with the input. The first test uses the shared getInstance decoder. The
 * second builds a fresh decoder and puts a directory at the recording path, to show that playback
 * still finishes.
 */
package meltelin.tv;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Playback through the stand-in tvdecoder_jni (stubs/native): start, one frame per NAL unit, stop; stream 0 recorded raw. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TVDecoderTest {

    @Test
    public void playedFileReachesTheHandlerAndStream0IsRecorded() throws Exception {
        // The input holds two units, each behind the four-byte start code 0,0,0,1; the expected
        // events keep that code in every delivered unit.
        byte[] stream = {0, 0, 0, 1, 0x67, 1, 2, 0, 0, 0, 1, 0x65, 3, 4, 5};
        File file = File.createTempFile("clip", ".h264");
        Files.write(file.toPath(), stream);
        final List<String> events = new ArrayList<String>();
        Context context = RuntimeEnvironment.getApplication();
        TVDecoder decoder = TVDecoder.getInstance(context);
        decoder.setEventHandler(handler(events));
        decoder.startPlayback(file.getPath(), 0);

        // Arrays.toString prints bytes in signed decimal, so 0x67 shows as 103 and 0x65 as 101.
        // onStartVideo carries the first unit, each unit then arrives as one frame, and stop comes
        // last.
        assertEquals(Arrays.asList("start 0[0, 0, 0, 1, 103, 1, 2]", "frame 0 type 7[0, 0, 0, 1, 103, 1, 2]",
                "frame 0 type 5[0, 0, 0, 1, 101, 3, 4, 5]", "stop 0"), events);
        // The recording must equal the whole input byte for byte, start codes included.
        assertArrayEquals(stream, Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), "cvbs.h264").toPath()));
    }

    @Test
    public void stream0PlaysOnWhenItsRecordingFileCannotBeOpened() throws Exception {
        File file = File.createTempFile("clip", ".h264");
        Files.write(file.toPath(), new byte[] {0, 0, 0, 1, 0x67, 1, 2, 0, 0, 0, 1, 0x65, 3, 4, 5});
        // A directory under that name keeps the decoder from opening the recording file; the
        // assertion confirms that the directory was created.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "cvbs.h264").mkdir());
        List<String> events = new ArrayList<String>();
        TVDecoder decoder = new TVDecoder(); // fresh, as at the app's first start: no earlier stream open
        decoder.setEventHandler(handler(events));

        // startPlayback still returns 0, and all four events arrive with stop last.
        assertEquals(0, decoder.startPlayback(file.getPath(), 0));
        assertEquals(4, events.size());
        assertEquals("stop 0", events.get(3));
    }

    /**
     * onEvent is ignored. The other callbacks copy only the first len or spslen bytes, since the
     * arrays passed in may be longer than their data.
     */
    private static TVDecoderHandler handler(final List<String> events) {
        return new TVDecoderHandler() {
            public void onEvent(int eventCode, String info) {
            }

            public void onStartVideo(int index, byte[] sps, int spslen) {
                events.add("start " + index + Arrays.toString(Arrays.copyOf(sps, spslen)));
            }

            public void onProcessVideoStream(int index, byte[] buf, int len, int frameType) {
                events.add("frame " + index + " type " + frameType + Arrays.toString(Arrays.copyOf(buf, len)));
            }

            public void onStopVideo(int index) {
                events.add("stop " + index);
            }
        };
    }
}

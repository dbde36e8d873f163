package norrira.meeting;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import norrira.meeting.pojo.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The meeting client over the stand-in v5 library (stubs/native): each call's event comes back to the handler. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MeetingClientTest {

    @Test
    public void eventsOfConnectRoomVideoAndMessageReachTheHandler() throws Exception {
        final List<String> events = new ArrayList<String>();
        final Message[] received = new Message[1];
        // Every handler method is routed to this lambda, which returns null. A Message first
        // argument is also kept so that its fields can be checked.
        MeetingHandler handler = (MeetingHandler) Proxy.newProxyInstance(MeetingHandler.class.getClassLoader(),
                new Class<?>[] {MeetingHandler.class}, (proxy, method, args) -> {
                    if (args != null && args[0] instanceof Message) {
                        received[0] = (Message) args[0];
                    }
                    events.add(method.getName() + (args == null ? "" : Arrays.asList(args)));
                    return null;
                });

        ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        MeetingClient client = MeetingClient.newInstance("127.0.0.1", server.getLocalPort(), "me@meet.example", "secret", "/tmp");
        // connect with a null handler returns -1 and records no event, so onConnect appears only
        // once.
        assertEquals(-1, client.connect(null));
        client.connect(handler);
        // The server is closed right after connect, yet the later calls must still produce their
        // events.
        server.close();
        client.enterRoom("meet.example", "room@conference.meet.example", "", "me", "secret", "Me", "meet.example");
        assertEquals(0, client.getVideo("you@meet.example", 7));
        client.sendMessage("hello", "me@meet.example");
        // Sent to another address, this message must produce no onReceiveMessage, so the list
        // holds exactly one.
        client.sendMessage("not back", "you@meet.example");
        client.leaveRoom();

        // The video event carries the same address and number that were given to getVideo.
        assertEquals(Arrays.asList("onConnect", "onEnterConfSuccess", "onGetVieoSuccess[you@meet.example, 7]",
                "onReceiveMessage[" + received[0] + "]", "onLeaveConf"), events);
        assertEquals("me@meet.example", received[0].getFrom());
        assertEquals("me@meet.example", received[0].getTo());
        assertEquals("chat", received[0].getType());
        assertEquals("hello", received[0].getBody());
    }

    @Test
    public void aLaterInstanceConnectsToItsOwnPort() throws Exception {
        final List<String> events = new ArrayList<String>();
        MeetingHandler handler = (MeetingHandler) Proxy.newProxyInstance(MeetingHandler.class.getClassLoader(),
                new Class<?>[] {MeetingHandler.class}, (proxy, method, args) -> {
                    events.add(method.getName());
                    return null;
                });
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            // This first instance points at port 1, where nothing listens. Only one onConnect may
            // be recorded, and it comes from the second instance's connect to the open server.
            MeetingClient.newInstance("127.0.0.1", 1, "me@meet.example", "secret", "/tmp");
            MeetingClient.newInstance("127.0.0.1", server.getLocalPort(), "me@meet.example", "secret", "/tmp").connect(handler);
        }
        assertEquals(Arrays.asList("onConnect"), events);
    }
}

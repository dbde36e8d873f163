/*
 * Receives the conference events that MeetingClient forwards from its callback methods; an
 * implementation is registered through MeetingClient.connect, which refuses null. Most methods get
 * the callback arguments unchanged. onReceiveMessage and onReceiveIQMessage get a Message built
 * from sender, recipient, type and body strings, and onReceiveRoster gets User objects paired from
 * name and jid arrays.
 */
package norrira.meeting;

import norrira.meeting.pojo.ConfUser;
import norrira.meeting.pojo.Message;
import norrira.meeting.pojo.User;

import java.util.ArrayList;

/**
 * interface for methods which can call by h file
 * 
 */
public interface MeetingHandler 
{
		void onConnect();
	     void onDisconnect();
	     void onError();
	     void onReceiveMessage(Message msg);
	     void onReceiveIQMessage(Message msg);
	     /**
	      * The array is as long as the names array the callback received, and may be empty.
	      */
	     void onReceiveRoster(User[] roster);
	     void onEnterConfFail(int ret, String reason);
	     void onEnterConfSuccess();
	     void onLeaveConf();
	     void onTransferTestStart();
	     void onTransferTestFail(int ret, String reason);
	     void onTransferTestSuccess(String test1, String test2, String test3, String test4);
	     void onReceivePresence();
	     void onUserChange(ArrayList<ConfUser> userArrayList);
	     /**
	      * Here mmid arrives as a String, while getVideo and releaseMMID take it as a long.
	      */
	     void onGetVieoSuccess(String userName,String mmid);
	     void onGetVieoFail(String userName,int error,String msg);
	     void onWhiteboardElementsChanged(String[] XMLs);
	     void onWhiteboardStart(int fileId, String name, String url, int totalPage);
	     void onWhiteboardEnd(String name, String url, int totalPage, boolean shouldNotify);
	     void onWhiteboardPageChanged(int fileId, String name, String url, int totalPage);
	     
	     void onWebShareStart(String address);
	     void onWebShareEnd();
	     void onWebShareUrlChanged(String address);
	     
	     void onDesktopSharingStart(String addr, int port, String pwd);
	     void onDesktopSharingEnd();
	     
	     void onMediaPlayerStreamPublish(String address,String status, String currtime,String totaltime,String filename, String user);
	     void onMediaPlayerStreamPlay(String address,String status, String currtime,String totaltime,String filename, String user);
	     void onMediaPlayerStreamPause(String address,String status, String currtime,String totaltime, String user);
	     void onMediaPlayerStreamStop(String address,String status, String currtime,String totaltime, String user);
}

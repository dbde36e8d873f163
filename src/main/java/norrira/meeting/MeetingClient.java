/*
 * Wraps a native conferencing library behind one process-wide instance. newInstance calls native
 * Initialize once and records host, port, jid and password. connect registers a MeetingHandler and
 * passes those settings to native Connect. Most other public methods hand their arguments straight
 * to a native method and return its int. The on* callback methods, which nothing in this class
 * calls itself, forward events to the registered handler and build Message or User objects from
 * raw strings where needed. release undoes native setup and clears the instance, so the next
 * newInstance starts over.
 */
package norrira.meeting;

import norrira.meeting.pojo.ConfUser;

import java.util.ArrayList;

public class MeetingClient {

	/**
	 * Only connect reads these settings. A later newInstance that overwrites them takes effect on
	 * the next connect and changes nothing already passed to native Connect.
	 */
	private String mHost;
	private int mPort;
	private String mJid;
	private String mPass;
	
	/**
	 * Null before the first newInstance and again after release.
	 */
	private static MeetingClient meetingClient; 
	private static boolean sInitialized = false; 
	
    /**
     * Starts at 0 and is set back to 0 by onGetVieoSuccess; because it is public, other code may
     * read or write it directly.
     */
    public int             mIsSurfaceOk = 0;
	private int mNative;
	private MeetingHandler mSignalHandler;
    
    
    /**
     * Presence states carrying the ints 0 to 3 that sendPrecense hands to native code; for
     * example, AWAY goes out as 1.
     */
    public enum Presence 
    { 
        CHAT(0), AWAY(1),  XA(2), DND(3); 
     
        private int mValue;
        
        private Presence(int value) 
        {
                mValue = value; 
        } 
     
        public int getValue() 
        { 
                return mValue; 
        } 
    } 
	static {
		// Runs when the class is first initialized, so the libraries are loaded even for the
		// static setTSDVideoCallback and Initialize. If either library cannot be found,
		// loadLibrary throws UnsatisfiedLinkError and the class cannot be used.
		System.loadLibrary("iconv");
		System.loadLibrary("v5");
	}
	
	/**
	 * Private, so instances come only from newInstance.
	 */
	private MeetingClient(String host, int port, String jid, String pass)
	{
		mHost = host;
		mPort = port;
		mJid = jid;
		mPass = pass;
	}
	
	public static MeetingClient newInstance(String host, int port, String jid, String pass, String filepath)
	{
		// Only the first call runs Initialize and uses filepath. Later calls reuse the same
		// instance and overwrite host, port, jid and pass.
		if (meetingClient == null) {
			Initialize(filepath);
			sInitialized = true;
			meetingClient = new MeetingClient(host, port, jid, pass);
		}
		else
		{
			meetingClient.mHost = host;
			meetingClient.mPort = port;
			meetingClient.mJid = jid;
			meetingClient.mPass = pass;
		}
		
		return meetingClient;
	} 
	
	/**
	 * For a null handler it returns -1 and changes nothing. Otherwise the handler is stored before
	 * native Connect runs, because every on* callback dereferences mSignalHandler. The call always
	 * passes signalOnly as true and returns 0 whatever Connect returns.
	 */
	public int connect(MeetingHandler meetingHandler)
	{
		if (meetingHandler == null) {
			return -1;
		}
		else
		{
			mSignalHandler = meetingHandler;
		}
		
		Connect(mHost,mPort,mJid,mPass,true);
		return 0;
	}
	
	public int enterRoom(String serverip, String meetingjid, String passwd, String username, String userpass, String nick, String server)
	{
		return EnterRoom(serverip, meetingjid, passwd, username,userpass,nick);
	}
	
	public int leaveRoom()
	{
		return LeaveRoom();
	}
	
	public int getVideo(String userjid,long mmid)
	{
		return GetVideo(userjid, mmid);
	}
	public int stopGetVideo(String userjid,long mmid)
	{
		return StopGetVideo(userjid, mmid);
	}
	
	public int startSpeaking(int codec)
	{
		return StartSpeaking(codec);
	}
	
	public int stopSpeaking()
	{
		return StopSpeaking();
	}
	
	public int sendRawMessage(String rawMessage)
	{
		return SendRawString(rawMessage);
	}
	
	/**
	 * Sends the enum's number, so DND goes out as 3; a null Presence throws NullPointerException
	 * before any native call.
	 */
	public int sendPrecense(Presence p, String msg)
	{
		return SendPrecense(p.getValue(),msg);
	}
	
	public int sendMessage(String body, String to)
	{
		return SendMessage(body,to);
	}
	
	
	public int sendVideoData(byte[] buf,int len, long mmid)
	{
		return SendVideoData(buf,len,mmid);
	}
	
	/**
	 * Static, so it can be called before newInstance; touching the class still runs the static
	 * block, so the libraries are loaded first.
	 */
	public static int setTSDVideoCallback(int encId)
	{
		return SetTSDVideoCallback(encId);
	}
	public int sendTSDVideoData(int encId, long mmid)
	{
		return SendTSDVideoData(encId,mmid);
	}
	public int sendAudioData(byte[] buf,int len)
	{
		return SendAudioData(buf,len);
	}
	
	public int getAnotherMMID()
	{
		return GetAnotherMMID();
	}
	
	public int releaseMMID(long mmid)
	{
		return ReleaseMMID(mmid);
	}
	
	public int decodeVideoPacket(int[] width,int[] height,int[] fps, int encId)
	{
		return DecodeVideoPacket(width,height,fps,encId);
	}
	public int openAudioDevice()
	{
		return OpenAudioDevice();
	}
	public int closeAudioDevice()
	{
		return CloseAudioDevice();
	}
	
	public int startRecorder()
	{
		return StartRecorder();
	}
	
	public int stopRecorder()
	{
		return StopRecorder();
	}
	
	public int startPlayer()
	{
		return StartPlayer();
	}
	
	public int stopPlayer()
	{
		return StopPlayer();
	}
	
	/**
	 * Native UnInitialize runs before Disconnect. Both static fields are then reset, so the next
	 * newInstance runs Initialize again and returns a different object than this one.
	 */
	public void release()
	{
		UnInitialize();
		Disconnect();
		sInitialized = false;
		meetingClient = null;
	}
	
    
    public int recvVideoBuf(byte[] pBuf)
    {
        return RcvVideoBuf(pBuf);        
    }
    
    public int recvAudioBuf(byte[] pBuf)
    {
        return RcvAudioBuf(pBuf);        
    }
    
    public int fillVideoBuf(byte[] buffer, int len)
    {
    	return FillVideoBuf(buffer, len);
    } 
    
    public int  queryVideoQueueSize(){
        return QueryVideoQueueSize();
    }
    
    public int  freePrivateBuf(){
        return FreePrivateBuf();
    }
    
    public int  freeVideoBuf(){
        return FreeVideoBuf();        
    }
	
	/**
	 * Unlike release, this leaves meetingClient and sInitialized set, so a later newInstance
	 * returns this same object and skips Initialize.
	 */
	public void unInitialize()
	{
		UnInitialize();
	}
	
  //callback methods
    protected void onConnect()
    {
		// Each on* method dereferences mSignalHandler, so a callback that arrives before connect
		// has stored a handler throws NullPointerException. Most of these methods pass their
		// arguments through unchanged.
		mSignalHandler.onConnect();
    }
    protected void onDisconnect(){
    	
	    mSignalHandler.onDisconnect();
    }
    protected void onError(){
    	
	    mSignalHandler.onError();
    }
    protected void onReceiveMessage(String from,String to,String type,String msg){
    	// A new Message is built on each call from the four strings. onReceiveIQMessage does the
    	// same but notifies onReceiveIQMessage instead.
    	norrira.meeting.pojo.Message message = new norrira.meeting.pojo.Message();
    	message.setFrom(from);
    	message.setTo(to);
    	message.setType(type);
    	message.setBody(msg);
    	mSignalHandler.onReceiveMessage(message);
    }
    
    protected void onReceiveIQMessage(String from,String to,String type,String msg){
    	norrira.meeting.pojo.Message message = new norrira.meeting.pojo.Message();
    	message.setFrom(from);
    	message.setTo(to);
    	message.setType(type);
    	message.setBody(msg);
    	mSignalHandler.onReceiveIQMessage(message);
    }
    protected void onReceiveRoster(String[] names,String[] jids){
    	
    	// Pairs names[i] with jids[i] by index; for example, names {"a","b"} and jids {"x","y"}
    	// give users a/x and b/y. A shorter jids array throws ArrayIndexOutOfBoundsException,
    	// extra jids are ignored, and an empty names array delivers an empty User array.
    	norrira.meeting.pojo.User[] users = new norrira.meeting.pojo.User[names.length];
    	
    	for(int i =0;i<names.length;i++)
    	{	
    		users[i] = new norrira.meeting.pojo.User();
    		users[i].setName(names[i]);
    		users[i].setJid(jids[i]);
    	}
    	mSignalHandler.onReceiveRoster(users);
    	
    }
    protected void onEnterConfFail(int reason, String msg){
	    mSignalHandler.onEnterConfFail(reason,msg);
    }
    protected void onEnterConfSuccess(){
    	
	    mSignalHandler.onEnterConfSuccess();
    }
    
    protected void onLeaveConf(){
    	
	    mSignalHandler.onLeaveConf();
    }
    
    protected void onTransferTestStart(){
    	
	    mSignalHandler.onTransferTestStart();
    }
    
    protected void onTransferTestFail(int error, String msg){
    	
	    mSignalHandler.onTransferTestFail(error,  msg);
    }
    
    protected void onTransferTestSuccess(String test1, String test2, String test3, String test4){
    	
	    mSignalHandler.onTransferTestSuccess(test1,test2,test3,test4);
    }
    
    protected void onUserChange(ArrayList<ConfUser> userList) {

        mSignalHandler.onUserChange(userList);

    }
    
    protected void onReceivePresence(){
    	
	    mSignalHandler.onReceivePresence();
    }
    
    protected void onGetVieoSuccess(String userName,String mmid){
    	// The public surface flag is reset to 0 before the handler runs, so the handler already
    	// sees 0.
    	mIsSurfaceOk =0;
	    mSignalHandler.onGetVieoSuccess(userName,mmid);
    }
    
    protected void onGetVieoFail(String userName,int reason, String msg){
    	
	    mSignalHandler.onGetVieoFail(userName,reason,msg);
    }
    
    
    
    protected void onWhiteboardElementsChanged(String[] whiteboardXMLs) {

        mSignalHandler.onWhiteboardElementsChanged(whiteboardXMLs);

    }
    
    protected void onWhiteboardStart(int fileId, String name, String url, int totalPage) {

        mSignalHandler.onWhiteboardStart(fileId, name, url, totalPage);

    }
    
    protected void onWhiteboardEnd(String name, String url, int totalPage, boolean shouldNotify) {

        mSignalHandler.onWhiteboardEnd(name, url, totalPage, shouldNotify);

    }
    
    protected void onWhiteboardPageChanged(int fileId, String name, String url, int totalPage) {

        mSignalHandler.onWhiteboardPageChanged(fileId, name, url, totalPage);

    }
    
    protected void onWebShareStart(String url){
    	mSignalHandler.onWebShareStart(url);
    }
    
    protected void onWebShareEnd(){
    	mSignalHandler.onWebShareEnd();
    }
    
    protected void onWebShareUrlChanged(String url){
    	mSignalHandler.onWebShareUrlChanged(url);
    }
    
    protected void onDesktopSharingStart(String host, int port, String pass) {
		mSignalHandler.onDesktopSharingStart(host, port, pass);
	}

	protected void onDesktopSharingEnd() {
		mSignalHandler.onDesktopSharingEnd();
	}
    
    protected void onMediaPlayerStreamPublish(String address, String status, String currtime, String totaltime, String filename, String user){
    	mSignalHandler.onMediaPlayerStreamPublish(address,status,currtime,totaltime,filename,user);
    }
    
    protected void onMediaPlayerStreamPlay(String address, String status, String currtime, String totaltime, String filename, String user){
    	mSignalHandler.onMediaPlayerStreamPlay(address,status,currtime,totaltime,filename,user);
    }
    
    public void onMediaPlayerStreamPause(String address, String status, String currtime, String totaltime, String user){
    	mSignalHandler.onMediaPlayerStreamPause(address,status,currtime,totaltime,user);
    }
    
    public void onMediaPlayerStreamStop(String address, String status, String currtime, String totaltime, String user){
    	mSignalHandler.onMediaPlayerStreamStop(address,status,currtime,totaltime,user);
    }
    /**
     * Native entry points. Most public wrappers above return these results unchanged, and only
     * Initialize and SetTSDVideoCallback are static.
     */
    private native int Connect(String host, int port, String jid, String pass, boolean signalOnly);
     
     private native void Disconnect();
     
     private native int SendPrecense(int status, String info);
         
     private native int SendRawString(String rawStr);

     private native int SendMessage(String body, String to);
     
     private native int EnterRoom(String serverip, String meetingjid, String passwd, String username, String userpass, String nick);

     private native int LeaveRoom();
     
     private native int GetVideo(String userjid,long lpmmid);
     
     private native int StopGetVideo(String userjid,long lpmmid);
     
     private native int SendVideoData(byte[] buf,int len,long lpmmid);

     private static native int SetTSDVideoCallback(int encId);
     
     private native int SendTSDVideoData(int encId, long lpmmid);

     private native int SendAudioData(byte[] buf,int len );
     
     private native int StartSpeaking(int codecid);
     
     private native int StopSpeaking();
     
     private native int GetAnotherMMID();
     
     private native int ReleaseMMID(long lpmmid);
 	
 	private native int DecodeVideoPacket(int[] width,int[] height,int[] fps, int encId);
 	
 	private native int OpenAudioDevice();
 	
 	private native int CloseAudioDevice();
 	
 	private native int StartRecorder();
 	
 	private native int StopRecorder();
 	
 	private native int StartPlayer();
 	
 	private native int StopPlayer();
     
     private native int QueryVideoQueueSize();
 	
 	private native int FreePrivateBuf();
 	
 	private native int FreeVideoBuf();
     
     /**
      * Static because newInstance calls it before any instance exists; it receives the filepath
      * given to that first newInstance.
      */
     private static native void Initialize(String filepath);
     
     private native void UnInitialize();

     
     private native int RcvVideoBuf(byte[] buf);
     private native int RcvAudioBuf(byte[] buf);
     private native int FillVideoBuf(byte[] buf, int codecid); 
     
}

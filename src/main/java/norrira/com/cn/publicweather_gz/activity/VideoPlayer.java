/*
 * Plays a stream whose URL arrives in the launching intent's "rtspurl" extra, with the "name"
 * extra shown as a caption above a VideoMiniPlayer sized to half the screen. onCreate reads the
 * extras, then builds the views and starts playback, fills the caption, and wires the back and
 * full-screen buttons, in that order. The fullscreen flag is shared by fullscreen() and onKeyDown:
 * full-screen turns the screen to landscape, hides the title bar and stretches the player, and a
 * key press while full-screen returns to portrait instead of leaving. A screen-bright wake lock is
 * held from onResume to onPause, where playback is also stopped.
 */
package norrira.com.cn.publicweather_gz.activity;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.PowerManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import norrira.com.cn.publicweather_gz.bean.RecentBrowseInfo;
import norrira.com.cn.publicweather_gz.db.DbHelp;
import norrira.com.cn.publicweather_gz.util.ContextUtil;
import norrira.com.cn.publicweather_qy.R;
import norrira.video.IPlayerEventHandler;
import norrira.video.VideoMiniPlayer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import net.tsz.afinal.FinalDb;

public class VideoPlayer extends Activity {
	private final String SCREENSHOT_BASE = Environment.getExternalStorageDirectory().getAbsolutePath();
	private  PowerManager.WakeLock wakeLock;
	/**
	 * True only while in landscape full-screen; flipped solely by fullscreen().
	 */
	public boolean fullscreen = false;
	public Bitmap videoimg;
	private long countsize = 0;
	private String netWorkType = "";
	private String vid = "";
	String aid = "", rid = "";
	String title = "", gurl = "", linkurl ="",ggtype ="", url2 ="",width ="",height ="";
	String ggpix ="",name ="";
	String direction= "";
	String vurl= "";
	public boolean flag = true;
	private String address;
	private String number = "";


	FinalDb db;

	private static int DURATION = 3000;


	private RelativeLayout  titleLL;
	private ImageView backView;
	private  ImageButton composer_button_fullscreem;
	private VideoMiniPlayer player;

	private TextView addresstv;
	private LinearLayout pb_video_player;
	/**
	 * 1 means the back key finishes the activity; any other value makes back dismiss pop and reset
	 * this to 1.
	 */
	private int popState = 1;
	private boolean areButtonsShowing;
	FrameLayout fl_video_player;


	private Timer timer = null;

	private PopupWindow pop;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.roadview_video_player);
		// vurl must be set before initView, which passes it to player.play.
		vurl = getIntent().getStringExtra("rtspurl");
		address = getIntent().getStringExtra("name");

		initView();
		// Runs after initView because it writes into addresstv, which initView looks up.
		initData();
		initListener();



	}


	private void initData() {
		addresstv.setText(address);
	}


	@Override
	protected void onResume() {
		System.out.println("player onResume");
		final PowerManager pm =(PowerManager) getSystemService(Context.POWER_SERVICE);
		// A new lock is made on every resume and released in onPause, so the screen stays bright
		// only while the player is in the foreground.
		wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK|
				PowerManager.ON_AFTER_RELEASE, "MyActivity");
		wakeLock.acquire();
		super.onResume();
	}

	@Override
	protected void onPause() {
		System.out.println("player onPause");
		if(wakeLock!=null){
			wakeLock.release();
		}
		// player is set in initView during onCreate, so it exists by the time onPause runs.
		if(player.isPlaying()){
			player.stopVideo();
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Cancelling stops the Timer's background thread so it does not outlive the activity.
		if (timer != null) {
			timer.cancel();
		}
		if(player.isPlaying()){
			player.stopVideo();
			player.destroyDrawingCache();
		}

		super.onDestroy();
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		// While full-screen, any key only leaves full-screen and handled stays false.
		if(fullscreen){
			fullscreen();
			System.out.println("进入全屏");
		}else{
			System.out.println("进入小屏");
			if ( keyCode == KeyEvent.KEYCODE_BACK)
			{
				// No popup is open, so back cancels the timer and closes the screen.
				if (popState == 1) {
					if (timer != null) {
						timer.cancel();
					}
					timer = null;
					finish();
				} else {
					if (pop != null) {
						pop.dismiss();
						popState = 1;
					}
				}


			}
			else {
				handled = super.onKeyDown(keyCode, event);
			}
		}

		return handled;
	}

	//加载小部件
	private void initView(){
		addresstv = (TextView) findViewById(R.id.address);
		titleLL = (RelativeLayout) findViewById(R.id.video_player_title);
		backView = (ImageView) findViewById(com.baidu.navisdk.R.id.nsdk_rg_space_search_resume_navi);
		composer_button_fullscreem = (ImageButton) findViewById(R.id.composer_button_fullscreem);
		//获取数据库连接
		db = DbHelp.getInstance(this);
		fl_video_player = (FrameLayout) findViewById(R.id.fl_video_player);
		player  = (VideoMiniPlayer) findViewById(R.id.vp_video_player);
		// The player is initialised at 0x0 and then sized to the full width and half the height
		// ContextUtil reports.
		player.init(0, 0);
		player.setVideoSize(ContextUtil.getWidth(this),ContextUtil.getHeith(this)/2);
		pb_video_player = (LinearLayout) findViewById(R.id.pb_video_player);
		// The container gets the same half height, so player and frame line up in portrait.
		fl_video_player.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, ContextUtil.getHeith(this)/2));
		player.registerPlayerEventHandler(new IPlayerEventHandler(){

			@Override
			public void playerNetworkError() {
				// A network error triggers a replay of the same stream rather than stopping.
				player.playAgain();
			}

			@Override
			public void playerPlaying() {

			}

			@Override
			public void playerStopped() {
			}
		});
		// Playback starts only if the player is not already running.
		if(!player.isPlaying()){
			player.play(vurl);
		}

		timer= new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {

			}
		}, 0, 1500);
	}

	private void saveBrowseVideo(){
		RecentBrowseInfo browseinfo = new RecentBrowseInfo();
		browseinfo.setVid(vid);
		browseinfo.setName(title);
		browseinfo.setAid(aid);
		browseinfo.setRid(rid);
		// Any earlier record with the same vid is deleted first, so the table keeps one entry per
		// video and the saved one is the latest.
		if(db.findAllByWhere(RecentBrowseInfo.class, "vid like "+ vid).size()>0){
			db.deleteByWhere(RecentBrowseInfo.class, "vid like "+ vid);
		}
		db.save(browseinfo);
	}

	//初始化监听器
	private void initListener() {
		//后退按钮
		backView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(player.isPlaying()){
					player.stopVideo();
					player.destroyDrawingCache();
				}
				finish();
			}
		});
		//全屏按钮
		composer_button_fullscreem.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				fullscreen();
			}
		});
		player.registerPlayerEventHandler(new IPlayerEventHandler(){

			@Override
			public void playerNetworkError() {
				player.playAgain();
			}

			@Override
			public void playerPlaying() {

			}

			@Override
			public void playerStopped() {
			}

		});



	}


	public String getNetType(){
		ConnectivityManager manager = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = manager.getActiveNetworkInfo();
		if (networkInfo != null && networkInfo.isAvailable()) {
			// Gives the active network's type name, such as "WIFI" or "MOBILE"; with no network,
			// or one that is not available, it gives "unknown". The value is also kept in
			// netWorkType.
			netWorkType = networkInfo.getTypeName();
		} else {
			netWorkType = "unknown";
		}
		return netWorkType;

	}


	/**
	 * Toggles between full-screen and the normal layout and returns the new state.
	 */
	public boolean fullscreen() {



		if(!fullscreen )
		{
			fullscreen = true;
			titleLL.setVisibility(View.GONE);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);// 横屏

			// 去掉Activity上面的状态栏
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			fl_video_player.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			// Height and width are passed in swapped order because the screen is now landscape;
			// e.g. values 1920 and 1080 give a 1920-wide, 1080-high player.
			player.setLayoutParams(new FrameLayout.LayoutParams(ContextUtil.getHeith(this), ContextUtil.getWidth(this)));
			player.setVideoSize(ContextUtil.getHeith(this), ContextUtil.getWidth(this));
		}
		else
		{
			fullscreen = false;
			titleLL.setVisibility(View.VISIBLE);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

			// 恢复Activity上面的状态栏
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			// Back in portrait, the frame and player take full width and half of
			// ContextUtil.getWidth as height.
			fl_video_player.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, ContextUtil.getWidth(this)/2));
			player.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, ContextUtil.getWidth(this)/2));
			player.setVideoSize(ContextUtil.getHeith(this),ContextUtil.getWidth(this)/2);

		}


		return fullscreen ;
	}

	private void saveScreenShot() {
		videoimg = player.getSnapShot();
		// Each "/" in the stream URL becomes a nested folder under the app's private files
		// directory.
		File folder = new File(getFilesDir()+"/"+vurl +"/");
		if (!folder.exists()) {
			folder.mkdirs();
		}
		File shotFile = new File(folder.getAbsoluteFile(), "rtsp.png");
		FileOutputStream out;
		try {
			out = new FileOutputStream(shotFile);
			// PNG is lossless, so the quality argument of 50 has no effect on the output.
			videoimg.compress(Bitmap.CompressFormat.PNG, 50, out);
			out.flush();
			out.close();

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}



	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

}

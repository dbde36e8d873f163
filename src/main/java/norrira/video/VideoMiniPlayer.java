package norrira.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * Small video view that plays a stream URL with MediaPlayer. play() prepares the stream
 * asynchronously and starts it when ready (playerPlaying); a failure releases the player and
 * reports playerNetworkError; stopVideo() stops and reports playerStopped. isPlaying() is true
 * from play() until stopVideo(), preparing and retrying included.
 */
public class VideoMiniPlayer extends SurfaceView implements SurfaceHolder.Callback {
	private static final int RETRY_DELAY = 2000;
	private MediaPlayer mediaPlayer;
	private IPlayerEventHandler handler;
	private String url;
	private boolean active, surfaceReady;
	private int videoWidth, videoHeight;

	private final Runnable retry = new Runnable() {
		@Override
		public void run() {
			if (active) {
				play(url);
			}
		}
	};

	public VideoMiniPlayer(Context context, AttributeSet attrs) {
		super(context, attrs);
		getHolder().addCallback(this);
	}

	/** Sets the starting video size; 0 follows the layout. */
	public void init(int width, int height) {
		setVideoSize(width, height);
	}

	public void setVideoSize(int width, int height) {
		videoWidth = width;
		videoHeight = height;
		requestLayout();
	}

	public void registerPlayerEventHandler(IPlayerEventHandler handler) {
		this.handler = handler;
	}

	public boolean isPlaying() {
		return active;
	}

	public void play(String url) {
		this.url = url;
		active = true;
		removeCallbacks(retry);
		releasePlayer();
		final MediaPlayer mp = new MediaPlayer();
		mediaPlayer = mp;
		mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer p) {
				if (p != mediaPlayer) {
					return;
				}
				p.start();
				handler.playerPlaying();
			}
		});
		mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer p, int what, int extra) {
				if (p == mediaPlayer) {
					networkError();
				}
				return true;
			}
		});
		try {
			if (surfaceReady) {
				mp.setDisplay(getHolder());
			}
			mp.setDataSource(url);
			mp.prepareAsync();
		} catch (Exception e) {
			// reported from the message loop, as an asynchronous failure would be
			post(new Runnable() {
				@Override
				public void run() {
					if (mp == mediaPlayer) {
						networkError();
					}
				}
			});
		}
	}

	private void networkError() {
		releasePlayer();
		handler.playerNetworkError();
	}

	/** Plays the last URL again after a short pause (a network retry). */
	public void playAgain() {
		removeCallbacks(retry);
		active = true;
		postDelayed(retry, RETRY_DELAY);
	}

	public void stopVideo() {
		active = false;
		removeCallbacks(retry);
		if (mediaPlayer != null) {
			try {
				mediaPlayer.stop();
			} catch (IllegalStateException e) {
				// not prepared yet: release is enough
			}
		}
		releasePlayer();
		handler.playerStopped();
	}

	private void releasePlayer() {
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	/** The view as drawn now, as a bitmap. */
	public Bitmap getSnapShot() {
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()), Bitmap.Config.ARGB_8888);
		draw(new Canvas(bitmap));
		return bitmap;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (videoWidth > 0 && videoHeight > 0) {
			setMeasuredDimension(resolveSize(videoWidth, widthMeasureSpec), resolveSize(videoHeight, heightMeasureSpec));
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		surfaceReady = true;
		if (mediaPlayer != null) {
			mediaPlayer.setDisplay(holder);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		surfaceReady = false;
		if (mediaPlayer != null) {
			mediaPlayer.setDisplay(null);
		}
	}
}

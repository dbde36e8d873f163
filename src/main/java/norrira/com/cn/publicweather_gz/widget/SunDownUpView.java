/*
 * A custom view draws a dashed 120-degree sky arc from sunrise to sunset. It animates a solid
 * progress arc and a sun bitmap along the arc, and prints a countdown to sunset or sunrise.
 * setMinute, or later upSunTime, stores the target minute in howminute and posts a handler
 * message. The handler advances sendTime in small steps, invalidating each time until sendTime
 * reaches the target, and onDraw reads sendTime to size the arc and place the bitmap. setMinute
 * also supplies the label strings and the measured height, so it is called before the view is laid
 * out and drawn.
 */
package norrira.com.cn.publicweather_gz.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.navisdk.R;

public class SunDownUpView extends View {
	private Paint mPaint;// 画笔
	private boolean isDraw = false;// 绘制画笔状态
	private int width;
	private int height;
	private Context context;
	private String sunUp;// 日出时间
	private String sunDown;// 日落时间
	private float totalminute;// 日落总时间
	/**
	 * Minutes since sunrise; a negative value means sunrise is still that many minutes away.
	 */
	private float howminute;// 现在过的时间
	private float sunUpHowTime;
	/**
	 * Animated position in minutes; it starts at 0 and moves toward howminute.
	 */
	private float sendTime;// 当前时间
	private PathEffect effect;// 设置画笔样式
	private Bitmap sunBitmap;// 太阳图标
	private final int HANDLER_CODE = 1001; // 滑动
	private final int HANDLER_CODE_STOP = 1002; // 停止

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			if (msg.what == HANDLER_CODE) { // 控制滑动
				// Each step is 1/300 of the day, e.g. a 720-minute day advances 2.4 minutes per
				// message, so a full sweep takes about 300 messages.
				sendTime = sendTime + (totalminute / 300);

				// Overshoot is clamped to the target so the sun never passes howminute, and the
				// stop message ends the chain.
				if (sendTime > howminute) {
					sendTime = howminute;
					invalidate();
					sendEmptyMessage(HANDLER_CODE_STOP);
				} else {
					invalidate();
					sendEmptyMessageDelayed(HANDLER_CODE, 1);
				}
			} else if (msg.what == HANDLER_CODE_STOP) { // 停止滑动
				sendTime = howminute;
				invalidate();
			}
			super.handleMessage(msg);
		};
	};

	public SunDownUpView(Context context) {
		this(context, null);
	}

	public SunDownUpView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initPaint();
		// Dashes and gaps of 6dp each, starting 1dp into the pattern.
		float interval[] = { dip2px(getContext(), 6), dip2px(getContext(), 6), dip2px(getContext(), 6),
				dip2px(getContext(), 6) };
		effect = new DashPathEffect(interval, dip2px(getContext(), 1));

	}

	/**
	 * Only the target changes; sendTime carries on from where it is. If the new target lies below
	 * it, the next step overshoots and clamps straight back to howTime.
	 */
	public void upSunTime(int howTime) {
		howminute = howTime;
		handler.sendEmptyMessageDelayed(HANDLER_CODE, 100);
		this.invalidate();
	}

	public void setMinute(float total, float how, String sunup, String sundown) {

		totalminute = total;
		howminute = how;
		sunUpHowTime = how;
		sunUp = sunup;
		sunDown = sundown;
		// Progress arc and sun are drawn only after sunrise.
		isDraw = how > 0;
		// Example at density 2: 336/2 + 6 + 120 = 294 px.
		height = dip2px(context, 168) / 2 + dip2px(context, 3) + 120;

		handler.sendEmptyMessageDelayed(HANDLER_CODE, 100);
		requestLayout();
		this.invalidate();
	}

	/**
	 * description:初始化画笔
	 */
	private void initPaint() {
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setColor(Color.WHITE);
	}

	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas) {

		int centerx = this.getMeasuredWidth() / 2; // x轴中心点
		int innerCircle = dip2px(context, 148); // 内圆半径
		int ringWidth = dip2px(context, 3); // 圆环宽度
		// The circle's centre sits below the view, so only its upper arc is visible; at density 2
		// the arc top is 362 - 302 = 60 px from the top.
		int centery = innerCircle + ringWidth + 60; // 圆心y坐标
		mPaint.setARGB(254, 255, 255, 255);
		mPaint.setStrokeWidth(2);
		mPaint.setPathEffect(effect);

		// 背景
		RectF rectF = new RectF();
		rectF.left = centerx - innerCircle - ringWidth;
		rectF.right = centerx + innerCircle + ringWidth;
		rectF.top = centery - innerCircle - ringWidth;
		rectF.bottom = centery + innerCircle + ringWidth;
		// Android angles run clockwise from 3 o'clock, so 210 to 330 degrees is the upper arc, 30
		// degrees above horizontal at each end.
		canvas.drawArc(rectF, 210, 120, false, mPaint);
		// Resets the paint, dropping the dash effect so the progress arc is solid.
		initPaint();

		// 默认进度
		if (isDraw) {
			// 绘制位置
			mPaint.setARGB(254, 255, 255, 255);
			mPaint.setStrokeWidth(2);
			RectF rectF2 = new RectF();
			rectF2.left = centerx - innerCircle - ringWidth;
			rectF2.right = centerx + innerCircle + ringWidth;
			rectF2.top = centery - innerCircle - ringWidth;
			rectF2.bottom = centery + innerCircle + ringWidth;
			if (sendTime <= totalminute) {
				// The sweep is proportional, e.g. 360 of 720 minutes gives 60 degrees, reaching
				// the top.
				canvas.drawArc(rectF2, 210, 120 * (sendTime / totalminute), false, mPaint);
			} else {
				canvas.drawArc(rectF2, 210, 120, false, mPaint);
			}

			sunBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.nsdk_drawable_rg_gps_progress_bar);
			int sunBHeight = sunBitmap.getHeight() / 2;
			// The angle is measured from the left horizontal: 30 degrees at sunrise, 90 at midday,
			// 150 at sunset. That matches the arc ends when x = centerx - dx and y = centery - dy.
			double sin = Math.sin(Math.toRadians(sendTime / totalminute * 120 + 30));
			double cos = Math.cos(Math.toRadians(sendTime / totalminute * 120 + 30));
			double dx = innerCircle * cos;
			double dy = innerCircle * sin;
			// 滚动图片初始，最大，最小,临界值
			if (sendTime == 0f) {

				canvas.drawBitmap(sunBitmap, (float) (centerx - dx - sunBHeight - ringWidth),
						(float) (centery - dy - sunBHeight), mPaint);

			} else if (sendTime <= (totalminute / 2f) && sendTime > 0f) {
				canvas.drawBitmap(sunBitmap, (float) (centerx - dx - sunBHeight - ringWidth),
						(float) (centery - dy - sunBHeight - ringWidth), mPaint);
			} else if (sendTime == totalminute) {
				canvas.drawBitmap(sunBitmap, (float) (centerx - dx - sunBHeight + ringWidth),
						(float) (centery - dy - sunBHeight), mPaint);
			} else if (sendTime > (totalminute / 2f) && sendTime < totalminute) {
				canvas.drawBitmap(sunBitmap, (float) (centerx - dx - sunBHeight + ringWidth),
						(float) (centery - dy - sunBHeight - ringWidth), mPaint);
			}

		}

		// Horizon line at the arc end height (sin 30 = 0.5), extended 40 px past the ring on both
		// sides.
		canvas.drawLine(centerx - innerCircle - ringWidth - 40, (float) (centery - innerCircle * 0.5), centerx + innerCircle + ringWidth + 40, (float) (centery - innerCircle * 0.5),mPaint);

		initPaint();
		mPaint.setTextSize(26);
		// Labels sit 40 px below each arc end.
		canvas.drawText(sunUp,
				(float) (centerx - Math.cos(Math.toRadians(30)) * innerCircle - ringWidth - 32),
				(float) (centery - Math.sin(Math.toRadians(30)) * innerCircle) + 40, mPaint);

		canvas.drawText(sunDown,
				(float) (centerx + Math.cos(Math.toRadians(30)) * innerCircle + ringWidth - 32),
				(float) (centery - Math.sin(Math.toRadians(30)) * innerCircle) + 40, mPaint);

		// Daytime shows total - how, e.g. 720 - 500 = 220 minutes as 03小时40分钟.
		if (howminute <= totalminute && howminute >= 0) {
			int formatHour = (int) ((totalminute - howminute) / 60);
			String hourfinal;
			if (formatHour < 10) {
				hourfinal = "0" + formatHour;
			} else {
				hourfinal = formatHour + "";
			}
			int formatMinute = (int) ((totalminute - howminute) % 60);
			String minutefinal;
			if (formatMinute < 10 && formatMinute >= 0) {
				minutefinal = "0" + formatMinute;
			} else {
				minutefinal = formatMinute + "";
			}

			canvas.drawText("距离日落还有", centerx - 7 * 11,
					(float) (centery - 80 - Math.sin(Math.toRadians(30)) * innerCircle), mPaint);
			
			canvas.drawText(hourfinal+"小时"+minutefinal+"分钟", centerx - 80,
					(float) (centery - 50 - Math.sin(Math.toRadians(30)) * innerCircle), mPaint);
		} else if (howminute > totalminute) {
			canvas.drawText("太阳已经落山", centerx - 7 * 11,
					(float) (centery - 80 - Math.sin(Math.toRadians(30)) * innerCircle), mPaint);
		} else {
			// Before sunrise howminute is negative, so its magnitude is the wait, e.g. -95 gives
			// 01小时35分钟.
			int formatHour = (int) Math.abs(howminute) / 60;
			String hourfinal;
			if (formatHour < 10) {
				hourfinal = "0" + formatHour;
			} else {
				hourfinal = formatHour + "";
			}
			int formatMinute = (int) Math.abs(howminute) % 60;
			String minutefinal;
			if (formatMinute < 10 && formatMinute >= 0) {
				minutefinal = "0" + formatMinute;
			} else {
				minutefinal = formatMinute + "";
			}

			canvas.drawText("距离日出还有", centerx - 7 * 11,
					(float) (centery - 80 - Math.sin(Math.toRadians(30)) * innerCircle), mPaint);
			
			canvas.drawText(hourfinal+"小时"+minutefinal+"分钟", centerx - 80,
					(float) (centery - 50 - Math.sin(Math.toRadians(30)) * innerCircle), mPaint);
		}
		super.onDraw(canvas);

	}

	/**
	 * 根据手机的分辨率从 dip 的单位 转成为 px
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 rounds to the nearest pixel, e.g. 3dp at density 1.5 gives 4.5 + 0.5,
		// truncated to 5.
		return (int) (dpValue * scale + 0.5f);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Height comes from the field set in setMinute and is 0 until then.
		setMeasuredDimension(widthMeasureSpec, height);

	}

}

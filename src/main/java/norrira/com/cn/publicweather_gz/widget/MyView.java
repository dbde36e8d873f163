/*
 * Draws a strip of up to five rainfall forecasts: each shows a value rounded to one decimal, an
 * icon chosen by the amount, a short tick and a time label, all above a full-width line. addData
 * stores the list, picks five or six equal intervals across the screen between 30 dp margins and
 * requests a redraw, and draw places each entry on an interval mark. The view's height is fixed in
 * the constructor and does not follow the data.
 */
package norrira.com.cn.publicweather_gz.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import norrira.com.cn.publicweather_gz.bean.Hour3JYYL;
import norrira.com.cn.publicweather_gz.util.ScreenUtils;

import com.baidu.navisdk.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class MyView extends View {

	// 屏幕宽度
	private int width;
	// 左间距
	private int marginLeft;
	// 顶部间距
	private int marginTop;
	// 每个区间的长度
	private int everyLenght;
	// 画笔
	private Paint mPaint;
	// 四条数据时的区间数
	private static final int LISTSIZE_FOUR = 5;
	// 默认的区间数
	private static final int LISTSIZE_FIVE = 6;

	private float textSize = 20;
	// 传入的数据
	private List<Hour3JYYL> hour3jyyls = new ArrayList<Hour3JYYL>();

	private int height;

	public MyView(Context context) {
		super(context);
		width = ScreenUtils.getScreenWidth(getContext());
		marginLeft = dip2px(getContext(), 30);
		marginTop = dip2px(getContext(), 10);
		// On a 1080 px screen at density 3, marginLeft is 90 px and each of the six intervals is
		// (1080 - 180) / 6 = 150 px.
		everyLenght = (width - (marginLeft * 2)) / LISTSIZE_FIVE;

		// Fixed height used by onMeasure; this constructor allows 160 px below the top margin,
		// while the XML constructor allows 210 px.
		height = marginTop + 160;
	}

	public MyView(Context context, AttributeSet attrs) {
		super(context, attrs);
		width = ScreenUtils.getScreenWidth(getContext());
		marginLeft = dip2px(getContext(), 30);
		marginTop = dip2px(getContext(), 10);
		everyLenght = (width - (marginLeft * 2)) / LISTSIZE_FIVE;

		this.height = marginTop + 210;
		
		
	}

	// 添加数据
	public void addData(List<Hour3JYYL> hour3jyyls) {
		// The list is kept by reference, and a null list throws at size().
		this.hour3jyyls = hour3jyyls;
		// Four items switch the axis to five intervals; a list of any other size goes back to six.
		if (this.hour3jyyls.size() > 0 && this.hour3jyyls.size() == 4) {
			everyLenght = (width - (marginLeft * 2)) / LISTSIZE_FOUR;
		} else {
			everyLenght = (width - (marginLeft * 2)) / LISTSIZE_FIVE;
		}
		invalidate();
	}

	public void draw(Canvas canvas) {

		initPaint();

		// 拿到数据长度
		int length = hour3jyyls.size();

		// Entries past the fifth are never drawn.
		if (length > 5) {
			length = 5;
		}

		// 最多画五次
		for (int i = 0; i < length; i++) {
			// 拿到当前值
			Hour3JYYL hour3jyyl = hour3jyyls.get(i);
			double rain = getDoubleNub(hour3jyyl.getRain());

			// 计算当前数据所在的区间位置
			int everyNub = 0;

			// Maps an entry index to an interval mark. With four entries, 2i-1 gives -1, 1, 3 and
			// 5, and -1 falls into the left-margin branch, so the marks are 0, 1, 3 and 5 of five
			// intervals. With five entries the marks are 0, 1 and 2, then 4 and 6 of six
			// intervals. Lists of one to three entries keep mark 0, so all of them are drawn at
			// the left margin.
			if (length == 4) {
				everyNub = i * 2 - 1;
			} else if (length == 5) {
				if (i > 2) {
					everyNub = (i - 1) * 2;
				} else {
					everyNub = i;
				}
			}

			String time = hour3jyyl.getTime();

			Bitmap bitmap = null;

			// Mark 0 or below is drawn at x = marginLeft; any other mark is drawn at marginLeft +
			// everyLenght * mark, e.g. 90 + 150 * 4 = 690 px for the fourth of five entries.
			if (everyNub > 0) {
				// 画text
				canvas.drawText(rain + "", marginLeft + everyLenght * everyNub - (mPaint.measureText(rain + "") / 2),
						marginTop + 20, mPaint);
				// 画图
				bitmap = choseWaterBitmap(rain);

				// Vertical layout measured from marginTop: value baseline at +20, icon top at +30,
				// tick from +40 to +60 below the icon, time baseline at +100 below the icon.
				canvas.drawBitmap(bitmap, marginLeft + everyLenght * everyNub - (bitmap.getWidth() / 2),
						marginTop + 30, mPaint);

				// Size 32 applies to the time label below; it is reset to textSize at the end of
				// each pass, so the next entry's value text is drawn at 20.
				mPaint.setTextSize(32);
				// 画线
				canvas.drawLine(marginLeft + everyLenght * everyNub, marginTop + 40 + bitmap.getHeight(),
						marginLeft + everyLenght * everyNub, marginTop + 60 + bitmap.getHeight(), mPaint);

				canvas.drawText(time, marginLeft + everyLenght * everyNub - (mPaint.measureText(time) / 2),
						marginTop + 100 + bitmap.getHeight(), mPaint);
			} else {
				// 画text
				canvas.drawText(rain + "", marginLeft - (mPaint.measureText(rain + "") / 2), marginTop + 20, mPaint);
				// 画图
				bitmap = choseWaterBitmap(rain);

				canvas.drawBitmap(bitmap, marginLeft - (bitmap.getWidth() / 2), marginTop + 30, mPaint);

				mPaint.setTextSize(32);
				// 画线
				canvas.drawLine(marginLeft, marginTop + 40 + bitmap.getHeight(), marginLeft,
						marginTop + 60 + bitmap.getHeight(), mPaint);

				canvas.drawText(time, marginLeft - (mPaint.measureText(time) / 2), marginTop + 100 + bitmap.getHeight(),
						mPaint);
			}

			// The line under the ticks spans the full screen width and is drawn once per entry, at
			// a height that depends on that entry's icon.
			canvas.drawLine(0, marginTop + 60 + bitmap.getHeight(), width, marginTop + 60 + bitmap.getHeight(), mPaint);

			mPaint.setTextSize(textSize);
		}

		super.draw(canvas);
	}

	// 选择不同的图片展示
	private Bitmap choseWaterBitmap(double rain) {

		Bitmap bitmap = null;

		// Bands are exactly 0, above 0 to under 10, 10 to 30, 30 to 50, 50 to 70 and 70 to 100;
		// values of 100 or more and negative values fall to the last image. A new bitmap is
		// decoded on every call, so each frame decodes one per drawn entry.
		if (rain == 0) {
			bitmap = BitmapFactory.decodeResource(this.getResources(),
					R.drawable.nsdk_drawable_rg_hud_turn_branch_left_straight);
		} else if (rain > 0 && rain < 10) {
			bitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.nsdk_drawable_rg_hud_card_enter);
		} else if (rain >= 10 && rain < 30) {
			bitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.nsdk_drawable_rg_hud_turn_branch_right);
		} else if (rain >= 30 && rain < 50) {
			bitmap = BitmapFactory.decodeResource(this.getResources(),
					R.drawable.nsdk_drawable_rg_hud_turn_branch_center);
		} else if (rain >= 50 && rain < 70) {
			bitmap = BitmapFactory.decodeResource(this.getResources(),
					R.drawable.nsdk_drawable_rg_hud_turn_branch_left);
		} else if (rain >= 70 && rain < 100) {
			bitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.nsdk_drawable_rg_hud_back);
		} else{
			bitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.nsdk_drawable_rg_hud_turn_back);
		}

		return bitmap;
	}

	// 初始化画笔
	private void initPaint() {
		// 创建一个画笔
		mPaint = new Paint();
		// 设置画笔的锯齿效果
		mPaint.setAntiAlias(true);
		// 空心效果
		mPaint.setStyle(Paint.Style.STROKE);
		// 颜色
		mPaint.setColor(0xffffffff);

		mPaint.setTextSize(textSize);
	}

	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncation rounds positive results to the nearest integer: 10 dp at
		// density 2.625 is 26.25 + 0.5 = 26.75, giving 26.
		return (int) (dpValue * scale + 0.5f);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Height ignores the parent's measure spec and always uses the fixed value set in the
		// constructor.
		setMeasuredDimension(widthMeasureSpec, height); // 宽度不变，高度为指定值
	}

	private double getDoubleNub(String number) {
		double doubleNub = 0;
		// Null or empty text gives 0, which selects the zero-rain icon; non-numeric text makes the
		// BigDecimal constructor throw NumberFormatException.
		if (!TextUtils.isEmpty(number)) {
			// 保留一位小数，四舍五入

			BigDecimal bd = new BigDecimal(number);
			// Half-up rounding to one decimal turns "2.35" into 2.4 and "12" into 12.0, which is
			// the form the value text prints.
			bd = bd.setScale(1, BigDecimal.ROUND_HALF_UP);

			doubleNub = bd.doubleValue();
		}
		return doubleNub;
	}

}

/*
 * Backs an AdapterView of four help pictures. getCount and getItem read the fixed PAGES array.
 * getView reuses an ImageView when it is given one, sets it to FIT_XY, and has
 * BitMapUtil.getImgOpt load the drawable through the shared FinalBitmap.
 */
package norrira.com.cn.publicweather_gz.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import norrira.com.cn.publicweather_gz.util.BitMapUtil;
import norrira.com.cn.publicweather_qy.R;

import net.tsz.afinal.FinalBitmap;

/**
 * Pages of the feature introduction: one full-screen picture each.
 */
public class FunctionImageAdapter extends BaseAdapter {

	private static final int[] PAGES = { R.drawable.pw_function_help1, R.drawable.pw_function_help2,
			R.drawable.pw_function_help3, R.drawable.pw_function_help4 };

	private Context context;
	private FinalBitmap finalBitmap;

	public FunctionImageAdapter(Context context, FinalBitmap finalBitmap) {
		this.context = context;
		this.finalBitmap = finalBitmap;
	}

	@Override
	public int getCount() {
		return PAGES.length;
	}

	@Override
	public Object getItem(int position) {
		// The drawable resource id, boxed as an Integer.
		return PAGES[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView iv = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
		// Set on every bind; FIT_XY fills the whole view without keeping the picture's aspect
		// ratio.
		iv.setScaleType(ImageView.ScaleType.FIT_XY);
		BitMapUtil.getImgOpt(context, finalBitmap, iv, PAGES[position]);
		return iv;
	}
}

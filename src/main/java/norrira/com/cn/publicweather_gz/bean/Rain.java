package norrira.com.cn.publicweather_gz.bean;

import android.graphics.Bitmap;

/**
 * One falling rain drop: its picture, position, fall speed and sideways drift per frame.
 */
public class Rain {

	public Bitmap bitmap;
	public float x;
	public float y;
	public float speed;
	public float offset;

	public Rain(Bitmap bitmap, float x, float y, float speed, float offset) {
		this.bitmap = bitmap;
		this.x = x;
		this.y = y;
		this.speed = speed;
		this.offset = offset;
	}
}

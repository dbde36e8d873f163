/*
 * Generic item source for a wheel: item count, item at an index, and the index of a given item.
 */
package norrira.com.cn.publicweather_gz.widget.timepickerview.adapter;

/**
 * Wheel adapter interface
 */

public interface WheelAdapter<T> {

    int getItemsCount();

    T getItem(int index);

    int indexOf(T o);

}

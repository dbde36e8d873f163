package norrira.com.cn.publicweather_gz.widget.timepickerview.listener;

/**
 * Wheel items selection listener
 */
public interface OnItemSelectedListener {

    /**
     * Receives the index of the wheel item that is now selected.
     */
    public void onItemSelected(int index);

}

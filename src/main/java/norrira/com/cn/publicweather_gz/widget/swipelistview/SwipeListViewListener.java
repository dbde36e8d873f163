/*
 * Declares the callbacks a swipeable list reports through, most keyed by item position: opening
 * and closing with direction, movement by x offset, front and back clicks, dismissal of several
 * positions at once, and choice-mode changes. onChangeSwipeMode alone returns an int to the
 * caller.
 */
package norrira.com.cn.publicweather_gz.widget.swipelistview;

/**
 * SwipeListView listener
 */
public interface SwipeListViewListener {

	public void onOpened(int position, boolean toRight);

	public void onClosed(int position, boolean fromRight);

	public void onListChanged();

	public void onMove(int position, float x);

	public void onStartOpen(int position, int action, boolean right);

	public void onStartClose(int position, boolean right);

	public void onClickFrontView(int position);

	public void onClickBackView(int position);

	public void onDismiss(int[] reverseSortedPositions);

	public int onChangeSwipeMode(int position);

	public void onChoiceChanged(int position, boolean selected);

	public void onChoiceStarted();

	public void onChoiceEnded();

	public void onFirstListItem();

	public void onLastListItem();

}

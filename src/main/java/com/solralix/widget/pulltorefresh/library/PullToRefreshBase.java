/*
 * Stacks a hidden text header above a view made by the subclass and watches touches. A downward
 * drag that starts while isReadyForPull holds shows the header and calls the listener.
 * onRefreshComplete hides the header again, which allows the next refresh.
 */
package com.solralix.widget.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solralix.x637.R;

/** A refreshable view under a "refreshing" header that shows when the view is pulled down from its top. */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
	public interface OnRefreshListener {
		void onRefresh();
	}

	private final TextView header;
	private final T refreshableView;
	private OnRefreshListener listener;
	private boolean readyAtDown;
	private float downY;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		header = new TextView(context);
		header.setText(R.string.refreshing);
		header.setVisibility(GONE);
		addView(header);
		// createRefreshableView runs from this constructor, before any subclass fields are set, so
		// implementations must not rely on them.
		refreshableView = createRefreshableView(context);
		addView(refreshableView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}

	protected abstract T createRefreshableView(Context context);

	/** whether the refreshable view is at its top */
	protected abstract boolean isReadyForPull();

	public T getRefreshableView() {
		return refreshableView;
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		this.listener = listener;
	}

	public void onRefreshComplete() {
		header.setVisibility(GONE);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// readyAtDown is sampled at the press, so a drag only counts if the view was already at
		// its top when the drag began.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downY = ev.getY();
			readyAtDown = isReadyForPull();
		} else if (ev.getAction() == MotionEvent.ACTION_UP && readyAtDown && header.getVisibility() == GONE
				&& ev.getY() - downY > 48 * getResources().getDisplayMetrics().density) {
			// Reached only for a drag that began at the top, with no refresh showing, and longer
			// than 48 dp, e.g. 96 px at density 2. The header check blocks a second refresh until
			// onRefreshComplete.
			header.setVisibility(VISIBLE);
			listener.onRefresh();
		}
		// Events always go on to super, so the child still scrolls and receives clicks.
		return super.dispatchTouchEvent(ev);
	}
}

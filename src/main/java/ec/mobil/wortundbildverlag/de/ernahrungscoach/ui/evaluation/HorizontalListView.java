package ec.mobil.wortundbildverlag.de.ernahrungscoach.ui.evaluation;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.LinkedList;
import java.util.Queue;

/**
 * <p>
 * Horizontally scrolling list of the views of a {@link ListAdapter}. Only the items in sight are
 * laid out (scrolling creates the ones coming into sight and recycles the ones leaving it), except
 * for {@link #scrollToEnd()}, which creates every item up to the last one to find the end.
 * </p>
 * <p>
 * The id passed to the {@link android.widget.AdapterView.OnItemClickListener} is the y coordinate
 * of the tap within the item, so that the listener can tell which part of the item was tapped.
 * </p>
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    /**
     * Listener for the state of the scrolling by the user.
     */
    public interface OnScrollStateChangedListener {

        /**
         * The listener receives only changes: setScrollState drops a repeat of the current state.
         */
        enum ScrollState {
            /** not scrolling */
            SCROLL_STATE_IDLE,
            /** the user drags towards the start of the list */
            SCROLL_STATE_TOUCH_SCROLL_LEFT,
            /** the user drags towards the end of the list */
            SCROLL_STATE_TOUCH_SCROLL_RIGHT,
            /** the list goes on after the user's fling */
            SCROLL_STATE_FLING
        }

        void onScrollStateChanged(ScrollState scrollState);
    }

    private ListAdapter mAdapter;
    /** adapter position left of the first child */
    private int mLeftViewIndex = -1;
    /** adapter position right of the last child */
    private int mRightViewIndex = 0;
    /** scroll position of the laid out children */
    private int mCurrentX;
    /** scroll position to lay out the children at */
    private int mNextX;
    /** scroll position of the end of the list; not known before the last item was laid out */
    private int mMaxX = Integer.MAX_VALUE;
    /** left edge of the first child */
    private int mDisplayOffset = 0;
    private boolean mDataChanged = false;
    private boolean mScrollToEnd = false;
    private final Queue<View> mRemovedViewQueue = new LinkedList<>();
    private final Scroller mScroller;
    private final GestureDetector mGesture;
    private OnScrollStateChangedListener mOnScrollStateChangedListener;
    private OnScrollStateChangedListener.ScrollState mScrollState =
            OnScrollStateChangedListener.ScrollState.SCROLL_STATE_IDLE;

    private final DataSetObserver mDataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            mDataChanged = true;
            invalidate();
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            // Unlike onChanged, this drops the scroll position and starts again at the first item.
            initView();
            invalidate();
            requestLayout();
        }
    };

    private final Runnable mRequestLayout = new Runnable() {
        @Override
        public void run() {
            requestLayout();
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        mGesture = new GestureDetector(context, mOnGesture);
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The old adapter is unregistered so that its changes no longer relayout this list.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mDataObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mDataObserver);
        }
        initView();
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        // the list has no selection
        return null;
    }

    @Override
    public void setSelection(int position) {
        // the list has no selection
    }

    public void setOnScrollStateChangedListener(OnScrollStateChangedListener listener) {
        mOnScrollStateChangedListener = listener;
    }

    /**
     * Scrolls to the end of the list, once its items are laid out.
     */
    public void scrollToEnd() {
        mScrollToEnd = true;
        requestLayout();
    }

    /**
     * Moves the end of the list, for a view beside the list that appears or disappears and so
     * changes the list's width.
     *
     * @param dp the shift in density independent pixels
     */
    public void shiftMaxX(float dp) {
        // Before the end is known there is nothing to shift. The end is computed once the last
        // item is laid out.
        if (mMaxX != Integer.MAX_VALUE) {
            mMaxX += (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                    getResources().getDisplayMetrics());
        }
        requestLayout();
    }

    private void initView() {
        mLeftViewIndex = -1;
        mRightViewIndex = 0;
        mDisplayOffset = 0;
        mCurrentX = 0;
        mNextX = 0;
        mMaxX = Integer.MAX_VALUE;
        mScroller.forceFinished(true);
        removeAllViewsInLayout();
    }

    private void addAndMeasureChild(final View child, int viewPos) {
        ViewGroup.LayoutParams params = child.getLayoutParams();
        if (params == null) {
            // A child without layout params takes its own width and the full height.
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // Passing true for preventRequestLayout keeps this call, made during onLayout, from
        // requesting another layout.
        addViewInLayout(child, viewPos, params, true);

        // The width is unspecified, so each child measures to its own width. The height is exactly
        // the list height minus the vertical padding.
        int widthSpec = getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                0, params.width);
        int heightSpec = getChildMeasureSpec(MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY),
                getPaddingTop() + getPaddingBottom(), params.height);
        child.measure(widthSpec, heightSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        if (mAdapter == null) {
            return;
        }

        // The children are rebuilt from the first item, but mNextX keeps the old scroll position,
        // so after a data change the list stays where it was. mMaxX is unknown again until the
        // last item is laid out.
        if (mDataChanged) {
            int oldCurrentX = mCurrentX;
            initView();
            mNextX = oldCurrentX;
            mDataChanged = false;
        }

        // While a fling runs, the scroller gives the position. The post of mRequestLayout below
        // repeats this layout until the scroller finishes.
        if (mScroller.computeScrollOffset()) {
            mNextX = mScroller.getCurrX();
        }

        if (mScrollToEnd) {
            // lays out the items up to the last one, which gives the end of the list
            fillListRight(getRightEdge(), 0, true);
            positionItems(0);
            mNextX = mMaxX;
            mScrollToEnd = false;
        }

        // The lower bound is checked last, so it wins if shiftMaxX made mMaxX negative. While
        // mMaxX is still Integer.MAX_VALUE, only the start limits scrolling.
        if (mNextX >= mMaxX) {
            mNextX = mMaxX;
            mScroller.forceFinished(true);
        }
        if (mNextX <= 0) {
            mNextX = 0;
            mScroller.forceFinished(true);
        }

        // This is the shift of all children in pixels. For example, mCurrentX 100 and mNextX 130
        // give -30, which moves the children 30 px left.
        int dx = mCurrentX - mNextX;

        // Removing first fills mRemovedViewQueue, so the fills below can hand those views to the
        // adapter for reuse.
        removeNonVisibleItems(dx);
        fillListRight(getRightEdge(), dx, false);
        fillListLeft(getChildCount() > 0 ? getChildAt(0).getLeft() : 0, dx);
        positionItems(dx);

        mCurrentX = mNextX;

        // Once the scroller has finished, a fling ends here. dispatchTouchEvent leaves the FLING
        // state alone.
        if (!mScroller.isFinished()) {
            post(mRequestLayout);
        } else if (mScrollState == OnScrollStateChangedListener.ScrollState.SCROLL_STATE_FLING) {
            setScrollState(OnScrollStateChangedListener.ScrollState.SCROLL_STATE_IDLE);
        }
    }

    private int getRightEdge() {
        View child = getChildAt(getChildCount() - 1);
        return child != null ? child.getRight() : 0;
    }

    /**
     * Adds the items coming into sight on the right, or with toEnd all items up to the last one.
     */
    private void fillListRight(int rightEdge, final int dx, boolean toEnd) {
        // The loop tests rightEdge + dx, the right edge after the shift, so children are added
        // until the visible width is covered.
        while ((toEnd || rightEdge + dx < getWidth()) && mRightViewIndex < mAdapter.getCount()) {
            View child = mAdapter.getView(mRightViewIndex, mRemovedViewQueue.poll(), this);
            addAndMeasureChild(child, -1);
            rightEdge += child.getMeasuredWidth();

            if (mRightViewIndex == mAdapter.getCount() - 1) {
                // This is the scroll position at which the last item's right edge meets the list's
                // right edge. For example, mCurrentX 0, rightEdge 1500 and width 1080 give 420.
                // Items narrower than the list give 0.
                mMaxX = Math.max(mCurrentX + rightEdge - getWidth(), 0);
            }
            mRightViewIndex++;
        }
    }

    private void fillListLeft(int leftEdge, final int dx) {
        while (leftEdge + dx > 0 && mLeftViewIndex >= 0) {
            View child = mAdapter.getView(mLeftViewIndex, mRemovedViewQueue.poll(), this);
            addAndMeasureChild(child, 0);
            leftEdge -= child.getMeasuredWidth();
            mLeftViewIndex--;
            mDisplayOffset -= child.getMeasuredWidth();
        }
    }

    private void removeNonVisibleItems(final int dx) {
        View child = getChildAt(0);
        // A child is removed only once its right edge after the shift is at or left of 0, meaning
        // it is wholly out of sight.
        while (child != null && child.getRight() + dx <= 0) {
            mDisplayOffset += child.getMeasuredWidth();
            mRemovedViewQueue.offer(child);
            removeViewInLayout(child);
            mLeftViewIndex++;
            child = getChildAt(0);
        }

        child = getChildAt(getChildCount() - 1);
        // Removing on the right does not change mDisplayOffset, which belongs to the first child.
        while (child != null && child.getLeft() + dx >= getWidth()) {
            mRemovedViewQueue.offer(child);
            removeViewInLayout(child);
            mRightViewIndex--;
            child = getChildAt(getChildCount() - 1);
        }
    }

    private void positionItems(final int dx) {
        if (getChildCount() > 0) {
            // The children are laid out back to back from the first child's left edge, with dx
            // applied once here.
            mDisplayOffset += dx;
            int left = mDisplayOffset;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                int childWidth = child.getMeasuredWidth();
                child.layout(left, getPaddingTop(), left + childWidth, getPaddingTop() + child.getMeasuredHeight());
                left += childWidth;
            }
        }
    }

    private void setScrollState(OnScrollStateChangedListener.ScrollState scrollState) {
        if (mScrollState != scrollState) {
            mScrollState = scrollState;
            if (mOnScrollStateChangedListener != null) {
                mOnScrollStateChangedListener.onScrollStateChanged(scrollState);
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The gesture detector gets every event, even ones a child handled, so dragging and
        // tapping also work over clickable children.
        boolean handled = super.dispatchTouchEvent(ev);
        handled |= mGesture.onTouchEvent(ev);
        int action = ev.getActionMasked();
        // Lifting or cancelling the touch ends a touch scroll. A fling goes on and becomes idle in
        // onLayout.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
                && mScrollState != OnScrollStateChangedListener.ScrollState.SCROLL_STATE_FLING) {
            setScrollState(OnScrollStateChangedListener.ScrollState.SCROLL_STATE_IDLE);
        }
        return handled;
    }

    /**
     * @return the position of the child at the point of the event, -1 if there is none
     */
    private int getChildIndexAt(MotionEvent e) {
        Rect viewRect = new Rect();
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).getHitRect(viewRect);
            if (viewRect.contains((int) e.getX(), (int) e.getY())) {
                return i;
            }
        }
        return -1;
    }

    private final GestureDetector.OnGestureListener mOnGesture = new GestureDetector.SimpleOnGestureListener() {

        @Override
        public boolean onDown(MotionEvent e) {
            // A touch stops a running fling. Returning true lets the detector receive the rest of
            // the gesture.
            mScroller.forceFinished(true);
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // distanceX is positive when the finger moves left, which scrolls towards the end.
            mNextX += (int) distanceX;
            setScrollState(distanceX < 0
                    ? OnScrollStateChangedListener.ScrollState.SCROLL_STATE_TOUCH_SCROLL_LEFT
                    : OnScrollStateChangedListener.ScrollState.SCROLL_STATE_TOUCH_SCROLL_RIGHT);
            requestLayout();
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // The velocity is negated because a finger moving left scrolls towards the end. The
            // fling is bounded to 0 through mMaxX, and mMaxX is taken as at least 0.
            mScroller.fling(mNextX, 0, (int) -velocityX, 0, 0, Math.max(mMaxX, 0), 0, 0);
            setScrollState(OnScrollStateChangedListener.ScrollState.SCROLL_STATE_FLING);
            requestLayout();
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            int index = getChildIndexAt(e);
            if (index >= 0 && getOnItemClickListener() != null) {
                View child = getChildAt(index);
                // For example, mLeftViewIndex 4 and child index 2 give adapter position 7. The id
                // is the y of the tap within the child.
                getOnItemClickListener().onItemClick(HorizontalListView.this, child,
                        mLeftViewIndex + 1 + index, (long) (e.getY() - child.getTop()));
            }
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            int index = getChildIndexAt(e);
            if (index >= 0 && getOnItemLongClickListener() != null) {
                int position = mLeftViewIndex + 1 + index;
                getOnItemLongClickListener().onItemLongClick(HorizontalListView.this, getChildAt(index),
                        position, mAdapter.getItemId(position));
            }
        }
    };
}

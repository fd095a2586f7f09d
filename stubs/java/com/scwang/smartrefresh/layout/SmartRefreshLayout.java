/*
 * Stand-in for the SmartRefreshLayout 1.x library (not served by any registry here): wraps one
 * content view. Pulling the content down from its top by more than a threshold, or autoRefresh(),
 * starts a refresh and calls the listener; finishRefresh() ends it. While pulled, the content
 * follows the finger at half speed.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * No view is drawn in the gap above the moved content, and only the first child moves. The library
 * instead shows a refresh header there and treats header, content and footer children each in
 * their own way.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private final int touchSlop;
    private final float triggerDistance;
    private boolean enableRefresh = true;
    private boolean refreshing;
    private OnRefreshListener listener;
    private float downY;
    private boolean dragging;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = 64 * getResources().getDisplayMetrics().density;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        refreshing = false;
        View content = content();
        if (content != null) {
            content.animate().translationY(0);
        }
        return this;
    }

    @Override
    public boolean autoRefresh() {
        if (!enableRefresh || refreshing) {
            return false;
        }
        refreshing = true;
        if (listener != null) {
            listener.onRefresh(this);
        }
        return true;
    }

    private View content() {
        return getChildCount() == 0 ? null : getChildAt(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View content = content();
        if (!enableRefresh || refreshing || content == null) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            dragging = ev.getY() - downY > touchSlop && !content.canScrollVertically(-1);
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View content = content();
        if (!enableRefresh || content == null) {
            return super.onTouchEvent(ev);
        }
        float pulled = Math.max(0, ev.getY() - downY) / 2;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Nothing under the finger took the touch: follow it from here.
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                dragging = dragging || !refreshing && ev.getY() - downY > touchSlop
                        && !content.canScrollVertically(-1);
                if (dragging) {
                    content.setTranslationY(pulled);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (dragging && pulled >= triggerDistance && autoRefresh()) {
                    content.animate().translationY(triggerDistance / 2);
                } else if (!refreshing) {
                    content.animate().translationY(0);
                }
                dragging = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                if (!refreshing) {
                    content.animate().translationY(0);
                }
                dragging = false;
                break;
            default:
                break;
        }
        return true;
    }
}

package com.cytaro.utils;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * EditText that clears its text when a touch is released over the right compound drawable.
 */
public class CustomEditText extends EditText {
	private Drawable rightClearBtn_; // 右边的“清空文本”按钮图片
	private Rect rcBounds_; // “清空文本”按钮边界

	public CustomEditText(Context context) {
		super(context);
	}

	public CustomEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void finalize() throws Throwable {
		rightClearBtn_ = null;
		rcBounds_ = null;
		super.finalize();
	}

	// 拦截“清空文本”按钮的触摸事件，处理触摸抬起时的动作
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP && rightClearBtn_ != null) {
			rcBounds_ = rightClearBtn_.getBounds();
			int x = (int) event.getX();
			int y = (int) event.getY();

			// The hit area spans the drawable's width at the right edge, between the top and
			// bottom padding. Touch coordinates are the view's own, so the edge is its width.
			if (x >= this.getWidth() - rcBounds_.width() && x <= this.getWidth() - this.getPaddingRight() && y >= this.getPaddingTop()
					&& y <= (this.getHeight() - this.getPaddingBottom())) {
				setText("");
				// Passing the event on as CANCEL stops super from handling the release as an
				// ordinary tap.
				event.setAction(MotionEvent.ACTION_CANCEL); // 取消事件传递
			}
		}
		return super.onTouchEvent(event);
	}

	@Override
	public void setCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
		// A null right drawable keeps the previously stored clear button, so onTouchEvent still
		// reacts to that area.
		if (right != null) {
			rightClearBtn_ = right;
		}
		super.setCompoundDrawables(left, top, right, bottom);
	}
}

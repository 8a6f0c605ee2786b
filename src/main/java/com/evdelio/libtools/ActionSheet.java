/*
 * An ActionSheet is a full-screen FrameLayout with one vertical white panel at the bottom. Every
 * button it creates, and the backdrop itself when made cancelable, sends its clicks to the same
 * onClick. That method removes the sheet from its parent and then reports tagged item buttons to
 * the listener. setCancelButtonTitle must be called before addItems, because addItems reads the
 * title when it creates the cancel button. showMenu must come before any click, since onClick
 * removes the sheet from its parent.
 */
package com.evdelio.libtools;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

// 底部弹出的菜单：半透明遮罩上一列按钮，最后是取消按钮
public class ActionSheet extends FrameLayout implements View.OnClickListener {
	public interface MenuItemClickListener {
		void onItemClick(int itemPosition);
	}

	private final LinearLayout panel;
	private String cancelButtonTitle;
	private MenuItemClickListener listener;

	public ActionSheet(Context context) {
		super(context);
		// An alpha of 0x88 is 136 of 255, so the backdrop is roughly half opaque.
		setBackgroundColor(0x88000000);
		panel = new LinearLayout(context);
		panel.setOrientation(LinearLayout.VERTICAL);
		panel.setBackgroundColor(Color.WHITE);
		// A clickable panel consumes taps on its own empty area, so they never reach the backdrop
		// listener that would close the sheet.
		panel.setClickable(true);
		addView(panel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
	}

	public void setCancelButtonTitle(String title) {
		cancelButtonTitle = title;
	}

	/**
	 * Item buttons are tagged 0, 1, 2 … in argument order. Calling addItems twice restarts the
	 * tags at 0 and adds a second cancel button.
	 */
	public void addItems(String... titles) {
		for (int i = 0; i < titles.length; i++)
			addButton(titles[i]).setTag(i);
		// The cancel button gets no tag, so clicking it only closes the sheet. Its text is
		// whatever title was set before this call, which is null if none was set.
		addButton(cancelButtonTitle);
	}

	private Button addButton(String title) {
		Button button = new Button(getContext());
		button.setText(title);
		button.setOnClickListener(this);
		panel.addView(button);
		return button;
	}

	public void setItemClickListener(MenuItemClickListener listener) {
		this.listener = listener;
	}

	// 点击遮罩是否关闭菜单
	public void setCancelableOnTouchMenuOutside(boolean cancelable) {
		// Passing null removes the backdrop's listener, so taps outside the panel then do nothing.
		setOnClickListener(cancelable ? this : null);
	}

	/**
	 * The context must be an Activity; any other context makes this cast throw.
	 */
	public void showMenu() {
		((Activity) getContext()).addContentView(this,
				new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	@Override
	public void onClick(View v) {
		((ViewGroup) getParent()).removeView(this);
		// The backdrop and the cancel button have no tag and only close the sheet. An item click
		// requires setItemClickListener to have been called first.
		if (v.getTag() != null)
			listener.onItemClick((Integer) v.getTag());
	}
}

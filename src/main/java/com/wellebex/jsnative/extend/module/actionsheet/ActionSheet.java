/*
 * Builds a bottom action sheet from a fastjson description with "title", "message" and "items",
 * shows it in a full-screen PopupWindow, and reports the user's choice through ActionListener.
 * show stacks the optional title and message, a divider, and then each item of type 0 or 2 in list
 * order, each followed by a divider; a single type 1 item is placed last. The column sits at the
 * bottom of a RelativeLayout, where a touch outside it dismisses the window. The listener must be
 * set with setActionListener before show, or errors go unreported and item clicks neither report
 * nor dismiss. The window is attached to the first child of the content view of the current
 * Activity from HybridCore.
 */
package com.wellebex.jsnative.extend.module.actionsheet;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.wellebex.gmubase.manager.HybridCore;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class ActionSheet {
	
	/**
	 * Stays null until setActionListener is called; every callback checks it first.
	 */
	private ActionListener listener = null;
	/**
	 * Replaced on each show; the click and touch handlers read this field when the event arrives,
	 * so they dismiss the most recently shown window.
	 */
	private PopupWindow window = null;
	private static final int COLOR_TITLE = Color.rgb(143, 143, 143);
	private static final int COLOR_LINE = Color.rgb(219, 219, 219);
	private static final int COLOR_ITEM_NORMAL = Color.rgb(0, 122, 252);
	private static final int COLOR_ITEM_ALERT = Color.rgb(255, 59, 48);
	
	public ActionSheet() {

	}
	
	/**
	 * A missing "items" key leaves items null, and items.size() then throws.
	 */
	public void show(Context context, JSONObject data) {
		// 第一个View加入LinearLayout
		LinearLayout main = new LinearLayout(context);
		main.setOrientation(LinearLayout.VERTICAL);

		String title = data.getString("title");
		String message = data.getString("message");
		if(!TextUtils.isEmpty(title)){
			TextView text = new TextView(context);
			main.addView(text);
			text.setText(title);
			text.setGravity(Gravity.CENTER);
			text.setBackgroundColor(Color.argb(255, 255, 255, 255));
			text.setTextColor(COLOR_TITLE);
			text.setTextSize(14);
			// The cast holds because addView has already given the TextView a
			// LinearLayout.LayoutParams from its parent, which is why addView comes before this
			// line.
			LinearLayout.LayoutParams textParams = (LinearLayout.LayoutParams) text.getLayoutParams();
			textParams.width =LayoutParams.MATCH_PARENT;
			textParams.height =LayoutParams.WRAP_CONTENT;
			textParams.setMargins(20, 0, 20, 0);
			text.setPadding(0, 20, 0, 20);
		}
		if(!TextUtils.isEmpty(message)){
			TextView text = new TextView(context);
			main.addView(text);
			text.setText(message);
			text.setGravity(Gravity.CENTER);
			text.setBackgroundColor(Color.argb(255, 255, 255, 255));
			text.setTextColor(COLOR_TITLE);
			text.setTextSize(14);
			LinearLayout.LayoutParams textParams = (LinearLayout.LayoutParams) text.getLayoutParams();
			textParams.width =LayoutParams.MATCH_PARENT;
			textParams.height =LayoutParams.WRAP_CONTENT;
			textParams.setMargins(20, 0, 20, 0);
			// The message has less top padding (10) than the title (20), which places it closer to
			// the title.
			text.setPadding(0, 10, 0, 20);
		}
		// 两个都没有的情况，不加线
		if(!TextUtils.isEmpty(title) || !TextUtils.isEmpty(message)) {
			addLine(context, main);
		}
		
		JSONArray items = data.getJSONArray("items");
		int typeOneCount = 0;
		int typeOneIndex = -1;
		for(int i = 0; i < items.size(); i++){
			JSONObject item = items.getJSONObject(i);
			// getIntValue gives 0 when "type" is absent, so such an item shows as a normal item.
			int type = item.getIntValue("type");
			String message_item = item.getString("message");
			// type=1 的项只做记录，循环结束后单独添加在最后
			if(type == 1){
				typeOneCount++;
				typeOneIndex = i;
				continue;
			} else if(type == 2 || type == 0){
				addItem(context, main, type, message_item, i);
				// 加线
				addLine(context, main);
			} else {
				// Any other type stops show before a window is created, so nothing is displayed,
				// whether or not a listener is set.
				if(listener != null){
					listener.onError("Type can only be 0, 1, or 2.");
				}
				return;
			}
		}
		
		// For types [0, 1, 2] the rows come out as item 0, item 2, then item 1 last, and item 1
		// still reports index 1.
		if(typeOneCount == 1){
			JSONObject typeOneItem = items.getJSONObject(typeOneIndex);
			String message_typeone = typeOneItem.getString("message");
			addItem(context, main, 1, message_typeone, typeOneIndex);
		}else if(typeOneCount > 1){
			if(listener != null){
				listener.onError("Can only add most 1 item with type 1");
				return;
			}
		}

		RelativeLayout mainRL = new RelativeLayout(context);
		mainRL.addView(main, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// main was added to mainRL, so its params are RelativeLayout.LayoutParams; they are used
		// below to pin the column to the bottom.
		RelativeLayout.LayoutParams mainRLParams = (RelativeLayout.LayoutParams) main.getLayoutParams();
		
		mainRL.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				// Raw screen coordinates are tested against main's on-screen rectangle; a press
				// outside it dismisses the window and consumes the event, and a press inside falls
				// through to the buttons.
				if(event.getAction() == MotionEvent.ACTION_DOWN){
					Rect r = new Rect();
					main.getGlobalVisibleRect(r);
					if (!r.contains((int)event.getRawX(), (int)event.getRawY())) {
						window.dismiss();
						return true;
					}
				}
				
				return false;
			}
		});
		
		// 初始化窗口并挂起
		mainRLParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		// The popup is focusable and fills the screen, and its half-transparent grey background
		// (alpha 125) dims the page behind the sheet.
		window = new PopupWindow(mainRL, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true); 
		window.setOutsideTouchable(true);
		window.setTouchable(true);
		window.update();
		window.setBackgroundDrawable(new ColorDrawable(Color.argb(125, 126, 126, 126)));
		
		// 准备挂载
		Activity activity = HybridCore.getInstance().getPageManager().getCurrentActivity();
		// A current Activity whose content view has at least one child is required; the window is
		// anchored to that child at the bottom.
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		View accountContent = content.getChildAt(0);
		window.showAtLocation(accountContent,  Gravity.BOTTOM, 0, 0);
	}
	
	private void addLine(Context context, ViewGroup main){
		View line = new View(context);
		main.addView(line);
		line.setBackgroundColor(COLOR_LINE);
		// Creates a divider 1 pixel high, with 20-pixel side margins.
		LinearLayout.LayoutParams itemParams = (LinearLayout.LayoutParams) line.getLayoutParams();// 直接转为父类（Android 的View用法）
		itemParams.width =LayoutParams.MATCH_PARENT;
		itemParams.height =1;
		itemParams.setMargins(20, 0, 20, 0);
	}

	private void addItem(Context context, ViewGroup main, final int type, final String message, final int index){
		Button item = new Button(context);
		main.addView(item);
		int itemTextSize = 16;
		item.setTextSize(itemTextSize);

		if(!TextUtils.isEmpty(message)){
			item.setText(message);
		}
		if(type == 2){
			item.setTextColor(COLOR_ITEM_ALERT);
		}else{
			item.setTextColor(COLOR_ITEM_NORMAL);
		}
		item.setBackgroundColor(Color.argb(255, 255, 255, 255));
		// 计算参数，把文本盒子的高度调整到一致
		LinearLayout.LayoutParams itemParams = (LinearLayout.LayoutParams) item.getLayoutParams();// 直接转为父类（Android 的View用法）
		itemParams.width =LayoutParams.MATCH_PARENT;
		// Each item has a fixed height of 150 pixels, so all buttons are the same height.
		itemParams.height =150;
		itemParams.setMargins(20, 0, 20, 0);
		item.setPadding(0, 20, 0, 20);
		
		// The type 1 item gets 20-pixel margins on every side, which sets it apart from the list;
		// its click handler matches the other branch, reporting index and message and then
		// dismissing.
		if(type == 1){
			itemParams.setMargins(20, 20, 20, 20);
			item.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {
					NBSActionInstrumentation.onClickEventEnter(v, this);
					if(listener != null){
						listener.onSelected(index, message);
						window.dismiss();
					}
					NBSActionInstrumentation.onClickEventExit();
				}});
		} else {
			item.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {
					NBSActionInstrumentation.onClickEventEnter(v, this);
					if(listener != null){
						listener.onSelected(index, message);
						window.dismiss();
					}
					NBSActionInstrumentation.onClickEventExit();
				}});
		}
	}
	
	public void setActionListener(ActionListener listener){
		this.listener = listener;
	}
	
	public interface ActionListener{
		/** 用户选中的选项 */
		void onSelected(int index, String message);
		void onCancel();
		void onError(String message);
	}
}

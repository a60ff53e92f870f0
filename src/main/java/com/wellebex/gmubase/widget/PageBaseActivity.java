/*
 * Builds each framework page in code. A centred title TextView and a TabBarGroup are wrapped by
 * PageBaseLayout, and subclasses fill its content frame. The activity registers itself as current
 * with the page manager each time it resumes. HybridCore is initialised first, so subclass hooks
 * can already use it.
 */
package com.wellebex.gmubase.widget;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.wellebex.gmubase.manager.HybridCore;

/**
 * 框架页面基类：标题栏、内容、底部栏；子类在onSetContentView中放入内容、在onInitPage中初始化；显示时登记为当前页面
 */
public class PageBaseActivity extends FragmentActivity {

	protected PageBaseLayout mLayout;
	private TextView mHeader;
	private TabBarGroup mFooter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		HybridCore.getInstance().init(this);
		mHeader = new TextView(this);
		mHeader.setGravity(Gravity.CENTER);
		mHeader.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		// Minimum height is 48dp in pixels, which is 144 px at density 3.0.
		mHeader.setMinHeight((int) (48 * getResources().getDisplayMetrics().density));
		mFooter = new TabBarGroup(this);
		mLayout = new PageBaseLayout(this, mHeader, mFooter);
		// Runs before setContentView and before onInitPage, so subclasses add views to the content
		// frame while the tree is still detached and initialise afterwards.
		onSetContentView(this, mLayout.getContent());
		setContentView(mLayout);
		onInitPage();
	}

	protected void onSetContentView(Context context, ViewGroup root) {
	}

	protected void onInitPage() {
	}

	@Override
	protected void onResume() {
		super.onResume();
		HybridCore.getInstance().getPageManager().setCurrentActivity(this);
	}

	public PageBaseActivity getActivity() {
		return this;
	}

	public PageBaseLayout getBaseLayout() {
		return mLayout;
	}

	public TextView getHeader() {
		return mHeader;
	}

	public FrameLayout getContent() {
		return mLayout.getContent();
	}

	public TabBarGroup getFooter() {
		return mFooter;
	}

	public void setImmersiveMode(boolean immersive) {
		if (immersive) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		} else {
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		// Hides the status-bar placeholder while fullscreen, so no empty strip stays above the
		// header.
		mLayout.getStatusbarContent().setVisibility(immersive ? View.GONE : View.VISIBLE);
	}
}

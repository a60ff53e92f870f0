package com.wellebex.gmubase.widget;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.wellebex.gmubase.manager.HybridCore;

/**
 * 框架页面基类：标题栏、内容、底部栏；显示时登记为当前页面
 */
public class PageBaseActivity extends FragmentActivity {

	private PageBaseLayout mBaseLayout;
	private TextView mHeader;
	private FrameLayout mContent;
	private TabBarGroup mFooter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		HybridCore.getInstance().init(this);
		mHeader = new TextView(this);
		mHeader.setGravity(Gravity.CENTER);
		mHeader.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		mHeader.setMinHeight((int) (48 * getResources().getDisplayMetrics().density));
		mContent = new FrameLayout(this);
		mFooter = new TabBarGroup(this);
		mFooter.setVisibility(View.GONE);
		mBaseLayout = new PageBaseLayout(this, mHeader, mContent, mFooter);
		setContentView(mBaseLayout);
	}

	@Override
	protected void onResume() {
		super.onResume();
		HybridCore.getInstance().getPageManager().setCurrentActivity(this);
	}

	public PageBaseLayout getBaseLayout() {
		return mBaseLayout;
	}

	public TextView getHeader() {
		return mHeader;
	}

	public FrameLayout getContent() {
		return mContent;
	}

	public TabBarGroup getFooter() {
		return mFooter;
	}

	public TabBarGroup getTabBarGroup() {
		return mFooter;
	}

	public void setImmersiveMode(boolean immersive) {
		if (immersive) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		} else {
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		mBaseLayout.getStatusbarContent().setVisibility(immersive ? View.GONE : View.VISIBLE);
	}
}

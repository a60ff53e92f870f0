/*
 * Shows the functions that belong to one module. init reads the title and module id from intent
 * extras, and afterViews keeps the functions whose belongtoid equals that id and hands them to the
 * grid adapter. It then asks MsgNumberUtil for badge counts, which arrive through
 * msgNumberHandler. A tapped cell sends a logged-out user to login, and otherwise dispatches on
 * the function's numeric id to a screen or a FunctionJumpUtils helper.
 */
package com.erp.wczd.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.GridView;
import android.widget.TextView;

import com.erp.wczd.R;
import com.erp.wczd.model.SecondLevelFuncModel;
import com.erp.wczd.ui.activity.attendance.TabAttendanceActivity;
import com.erp.wczd.ui.activity.webview.CaocaoWebViewActivity_;
import com.erp.wczd.ui.adapter.SecondLevelGridViewAdapter;
import com.erp.wczd.utils.FuncListUtils;
import com.erp.wczd.utils.FunctionJumpUtils;
import com.erp.wczd.utils.MsgNumberUtil;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ViewById;

/**
 * 二级模块(extras: title, id)：显示该模块下的功能
 */
@EActivity(R.layout.activity_second_level)
public class SecondLevelActivity extends BaseActivity {

	@ViewById
	protected TextView title_tv;
	@ViewById
	protected GridView second_level_gridview;

	@Bean
	protected SecondLevelGridViewAdapter adapter;

	private String title;
	private String id;
	/**
	 * The adapter and the click handler share this list, so a grid position indexes straight into
	 * it.
	 */
	private List<SecondLevelFuncModel> funcModels = new ArrayList<SecondLevelFuncModel>();

	/**
	 * Runs after injection and before afterViews, so title and id are set before the grid is
	 * filtered.
	 */
	@AfterInject
	protected void init() {
		title = getIntent().getStringExtra("title");
		id = getIntent().getStringExtra("id");
	}

	@AfterViews
	public void afterViews() {
		title_tv.setText(title);
		List<SecondLevelFuncModel> all = FuncListUtils.instance().getAllFuncModels();
		if (all != null) {
			for (SecondLevelFuncModel model : all) {
				// A null id matches nothing and leaves the grid empty; a null list from
				// FuncListUtils has the same effect.
				if (id != null && id.equals(model.getBelongtoid())) {
					funcModels.add(model);
				}
			}
		}
		adapter.setSecondLevelFuncModels(funcModels);
		second_level_gridview.setAdapter(adapter);
		// Badge counts are requested only when user info is present, since the request needs the
		// user id.
		if (mUserInfoModel != null) {
			MsgNumberUtil.getMsgNumber(this, mUserInfoModel.getUserid(), msgNumberHandler);
		}
	}

	/**
	 * Created without a Looper, so it handles messages on the thread that constructs the activity,
	 * the main thread; the adapter is therefore updated on the UI thread.
	 */
	private Handler msgNumberHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			adapter.setMsgNumbers(MsgNumberUtil.changeMsgListToMap(msg.getData().getParcelableArrayList("msgNumbers")));
		}
	};

	@ItemClick(R.id.second_level_gridview)
	public void gridViewItemClicked(int position) {
		SecondLevelFuncModel funcModel = funcModels.get(position);
		// Login is checked on tap, not on load, so logged-out users still see the grid.
		if (mUserInfoModel == null) {
			openDefaultActivityNotClose(LoginActivity.class);
			return;
		}
		String url = FunctionJumpUtils.handleUrl(funcModel.getUrl());
		// The id must be numeric text or parseInt throws. Ids 15 and 16 share one target, and any
		// unlisted id, for example 4, goes to jumpToDefaultActivity with the handled url.
		switch (Integer.parseInt(funcModel.getId())) {
		case 1:
			FunctionJumpUtils.jumpToOA(this, url);
			break;
		case 2:
			FunctionJumpUtils.jumpToEmail(this, url, funcModel.getModelname(), mUserInfoModel);
			break;
		case 3:
			FunctionJumpUtils.jumpToAttendance(this, TabAttendanceActivity.class);
			break;
		case 13:
			FunctionJumpUtils.jumpToZHBX(this, url, funcModel.getModelname(), mUserInfoModel, "search");
			break;
		case 14:
			FunctionJumpUtils.jumpToSXZJ(this, url, mUserInfoModel);
			break;
		case 15:
		case 16:
			FunctionJumpUtils.jumpToCWFX(this, url, mUserInfoModel);
			break;
		case 17:
			openDefaultActivityNotClose(NewGoodsActivity_.class);
			break;
		case 18:
			FunctionJumpUtils.jumpToUserInfo(this, "a2", mUserInfoModel);
			break;
		case 19:
			FunctionJumpUtils.jumpToUserInfo(this, "a1", mUserInfoModel);
			break;
		case 20:
			FunctionJumpUtils.jumpToYYXT(this, url, mUserInfoModel);
			break;
		case 25:
			openDefaultActivityNotClose(XieChenActivity_.class);
			break;
		case 27:
			openDefaultActivityNotClose(CaocaoWebViewActivity_.class);
			break;
		case 28:
			FunctionJumpUtils.jumpToSLYY(this, funcModel.getModelname(), mUserInfoModel);
			break;
		case 29:
			FunctionJumpUtils.jumpToAQYH(this, mUserInfoModel);
			break;
		case 31:
			FunctionJumpUtils.jumpToYTSJZX(this, url, mUserInfoModel);
			break;
		case 33:
			openDefaultActivityNotClose(SurveyActivity_.class);
			break;
		case 34:
			openDefaultActivityNotClose(HonorActivity_.class);
			break;
		case 35:
			openDefaultActivityNotClose(OrganizeActivity_.class);
			break;
		default:
			FunctionJumpUtils.jumpToDefaultActivity(this, url, funcModel.getModelname(), mUserInfoModel);
			break;
		}
	}

	@Click
	protected void back_btn() {
		finish();
	}
}

/*
 * Screen that sends a code typed by the user, plus a choice from a radio group, to a remote
 * service and shows the verdict. The radio group keeps gs in step with the selection; the check
 * button copies the text into fwtm, posts both and shows a loading dialog. The HTTP callback
 * closes that dialog and, when the reply's success flag is 1, hands the returned data to
 * getReaResult, which colours and reveals the result rows. Reset restores the start state, and
 * ToDBC normalises the tip texts shown on start.
 */
package com.erp.wczd.ui.activity;

import android.app.Dialog;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ccw.abase.core.AHttp;
import com.ccw.abase.kit.common.T;
import com.erp.wczd.Constant;
import com.erp.wczd.R;
import com.erp.wczd.model.FakeModel;
import com.erp.wczd.model.http.response.Response;
import com.erp.wczd.utils.DialogUtil;
import com.erp.wczd.utils.HttpTools;
import com.erp.wczd.utils.StringUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_fake)
public class FakeActivity extends BaseActivity {
	@ViewById
	protected RadioButton fake_btn_c1;
	@ViewById
	protected RadioButton fake_btn_c2;
	@ViewById
	protected RadioGroup fake_radiogroup;
	@ViewById
	protected Button fake_btn_check;
	@ViewById
	protected Button fake_btn_reset;
	@ViewById
	protected EditText fake_edit_fwm;
	@ViewById
	protected LinearLayout fake_ll_count;
	@ViewById
	protected LinearLayout fake_ll_result;
	@ViewById
	protected TextView home_news_title;
	@ViewById
	protected TextView fake_tv_count;
	@ViewById
	protected TextView fake_tv_result;
	@ViewById
	protected TextView fake_tipfive;
	@ViewById
	protected TextView fake_tipfour;
	@ViewById
	protected TextView fake_tipone;
	@ViewById
	protected TextView fake_tipthree;
	@ViewById
	protected TextView fake_tiptwo;

	/**
	 * Set to 1 when the first radio button is checked and 2 for any other selection; sent as the
	 * string "1" or "2".
	 */
	protected int gs = 1;
	/**
	 * Copied from the edit field on each check press, just before the request is built.
	 */
	protected String fwtm;

	protected FakeModel fakeModel;
	/**
	 * Created on first use by showCheckDialog and reused afterwards.
	 */
	private Dialog checkDialog;

	@AfterViews
	public void afterViews() {
		// Tip texts are passed through ToDBC so full-width letters, digits and spaces render as
		// their ASCII forms.
		fake_tipone.setText(ToDBC(getResources().getString(R.string.fake_text_part1)));
		fake_tiptwo.setText(ToDBC(getResources().getString(R.string.fake_text_part2)));
		fake_tipthree.setText(ToDBC(getResources().getString(R.string.fake_text_part3)));
		fake_tipfour.setText(ToDBC(getResources().getString(R.string.fake_text_part4)));
		fake_tipfive.setText(ToDBC(getResources().getString(R.string.fake_text_part5)));
		// Result and count rows start empty and hidden until a successful reply reveals them.
		fake_tv_result.setText(null);
		fake_tv_count.setText(null);
		fake_ll_result.setVisibility(View.GONE);
		fake_ll_count.setVisibility(View.GONE);
		home_news_title.setText(R.string.fake_title);
		fake_radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup radioGroup, int i) {
				// Compares the checked id with the first button's id; every other id, including
				// any other button, maps to 2.
				if (i == fake_btn_c1.getId()) {
					gs = 1;
				} else {
					gs = 2;
				}

			}
		});

	}

	@Click
	public void fake_btn_check() {
		fwtm = fake_edit_fwm.getText().toString();
		// The request is asynchronous, so the loading dialog is shown right after it starts and
		// closed from the callback.
		fakeCheck("http://mobile.example:8080/app/api");
		showCheckDialog();

	}

	@Click
	public void fake_btn_reset() {
		// Checking the first button fires the group listener when the selection changes, which
		// sets gs back to 1.
		fake_btn_c1.setChecked(true);
		fake_btn_c2.setChecked(false);
		fake_edit_fwm.setText(null);
		fake_tv_result.setText(null);
		fake_tv_count.setText(null);
		fake_ll_result.setVisibility(View.GONE);
		fake_ll_count.setVisibility(View.GONE);

	}

	/**
	 * Builds a map of gs and fwtm, wraps it with HttpTools under the request code HYXK00029 and
	 * client tag Android, and posts the JSON as the form field content.
	 */
	public void fakeCheck(String url) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("gs", gs + "");
		map.put("fwtm", fwtm);
		String json = HttpTools.getRequestJson(map, "HYXK00029", "Android");
		Log.i("ReqJson", json);
		RequestParams params = new RequestParams();
		params.addBodyParameter("content", json);
		AHttp http = new AHttp();
		http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Log.i("requstSuc", "reply: " + responseInfo.result);
				// An empty body is treated as a network error: the dialog is closed and the
				// netError toast shown.
				if (!StringUtils.isEmpty(responseInfo.result)) {
					dismissCheckDialog();
					Response<String> response = new Response<String>();
					response = JSON.parseObject(responseInfo.result, Response.class);
					// A success flag of 1 sends the data on; any other flag shows the message that
					// Constant.errorCode maps to the reply's error code.
					if (response.getHeader().getSuccflag() == 1) {
						// The data object is turned back into a JSON string so getReaResult can
						// parse it as a FakeModel.
						getReaResult(JSON.toJSONString(response.getData()));
					} else {
						dismissCheckDialog();
						T.ShortToast(Constant.errorCode.get(response.getHeader().getErrorcode()));
					}
				} else {
					dismissCheckDialog();
					T.ShortToast(resKit.getResId("netError", "string"));
				}

			}

			@Override
			public void onFailure(HttpException e, String s) {
				// Transport failures close the dialog and show the generic httpError text.
				dismissCheckDialog();
				T.ShortToast(getResources().getString(R.string.httpError));

			}
		});

	}

	/**
	 * Runs on the UI thread, so it may update views even when called from the HTTP callback.
	 */
	@UiThread
	public void getReaResult(String data) {
		dismissProgressDialog();
		fakeModel = new FakeModel();
		fakeModel = JSON.parseObject(data, FakeModel.class);
		String result = fakeModel.getQueryResult();
		String count = fakeModel.getQueryCount();
		// A genuine-product match shows result and count in green; a not-genuine match shows only
		// the result in red and hides the count; any other result leaves the rows as they were.
		if (result.equals(getResources().getString(R.string.fake_zzcp))) {
			fake_tv_result.setText(result);
			fake_tv_result.setTextColor(getResources().getColor(R.color.honyar_green));
			fake_tv_count.setText(count);
			fake_tv_count.setTextColor(getResources().getColor(R.color.honyar_green));
			fake_ll_result.setVisibility(View.VISIBLE);
			fake_ll_count.setVisibility(View.VISIBLE);
		}
		if (result.equals(getResources().getString(R.string.fake_fzzcp))) {
			fake_tv_result.setText(result);
			fake_tv_result.setTextColor(getResources().getColor(R.color.red));
			fake_ll_result.setVisibility(View.VISIBLE);
			fake_ll_count.setVisibility(View.GONE);
		}

	}

	/**
	 * Exceptions while creating or showing the dialog are printed and swallowed, so the request
	 * still proceeds.
	 */
	public void showCheckDialog() {
		try {
			if (checkDialog == null) {
				checkDialog = DialogUtil.createLoadingDialog(FakeActivity.this, getResources().getString(R.string.fake_isChecking));
			}
			checkDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void dismissCheckDialog() {
		try {
			// Dismisses only a dialog that exists and is showing, so calling this twice, as the
			// error path can, is harmless.
			if (checkDialog != null) {
				if (checkDialog.isShowing()) {
					checkDialog.dismiss();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onBackPressed() {
		// Closes the loading dialog before the activity handles back, so it is not left open over
		// a finishing screen.
		dismissCheckDialog();
		super.onBackPressed();
	}

	// Converts full-width characters to their half-width equivalents
	public static String ToDBC(String input) {
		char[] c = input.toCharArray();
		for (int i = 0; i < c.length; i++) {
			// 12288 is the ideographic space U+3000, mapped to an ordinary space.
			if (c[i] == 12288) {
				c[i] = (char) 32;
				continue;
			}

			// Characters 65281 to 65374 (U+FF01 to U+FF5E) shift down by 65248 to ASCII 33 to 126;
			// for example full-width A, 65313, becomes 65.
			if (c[i] > 65280 && c[i] < 65375)
				c[i] = (char) (c[i] - 65248);
		}
		return new String(c);
	}

}

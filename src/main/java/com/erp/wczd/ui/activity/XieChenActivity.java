/*
 * Presents a grid of travel entries and routes each tap to a screen. Position 0 opens
 * XiechenWebviewActivity_ with a newworkcode taken from the user's info list: an empty or missing
 * list shows a no-permission dialog, one entry jumps straight there, and several show a bottom
 * dialog to pick a company. Positions 1 and 2 build a fill or query URL from the user id, company
 * name and token and open it in BaseWebviewActivity_. mUserInfoModel is not declared here, so it
 * comes from BaseActivity.
 */
package com.erp.wczd.ui.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.erp.wczd.R;
import com.erp.wczd.model.XieChenModel;
import com.erp.wczd.ui.activity.webview.BaseWebviewActivity_;
import com.erp.wczd.ui.activity.webview.XiechenWebviewActivity_;
import com.erp.wczd.ui.adapter.XieChenGridviewAdapter;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_offical_travel)
public class XieChenActivity extends BaseActivity {
	
	private static final String TAG = "XieChenActivity";
	
	@Bean
	protected XieChenGridviewAdapter xiechenAdapter;
	
	@ViewById
	TextView title_tv;
	
	@ViewById
	protected GridView offical_travel_gridview;
	
	@AfterViews
	public void afterViews(){
		title_tv.setText(R.string.offical_travel_xcsl);
		offical_travel_gridview.setAdapter(xiechenAdapter);
		// A fully transparent ColorDrawable hides the default pressed highlight on grid cells.
		offical_travel_gridview.setSelector(new ColorDrawable(0));
	}
	
	/**
	 * Positions follow the adapter's cell order; any position above 2 does nothing.
	 */
	@ItemClick(R.id.offical_travel_gridview)
	public void gridViewItemClicked(int position){
		switch (position) {
		case 0:
			startOfficalTravelXCSL();
			break;
		case 1:
			startSJTB();
			break;
		case 2:
			startSJCX();
			break;
		default:
			break;
		}
	}

	/**
	 * 差旅填报
	 */
	private void startSJTB() {
		// Company name and token go through Uri.encode so characters such as & or spaces in them
		// cannot break the query string; the user id is appended as it is.
		String url = "https://mobile.company.example:8443/xiecheng/getFillOrQueryUrl?touser="+mUserInfoModel.getUserid()+"&type=fill&company="+Uri.encode(mUserInfoModel.getCompanyname())+"&token="+Uri.encode(mUserInfoModel.getToken());
		Intent intent = new Intent(XieChenActivity.this, BaseWebviewActivity_.class);
		intent.putExtra("title", getResources().getString(R.string.xcsl_sjtb));
		intent.putExtra("url", url);
		startActivity(intent);
	}
	
	/**
	 * 差旅查询
	 */
	private void startSJCX() {
		// Same as startSJTB except that type is query and the title differs.
		String url = "https://mobile.company.example:8443/xiecheng/getFillOrQueryUrl?touser="+mUserInfoModel.getUserid()+"&type=query&company="+Uri.encode(mUserInfoModel.getCompanyname())+"&token="+Uri.encode(mUserInfoModel.getToken());
		Intent intent = new Intent(XieChenActivity.this, BaseWebviewActivity_.class);
		intent.putExtra("title", getResources().getString(R.string.xcsl_sjcx));
		intent.putExtra("url", url);
		startActivity(intent);
	}

	/**
	 * 携程商旅
	 */
	private void startOfficalTravelXCSL() {


		// With no user model the tap does nothing.
		if(mUserInfoModel==null)
			return;

		if(mUserInfoModel.getInfo()==null || mUserInfoModel.getInfo().size()==0){
			showXCSLNoPermisionDialog();
		}else if(mUserInfoModel.getInfo().size()==1){
			// Each info entry is a JSON string parsed into XieChenModel; only its newworkcode is
			// passed on.
			XieChenModel model = JSONObject.parseObject(mUserInfoModel.getInfo().get(0), XieChenModel.class);
			jumpToXCSL(model.getNewworkcode());
		}else{
			showCompanyChoiceDialog();
		}
	}

    /**
     * 显示携程商旅无权限的窗口
     */
    private void showXCSLNoPermisionDialog() {
        new AlertDialog.Builder(XieChenActivity.this)
                .setTitle(R.string.offical_travel_xcsl_dialog_title)
                .setMessage(R.string.offical_travel_xcsl_dialog_msg)
                .setPositiveButton("关闭", new DialogInterface.OnClickListener() {             
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }
	
	private void jumpToXCSL(String newworkcode){
		Intent intent = new Intent();
		intent.setClass(this, XiechenWebviewActivity_.class);
		intent.putExtra("newworkcode", newworkcode);
        startActivity(intent);
	}

	/**
	 * Rebuilt each time the choice dialog opens; the item listener indexes it by position, which
	 * matches the rows because the adapter holds this same list.
	 */
	List<XieChenModel> modelList;

	private void showCompanyChoiceDialog(){
		// The dialog sits at the bottom at full width; its list is filled after show is called.
		final Dialog dialog = new Dialog(this, R.style.XCDialogTheme);
		dialog.setContentView(R.layout.list_xc_companychoice_dialog);
		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		dialog.show();


		List<String> infoList = mUserInfoModel.getInfo();
		modelList = new ArrayList<>();
		for(String info : infoList){
			XieChenModel model = JSONObject.parseObject(info, XieChenModel.class);
			modelList.add(model);
		}

		ListView listview = (ListView) dialog.findViewById(R.id.listview);
		listview.setAdapter(new ChoiceAdapter(modelList));
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				XieChenModel model = modelList.get(position);
				jumpToXCSL(model.getNewworkcode());
				dialog.dismiss();
			}
		});

		dialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	/**
	 * Company list adapter for the choice dialog; item ids are simply positions.
	 */
	class ChoiceAdapter extends BaseAdapter {

        List<XieChenModel> list ;

        public ChoiceAdapter(List<XieChenModel> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each call inflates a fresh row without a parent and fills tv_company with that
            // entry's company name.
            View itemLayout = LayoutInflater.from(XieChenActivity.this).inflate(R.layout.list_item_xc, null);
            TextView textView = (TextView) itemLayout.findViewById(R.id.tv_company);
            textView.setText(list.get(position).getCompanyname());
            return itemLayout;
        }
    }

	@Click
	protected void back_btn() {
		finish();
	}
}

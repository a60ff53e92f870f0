/*
 * Shows three grids of function entries (sell, service and work) and routes taps to in-app web
 * views, other activities or an external viewer. AndroidAnnotations injects the views and adapter
 * beans. init runs after injection to create funcPosition and fill the adapters, and initData runs
 * after the views are bound to set the title, load the cached login through initGH and attach the
 * adapters. onResume rebuilds funcPosition from the cached "Funcs" text and refills and refreshes
 * each adapter. The work-grid and service-grid handlers reread the login first, and entries that
 * need a user open LoginActivity when no login data is cached.
 */
package com.erp.wczd.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ccw.abase.kit.security.DisgestKit;
import com.erp.wczd.R;
import com.erp.wczd.model.LoginModel;
import com.erp.wczd.ui.activity.AboutActivity_;
import com.erp.wczd.ui.activity.BaseActivity;
import com.erp.wczd.ui.activity.DJWebViewActivity_;
import com.erp.wczd.ui.activity.FunlistActivity_;
import com.erp.wczd.ui.activity.HSignMapActivity;
import com.erp.wczd.ui.activity.LoginActivity;
import com.erp.wczd.ui.activity.NewGoodsActivity_;
import com.erp.wczd.ui.activity.OAWebViewActivity_;
import com.erp.wczd.ui.adapter.GridViewSellAdapter;
import com.erp.wczd.ui.adapter.GridViewServiceAdapter;
import com.erp.wczd.ui.adapter.GridViewWorkAdapter;
import com.erp.wczd.ui.view.MyDefineGridView;
import com.erp.wczd.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.fragment_functions)
public class FragmentFunctions extends BaseActivity {
	
	@ViewById
	protected ImageButton filter_button;
    @ViewById
    protected TextView filter_title;
    
	@ViewById
	protected MyDefineGridView func_gridview_sell;
	@ViewById
	protected MyDefineGridView func_gridview_service;
	@ViewById
	protected MyDefineGridView func_gridview_work;

	@Bean
	protected GridViewSellAdapter gridViewSellAdapter;
	@Bean
	protected GridViewServiceAdapter gridViewServiceAdapter;
	@Bean
	protected GridViewWorkAdapter gridViewWorkAdapter;
	/**
	 * Maps display index to function slot (0 to 9); slot 9 is always placed right after the last
	 * selected slot.
	 */
	private Map<Integer, Integer> funcPosition;

	@Override
	@AfterInject
	public void init() {
		funcPosition = new HashMap<Integer, Integer>();
		gridViewSellAdapter.appendList();
		gridViewServiceAdapter.appendList();
		gridViewWorkAdapter.appendList();
		
	}

	protected LoginModel loginModel;
	protected String loginresult;
	protected String gh;

	public void initGH() {
		// Login data comes from the activity cache under "HUserData"; when it is blank, loginModel
		// and gh keep whatever they held before.
		loginresult = this.getCacheStr("HUserData");
		if (!StringUtils.isBlank(loginresult)) {
			loginModel = new LoginModel();
			loginModel = JSON.parseObject(loginresult, LoginModel.class);
			gh = loginModel.getEntry().getUserName();
		}
	}

	@AfterViews
	public void initData() {
		filter_title.setText(R.string.tab_item_function);
		initGH();
		func_gridview_sell.setAdapter(gridViewSellAdapter);
		func_gridview_service.setAdapter(gridViewServiceAdapter);
		func_gridview_work.setAdapter(gridViewWorkAdapter);
	}

	@Override
	public void onResume() {
		super.onResume();
		// funcPosition is rebuilt before the adapters are refilled, on every resume.
		initFunc();
		gridViewSellAdapter.appendList();
		gridViewSellAdapter.notifyDataSetChanged();
		gridViewServiceAdapter.appendList();
		gridViewServiceAdapter.notifyDataSetChanged();
		gridViewWorkAdapter.appendList();
		gridViewWorkAdapter.notifyDataSetChanged();
	}

	public void initFunc() {
		// The "Funcs" text is split on "@". Each of its first nine parts equal to "select" gets
		// the next display index. For example, if only slots 0 and 2 are "select", the map becomes
		// {0→0, 1→2, 2→9}. With no cached text, every slot from 0 to 9 maps to itself.
		String func = this.getCacheStr("Funcs");
		if (StringUtils.isBlank(func)) {
			for (int i = 0; i < 9; i++) {
				funcPosition.put(i, i);
			}
			funcPosition.put(9, 9);
		} else {
			String[] isSelect = func.split("@");
			int index = 0;
			for (int i = 0; i < 9; i++) {
				if (isSelect[i].equals("select")) {
					funcPosition.put(index, i);
					index++;
				}
			}
			funcPosition.put(index, 9);
		}
	}

	@ItemClick(R.id.func_gridview_sell)
	public void funcgridviewsellViewItemClicked(int position) {
		// The sell grid reloads the login only when none is loaded yet.
		if (StringUtils.isBlank(loginresult)) {
			initGH();
		}
		switch (position) {
		case 0:
			String url = "http://mall.shop.example/";

			Intent intent2 = new Intent(this, DJWebViewActivity_.class);
			intent2.putExtra("title", getResources().getString(R.string.func_gridview_market));
			intent2.putExtra("url", url);
			startActivity(intent2);
			break;
		default:
			break;
		}
	}



	@ItemClick(R.id.func_gridview_work)
	public void funcgridviewworkViewItemClicked(int position) {
		// The login is reread on every click, so a login made since the last tap is picked up.
		initGH();
		switch (position) {
		case 0:	
			openDefaultActivityForLogin(OAWebViewActivity_.class);
			break;
		case 1:
			if (!StringUtils.isBlank(gh)) {
				String sysName="zjmibo";
				// The stored password defaults to an empty string when "login" preferences hold
				// none.
				password=this.getSharedPreferences("login", Context.MODE_PRIVATE).getString("password", "");
				// appKey is encode(gh + "/" + uppercase encode(password) + "/" + sysName + "/" +
				// timestamp), uppercased; the same timestamp goes into the URL as time, and gh
				// goes in as passport.
				String key=gh+"/"+DisgestKit.encode(password).toUpperCase();
				String timestamp=String.valueOf(System.currentTimeMillis());
				
				key+="/"+sysName+"/"+timestamp;
				String appKey=DisgestKit.encode(key).toUpperCase();
				
				String url="http://biportal.corp.example:8080/xplatform/login.action?"
						+"appSSO=true"
						+"&passport="+gh
						+"&appKey="+appKey
						+"&time="+timestamp;
				Intent intent1 = new Intent(this, DJWebViewActivity_.class);
				intent1.putExtra("title", getResources().getString(R.string.func_gridview_datacenter));
				intent1.putExtra("url",url);
				startActivity(intent1);
			} else {
				openDefaultActivityNotClose(LoginActivity.class);
			}
			break;
		case 2:
			// Without cached login data the user is sent to log in, and the break skips building
			// the URL.
			if (StringUtils.isBlank(loginresult)) {
				openDefaultActivityNotClose(LoginActivity.class);
				break;
			}
			String url = "http://mobile.corp.example:8080/app/oauth?app=dangjian&loginid="+ gh;
			// loginModel is parsed here only if no earlier initGH call filled it.
			if (loginModel==null){
				loginModel=new LoginModel();
				loginModel=JSON.parseObject(loginresult, LoginModel.class);
			}			
			String name = loginModel.getEntry().getTrueName();
			// The display name is URI-encoded before it is appended, so spaces or non-ASCII
			// characters survive in the query.
			url = url + "&name=" + Uri.encode(name);
			Intent intent2 = new Intent(this, DJWebViewActivity_.class);
			intent2.putExtra("title",getResources().getString(R.string.func_gridview_DJ));
			intent2.putExtra("url",url);
			startActivity(intent2);
			break;

		case 3:
			String url3 = "http://mobile.corp.example/mobileapp/mobile/newspaper/index";
			Intent intent1 = new Intent(this, DJWebViewActivity_.class);
			intent1.putExtra("title", getResources().getString(R.string.func_gridview_wczdnews));
			intent1.putExtra("url", url3);
			startActivity(intent1);
			break;
		case 4:
			openDefaultActivityForLogin(HSignMapActivity.class);
			break;	
		case 5:
			if (StringUtils.isBlank(loginresult)) {
				openDefaultActivityNotClose(LoginActivity.class);
				break;
			}			
			String email = loginModel.getEntry().getEmail();
			String url5 = "http://mobile.corp.example:8080/app/email?email="+ email;
			Uri uri = Uri.parse(url5);
			// Unlike the other entries, this one hands the URL to any ACTION_VIEW handler instead
			// of an in-app web view.
			Intent it = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(it);
			break;
		default:
			break;
		}
	}

	@ItemClick(R.id.func_gridview_service)
	public void funcgridviewserviceViewItemClicked(int position) {
		initGH();
		switch (position) {
		case 0:
			openDefaultActivityNotClose(NewGoodsActivity_.class);
			break;
		case 1:
			openDefaultActivityNotClose(AboutActivity_.class);
			break;
		default:
			break;
		}
	}
	
	
	@Click
	public void filter_button(){
		// Opens the function list and finishes this activity, so back does not return here.
		openDefaultActivityNotClose(FunlistActivity_.class);
		finish();
	}
	
}

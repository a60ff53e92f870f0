/*
 * Carries calls from page JavaScript to plugin classes and reports failures back to the page. Each
 * call resolves the action to a plugin class, creates a fresh instance and hands it a callback.
 * The call's JSON arguments get the page id (the WebView's tag) and the callback id added. The
 * action's prefix is checked against the permission manager for the page's current URL, and then
 * the method named after the action's last dot is called. Failures are sent to the page as error
 * codes through a WellebexJSBridgeCallback instead of being thrown.
 */
package com.wellebex.plugin;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.wellebex.JSAPI.IPluginCallback;
import com.wellebex.gmubase.manager.JSAPIManager;
import com.wellebex.gmubase.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class WellebexJSBridge {

	/**
	 * Used to send every result for this bridge back to the page.
	 */
	private WebView mWebView = null;

	public WellebexJSBridge(Context context, WebView webView) {
		mWebView = webView;
	}

	/**
	 * Runs on the JavaScript bridge thread, not the main thread; results reach the page only
	 * through callbacks. It returns null for an empty action and an empty string on every other
	 * path.
	 */
	@JavascriptInterface
	public String exec(String url, String action, String callbackid,String argsJson) {

		LogUtils.d("HsJSBridge", "url:" + url + ",action:" + action + ",callbackId:" + callbackid+",argu:"+argsJson);
		String json = argsJson;

		if (TextUtils.isEmpty(action)) {
			new WellebexJSBridgeCallback(callbackid,mWebView).sendFailInfoJavascript(null,"10000", "不支持或未集成的API:");
			return null;
		}


		// A null result means the action has no registered plugin class.
		String actionFullName = ClassUtil.getClassFromName(action);
		if(actionFullName == null){
			new WellebexJSBridgeCallback(callbackid,mWebView).sendFailInfoJavascript(null,"10000", "不支持或未集成的API:"+action);
			return "";
		}
		Class<?> clz = ClassManager.getClass(actionFullName);

		if (clz != null) {
			String pageBundle = null;
			if(mWebView!=null){
				// The page id is kept as the WebView's tag and is cast directly to String.
				pageBundle = (String)mWebView.getTag();
			}
			// 方法名取自action中最后一个"."之后的部分
			String actionName = action.substring(action.lastIndexOf(".") + 1);

			Object target = ClassManager.newInstance(clz);

			Object pluginCallbackres = null;
			//push事件监听和scheme监听使用回调管理器中的回调
			if("push.addEventListener".equals(action)||"system.addSchemeListener".equals(action)){
				// Listener actions reuse a callback held by the manager, keyed by page id, method
				// name and callback id, instead of a new one per call.
				Object callback = HSJSCallbackManager.getInstance().getJSCallback(pageBundle,actionName,callbackid,mWebView);
				pluginCallbackres = ClassManager.invoke(target, "setPluginCallback", new Object[]{callback}, new Class[]{IPluginCallback.class});

			} else {
				//默认的都是HundsunJSBridgeCallback对象
				Object wellebexJSBridgeCallback = new WellebexJSBridgeCallback(callbackid, mWebView);
				pluginCallbackres = ClassManager.invoke(target, "setPluginCallback", new Object[]{wellebexJSBridgeCallback}, new Class[]{IPluginCallback.class});
			}
			//普通的插件API插件接口类都有setPluginCallback这个接口，用来设置回调
			if(pluginCallbackres==null){
				Object wellebexJSBridgeCallback = new WellebexJSBridgeCallback(callbackid, mWebView);
				((WellebexJSBridgeCallback) wellebexJSBridgeCallback).sendFailInfoJavascript(null,"10000", "不支持或未集成的API:"+action+"未实现setPluginCallback方法!");
				return "";
			}

			try {
				// JavaScript may pass the literal strings "null" or "undefined" for missing
				// arguments; these and empty input become "{}" so parsing succeeds.
				if (TextUtils.isEmpty(json) || "null".equals(json) || "undefined".equals(json)) {
					json = "{}";
				}
				JSONObject jsonObject = new JSONObject(json);
				if(TextUtils.isEmpty(pageBundle)==false) {
					jsonObject.put("pageid",pageBundle);
				}
				if(TextUtils.isEmpty(callbackid)==false) {
					jsonObject.put("callbackid",callbackid);
				}
				if (actionName != null && target != null) {
					// The result is discarded. The lookup throws NoSuchMethodException when the
					// plugin has no public method taking a JSONObject, which is reported as 10000
					// before any permission check.
					target.getClass().getMethod(actionName, new Class[]{JSONObject.class});
					String pageUrl = url;
					if (mWebView != null) {
						// 以WebView当前实际加载的页面url进行权限校验
						pageUrl = new WellebexJSBridgeCallback(callbackid, mWebView).getBundleUrl();
					}
					// The permission group is the text before the first dot, so
					// "push.addEventListener" checks "push". An action without a dot makes
					// substring throw, and that is reported below as 10004.
					if(JSAPIManager.getInstance().requestAction(pageUrl,action.substring(0,action.indexOf(".")))==false){
						new WellebexJSBridgeCallback(callbackid,mWebView).sendFailInfoJavascript(null,"10005", "无权限的API:["+action+"]");
						return "";
					}
					Object object = ClassManager.invoke(target, actionName, new Object[]{jsonObject}, new Class[]{JSONObject.class});
					// A null return from the reflective call is reported as an internal error
					// (10004).
					if (object == null) {
						Object wellebexJSBridgeCallback = new WellebexJSBridgeCallback(callbackid, mWebView);
						((WellebexJSBridgeCallback) wellebexJSBridgeCallback).sendFailInfoJavascript(null,"10004", "API内部错误:"+action);
					}

				} else {
					Object wellebexJSBridgeCallback = new WellebexJSBridgeCallback(callbackid, mWebView);
					((WellebexJSBridgeCallback) wellebexJSBridgeCallback).sendFailInfoJavascript(null,"10000", "不支持或未集成的API:"+action);
				}
			} catch (JSONException e) {
				// Unparsable argument JSON is reported as 10000 with the parser's message.
				Object wellebexJSBridgeCallback = new WellebexJSBridgeCallback(callbackid, mWebView);
				((WellebexJSBridgeCallback) wellebexJSBridgeCallback).sendFailInfoJavascript(null,"10000", "不支持或未集成的API:"+e.getMessage());
			} catch (NoSuchMethodException e) {
				Object wellebexJSBridgeCallback = new WellebexJSBridgeCallback(callbackid, mWebView);
				((WellebexJSBridgeCallback) wellebexJSBridgeCallback).sendFailInfoJavascript(null,"10000", "不支持或未集成的API:"+e.getMessage());
			} catch (Exception e) {
				// Any other exception, including a failed substring, becomes 10004.
				Object wellebexJSBridgeCallback = new WellebexJSBridgeCallback(callbackid, mWebView);
				((WellebexJSBridgeCallback) wellebexJSBridgeCallback).sendFailInfoJavascript(null,"10004", "API内部错误:"+e.getMessage());
			}
		} else {
			Object wellebexJSBridgeCallback = new WellebexJSBridgeCallback(callbackid,mWebView);
			((WellebexJSBridgeCallback)wellebexJSBridgeCallback).sendFailInfoJavascript(null,"10000", "不支持或未集成的API:"+action);
		}
		return "";
	}
}

/*
 * Hosts a native fragment inside a Weex component. The host view is a LinearLayout with a
 * generated id, which serves as the fragment container. Setting "fragmentname" to "globalquote"
 * loads the quotation fragment class by reflection. It then gives that fragment a bundle carrying
 * a parsed GmuConfig and its input parameters, and commits a replace into the layout. The "show"
 * property commits the same replace again for the stored fragment. Both paths need the host view
 * created first and a FragmentActivity as the context.
 */
package com.wellebex.jsnative.extend.component;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.wellebex.gmubase.manager.GmuConfig;
import com.wellebex.gmubase.manager.GmuManager;
import com.wellebex.gmubase.utils.ResUtil;
import com.wellebex.gmubase.widget.PageBaseFragment;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.apache.weex.WXSDKInstance;
import org.apache.weex.ui.action.BasicComponentData;
import org.apache.weex.ui.component.WXComponent;
import org.apache.weex.ui.component.WXComponentProp;
import org.apache.weex.ui.component.WXVContainer;
import org.apache.weex.utils.WXUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class WxFragmentComponent extends WXComponent {

    /**
     * Null until setFragment succeeds; showFragment does nothing while it is null.
     */
    protected PageBaseFragment mfragment;
    /**
     * Container whose id both fragment transactions use.
     */
    protected LinearLayout mContent;

    public WxFragmentComponent(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }

    @Override
    protected View initComponentHostView(Context context) {

        Log.e("WxFragmentComponent", "initComponentHostView begin");
        mContent = new LinearLayout(context);

        mContent.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1));

        // A generated id is needed because FragmentTransaction.replace locates its container by
        // id.
        mContent.setId(ResUtil.generateId());

        Log.d("WxFragmentComponent", "setFragment end");
        return mContent;
    }

    @Override
    protected boolean setProperty(String key, Object param) {

        Log.d("WxFragmentComponent", "setProperty, key=" + key);
        // Unlike WXWebEx, the key is compared as given, without lowercasing.
        switch (key) {
            case "fragmentname":
                String fragmentname = WXUtils.getString(param, null);
                // A missing or null name is still reported as handled, but nothing is loaded.
                if (fragmentname != null) {
                    setFragment(fragmentname);
                }
                return true;
            default:
                return super.setProperty(key, param);

        }
    }

    /**
     * Accepts only "globalquote"; any other name is just logged. A reflection failure returns
     * early and leaves any earlier fragment in place.
     */
    @WXComponentProp(name = "fragmentname")
    public void setFragment(String fragment) {
        Log.d("WxFragmentComponent", "setFragment="+fragment);
        if ("globalquote".equals(fragment)){

            try {
                mfragment = (PageBaseFragment) Class.forName("com.wellebex.quotationgmu.QuotationGmuFragment").newInstance();

            } catch (ClassNotFoundException e) {
                e.printStackTrace();
                // A missing class also shows a toast telling the user to load the quotation
                // component in the build configuration.
                Toast.makeText(getContext(), "请编译配置中加载行情组件！", Toast.LENGTH_SHORT).show();
                return;
            } catch (InstantiationException e) {
                e.printStackTrace();
                return;
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                return;
            }
            JSONObject jo = new JSONObject();
            JSONObject initParams = new JSONObject();
            Bundle bundle = new Bundle();
            try {
                // The container id goes into the config JSON, which parseGmuConfig turns into the
                // GmuConfig passed in the bundle.
                jo.put("containerId", mContent.getId());
                jo.put("pageid","weex.globalquote");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            GmuConfig gmuConfig = GmuManager.getInstance().parseGmuConfig("globalquote","weex.globalquote",jo);
            if (!bundle.containsKey("bundle_key_gmu_config")) {
                bundle.putParcelable("bundle_key_gmu_config", gmuConfig);
            }
            JSONObject inputParams = gmuConfig.getInputParams();
            // The input parameters are stored as a string, through the instrumentation helper when
            // they are a JSONObject.
            String inputParamsString = inputParams instanceof JSONObject ? NBSJSONObjectInstrumentation.toString(inputParams) : inputParams.toString();
            bundle.putSerializable("bundle_key_gmu_input_params", inputParamsString);
            bundle.putBoolean("bundle_key_is_page", false);
            mfragment.setArguments(bundle);


            // Casts the component context to FragmentActivity, so a host activity of any other
            // type throws here.
            FragmentTransaction transaction = ((FragmentActivity) this.getContext()).getSupportFragmentManager().beginTransaction();
            transaction.replace(mContent.getId(), mfragment);
            transaction.attach(mfragment);

            // commitAllowingStateLoss does not throw if the activity has already saved its state,
            // unlike the plain commit in showFragment.
            transaction.commitAllowingStateLoss();
        } else {
            Log.e("WxFragmentComponent", "setFragment is error name");
        }

    }

    @WXComponentProp(name = "show")
    public void showFragment(Boolean isShow) {
        Log.d("WxFragmentComponent", "showFragment="+isShow.toString());
         // A false value does nothing; there is no hide path here.
         if (isShow && mfragment != null){
             FragmentTransaction transaction = ((FragmentActivity) this.getContext()).getSupportFragmentManager().beginTransaction();
             transaction.replace(mContent.getId(), mfragment);
             transaction.attach(mfragment);
             transaction.commit();
         }
    }
}

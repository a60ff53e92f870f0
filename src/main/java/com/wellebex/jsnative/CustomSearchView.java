/*
 * Builds a search box for a navigation bar's custom title from a JSON description and wires it to
 * a callback. init inflates the header layout and fills in the icon, rounded background and
 * placeholder from the parsed options, falling back when a value is missing or cannot be parsed.
 * It then installs the header into the NavBarLayout. The type option picks one of two modes:
 * "input" gives an editable field that reports each text change to the callback. Any other value
 * gives a read-only field whose tap reports "click" and opens the action through GmuManager.
 */
package com.wellebex.jsnative;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.wellebex.gmubase.Interface.ISearchHeaderCallBack;
import com.wellebex.gmubase.manager.GmuManager;
import com.wellebex.gmubase.utils.GmuUtils;
import com.wellebex.gmubase.widget.NavBarLayout;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONObject;

public class CustomSearchView {
    /**
     * Replaced on every init call, so it always refers to the text field of the most recently
     * inflated header.
     */
    private EditText searchInitEditText = null;
    /**
     * The header view last passed to the nav bar; also overwritten by each init call.
     */
    private View customSerachInitHeader = null;

    /**
     * Does nothing when context or navBar is null. A null param leaves icon and action null, so
     * the image is hidden and taps open nothing. A param without an icon key instead shows the
     * default search drawable.
     */
    public void init(final Context context, final NavBarLayout navBar, JSONObject param, final ISearchHeaderCallBack callback) {
        if (context == null || navBar == null) {
            return;
        }
        String icon = null;
        String backgroundColor = null;
        String placeholderText = "";
        String placeholderTextColor = null;
        String type = "";
        final String action;
        if (param != null) {
            //除了action，其他属性均需要实现默认显示
            if (param.isNull("icon") || TextUtils.isEmpty(icon = param.optString("icon", "default").trim())) {
                icon = "default";
            }
            if (param.isNull("backgroundColor")) {
                backgroundColor = "";
            } else {
                backgroundColor = param.optString("backgroundColor", "").trim();
            }
            if (param.isNull("placeholderText")) {
                placeholderText = "";
            } else {
                placeholderText = param.optString("placeholderText", "").trim();
            }
            if (param.isNull("placeholderTextColor")) {
                placeholderTextColor = "";
            } else {
                placeholderTextColor = param.optString("placeholderTextColor", "").trim();
            }

            if (param.isNull("type")) {
                type = "";
            } else {
                type = param.optString("type", "").trim();
            }

            // Unlike the other keys, action gets no fallback display value; a missing key yields
            // "", which the tap handler treats as nothing to open.
            action = param.optString("action", "").trim();
        } else {
            action = null;
        }

        customSerachInitHeader = View.inflate(context, R.layout.hljsn_search_custom_init_header, null);
        searchInitEditText = customSerachInitHeader.findViewById(R.id.searchInitEditText);
        ImageView imgView = customSerachInitHeader.findViewById(R.id.searchInitImageView);

        // Any type other than "input", compared case-insensitively and including the "" used when
        // the key is absent, makes the field non-focusable so it behaves like a button.
        if (!"input".equalsIgnoreCase(type)) {//点击图表用来跳转
            searchInitEditText.setFocusable(false);
            searchInitEditText.setFocusableInTouchMode(false);
        }

        /**
         * 图标显示
         */
        if (TextUtils.isEmpty(icon) || "default".equals(icon)) {
            if ("default".equals(icon)) {
                imgView.setImageResource(R.drawable.hljsn_custom_header_search);
            } else {
                imgView.setVisibility(View.GONE);
            }
        } else {
            InputStream inputStream = null;
            try {
                // Loads <icon>.png from the asset folder returned by GmuUtils.constructAssetName;
                // on IOException the stack trace is printed and the image view keeps whatever its
                // layout set.
                inputStream = context.getAssets().open(String.format(GmuUtils.constructAssetName("gmu/gmu_icon") + "/%s.png", icon));
                if (inputStream != null) {
                    Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeStream(inputStream);
                    BitmapDrawable drawable = new BitmapDrawable((Resources) null, bitmap);
                    imgView.setImageDrawable(drawable);
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Closed in finally whether or not the open and decode succeeded.
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }


        /**
         * 背景色
         */
        GradientDrawable gradientDrawable = new GradientDrawable();
        // Corner radius is given in pixels.
        gradientDrawable.setCornerRadius(8);
        if (!TextUtils.isEmpty(backgroundColor)) {
            // Color.parseColor throws on strings it cannot read, such as "bluish"; that case and
            // an empty value both fall back to white.
            try {
                gradientDrawable.setColor(Color.parseColor(backgroundColor));
            } catch (Exception e) {
                gradientDrawable.setColor(Color.parseColor("#ffffff"));
            }
        } else {
            gradientDrawable.setColor(Color.parseColor("#ffffff"));
        }
        customSerachInitHeader.setBackgroundDrawable(gradientDrawable);

        /**
         * 默认文字
         */
        if (!"input".equalsIgnoreCase(type)) {
            searchInitEditText.setText(placeholderText);
            if (!TextUtils.isEmpty(placeholderTextColor)) {
                try {
                    searchInitEditText.setTextColor(Color.parseColor(placeholderTextColor));
                } catch (Exception e) {
                    searchInitEditText.setTextColor(Color.parseColor("#a9a9a9"));
                }
            } else {
                searchInitEditText.setTextColor(Color.parseColor("#a9a9a9"));
            }
        } else {
            searchInitEditText.setHint(placeholderText);
            if (!TextUtils.isEmpty(placeholderTextColor)) {
                try {
                    searchInitEditText.setHintTextColor(Color.parseColor(placeholderTextColor));
                } catch (Exception e) {
                    searchInitEditText.setHintTextColor(Color.parseColor("#a9a9a9"));
                }
            } else {
                searchInitEditText.setHintTextColor(Color.parseColor("#a9a9a9"));
            }
        }

        /**
         * 点击事件
         */
        if (!"input".equalsIgnoreCase(type)) {//点击图标用来跳转
            searchInitEditText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (callback != null) {
                        callback.searchOnClick("click");
                    }
                    // action is null when param was null and "" when the key was missing, so both
                    // skip opening a target.
                    if (!TextUtils.isEmpty(action)) {
                        GmuManager.getInstance().openGmu(context, action);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        } else {
            // Every edit, including deletions, passes the full current text to searchOnClick, so
            // the callback sees live input rather than only a final value.
            searchInitEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (callback != null) {
                        callback.searchOnClick(s.toString());
                    }
                }
            });
        }
        // Installs the freshly inflated header as the nav bar's custom title view; each init call
        // inflates a new one.
        navBar.setCustomTitleView(customSerachInitHeader);


    }
}

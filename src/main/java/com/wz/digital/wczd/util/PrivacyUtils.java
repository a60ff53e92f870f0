/*
 * Records whether the user has accepted the privacy policy, and shows the dialog that asks for it.
 * The flag lives in the private "privacy" preferences file and reads as false until it is saved.
 * Agreeing saves true and then starts the application's third-party SDK setup. Disagreeing
 * finishes the activity and leaves the flag unchanged. Each click handler is wrapped in the
 * instrumentation's enter and exit calls.
 */
package com.wz.digital.wczd.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.wz.digital.lib_common.utils.DialogUtil;
import com.wz.digital.wczd.MainApplication;
import com.wz.digital.wczd.R;

/**
 * Description: 隐私政策工具类
 */
public class PrivacyUtils {
    private static final String PRIVACY = "privacy";
    private static final String SP_PRIVACY_KEY = "privacy_new";

    public static boolean checkPrivacy(Context context){
        boolean privacy = context.getSharedPreferences(PRIVACY, Context.MODE_PRIVATE)
                .getBoolean(SP_PRIVACY_KEY, false);
        return privacy;
    }

    /**
     * commit() writes synchronously, so a checkPrivacy call made right after sees the new value.
     */
    public static void savePrivacy(Context context, boolean privacy){
        context.getSharedPreferences(PRIVACY, Context.MODE_PRIVATE)
                .edit()
                .putBoolean(SP_PRIVACY_KEY, privacy)
                .commit();
    }

    public static void showPrivacyTipDialog(final Activity activity) {
        final Dialog dialog = new Dialog(activity, R.style.dialog);
        dialog.setContentView(R.layout.dialog_privacy);
        // With both cancel paths off, back presses and outside taps do nothing, and the two
        // buttons are the only way out.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        DialogUtil.setDialogWidthAndHeight(activity, dialog, 300, 450);
        TextView agreeTv = dialog.findViewById(R.id.agree_tv);
        TextView disagreeTv = dialog.findViewById(R.id.disagree_tv);
        TextView messageTv = dialog.findViewById(R.id.message_tv);
        agreeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Consent is stored before the third-party SDKs are initialized.
                PrivacyUtils.savePrivacy(activity, true);
                ((MainApplication) activity.getApplication()).initAllThirdSdk();
                dialog.dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        disagreeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                dialog.dismiss();
                activity.finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // The span text is both colored and clickable over its whole length. Tapping it opens the
        // privacy statement page in the base web view, titled with privacy_title.
        SpannableStringBuilder builder = new SpannableStringBuilder("《隐私声明》");
        builder.setSpan(new ForegroundColorSpan(activity.getColor(R.color.colorPrimary)), 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                                NBSActionInstrumentation.onClickEventEnter(widget, this);
                                FunctionJumpUtils.openBaseWebview(activity, activity.getString(R.string.privacy_title), "https://mobile.host.example:8443/yssm_v1.html");
                                NBSActionInstrumentation.onClickEventExit();
                            }
                        }, 0, builder.length(),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // Appends to whatever text the layout already gives message_tv.
        messageTv.append(builder);
        // Without LinkMovementMethod the ClickableSpan would not receive taps.
        messageTv.setMovementMethod(LinkMovementMethod.getInstance());
        dialog.show();
    }
}

/*
 * Builds dialogs in code. The loading dialog is returned without being shown, while the tip,
 * two-button and list dialogs are shown at once through AlertDialog.Builder. Button texts fall
 * back to default labels when null or empty, and listeners may be null. The listener interfaces at
 * the end carry button and item results.
 */
package com.wz.digital.lib_common.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Loading and tip dialogs.
 */
public class DialogUtil {

    /**
     * Builds (does not show) a non-cancelable loading dialog with the given message.
     */
    public static Dialog loadingDialog(Context context, String msg) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        // DpUtil uses the system density, so 20dp is 60 px at density 3.0; this value is both the
        // outer padding and the gap before the text.
        int padding = DpUtil.dp2px(20);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(context));
        TextView textView = new TextView(context);
        textView.setText(msg);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        textView.setPadding(padding, 0, 0, 0);
        layout.addView(textView);
        Dialog dialog = new Dialog(context);
        dialog.setContentView(layout);
        // Neither back nor a tap outside closes it, so the caller must dismiss it when the work
        // ends.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    public static void showSimpleTipDialog(Context context, String title, String msg, boolean cancelable) {
        // Delegates with the default label and no listener, so a tap only closes the dialog.
        showSimpleTipDialog(context, title, msg, "确定", cancelable, null);
    }

    public static void showSimpleTipDialog(Context context, String title, String msg, String btnText, boolean cancelable,
                                           final onConfirmListener listener) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setCancelable(cancelable)
                .setPositiveButton(TextUtils.isEmpty(btnText) ? "确定" : btnText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog is dismissed first and the listener runs after; with a null
                        // listener, only the dismissal happens.
                        dialog.dismiss();
                        if (listener != null) {
                            listener.confirm();
                        }
                    }
                })
                .show();
    }

    public static void showMutiTipDialog(Context context, String title, String msg, String confirmText, String cancelText,
                                         final onBtnClickListener listener) {
        // Not cancelable, so back and outside taps are ignored and one of the two buttons must be
        // pressed.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setCancelable(false)
                .setPositiveButton(TextUtils.isEmpty(confirmText) ? "确定" : confirmText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (listener != null) {
                            listener.confirm();
                        }
                    }
                })
                .setNegativeButton(TextUtils.isEmpty(cancelText) ? "取消" : cancelText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (listener != null) {
                            listener.cancel();
                        }
                    }
                })
                .show();
    }

    /**
     * Lists the strings of the given resource ids; a tap reports the text and its id.
     */
    public static void showStringArrayDialog(final Context context, final Integer[] strRes,
                                             final StringArrayDialogCallback callback, final onCancelListener cancelListener) {
        // Resolves each resource id in order, so items[i] pairs with strRes[i]; a null id in the
        // array fails when it is unboxed.
        final String[] items = new String[strRes.length];
        for (int i = 0; i < strRes.length; i++) {
            items[i] = context.getString(strRes[i]);
        }
        // A one-element array because the anonymous listeners can capture only effectively final
        // locals. It lets onDismiss tell an item pick apart from a dismissal by back or an outside
        // tap.
        final boolean[] picked = {false};
        new AlertDialog.Builder(context)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        picked[0] = true;
                        dialog.dismiss();
                        if (callback != null) {
                            // For strRes holding two ids, a tap on the second row passes items[1]
                            // and strRes[1].
                            callback.onItemClick(items[which], strRes[which]);
                        }
                    }
                })
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Runs after every dismissal, including the one that follows a pick, which
                        // is why the flag is checked.
                        if (!picked[0] && cancelListener != null) {
                            cancelListener.cancel();
                        }
                    }
                })
                .show();
    }

    /**
     * Sets the dialog window size in dp.
     */
    public static void setDialogWidthAndHeight(Activity activity, Dialog dialog, int width, int height) {
        // Uses the activity's density rather than the system one, so 300dp at density 2.75 gives
        // 825 px; fractions are truncated.
        float density = activity.getResources().getDisplayMetrics().density;
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = (int) (width * density);
        params.height = (int) (height * density);
        // The sizes replace the window attributes directly, overriding any match or wrap setting.
        dialog.getWindow().setAttributes(params);
    }

    public interface onConfirmListener {
        void confirm();
    }

    public interface onBtnClickListener {
        void confirm();

        void cancel();
    }

    public interface StringArrayDialogCallback {
        void onItemClick(String item, int itemResId);
    }

    public interface onCancelListener {
        void cancel();
    }
}

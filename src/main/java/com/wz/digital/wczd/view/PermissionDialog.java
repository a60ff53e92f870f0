/*
 * A builder-style wrapper around a platform AlertDialog. The setters store the title, message and
 * listener. show() builds and shows a dialog with 确定 and 取消 buttons, and each button forwards to
 * the listener. The AlertDialog is only created in show(). Setters called after show() therefore
 * don't change the visible dialog, and dismiss() before show() does nothing.
 */
package com.wz.digital.wczd.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * 权限提示框 with a positive and a negative button.
 */
public class PermissionDialog {

    private final Activity mActivity;
    private String mTitle;
    private String mMessage;
    private OnClickBottomListener mListener;
    private AlertDialog mDialog;

    public PermissionDialog(Activity activity) {
        mActivity = activity;
    }

    public PermissionDialog setTitle(String title) {
        mTitle = title;
        return this;
    }

    public PermissionDialog setMessage(String message) {
        mMessage = message;
        return this;
    }

    public PermissionDialog setOnClickBottomListener(OnClickBottomListener listener) {
        mListener = listener;
        return this;
    }

    public void show() {
        // Not cancellable, so back presses and outside taps don't close it. Only the two buttons
        // do, and either one also dismisses the dialog as AlertDialog buttons do by default.
        mDialog = new AlertDialog.Builder(mActivity)
                .setTitle(mTitle)
                .setMessage(mMessage)
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The listener may be null; in that case the button only closes the
                        // dialog.
                        if (mListener != null) {
                            mListener.onPositiveClick();
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mListener != null) {
                            mListener.onNegtiveClick();
                        }
                    }
                })
                .show();
    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    /**
     * Callbacks for the two buttons. They run on the main thread from the dialog's click handling.
     */
    public interface OnClickBottomListener {
        void onPositiveClick();

        void onNegtiveClick();
    }
}

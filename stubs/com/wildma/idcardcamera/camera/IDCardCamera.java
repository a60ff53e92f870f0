// Stand-in for IDCardCamera (com.wildma.idcardcamera, not served here): opens CameraActivity for the front (1)
// or back (2) of an ID card; the picture's path comes back with result code RESULT_CODE (17) in "image_path".
package com.wildma.idcardcamera.camera;

import android.app.Activity;
import android.content.Intent;

public class IDCardCamera {
    public static final int RESULT_CODE = 0x11;
    public static final String TAKE_TYPE = "take_type";
    public static final String IMAGE_PATH = "image_path";
    private final Activity mActivity;

    private IDCardCamera(Activity activity) {
        mActivity = activity;
    }

    public static IDCardCamera create(Activity activity) {
        return new IDCardCamera(activity);
    }

    public void openCamera(int type) {
        mActivity.startActivityForResult(new Intent(mActivity, CameraActivity.class).putExtra(TAKE_TYPE, type), type);
    }

    public static String getImagePath(Intent data) {
        return data == null ? "" : data.getStringExtra(IMAGE_PATH);
    }
}

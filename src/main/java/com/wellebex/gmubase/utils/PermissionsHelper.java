/*
 * Checks each requested permission and reports success at once when none is missing. Otherwise it
 * asks only for the missing ones through a headless RequestFragment, which reports the result and
 * removes itself. The callback runs on the caller's thread in the first case and after the system
 * dialog in the second.
 */
package com.wellebex.gmubase.utils;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

/**
 * 运行时权限申请：全部已授权时直接回调onSucessed，否则通过一个无界面的Fragment向用户申请
 */
public class PermissionsHelper {

	public static void checkPermission(final Activity activity, String[] permissions, final PermissionCallBack callBack) {
		final ArrayList<String> denied = new ArrayList<String>();
		for (String permission : permissions) {
			if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
				denied.add(permission);
			}
		}
		// An empty permissions array also arrives here and succeeds.
		if (denied.isEmpty()) {
			callBack.onSucessed(new Bundle());
			return;
		}
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				RequestFragment fragment = new RequestFragment();
				fragment.permissions = denied.toArray(new String[0]);
				fragment.callBack = callBack;
				activity.getFragmentManager().beginTransaction().add(fragment, RequestFragment.class.getName()).commitAllowingStateLoss();
			}
		});
	}

	public static class RequestFragment extends Fragment {

		String[] permissions;
		PermissionCallBack callBack;

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// The fields are plain members, so a fragment that the system re-creates has no
			// callback and only removes itself.
			if (callBack == null) {
				getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
				return;
			}
			requestPermissions(permissions, 1);
		}

		@Override
		public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
			// An empty result, as from an interrupted request, counts as denied; otherwise every
			// entry must be granted.
			boolean granted = grantResults.length > 0;
			for (int result : grantResults) {
				granted &= result == PackageManager.PERMISSION_GRANTED;
			}
			getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
			if (granted) {
				callBack.onSucessed(new Bundle());
			} else {
				callBack.onFailed(new Bundle());
			}
		}
	}
}

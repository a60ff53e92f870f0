/*
 * Receives the outcome of a runtime permission request, with a Bundle in either case.
 */
package com.wellebex.gmubase.utils;

import android.os.Bundle;

/**
 * 权限申请结果
 */
public interface PermissionCallBack {

	void onSucessed(Bundle params);

	void onFailed(Bundle params);
}

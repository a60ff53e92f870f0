/*
 * Gives views created in code an id that is unique in the process, through View.generateViewId.
 */
package com.wellebex.gmubase.utils;

import android.view.View;

/**
 * 资源工具
 */
public class ResUtil {

	public static int generateId() {
		return View.generateViewId();
	}
}

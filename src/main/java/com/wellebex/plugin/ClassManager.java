/*
 * Wraps reflection calls so that each one logs and returns null on failure instead of throwing.
 */
package com.wellebex.plugin;

import com.wellebex.gmubase.utils.LogUtils;

/**
 * 反射工具：失败时返回null；调用成功但方法无返回值时返回Boolean.TRUE
 */
public class ClassManager {

	public static Class<?> getClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			LogUtils.e("ClassManager", "class not found: " + className);
			return null;
		}
	}

	public static Object newInstance(Class<?> clz) {
		try {
			// Needs an accessible no-argument constructor; any failure, including a null class, is
			// caught here.
			return clz.newInstance();
		} catch (Exception e) {
			LogUtils.e("ClassManager", "can't create " + clz + ": " + e);
			return null;
		}
	}

	public static Object invoke(Object target, String method, Object[] args, Class<?>[] types) {
		try {
			// getMethod finds public methods only and needs the exact parameter types. A null
			// target throws inside the try and also yields null, so null always means failure.
			Object result = target.getClass().getMethod(method, types).invoke(target, args);
			return result != null ? result : Boolean.TRUE;
		} catch (Exception e) {
			LogUtils.e("ClassManager", "invoke " + method + " failed: " + (e.getCause() != null ? e.getCause() : e));
			return null;
		}
	}
}

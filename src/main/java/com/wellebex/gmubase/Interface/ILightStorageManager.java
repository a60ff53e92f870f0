package com.wellebex.gmubase.Interface;

/**
 * 轻应用存储
 */
public interface ILightStorageManager {

	/** Component: 按页面(组件)隔离的数据; Component_global: 各组件共享的数据 */
	enum Scope_type {
		Component, Component_global
	}
}

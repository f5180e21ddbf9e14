/*
 * Callbacks for one install or uninstall; InstallResultTask calls onFinished after a failure.
 */
package com.lantano.utils;

// 安装或卸载的回调接口
public interface InstallCallback {

	void onStart();

	void onResult(boolean flag);

	void onFinished();
}

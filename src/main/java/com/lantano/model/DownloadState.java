package com.lantano.model;

/**
 * STATE_NOTINIT is the state every new AppItem starts in.
 */
public enum DownloadState
{
	STATE_NOTINIT,// 未初始化
	STATE_NONE,// 未安装
	STATE_INSTALLED,// 已安装
	STATE_INSTALLED_OLD,// 已安装旧版,无新版文件
	STATE_INSTALLED_OLD_DOWNLOADED,// 已安装旧版,有新版文件
	STATE_DOWNLOADING,// 下载中
	STATE_DOWNLOADING_STOP,// 停止下载
	STATE_DOWNLOADED, // 下载完成
	STATE_DOWNLOADERROR, // 下载文件有问题
	STATE_DOWNLOADBANNED, // 下载被禁用
	STATE_WRONGSN, // 串号问题
}

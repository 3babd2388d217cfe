/*
 * Tells whether an APK on disk is a finished download of the expected version by asking the
 * package manager to parse it.
 */
package cn.cydelin.util;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.io.File;

/**
 * 新版本安装包的下载状态：-1 没有文件，2 已下载完（文件是这个版本号的完整安装包），3 下载未完成
 */
public class ApkDownloader {

	private final Context context;
	private final int versionCode;

	public ApkDownloader(Context context, int versionCode) {
		this.context = context;
		this.versionCode = versionCode;
	}

	public int getDownloadState(File apk) {
		if (!apk.exists()) {
			return -1;
		}
		// 下载未完成的文件解析不出包信息
		PackageInfo info = context.getPackageManager().getPackageArchiveInfo(
				apk.getAbsolutePath(), 0);
		// getPackageArchiveInfo returns null for a file it cannot parse, so a truncated download
		// and a complete APK of another version both yield 3.
		return info != null && info.versionCode == versionCode ? 2 : 3;
	}
}

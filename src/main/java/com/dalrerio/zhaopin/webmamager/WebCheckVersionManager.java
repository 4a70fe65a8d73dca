/*
 * Asks the update service for version information, downloads an install package, checks that its
 * signing certificates match the running app, and opens the system installer. One instance holds
 * the first Context it is given and a WebManager taken from it. Each callback reads whichever
 * ICheckVersion is set when it runs, and skips it while none is set. checkVersion and downloadFile
 * are separate calls, and neither one starts the other.
 */
package com.dalrerio.zhaopin.webmamager;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.dalrerio.zhaopin.bean.VersionBean;
import com.dalrerio.zhaopin.impl.ICheckVersion;
import com.dalrerio.zhaopin.utils.FileUtils;

import java.io.File;
import java.util.Arrays;

import org.apache.http.Header;

/**
 * @{TODO检查版本更新的管理类
 * 
 * @function 向后台请求对应的版本信息，并实现安装包的下载与安装
 */
public class WebCheckVersionManager {
	private Context mContext;
	private static WebCheckVersionManager mInstance;
	private WebManager mWebManager;
	private ICheckVersion mICheckVersion;

	public ICheckVersion getmICheckVersion() {
		return mICheckVersion;
	}

	public void setmICheckVersion(ICheckVersion mICheckVersion) {
		this.mICheckVersion = mICheckVersion;
	}

	private WebCheckVersionManager(Context context) {
		this.mContext = context;
		mWebManager = WebManager.getInstance(context);
	}

	/**
	 * Creates the single instance on the first call and ignores any Context passed later, so the
	 * first caller's Context is used for files, package lookups and starting the installer.
	 */
	public static WebCheckVersionManager getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new WebCheckVersionManager(context);
		}
		return mInstance;
	}

	/**
	 * 
	 * @TODO下载文件的操作
	 */
	public void downloadFile(String url) throws Exception {
		File fileDir = FileUtils.getDalrerioDir(mContext);
		// Every download goes to the same fixed file name in the directory from FileUtils. A file
		// left by an earlier run is deleted first, so the handler writes a fresh copy.
		final File file = new File(fileDir.getAbsolutePath() + File.separator + "linge.apk");
		if (file.exists()) {
			file.delete();
		}
		mWebManager.get(url, new FileAsyncHttpResponseHandler(file) {
			@Override
			public void onStart() {
				super.onStart();
				if (mICheckVersion != null)
					mICheckVersion.startDownload();
			}

			// A failed download tells the listener nothing, so startDownload can be followed by no
			// further callback.
			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {

			}

			@Override
			public void onProgress(int bytesWritten, int totalSize) {
				super.onProgress(bytesWritten, totalSize);
				if (mICheckVersion != null)
					mICheckVersion.onProgress(bytesWritten, totalSize);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, File file) {
				// downloadComplete fires before the signature check, so the listener hears of
				// completion even when the file is then deleted and no installer opens.
				if (mICheckVersion != null)
					mICheckVersion.downloadComplete();
				if (!hasSameSignature(file)) {
					file.delete();
					return;
				}
				installApk(file);
			}
		});
	}

	/**
	 * Returns true only when the archive parses, carries at least one signature, and its array
	 * equals the installed app's array element by element in the same order. A missing own package
	 * also gives false.
	 */
	private boolean hasSameSignature(File apk) {
		try {
			PackageManager pm = mContext.getPackageManager();
			PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
			if (archive == null || archive.signatures == null || archive.signatures.length == 0) {
				return false;
			}
			PackageInfo installed = pm.getPackageInfo(mContext.getPackageName(), PackageManager.GET_SIGNATURES);
			return installed.signatures != null && Arrays.equals(archive.signatures, installed.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * Function 打开系统的安装界面
	 * 
	 * @param file
	 *            安装包文件
	 */
	public void installApk(File file) {
		Intent intent = new Intent();
		// The new-task flag is needed because the stored Context may not be an Activity. The
		// installer receives a plain file URI built from the absolute path.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.parse("file://" + file.getAbsolutePath().toString()),
				"application/vnd.android.package-archive");
		mContext.startActivity(intent);
	}

	/**
	 * 
	 * @TODO 检查当前的版本
	 * @param platform
	 *            平台
	 */
	public void checkVersion(Context context, int platform) {

		RequestParams params = new RequestParams();
		params.put("platform", platform);
		params.put("bsflag", 0);
		mWebManager.get("http://app.jobapp.example/product/update?", params, new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String info = new String(responseBody);
				// 解析对应的字段
				Gson gson = new Gson();
				VersionBean results = gson.fromJson(info, VersionBean.class);
				// Only a reply whose ret is 0 reaches the listener. Any other ret is dropped
				// silently, and a network failure only prints its stack trace.
				if (results.getRet() == 0) {
					if (mICheckVersion != null) {
						mICheckVersion.checkVersion(results);
					}
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				error.printStackTrace(System.out);
			}
		});
	}
}

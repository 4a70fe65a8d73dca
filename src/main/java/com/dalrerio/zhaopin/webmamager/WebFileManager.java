/*
 * Uploads a local file with a category as a post, and downloads a photo into the cache directory
 * and decodes it into a Bitmap. Uploads go through the shared WebManager and report to the
 * listener passed with each call. Photo downloads use a new AsyncHttpClient every time and report
 * to a UserCenterFragment listener. The single instance keeps the first Context given to
 * getInstance, and photos are cached in that Context's cache directory.
 */
package com.dalrerio.zhaopin.webmamager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.dalrerio.zhaopin.bean.ResultBean;
import com.dalrerio.zhaopin.framgment.UserCenterFragment;
import com.dalrerio.zhaopin.impl.IFileUploadListener;

import java.io.File;
import java.io.FileNotFoundException;

import org.apache.http.Header;

/**
 * @{TODO 上传文件到后台服务器的管理类
 */
public class WebFileManager {
	private Context mContext;
	private static WebFileManager mInstance;
	private WebManager mWebManager;
	private IFileUploadListener mIFileUploadListener;

	/**
	 * 
	 * @{TODO描述继承Listener接口的类完成相应后台的回调
	 */
	public IFileUploadListener getmIFileUploadListener() {
		return mIFileUploadListener;
	}

	public void setmIFileUploadListener(IFileUploadListener mIFileUploadListener) {
		this.mIFileUploadListener = mIFileUploadListener;
	}

	/**
	 * 
	 * @TODO 在构造函数中初始化WebManager
	 * @param context
	 */
	private WebFileManager(Context context) {
		this.mContext = context;
		mWebManager = WebManager.getInstance(context);
	}

	/**
	 * 
	 * @TODO 得到对应的单例
	 * @param context
	 * @return
	 */
	public static WebFileManager getInstance(Context context) {
		// The first Context wins; every later call returns the same instance whatever Context it
		// passes.
		if (mInstance == null) {
			mInstance = new WebFileManager(context);
		}
		return mInstance;
	}

	/**
	 * 
	 * @TODO 通过定义好的Listener接口完成回调函数
	 * @param category
	 *            文件类型
	 * @param filePath
	 *            文件绝对路径
	 * @param ifileUploadListener
	 *            上传的结果回调
	 */
	public void upload(String category, final String filePath, final IFileUploadListener ifileUploadListener) {
		RequestParams params = new RequestParams();
		params.put("category", category);
		File fileUpload;
		try {
			fileUpload = new File(filePath);
			// If the path names no readable file, put throws FileNotFoundException. The trace is
			// printed and the post is still sent with only the category.
			params.put("file", fileUpload);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		mWebManager.post("http://app.jobapp.example/upload", params, new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				if (ifileUploadListener != null)
					ifileUploadListener.startNetWorkRequest("");
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String info = new String(responseBody);
				Gson gson = new Gson();
				ResultBean result = gson.fromJson(info, ResultBean.class);
				// Both success and failure pass back the filePath given to upload, alongside the
				// parsed ResultBean on success.
				if (ifileUploadListener != null)
					ifileUploadListener.uploadFileSuccess(result, filePath);

			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				error.printStackTrace(System.out);
				if (ifileUploadListener != null)
					ifileUploadListener.uploadFileFail(filePath);

			}

			@Override
			public void onFinish() {
				super.onFinish();
				if (ifileUploadListener != null)
					ifileUploadListener.endNetWorkRequest("");
			}
		});
	}

	/**
	 * 
	 * @TODO 这里下载原图
	 * @param mCoverUrl
	 *            图片地址
	 * @param mIListner
	 *            UserCenterFragment中的接口
	 * @param filename
	 *            缓存文件名
	 */
	public void downloadPhoto(String mCoverUrl, final UserCenterFragment.IDownloadPhotoListener mIListner,
			final String filename) {
		AsyncHttpClient client = new AsyncHttpClient();
		// The cache file is named filename plus a jpg suffix, so two calls with the same filename
		// share one file. An existing copy is deleted so the response is written fresh.
		File photoFile = new File(mContext.getCacheDir() + File.separator + filename + ".jpg");
		if (photoFile.exists()) {
			photoFile.delete();
		}
		// mCoverUrl is appended as a path to a fixed photo host, without encoding.
		client.get("http://photos.jobapp.example/" + mCoverUrl,
				new FileAsyncHttpResponseHandler(photoFile) {
					@Override
					public void onSuccess(int statusCode, Header[] headers, File file) {
						if (file.exists()) {
							// decodeFile returns null when the bytes are not a decodable image,
							// and that null is passed on to getBitmap.
							Bitmap bmp = BitmapFactory.decodeFile(file.getAbsolutePath());
							if (mIListner != null) {
								mIListner.getBitmap(bmp);
							}
						}
					}

					// A failed download calls nothing, so the listener receives neither a bitmap
					// nor a notice.
					@Override
					public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {

					}
				});
	}
}

/*
 * Declares an Android Service that does no work and cannot be bound, because onBind returns null.
 */
package com.dalrerio.zhaopin.checkupdate;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 检查版本升级Service
 * @Title: CheckUpdateService.java 
 * @Package com.dalrerio.zhaopin.checkupdate 
 */
public class CheckUpdateService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

}

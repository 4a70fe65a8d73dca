/*
 * Callbacks an account screen implements to receive the results of account requests, in addition
 * to what IListenerNetWorkStatus declares.
 */
package com.dalrerio.zhaopin.impl;

import com.dalrerio.zhaopin.bean.AccountComponment;
import com.dalrerio.zhaopin.bean.AccountIncomeComponment;
import com.dalrerio.zhaopin.bean.PreChargeBean;
import com.dalrerio.zhaopin.bean.ResultBean;
import com.dalrerio.zhaopin.bean.ResultNonBean;
import com.dalrerio.zhaopin.bean.UserComponment;

import io.rong.imlib.model.UserInfo;

/**
 * 账号相关请求回调
 */
public interface IAccountManger extends IListenerNetWorkStatus {

	void registerSuccess(UserComponment componment);

	void loginAction(UserComponment componment);

	void accountAuthSuccess(UserComponment componment);

	void initUserInfo(UserComponment componment);

	void requestAccountList(AccountComponment componment);

	void editorAccountInfoSuccess(ResultBean resultBean);

	void isExitUserName(ResultBean resultBean);

	/**
	 * Also receives the local file path alongside the server reply.
	 */
	void editorAccountPhotoSuccess(ResultBean resultBean, String filePath);

	void accountPayChargeSuccess(PreChargeBean bean);

	/**
	 * This and findPwdWordSuccess take no reply object, so they carry only the fact of success.
	 */
	void loginOutSuccess();

	/**
	 * The only callback with a return value: the implementer turns the account reply into a
	 * RongCloud UserInfo for the caller.
	 */
	UserInfo viewAcount(AccountComponment componment);

	void searchAccount(AccountComponment componment);

	void uploadHead(ResultBean resultBean);

	void getAccountIncome(AccountIncomeComponment componment);

	void editBeiZhuName(ResultBean resultBean);

	void modifyPhotoSuccess(ResultBean resultBean);

	void pwdModifySuccess(ResultNonBean resultNonBean);

	void findPwdWordSuccess();

	void userEditRole(ResultBean resultBean);
}

/*
 * Logged-in user, copied field by field to and from the local user table by UserDAO. Every field
 * has a setter, so either a table row or a server reply can fill it.
 */
package com.dalrerio.zhaopin.bean;

import java.io.Serializable;

/**
 * 登录用户：token 为聊天服务的令牌，dalrerioToken 为服务器令牌
 */
public class User implements Serializable {

	private static final long serialVersionUID = 1L;

	private long id;
	private String userName;
	/**
	 * pwd has no column in the user table, so a user read back through UserDAO.selectUserByIsLogin
	 * always has it null.
	 */
	private String pwd;
	private String countryCode;
	private String nickname;
	private String header;
	private String inviteCode;
	/**
	 * Stored as an int with 1 meaning bound; UserDAO.updateBindWeixinStatus writes 1 for the
	 * logged-in row.
	 */
	private int isBindWeixin;
	private long accountId;
	/**
	 * role is saved on its own by UserDAO.updateUserInfo, without touching the other columns.
	 */
	private int role;
	private int userType;
	private String token;
	/**
	 * UserDAO.editorUserTable stores its separate dalrerioToken argument, not this field, so the
	 * two can differ until the row is read back.
	 */
	private String dalrerioToken;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPwd() {
		return pwd;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	public String getCountryCode() {
		return countryCode;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getHeader() {
		return header;
	}

	public void setHeader(String header) {
		this.header = header;
	}

	public String getInviteCode() {
		return inviteCode;
	}

	public void setInviteCode(String inviteCode) {
		this.inviteCode = inviteCode;
	}

	public int getIsBindWeixin() {
		return isBindWeixin;
	}

	public void setIsBindWeixin(int isBindWeixin) {
		this.isBindWeixin = isBindWeixin;
	}

	public long getAccountId() {
		return accountId;
	}

	public void setAccountId(long accountId) {
		this.accountId = accountId;
	}

	public int getRole() {
		return role;
	}

	public void setRole(int role) {
		this.role = role;
	}

	public int getUserType() {
		return userType;
	}

	public void setUserType(int userType) {
		this.userType = userType;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getDalrerioToken() {
		return dalrerioToken;
	}

	public void setDalrerioToken(String dalrerioToken) {
		this.dalrerioToken = dalrerioToken;
	}
}

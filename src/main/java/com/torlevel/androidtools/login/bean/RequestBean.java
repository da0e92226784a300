/*
 * Holds one parsed server reply, which HttpUtil fills; callers treat state "00" as success, show
 * desc as the failure message and read user on success.
 */
package com.torlevel.androidtools.login.bean;

/**
 * 服务器应答：state为"00"表示成功，desc为说明，user为返回的用户
 */
public class RequestBean {
	private String state;
	private String desc;
	private User user;

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}
}

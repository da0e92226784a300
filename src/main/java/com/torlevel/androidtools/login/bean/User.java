/*
 * Carries a username and password between the server reply, the saved preferences and the login
 * screens.
 */
package com.torlevel.androidtools.login.bean;

/**
 * 用户实体类
 */
public class User {
	private String username;
	private String password;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	@Override
	public String toString() {
		// The password is left out of the text form.
		return "User [username=" + username + "]";
	}
}

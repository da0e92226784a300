/*
 * Sets out the contract a user-account plugin fills for the cocos2dx plugin layer: version
 * queries, developer config, login, logoff, register, payment and debug mode, mostly taking string
 * tables.
 */
package org.cocos2dx.plugin;

import java.util.Hashtable;

public interface InterfaceSDK {
	/**
	 * Interface fields are implicitly static and final, so every implementation shares this
	 * constant type code 5.
	 */
	public int PluginType = 5;

	public int queryInterface();

	public String getSDKVersion();

	public String getPluginVersion();

	public abstract void configDeveloperInfo(Hashtable<String, String> info);

	abstract void applicationWillEnterForeground();

	abstract void setUserInfo(Hashtable<String, String> userInfo);

	abstract void login(Hashtable<String, String> companyInfo);

	abstract void logoff(Hashtable<String, String> companyInfo);

	public abstract void register(Hashtable<String, String> info);

	abstract void payForProduct(Hashtable<String, String> info);

	/**
	 * Set debug mode
	 * 
	 * @param debug
	 */
	abstract void setDebugMode(boolean debug);

}

/*
 * A plain holder with two groups of fields: the role data the game submits, and the account data
 * filled in after a user-center login. Only roleId is set by the constructor. The other strings
 * stay null and loginUserCenter stays false until their setters are called.
 */
package com.drateno.android.sdk.usercenter;

/**
 * 用户信息: 游戏提交的角色信息和用户中心登陆后的账号信息
 *
 */
public class Yodo1UserInfo {

	// 角色信息
	private String roleId;
	private String roleName;
	private String roleLevel;
	private String serverId;
	private String serverName;
	private String partyName;
	private String vip;

	// 用户中心账号
	private String ucId;
	private String ucToken;
	/**
	 * False until setLoginUserCenter(true) is called, so a fresh object reads as not logged in.
	 */
	private boolean loginUserCenter;
	private String thirdPartyToken;
	private String thirdPartyUid;

	/**
	 * The other role and account fields start as null here, so readers must allow for null until
	 * the game or the login sets them.
	 */
	public Yodo1UserInfo(String roleId) {
		this.roleId = roleId;
	}

	public String getRoleId() { return roleId; }
	public void setRoleId(String roleId) { this.roleId = roleId; }
	public String getRoleName() { return roleName; }
	public void setRoleName(String roleName) { this.roleName = roleName; }
	public String getRoleLevel() { return roleLevel; }
	public void setRoleLevel(String roleLevel) { this.roleLevel = roleLevel; }
	public String getServerId() { return serverId; }
	public void setServerId(String serverId) { this.serverId = serverId; }
	public String getServerName() { return serverName; }
	public void setServerName(String serverName) { this.serverName = serverName; }
	public String getPartyName() { return partyName; }
	public void setPartyName(String partyName) { this.partyName = partyName; }
	public String getVip() { return vip; }
	public void setVip(String vip) { this.vip = vip; }
	public String getUcId() { return ucId; }
	public void setUcId(String ucId) { this.ucId = ucId; }
	public String getUcToken() { return ucToken; }
	public void setUcToken(String ucToken) { this.ucToken = ucToken; }
	public boolean isLoginUserCenter() { return loginUserCenter; }
	public void setLoginUserCenter(boolean loginUserCenter) { this.loginUserCenter = loginUserCenter; }
	public void setThirdPartyToken(String thirdPartyToken) { this.thirdPartyToken = thirdPartyToken; }
	public void setThirdPartyUid(String thirdPartyUid) { this.thirdPartyUid = thirdPartyUid; }
}

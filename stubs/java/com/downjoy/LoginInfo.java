// Stand-in for the channel's sign-in and billing SDK (com.downjoy): the account a login answers with.
package com.downjoy;

public class LoginInfo {
	private final String umid;
	private final String userName;
	private final String token;
	private final boolean realName;
	private final boolean adult;

	LoginInfo(String umid, String userName, String token, boolean realName, boolean adult) {
		this.umid = umid;
		this.userName = userName;
		this.token = token;
		this.realName = realName;
		this.adult = adult;
	}

	public String getUmid() {
		return umid;
	}

	public String getUserName() {
		return userName;
	}

	public String getToken() {
		return token;
	}

	/** The account is verified under a real name. */
	public boolean isRealName() {
		return realName;
	}

	public boolean isAdult() {
		return adult;
	}
}

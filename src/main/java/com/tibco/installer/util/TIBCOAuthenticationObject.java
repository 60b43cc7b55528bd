/*
 * Holds a username, password, URL and session id for one authentication, plus two public status
 * flags; the accessors only read and write the fields.
 */
package com.tibco.installer.util;

public class TIBCOAuthenticationObject {
	private  String username="";
	private  String password="";
	private String url;
	/**
	 * Stays null until setSessionID is called.
	 */
	private String sessionID = null;
	/**
	 * A new object starts as not authenticated but requiring authentication.
	 */
	public boolean isAuthenticated = false;
	public boolean isRequiresAuthentication = true;
	
	public TIBCOAuthenticationObject(String user, String pwrd,String myUrl) {		
		this.setUsername(user);
		this.setPassword(pwrd);
		this.setUrl(myUrl);		
	}
	
	public TIBCOAuthenticationObject() {
		this.setUsername("");
		this.setPassword("");
		this.setUrl("");
	}
	
	public String getUsername() {
		return username;
	}
	
	public void setSessionID(String sessionID) {
		this.sessionID = sessionID;
	}
	
	public String getSessionID() {
		return this.sessionID;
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
	
	public String getUrl() {
		return url;
	}
	
	public void setUrl(String url) {
		this.url = url;
	}
	
}

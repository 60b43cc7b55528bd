/*
 * Holds an ad image location, whether it is a URL, and a string telling whether it needs
 * authentication, with plain getters and setters.
 */
package com.tibco.installer.util;

public class TIBCOAdImageObject {
	
	private String adURL = null;
	private String adURLRequiresAuthentication = null;

	/**
	 * Defaults to true, so the no-argument constructor gives a URL entry with a null location.
	 */
	boolean isURL = true;
	public TIBCOAdImageObject() {
		
	}
	public TIBCOAdImageObject(String url,boolean isURL,String reqAuth) {
		this.setAdURL(url);
		this.setAdURLRequiresAuthentication(reqAuth);
		this.setIsURL(isURL);
	}
	
	public boolean getIsURL() {
		return isURL;
	}
	public void setIsURL(boolean isURL) {
		this.isURL = isURL;
	}
	
	public String getAdURL() {
		return adURL;
	}

	
	public void setAdURL(String adURL) {
		this.adURL = adURL;
	}
	
	public String getAdURLRequiresAuthentication() {
		return adURLRequiresAuthentication;
	}
	
	
	public void setAdURLRequiresAuthentication(String adURLRequiresAuthentication) {
		this.adURLRequiresAuthentication = adURLRequiresAuthentication;
	}

}

package com.tibco.installer.util;

/**
 * Text fields start as empty strings rather than null, isURL as true and size as 0. platform has
 * no default and is null until set.
 */
public class TIBCODownloadObject {

	private String displayName = "";

	private String url = "";

	private String filename = "";

	private boolean isURL = true;

	private int size = 0;

	private boolean isProduct = false;

	private String platform;

	/**
	 * Replaces the defaults with the given values, even null ones. size, isProduct and platform
	 * keep their defaults.
	 */
	public TIBCODownloadObject(String name, String url, String filename,
			boolean isURL) {

		this.displayName = name;
		this.url = url;
		this.filename = filename;
		this.isURL = isURL;
	}

	/**
	 * Creates an new empty TIBCODownloadObject
	 */
	public TIBCODownloadObject() {
		// Keeps all field defaults.
		super();
	}

	/**
	 * @return the String name
	 */
	public String getDisplayName() {
		return displayName;
	}

	/**
	 * @param name
	 *            the String name to set
	 */
	public void setDisplayName(String name) {
		this.displayName = name;
	}

	public String getPlatform() {
		return this.platform;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	/**
	 * @return the String filename
	 */
	public String getFilename() {
		return filename;
	}

	/**
	 * @param filename
	 *            the String filename to set
	 */
	public void setFilename(String filename) {
		this.filename = filename;
	}

	/**
	 * @return the String url
	 */
	public String getUrl() {
		return url;
	}

	/**
	 * @param url
	 *            the String url to set
	 */
	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * @return the boolean isURL
	 */
	public boolean getIsURL() {
		return isURL;
	}

	/**
	 * @param isURL
	 *            the boolean isURL to set
	 */
	public void setIsURL(boolean isURL) {
		this.isURL = isURL;
	}

	/**
	 * @param size
	 *            the int size to set
	 */
	public void setSize(int size) {
		this.size = size;
	}

	/**
	 * @return the int size
	 */
	public int getSize() {
		return size;
	}

	public boolean isProduct() {
		return isProduct;
	}

	public void setIsProduct(boolean isProduct) {
		this.isProduct = isProduct;
	}
}

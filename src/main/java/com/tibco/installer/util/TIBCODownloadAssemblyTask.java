package com.tibco.installer.util;

/**
 * Describes one assembly to download. isDownload starts true and isActive starts false unless
 * given. downloadPath is null until setDownloadPath is called, since no constructor sets it.
 */
public class TIBCODownloadAssemblyTask {

	private String displayName;

	private String url;

	private String filename;

	private String targetInstallFeature;

	private boolean isActive;
	private boolean isDownload = true;
	
	private String downloadPath;

	/**
	 * Leaves every field null or false except isDownload, which stays true.
	 */
	public TIBCODownloadAssemblyTask() {

	}

	/**
	 * @param displayName
	 *            Display Value of the Assembly
	 * @param url
	 *            Download URL of the assembly
	 * @param filename
	 *            File Name
	 * @param targetInstallFeature
	 *            if the download of the assembly has to be linked to a product
	 *            feature then provide the feature name
	 * 
	 * @param active
	 *            define is the assembly is active or not. False by default.
	 */
	public TIBCODownloadAssemblyTask(String displayName, String url,
			String filename, String targetInstallFeature, boolean active) {
		this.displayName = displayName;
		this.url = url;
		this.filename = filename;
		this.targetInstallFeature = targetInstallFeature;
		// isDownload is not a constructor argument and keeps its default of true.
		this.isActive = active;
	}

	public void setDisplayName(String str) {
		this.displayName = str;
	}

	public void setUrl(String str) {
		this.url = str;
	}

	public void setFilename(String str) {
		this.filename = str;
	}

	public void setTargetInstallFeature(String str) {
		this.targetInstallFeature = str;
	}

	public void setActive(boolean active) {
		this.isActive = active;
	}

	public boolean isActive() {
		return this.isActive;
	}

	public void setIsDownload(boolean flag) {
		this.isDownload = flag;
	}

	public boolean isDownload() {
		return this.isDownload;

	}

	public String getDisplayName() {
		return displayName;
	}

	/**
	 * 
	 * @return the path at which the assembly has been downloaded
	 * 
	 */
	public String getDownloadPath() {
		return this.downloadPath;
	}

	public void setDownloadPath(String str) {
		this.downloadPath = str;
	}

	public String getUrl() {
		return url;
	}

	public String getFilename() {
		return filename;
	}

	public String getTargetInstallFeature() {
		return targetInstallFeature;
	}

}

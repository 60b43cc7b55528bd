package com.tibco.installer.util;

/**
 * Describes a component to be downloaded.
 */
public class TIBCODownloadableComponent implements Comparable<TIBCODownloadableComponent> {

    private String componentType;
    private String displayName;
    private String version;
    private String partNumber;
    private String fileName;
    /**
     * The product task appends "/" if it is missing and uses this path in the service URL, so it
     * must not be null there.
     */
    private String filePath;
    /**
     * Kept as text. The product task parses it with Integer.parseInt, so it must be decimal digits
     * that fit an int.
     */
    private String fileSize;
    /**
     * Identity rests on this value: hashCode, equals and compareTo use nothing else. The product
     * task also checks an existing file against it.
     */
    private String md5;
    private boolean selected;
    private String manifestID;

    /**
     * Display text shown to the user. Later values are the constants below. The product task
     * writes the literal "Previously Downloaded", which matches PREVIOUSLY_DOWNLOADED.
     */
    private String downloadStatus = "Not Downloaded";
    /**
     * Used as the subdirectory name under the work directory for this component's file.
     */
    private String operatingSystem;
    /**
     * -1 means no error code has been recorded.
     */
    private int errorCode = -1;

    public final static String DOWNLOAD_SUCCESS = "Download Successful";
    public final static String DOWNLOAD_FAILED = "Download Failed";
    public final static String VERIFICATION_FAILED = "MD5 Verification Failed";
    public final static String AUTHORIZATION_FAILED = "Not Authorized";
    public final static String NOT_ENTITLED = "Customer Not Entitled";
    public final static String NOT_FOUND = "File Not Found On Server";
    public final static String IP_NOT_AUTHORIZED = "IP Address Not Authorized";
    public final static String PREVIOUSLY_DOWNLOADED = "Previously Downloaded";

    /**
     * The task downloading this component. It is set separately and is null until then.
     */
    private TIBCODownloadProductTask downloadTask;

    /**
     * @return the downloadTask
     */
    public TIBCODownloadProductTask getDownloadTask() {
        return this.downloadTask;
    }

    /**
     * @param downloadTask
     *            the downloadTask to set
     */
    public void setDownloadTask(final TIBCODownloadProductTask downloadTask) {
        this.downloadTask = downloadTask;
    }

    /**
     * Default constructor.
     */
    public TIBCODownloadableComponent() {

    }

    /**
     * Compares two downloadable products by their md5-based hash code
     */
    @Override
    public int compareTo(final TIBCODownloadableComponent other) {

        // Explicit comparison avoids the overflow that subtracting two hash codes could cause.
        // Since order rests only on the MD5-based hash, it agrees with equals().
        if (hashCode() < other.hashCode()) {
            return -1;
        } else if (hashCode() > other.hashCode()) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * Returns a hashCode for a product
     */
    @Override
    public int hashCode() {
        // The hash depends only on md5. Changing md5 while the object sits in a hash- or
        // tree-based collection leaves it filed under the old value.
        int result = 23;
        result = TIBCOHashCodeUtil.hash(result, getMd5());
        return result;
    }

    /**
     * Returns if two products are equal
     */
    @Override
    public boolean equals(final Object other) {
        // Equality is hash equality. Components with the same MD5 are equal even if name, path or
        // operating system differ.
        return ((other instanceof TIBCODownloadableComponent) && (hashCode() == other.hashCode()));
    }

    /**
     * Returns the component type.
     *
     * @return component type
     */
    public String getComponentType() {
        return this.componentType;
    }

    /**
     * Sets the component type.
     *
     * @param componentType
     *            component type
     */
    public void setComponentType(final String componentType) {
        this.componentType = componentType;
    }

    /**
     * Returns the display name.
     *
     * @return the displayName
     */
    public String getDisplayName() {
        return this.displayName;
    }

    /**
     * Sets the display name.
     *
     * @param displayName
     *            the displayName to set
     */
    public void setDisplayName(final String displayName) {
        this.displayName = displayName;
    }

    /**
     * Returns the version.
     *
     * @return the version
     */
    public String getVersion() {
        return this.version;
    }

    /**
     * Sets the version.
     *
     * @param version
     *            the version to set
     */
    public void setVersion(final String version) {
        this.version = version;
    }

    /**
     * Returns the part number.
     *
     * @return the partNumber
     */
    public String getPartNumber() {
        return this.partNumber;
    }

    /**
     * Sets the part number.
     *
     * @param partNumber
     *            the partNumber to set
     */
    public void setPartNumber(final String partNumber) {
        this.partNumber = partNumber;
    }

    /**
     * Returns the file name.
     *
     * @return the fileName
     */
    public String getFileName() {
        return this.fileName;
    }

    /**
     * Sets the file name.
     *
     * @param fileName
     *            the fileName to set
     */
    public void setFileName(final String fileName) {
        this.fileName = fileName;
    }

    /**
     * Returns the file path.
     *
     * @return the filePath
     */
    public String getFilePath() {
        return this.filePath;
    }

    /**
     * Sets the file path.
     *
     * @param filePath
     *            the filePath to set
     */
    public void setFilePath(final String filePath) {
        this.filePath = filePath;
    }

    /**
     * Returns the file size.
     *
     * @return the fileSize
     */
    public String getFileSize() {
        return this.fileSize;
    }

    /**
     * Sets the file size.
     *
     * @param fileSize
     *            the fileSize to set
     */
    public void setFileSize(final String fileSize) {
        this.fileSize = fileSize;
    }

    /**
     * Returns the md5 hash.
     *
     * @return the md5
     */
    public String getMd5() {
        return this.md5;
    }

    /**
     * Sets the md5 hash.
     *
     * @param md5
     *            the md5 to set
     */
    public void setMd5(final String md5) {
        this.md5 = md5;
    }

    /**
     * Returns the operating system.
     *
     * @return the operatingSystem
     */
    public String getOperatingSystem() {
        return this.operatingSystem;
    }

    /**
     * Sets the operating system.
     *
     * @param operatingSystem
     *            the operatingSystem to set
     */
    public void setOperatingSystem(final String operatingSystem) {
        this.operatingSystem = operatingSystem;
    }

    /**
     * Returns the manifest id.
     *
     * @return the manifestID
     */
    public String getManifestID() {
        return this.manifestID;
    }

    /**
     * Sets the manifest id.
     *
     * @param manifestID
     *            the manifestID to set
     */
    public void setManifestID(final String manifestID) {
        this.manifestID = manifestID;
    }

    /**
     * Returns if the file is selected.
     *
     * @return the selected
     */
    public boolean isSelected() {
        return this.selected;
    }

    /**
     * Sets if the file is selected.
     *
     * @param selected
     *            the selected to set
     */
    public void setSelected(final boolean selected) {
        this.selected = selected;
    }

    /**
     * Returns the downloadStatus
     *
     * @return the downloadStatus
     */
    public String getDownloadStatus() {
        return this.downloadStatus;
    }

    /**
     * Sets the downloadStatus
     *
     * @param downloadStatus
     *            the downloadStatus to set
     */
    public void setDownloadStatus(final String downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    /**
     * Returns the errorCode
     *
     * @return the errorCode
     */
    public int getErrorCode() {
        return this.errorCode;
    }

    /**
     * Sets the errorCode
     *
     * @param errorCode
     *            the errorCode to set
     */
    public void setErrorCode(final int errorCode) {
        this.errorCode = errorCode;
    }
}

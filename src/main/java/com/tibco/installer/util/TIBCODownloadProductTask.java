/*
 * Downloads one product component to a local file, after turning a customer web-service address
 * into the real download URL. The constructor puts the target at workdir/operatingSystem/fileName,
 * checks that it stays inside that directory, and builds the service URL from the customer ID,
 * manifest ID, file path and file name. If a file is already there and its MD5 matches, the task
 * is marked done and run returns at once. Otherwise run resolves the URL, sends a request with
 * Basic authorization and copies the body byte by byte into the target. Callers poll isDone,
 * getCurrent, errorOccurred and getErrorCode, and stopTask ends the copy early.
 */
package com.tibco.installer.util;

import com.tibco.installer.wizard.action.utility.TIBCODownloadProductsUtility;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

/**
 * Task class for download component.
 */
public class TIBCODownloadProductTask extends Thread {

    /**
     * Expected byte count, parsed from the component's file size string; a non-numeric value or
     * one above Integer.MAX_VALUE makes the constructor throw NumberFormatException, and the value
     * stays 0 when an earlier download validates.
     */
    private int lengthOfTask = 0;
    /**
     * Bytes written so far, raised once per byte in run's copy loop.
     */
    private int current = 0;
    /**
     * Set true by the constructor for a validated earlier download, by run on every exit, and by
     * stopTask; run's copy loop stops once it is true.
     */
    private boolean done = false;
    private File target;
    private HttpURLConnection connection;
    private URL url;
    private String urlString;
    private BufferedInputStream in;
    private BufferedOutputStream out;
    private boolean error = false;
    private String filename = "";
    /**
     * -1 means no code recorded; otherwise it holds the HTTP status, the number sent back by the
     * URL service, or HTTP_INTERNAL_ERROR (500) for exceptions.
     */
    private int errorCode = -1;
    private String displayName;
    private TIBCOAuthenticationObject authObject = null;

    /**
     * Constructs a TIBCODownloadProductTask
     *
     * @param authenticationObject
     *            Authentication object
     * @param downloadObject
     *            download object
     * @param workdir
     *            work area
     * @throws Exception
     *             generic Exception
     */
    public TIBCODownloadProductTask(final TIBCOAuthenticationObject authenticationObject,
            final TIBCODownloadableComponent downloadObject, final String workdir) throws Exception {
        this.authObject = authenticationObject;
        if (this.authObject == null) {
            throw new Exception("authentication object is null");
        }

        // for each download job, create the target file with the file name
        if (null != workdir && !workdir.equals("")) {
            // For example, workdir "/opt/work", system "linux" and file "pkg.zip" give
            // "/opt/work/linux/pkg.zip".
            this.target =
                    new File(workdir + "/" + downloadObject.getOperatingSystem() + "/"
                            + downloadObject.getFileName());
            // Throws IOException if a file name or system name containing ".." would put the
            // target outside workdir.
            ensureInside(new File(workdir), this.target);
        } else {
            // With a null or empty workdir, the target goes under the current directory.
            this.target =
                    new File("./" + downloadObject.getOperatingSystem() + "/"
                            + downloadObject.getFileName());
            ensureInside(new File("."), this.target);
        }
        // make sure that the download directory exists...
        if (!this.target.getParentFile().exists()) {
            // The result of mkdirs is not checked here; run creates the parent again before it
            // writes.
            this.target.getParentFile().mkdirs();
        }

        String filePath = downloadObject.getFilePath();

        // Adds the missing separator, so "dist/v1" becomes "dist/v1/" before the file name is
        // appended; a null file path throws NullPointerException.
        if (!filePath.endsWith("/")) {
            filePath = filePath + "/";
        }
        // This is the service address, for example AUTH_URL +
        // "/webservices/installer/customer/<id>/download-url/<manifest>/dist/v1/pkg.zip"; run asks
        // the service for the real download URL.
        this.urlString =
                TIBCOCustomerSession.AUTH_URL + "/webservices/installer/customer/"
                        + TIBCOInstaller.customerSessionDetails.getCustomerID() + "/download-url/"
                        + downloadObject.getManifestID() + "/" + filePath
                        + downloadObject.getFileName();

        TIBCOLog.debug("::INFO::", "urlString = " + this.urlString,
                TIBCODownloadProductTask.class);
        this.filename = downloadObject.getFileName();
        this.displayName = downloadObject.getDisplayName();

        // check to see if the file already exists
        if (this.target.exists()) {
            final String md5 = downloadObject.getMd5();
            // A match skips the download: the status becomes "Previously Downloaded", lengthOfTask
            // stays 0 and run returns at once.
            if (TIBCOValidations.validateMD5(this.target, md5)) {
                downloadObject.setDownloadStatus("Previously Downloaded");
                this.done = true;
                this.error = false;
            } else {
                // On a mismatch, the existing file is overwritten when run opens it without
                // append.
                this.lengthOfTask = Integer.parseInt(downloadObject.getFileSize());
                this.current = 0;
                this.done = false;
                this.error = false;
            }
        } else {
            this.lengthOfTask = Integer.parseInt(downloadObject.getFileSize());
            this.current = 0;
            this.done = false;
            this.error = false;
        }
    }

    /**
     * Canonical paths resolve ".." and symbolic links before the comparison. Path.startsWith
     * compares whole name elements, so "/opt/work2/x" is not inside "/opt/work". A target equal to
     * the base itself, for example from an empty file name, is also rejected.
     */
    private static void ensureInside(final File base, final File file) throws IOException {
        final File baseDir = base.getCanonicalFile();
        final File resolved = file.getCanonicalFile();
        if (resolved.equals(baseDir) || !resolved.toPath().startsWith(baseDir.toPath())) {
            throw new IOException("Target file is outside the download directory: " + file.getPath());
        }
    }

    @Override
    public void run() {
        try {
            if (this.done) {
                // This return skips the cleanup block, so nothing was opened and done is already
                // true.
                return;
            } else {
                String componentURL = "";

                // Exchanges the service address for the real component URL, or for an error
                // string.
                componentURL = TIBCODownloadProductsUtility.getComponentDownloadURL(this.urlString);

                if (componentURL.startsWith("ERROR")) {
                    this.done = true;
                    this.error = true;

                    // the message is in the form ERROR:###
                    final String[] parts = TIBCOStringUtilities.split(componentURL, ":");
                    // A reply without a numeric second part throws here; the Throwable handler
                    // below then records 500.
                    this.errorCode = Integer.parseInt(parts[1]);
                    // Returns before any connection is opened, so the cleanup block is not needed.
                    return;
                } else {
                    this.url = new URL(componentURL);
                }

                // open the connection
                TIBCOLog.debug("::INFO::", "Opening connection to " + this.url.toString(),
                        TIBCODownloadProductTask.class);

                // Both branches store into the same HttpURLConnection field; a URL whose protocol
                // is not HTTP fails the cast, and the Throwable handler records it.
                if (this.url.getProtocol().equals("https")) {
                    this.connection = (HttpsURLConnection) this.url.openConnection();
                } else {
                    this.connection = (HttpURLConnection) this.url.openConnection();
                }
                // Basic authorization built from "username:password" through TIBCOUtils.encode.
                this.connection.setRequestProperty("Authorization", "Basic "
                        + TIBCOUtils.encode(this.authObject.getUsername() + ":"
                                + this.authObject.getPassword()));

                // get the response code
                final int responseCode = this.connection.getResponseCode();
                TIBCOLog.debug("::INFO::", "Response Code: " + responseCode,
                        TIBCODownloadProductTask.class);
                TIBCOLog.debug("::INFO::", "Response Msg: " + this.connection.getResponseMessage(),
                        TIBCODownloadProductTask.class);

                // Any status other than 200 becomes the errorCode, and no file is written.
                if (responseCode != HttpURLConnection.HTTP_OK) {
                    this.done = true;
                    this.error = true;
                    this.errorCode = responseCode;
                    if (this.connection != null) {
                        this.connection.disconnect();
                        this.connection = null;
                    }
                    return;
                } else {
                    // Creates the parent again in case it was removed after the constructor ran.
                    final File parent = this.target.getParentFile();
                    if (!parent.exists()) {
                        parent.mkdirs();
                    }

                    this.in = new BufferedInputStream(this.connection.getInputStream());
                    // FileOutputStream truncates any existing file at the target.
                    this.out = new BufferedOutputStream(new FileOutputStream(this.target));

                    int b = 0;
                    // The read comes before the done check, so after stopTask at most one more
                    // byte is read but not written, and a partial file remains.
                    while ((b = this.in.read()) != -1 && !this.done) {
                        this.current++;
                        this.out.write(b);
                    }
                }
            }
        } catch (final IOException e) {
            // I/O failures are reported as 500, so callers see a code other than -1.
            TIBCOLog.debug("::ERROR::", "IO Exception during downloading: " + e.getMessage(),
                    TIBCODownloadProductTask.class);
            TIBCOLog.printStackTrace(e);
            this.error = true;
            this.errorCode = HttpURLConnection.HTTP_INTERNAL_ERROR;
        } catch (final Throwable e) {
            TIBCOLog.debug("::ERROR::", "Generic Error during downloading: " + e.getMessage(),
                    TIBCODownloadProductTask.class);
            this.errorCode = HttpURLConnection.HTTP_INTERNAL_ERROR;
            this.error = true;
        }

        // Reached only when the first block did not return early; those early paths set done
        // themselves.
        try {
            if (this.in != null) {
                this.in.close();
            }
            if (this.out != null) {
                this.out.close();
            }
            TIBCOLog.debug("::INFO::", "Closing connection to " + this.url.toString(),
                    TIBCODownloadProductTask.class);
            if (this.connection != null) {
                this.connection.disconnect();
                this.connection = null;
            }
        } catch (final IOException e) {
            TIBCOLog.debug("::ERROR::", "IO Exception during closing: " + e.getMessage(),
                    TIBCODownloadProductTask.class);
            TIBCOLog.printStackTrace(e);
            this.error = true;
            this.errorCode = HttpURLConnection.HTTP_INTERNAL_ERROR;
        } catch (final Throwable e) {
            TIBCOLog.debug("::ERROR::", "Generic Error during closing: " + e.getMessage(),
                    TIBCODownloadProductTask.class);
            this.error = true;
            this.errorCode = HttpURLConnection.HTTP_INTERNAL_ERROR;
        }
        // Marks completion after the streams are closed, on both the copy path and the exception
        // paths.
        this.done = true;
    }

    /**
     * Returns the total length of the task
     *
     * @return the total length
     */
    public int getLengthOfTask() {
        // Comes from the manifest's file size, not from the HTTP Content-Length.
        return this.lengthOfTask;
    }

    /**
     * @return the current
     */
    public int getCurrent() {
        return this.current;
    }

    /**
     * get the formatted current length
     *
     * @return formatted current length
     */
    public String getFormattedCurrentLength() {
        return TIBCOUtils.formatBytes(this.current);
    }

    public String getFormattedTotalLength() {
        return TIBCOUtils.formatBytes(this.lengthOfTask);
    }

    /**
     * Returns if the task is complete
     *
     * @return true if task is complete, false otherwise
     */
    public boolean isDone() {
        return this.done;
    }

    /**
     * Stops this download thread
     */
    public void stopTask() {
        // The copy loop checks done after each read, so the thread ends soon; if called before run
        // starts, run returns at once.
        this.done = true;
        this.error = true;
        // Resets to -1, so a stopped task is told apart from a server failure by its code.
        this.errorCode = -1;
    }

    /**
     * Returns if this task has an error
     *
     * @return true if there was an error downloading the file, false otherwise.
     */
    public boolean errorOccurred() {
        return this.error;
    }

    /**
     * @return the filename
     */
    public String getFileName() {
        return this.filename;
    }

    public String getDisplayName() {
        return this.displayName;
    }

    public File getTargetFile() {
        return this.target;
    }

    public int getErrorCode() {
        return this.errorCode;
    }
}

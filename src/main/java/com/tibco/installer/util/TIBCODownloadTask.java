/*
 * Downloads one file from a plain URL into a work area. The constructor joins the object's URL and
 * file name, puts the target at workarea/filename inside that directory, and sends a probe request
 * to read the Content-Length and spot a 404 before disconnecting. run opens a new connection, adds
 * Basic authorization when the authentication object requires it, and copies the body byte by byte
 * into the target. Callers poll isDone, getCurrent and errorOccurred, and stopTask ends the copy
 * early.
 */
package com.tibco.installer.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Download Task class.
 */
public class TIBCODownloadTask extends Thread {

  /**
   * Taken from the probe's Content-Length, which is -1 when the server sends no length.
   */
  private int lengthOfTask = 0;
  private int current = 0;
  private boolean done = false;
  private File target;
  private HttpURLConnection connection;
  private URL url;
  private BufferedInputStream in;
  private BufferedOutputStream out;
  private boolean error = false;
  private String filename = "";
  /**
   * Stays at the int default 0 unless the probe returns 404; run's failures set only error.
   */
  private int errorCode;
  private String displayName;
  private TIBCOAuthenticationObject authObject = null;
  private String workarea;

  /**
   * Constructs a TIBCODownloadTask
   * @param authenticationObject Authentication object
   * @param downloadObject download object
   * @param workdir work area
   * @throws Exception generic Exception
   */
  public TIBCODownloadTask(final TIBCOAuthenticationObject authenticationObject,
      final TIBCODownloadObject downloadObject, final String workdir) throws Exception {
    this.authObject = authenticationObject;
    this.workarea = workdir;
    if (this.authObject == null) {
      throw new Exception("authentication object is null");
    }

    // build the download url
    if (!downloadObject.getUrl().endsWith("/")) {
      this.url = new URL(downloadObject.getUrl() + "/" + downloadObject.getFilename());
    } else {
      this.url = new URL(downloadObject.getUrl() + downloadObject.getFilename());
    }
    TIBCOLog.debug("::INFO::", "urlString = " + this.url.toString(), TIBCODownloadTask.class);

    // for each download job, create the target file with the file name
    File tmpFile = null;
    if (null != workarea && !workarea.equals("")) {
      // Unlike the product task, no operating-system subdirectory is used.
      tmpFile = new File(workarea + "/" + downloadObject.getFilename());
      // Throws IOException if the file name would resolve outside the work area or to the work
      // area itself.
      ensureInside(new File(workarea), tmpFile);
      this.target = tmpFile;
    } else {
      tmpFile = new File("./" + downloadObject.getFilename());
      ensureInside(new File("."), tmpFile);
      this.target = tmpFile;
    }
    // make sure that the download directory exists...
    if (!this.target.getParentFile().exists()) {
      this.target.getParentFile().mkdirs();
    }
    TIBCOLog.debug("::INFO::", "tmpFilePath = " + "./" + downloadObject.getFilename(),
        TIBCODownloadTask.class);
    TIBCOLog.debug("::INFO::", "tmpFile = " + tmpFile.getAbsolutePath(), TIBCODownloadTask.class);
    // When this flag is set, the probe carries Basic authorization built from "username:password".
    if (this.authObject.isRequiresAuthentication) {
      this.connection = (HttpURLConnection) this.url.openConnection();
      this.connection.setRequestProperty("Authorization", "Basic "
          + TIBCOUtils.encode(this.authObject.getUsername() + ":" + this.authObject.getPassword()));
      TIBCOLog.debug("::INFO::", "Authorization Set", TIBCODownloadTask.class);
      // getResponseCode sends the request, so the constructor makes a full round trip just to read
      // the status and length.
      TIBCOLog.debug("::INFO::", "Response Code: " + this.connection
          .getResponseCode(), TIBCODownloadTask.class);
      TIBCOLog.debug("::INFO::", "Response Msg: " + this.connection
          .getResponseMessage(), TIBCODownloadTask.class);

    } else {
      this.connection = (HttpURLConnection) this.url.openConnection();
      TIBCOLog.debug("::INFO::", "Authorization Not Set", TIBCODownloadTask.class);
      TIBCOLog.debug("::INFO::", "Response Code: " + this.connection
          .getResponseCode(), TIBCODownloadTask.class);
      TIBCOLog.debug("::INFO::", "Response Msg: " + this.connection
          .getResponseMessage(), TIBCODownloadTask.class);
    }
    this.lengthOfTask = this.connection.getContentLength();
    this.filename = downloadObject.getFilename();
    this.displayName = downloadObject.getDisplayName();

    // Only 404 is flagged; done stays false, so a started task still runs, and its getInputStream
    // call then fails.
    if (this.connection.getResponseCode() == 404) {
      this.errorCode = 404;
      this.error = true;
      TIBCOLog.debug("::WARNING::", "404::File not found: " + getFileName(),
          TIBCODownloadTask.class);
    } else {
      this.current = 0;
      this.done = false;
      this.error = false;
    }
    // The probe connection is released; run opens its own.
    if (this.connection != null) {
      this.connection.disconnect();
      this.connection = null;
    }
  }

  /**
   * Canonical paths resolve ".." and links, and Path.startsWith compares whole name elements.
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
      // open the connection
      TIBCOLog.debug("::INFO::", "Opening connection to " + this.url.toString(),
          TIBCODownloadTask.class);
      // Each run builds a new connection and repeats the header, because the constructor's
      // connection was already disconnected.
      if (this.authObject.isRequiresAuthentication) {
        this.connection = (HttpURLConnection) this.url.openConnection();
        this.connection.setRequestProperty("Authorization", "Basic "
            + TIBCOUtils.encode(this.authObject.getUsername() + ":"
                + this.authObject.getPassword()));
        TIBCOLog.debug("::INFO::", "Authorization Set", TIBCODownloadTask.class);
        TIBCOLog.debug("::INFO::", "Response Code: " + this.connection
            .getResponseCode(), TIBCODownloadTask.class);
        TIBCOLog.debug("::INFO::", "Response Msg: " + this.connection
            .getResponseMessage(), TIBCODownloadTask.class);
      } else {
        this.connection = (HttpURLConnection) this.url.openConnection();
        TIBCOLog.debug("::INFO::", "Response Code: " + this.connection
            .getResponseCode(), TIBCODownloadTask.class);
        TIBCOLog.debug("::INFO::", "Response Msg: " + this.connection
            .getResponseMessage(), TIBCODownloadTask.class);
      }
      // Creates the parent again in case it was removed after the constructor ran.
      final File parent = this.target.getParentFile();
      if (!parent.exists()) {
        parent.mkdirs();
      }
      // HttpURLConnection.getInputStream throws an IOException for error statuses such as 404,
      // which the handler below marks as an error.
      this.in = new BufferedInputStream(this.connection.getInputStream());
      this.out = new BufferedOutputStream(new FileOutputStream(this.target));
      int b = 0;
      // As in the product task, a stopTask during the copy leaves a partial file, and current
      // counts only bytes written.
      while ((b = this.in.read()) != -1 && !this.done) {
        this.current++;
        this.out.write(b);
      }
    } catch (final IOException e) {
      TIBCOLog.debug("::ERROR::", "IO Exception during downloading: " + e.getMessage(),
          TIBCODownloadTask.class);
      TIBCOLog.printStackTrace(e);
      // errorCode is left unchanged here, so callers should rely on errorOccurred.
      this.error = true;
    } catch (final Throwable e) {
      TIBCOLog.debug("::ERROR::", "Generic Error during downloading: " + e.getMessage(),
          TIBCODownloadTask.class);
      this.error = true;
    }
    // run has no early return, so this cleanup runs on every path.
    try {
      if (this.in != null) {
        this.in.close();
      }
      if (this.out != null) {
        this.out.close();
      }
      TIBCOLog.debug("::INFO::", "Closing connection to " + this.url.toString(),
          TIBCODownloadTask.class);
      if (this.connection != null) {
        this.connection.disconnect();
        this.connection = null;
      }
    } catch (final IOException e) {
      TIBCOLog.debug("::ERROR::", "IO Exception during closing: " + e.getMessage(),
          TIBCODownloadTask.class);
      TIBCOLog.printStackTrace(e);
      this.error = true;
    } catch (final Throwable e) {
      TIBCOLog.debug("::ERROR::", "Generic Error during closing: " + e.getMessage(),
          TIBCODownloadTask.class);
      this.error = true;
    }
    // Set last, after the streams and the connection are closed.
    this.done = true;
  }

  /**
   * Returns the total length of the task
   * @return the total length
   */
  public int getLengthOfTask() {
    // May be -1 when the server sent no Content-Length, which formatBytes then receives.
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
   * @return true if task is complete, false otherwise
   */
  public boolean isDone() {
    return this.done;
  }

  /**
   * Stops this download thread
   */
  public void stopTask() {
    // Does not change errorCode, unlike the product task's stopTask.
    this.done = true;
    this.error = true;
  }

  /**
   * Returns if this task has an error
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

/*
 * Checks credentials against a URL on a Swing background thread and reports progress to an
 * optional status panel. doInBackground runs the request and publishes status strings, which
 * process shows on the panel's label; done then closes the connection and disposes the panel.
 * Callers read getReturnCode and getResponseMessage after the worker finishes. The return code is
 * -1 when the connection fails with an I/O error or the thread is interrupted.
 */
package com.tibco.installer.util;

import com.tibco.dialoglibrary.TIBCOStatusPanel;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Vector;

import javax.net.ssl.HttpsURLConnection;
import javax.swing.SwingWorker;

public class TIBCOHTTPConnection extends SwingWorker<Void, String> {
	private HttpURLConnection connection = null;
	private TIBCOAuthenticationObject authenticationObject;
	/**
	 * Null until the request runs; then the HTTP status code, or -1 after an I/O failure or
	 * interruption.
	 */
	private Integer returnCode;
	private TIBCOStatusPanel statusPanel;
	private String responseMessage;

	public TIBCOHTTPConnection(TIBCOAuthenticationObject authObj,
			TIBCOStatusPanel panel) {
		authenticationObject = authObj;
		statusPanel = panel;
	}

	@Override
	protected Void doInBackground() throws Exception {
		_getConnectionResponse();

		return null;
	}

	private void _getConnectionResponse() {
		try {
			// publish queues text for process on the event thread, and each pause keeps a message
			// on screen for about a second and a half.
			publish("Establishing Connection...");
			Thread.sleep(1500);
			publish("Authenticating...");

			URL url = new URL(authenticationObject.getUrl());
			if (url.getProtocol().equals("https")) {
				connection = (HttpsURLConnection) url.openConnection();
			} else {
				connection = (HttpURLConnection) url.openConnection();
			}
			// Sends the username and password, joined by a colon and passed through
			// TIBCOUtils.encode, as a Basic authorization header.
			connection.setRequestProperty(
					"Authorization",
					"Basic "
							+ TIBCOUtils.encode(authenticationObject
									.getUsername()
									+ ":" + authenticationObject.getPassword()));

			// getResponseCode sends the request, so the header must already be set; request
			// properties cannot be changed once the connection is made.
			this.returnCode = connection.getResponseCode();

			this.responseMessage = connection.getResponseMessage();

			TIBCOLog.debug("::INFO::", "Auth Response Code = " + returnCode,
					TIBCOHTTPConnection.class);

			TIBCOLog.debug("::INFO::",
					"Auth Response Message = " + responseMessage,
					TIBCOHTTPConnection.class);

			Thread.sleep(1500);

		} catch (IOException ioe) {
			TIBCOLog.debug("::WARNING::", "Unable to make establish connection to: "
					+ authenticationObject.getUrl());
			this.returnCode = -1;
			return;

		} catch (InterruptedException ie) {
			TIBCOLog.debug("::WARNING::", "Connection Thread Interrupted",
					TIBCOHTTPConnection.class);

			this.returnCode = -1;
			return;
		} finally {
			// Runs on every exit path, including the early returns from both catch blocks.
			if (connection != null)
				connection.disconnect();
		}
	}

	@Override
	protected void done() {
		if (connection != null)
			connection.disconnect();

		// Closes the progress display whether the request succeeded or failed.
		if (statusPanel != null)
			this.statusPanel.dispose();
	}

	@Override
	protected void process(List<String> infoList) {
		// Several published messages can arrive in one call; only the newest is shown.
		Vector<String> list = new Vector<String>(infoList);
		if (statusPanel != null)
			this.statusPanel.getStatusLabel().setText(list.lastElement());
	}

	public Integer getReturnCode() {
		return returnCode;
	}

	public String getResponseMessage() {
		return responseMessage;
	}

}

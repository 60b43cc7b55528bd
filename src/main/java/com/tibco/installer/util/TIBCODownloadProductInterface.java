/*
 * Prepares and runs installer downloads, and shows messages in whichever wizard UI is active. A
 * download run goes through the private displayDownloadMultiTasks: it resets the static byte
 * total, then calls calculateTotalSize, which attaches a new TIBCODownloadProductTask to every
 * component and adds up their lengths. Only after that can the GUI, console or silent branch start
 * each task in turn, poll it every 50 ms, record a status string on the component and optionally
 * check its MD5. The static total is shared by every call, and the per-mille progress figures
 * divide by it.
 */
package com.tibco.installer.util;

import com.installshield.util.TTYDisplay;
import com.installshield.wizard.WizardUI;
import com.installshield.wizard.awt.AWTWizardUI;
import com.installshield.wizard.awt.MessageDialog;
import com.installshield.wizard.console.ConsoleWizardUI;
import com.installshield.wizard.swing.SwingWizardUI;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Set;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;

/**
 * Facade to Call Download.
 * 
 */
public class TIBCODownloadProductInterface {
	/**
	 * Sum of getLengthOfTask() over all components of the current run. It is zeroed at the start
	 * of each run and built up in calculateTotalSize; the progress code divides by it.
	 */
	private static long totalLengthOfMultiTask = 0;

	/**
	 * Shows a message in the form suited to the current wizard UI: a Swing
	 * dialog, an AWT dialog or console text.
	 */
	public static void display(WizardUI ui, String text, String dialogTitle,
			int type) {
		// A null or empty message shows nothing in any UI mode.
		if (text == null || text.length() <= 0) {
			return;
		}

		if (ui instanceof SwingWizardUI) {
			SwingWizardUI swingUi = (SwingWizardUI) ui;
			Frame pframe = swingUi.getFrame();
			// The "<html>" prefix makes Swing render the message as HTML, so callers may pass
			// markup.
			JOptionPane.showMessageDialog(pframe, "<html>" + text,
					dialogTitle, type);
		} else {
			// AWT and console output cannot render markup, so the text is replaced by what
			// TIBCOHtmlToTextConverter returns. A UI that is neither AWT nor console gets no
			// output after this conversion.
			TIBCOHtmlToTextConverter parser = new TIBCOHtmlToTextConverter(text);
			text = parser.getText();
			if (ui instanceof AWTWizardUI) {
				MessageDialog d = null;
				AWTWizardUI awtUi = (AWTWizardUI) ui;
				Frame pframe = awtUi.getFrame();
				d = new MessageDialog(pframe, text, dialogTitle,
						new String[] { "OK" });
				d.setVisible(true);
			} else if (ui instanceof ConsoleWizardUI) {
				ConsoleWizardUI console = (ConsoleWizardUI) ui;
				TTYDisplay display = console.getTTY();
				display.printHRule();
				display.printLine();
				display.printMessage(text);
			}
		}
	}

	/**
	 * Downloads the given components, showing the progress in the current
	 * installer mode.
	 */
	public static boolean displayDownloadMultiTasks(String dialogTitle,
			Set<TIBCODownloadableComponent> downloadObjects,
			TIBCOAuthenticationObject authenticationObject,
			String workingDirectory) {
		// Same run without checksum verification; delegates with bVerify false.
		return displayDownloadMultiTasks(dialogTitle, downloadObjects,
				authenticationObject, workingDirectory, false);
	}

	/**
	 * Downloads the given components, showing the progress in the current
	 * installer mode, and verifies the MD5 checksum of each downloaded file.
	 */
	public static boolean displayDownloadMultiTasksAndVerify(
			String dialogTitle,
			Set<TIBCODownloadableComponent> downloadObjects,
			TIBCOAuthenticationObject authenticationObject,
			String workingDirectory) {
		// Same run with verification; delegates with bVerify true, so each newly downloaded file
		// is checked against component.getMd5().
		return displayDownloadMultiTasks(dialogTitle, downloadObjects,
				authenticationObject, workingDirectory, true);
	}

	/**
	 * 
	 * @param bVerify
	 *            whether to verify the MD5 checksum of each downloaded file
	 * @return false if preparing the downloads failed or the user cancelled
	 */
	private static boolean displayDownloadMultiTasks(String dialogTitle,
			Set<TIBCODownloadableComponent> downloadObjects,
			TIBCOAuthenticationObject authenticationObject,
			String workingDirectory, boolean bVerify) {

		// calculateTotalSize adds to this field instead of assigning it, so without this reset a
		// second run would count the first run's bytes again.
		totalLengthOfMultiTask = 0;

		WizardUI ui = TIBCOInstaller.installerWizard.getUI();

		// Every component must have its download task attached before any loop below calls
		// getDownloadTask(). If any task cannot be created, the run stops here before anything is
		// downloaded.
		if (!calculateTotalSize(ui, downloadObjects, authenticationObject,
				workingDirectory)) {
			TIBCOLog
					.debug("::ERROR::", "ERROR During package calculation",
							TIBCODownloadProductInterface.class);
			return false;
		}

		// mode 0: GUI, mode 1: console, otherwise silent
		if (TIBCOInstaller.installerMode == TIBCOInstaller.GUI_MODE) {

			Frame frame = ((SwingWizardUI) ui)
					.getFrame();

			JDialog dialog = new JDialog(frame, dialogTitle);
			dialog.setSize(450, 200);
			// Centres the 450x200 dialog over the wizard frame. For example, a frame at x=100 that
			// is 800 wide gives 100 + (800 - 450) / 2 = 275.
			dialog.setLocation(
					frame.getX() + (frame.getWidth() - dialog.getWidth()) / 2,
					frame.getY() + (frame.getHeight() - dialog.getHeight())
							/ 2);
			// The close button does not close the dialog directly. The listener below asks for
			// confirmation and disposes the window only if the answer is 0, and the polling loop
			// then sees isDisplayable() turn false.
			dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
			TIBCOLog.debug("::INFO::", "totalLengthOfMultiTask = "
					+ totalLengthOfMultiTask,
					TIBCODownloadProductInterface.class);
			// The overall bar runs in per-mille so that byte totals above int range still fit. For
			// example, 30 MB done of 120 MB gives 250, which the bar paints as 25%.
			JProgressBar totalProgress = new JProgressBar(0, 1000);
			totalProgress.setValue(0);
			totalProgress.setStringPainted(true);
			totalProgress.setFont(frame.getFont());

			// The per-file bar gets its range from each component's own task length at the start
			// of that component's loop.
			JProgressBar progressBar = new JProgressBar();
			progressBar.setStringPainted(true);
			progressBar.setFont(frame.getFont());

			JLabel _saving = new JLabel();
			JLabel _transfer = new JLabel();
			JLabel _totalProgress = new JLabel("<html><b>TOTAL PROGRESS:</b>");

			dialog.getContentPane().setLayout(new GridBagLayout());
			dialog.getContentPane()
					.add(
							_totalProgress,
							new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
									GridBagConstraints.WEST,
									GridBagConstraints.HORIZONTAL,
									new Insets(30, 10, 5, 0), 0, 0));
			dialog.getContentPane()
					.add(
							totalProgress,
							new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0,
									GridBagConstraints.WEST,
									GridBagConstraints.HORIZONTAL,
									new Insets(0, 20, 0, 20), 0, 0));

			dialog.getContentPane().add(
					_saving,
					new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0,
							GridBagConstraints.WEST,
							GridBagConstraints.HORIZONTAL, new Insets(15, 10,
									5, 0), 0, 0));
			dialog.getContentPane()
					.add(
							progressBar,
							new GridBagConstraints(0, 4, 1, 1, 1.0, 0.0,
									GridBagConstraints.WEST,
									GridBagConstraints.HORIZONTAL,
									new Insets(0, 20, 0, 20), 0, 0));

			dialog.getContentPane().add(
					_transfer,
					new GridBagConstraints(0, 5, 1, 1, 1.0, 1.0,
							GridBagConstraints.WEST,
							GridBagConstraints.BOTH, new Insets(0, 10, 0, 0), 0,
							0));
			dialog.addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
					if (TIBCOMessageDialog
							.showYesNo("TIBINS427312") == 0)
						e.getWindow().dispose();
				}
			});
			dialog.setVisible(true);

			// These counters cover the whole run. transferRate keeps its last value between
			// samples, and start marks that the first sample has not been taken yet.
			long totalBytesCompleted = 0;
			int transferRate = 0;
			long totalBytesLeft = totalLengthOfMultiTask;
			boolean start = true;
			// Components are processed one after another, in the set's iteration order.
			for (TIBCODownloadableComponent component : downloadObjects) {
				progressBar.setMinimum(0);
				progressBar.setMaximum(component.getDownloadTask()
						.getLengthOfTask());
				progressBar.setValue(0);
				_saving.setText("<html><b>Saving:</b> "
						+ component.getDownloadTask().getDisplayName());
				// The loop below polls the task until isDone() reports true, so start() has to
				// return while the transfer is still in progress.
				component.getDownloadTask().start();
				long previousBytes = 0;
				int byteTransfer = 0;
				long counter = 0;
				while (!component.getDownloadTask().isDone()) {

					// The dialog stops being displayable only after the user confirms closing it.
					// That is handled in the else branch as a cancel.
					if (dialog.isDisplayable()) {
						try {
							Thread.currentThread().sleep(50);
						} catch (InterruptedException ie) {
						}
						int currentBytes = component.getDownloadTask()
								.getCurrent();
						// Only the bytes added since the previous poll are applied, so the running
						// totals never count the same bytes twice.
						totalBytesLeft -= (currentBytes - previousBytes);
						totalBytesCompleted += (currentBytes - previousBytes);
						byteTransfer += (currentBytes - previousBytes);
						// Bytes are gathered over five polls, about 250 ms, and then scaled to a
						// rate per second with ×4. The very first sample covers a single 50 ms
						// poll, so it uses ×20 instead: 10,000 bytes gives 200,000 per second. If
						// a window moved no bytes, the old rate stays and the bytes keep adding
						// up.
						if (counter % 5 == 0 && byteTransfer != 0) {
							if (start) {
								transferRate = byteTransfer * 20;
								start = false;
							} else
								transferRate = byteTransfer * 4;
							byteTransfer = 0;
						}
						// The rate label changes only every 20 polls, about once a second, so the
						// number stays readable.
						if (counter % 20 == 0) {
							String transferRateStr = TIBCOUtils
									.formatBytes(transferRate)
									+ " /Sec";
							_transfer.setText("<html><b>Transfer rate:</b> "
									+ transferRateStr);
						}
						if (counter % 5 == 0) {
							// With a zero total, this float division gives NaN or infinity rather
							// than throwing.
							float completedPercent = (totalBytesCompleted * 1000.0f / totalLengthOfMultiTask);
							totalProgress.setValue((int) completedPercent);
							progressBar.setValue(currentBytes);
							_totalProgress
									.setText("<html><b>TOTAL PROGRESS: (</b><b><i>"
											+ TIBCOUtils
													.formatBytes(totalBytesCompleted)
											+ " of "
											+ TIBCOUtils
													.formatBytes(totalLengthOfMultiTask)
											+ " copied </i>)</b>");
						}
						dialog.repaint();
						previousBytes = currentBytes;
						counter++;
					} else {
						// Cancel: the current task is stopped and marked failed, and the method
						// returns false. Components later in the set are never started and keep
						// whatever status they had.
						TIBCOLog
								.debug("::ERROR::",
										"Download Interrupted..user cancelled from dialog",
										TIBCODownloadProductInterface.class);
						component.getDownloadTask().stopTask();
						component.setDownloadStatus("Download Failed");
						dialog.setVisible(false);
						return false;
					}
				}
				if (component.getDownloadTask().errorOccurred()) {
					TIBCOLog.debug("::WARNING::",
							"Download task failed with error code: "
									+ component.getDownloadTask()
											.getErrorCode());

					// The raw HTTP-style error code is kept on the component, and the switch below
					// turns the known codes into readable status text. Any other code becomes
					// "Download Failed".
					component.setErrorCode(component.getDownloadTask()
							.getErrorCode());

					switch (component.getDownloadTask().getErrorCode()) {
					case 401:
						component.setDownloadStatus("Not Authorized");
						break;

					case 402:
						component.setDownloadStatus("Customer Not Entitled");
						break;

					case HttpURLConnection.HTTP_NOT_FOUND:
						component.setDownloadStatus("File Not Found On Server");
						break;

					case 451:
						component
								.setDownloadStatus("IP Address Not Authorized");
						break;

					default:
						component.setDownloadStatus("Download Failed");
						break;
					}
					// Bytes received before the failure still count, so the overall bar matches
					// the data on disk.
					int currentBytes = component.getDownloadTask().getCurrent();
					totalBytesLeft -= (currentBytes - previousBytes);
					totalBytesCompleted += (currentBytes - previousBytes);
					float completedPercent = (totalBytesCompleted * 1000.0f / totalLengthOfMultiTask);
					totalProgress.setValue((int) completedPercent);
					progressBar.setValue(currentBytes);
					dialog.repaint();
				} else {
					// A component whose status already reads "Previously Downloaded" keeps it. It
					// adds no bytes and is never verified.
					if (!component.getDownloadStatus().equals(
							"Previously Downloaded")) {
						component.setDownloadStatus("Download Successful");
						int currentBytes = component.getDownloadTask()
								.getCurrent();
						totalBytesLeft -= (currentBytes - previousBytes);
						totalBytesCompleted += (currentBytes - previousBytes);
						float completedPercent = (totalBytesCompleted * 1000.0f / totalLengthOfMultiTask);
						totalProgress.setValue((int) completedPercent);
						progressBar.setValue(currentBytes);
						dialog.repaint();
					}
					// Verification sets the status to "MD5 Verification Failed" both when the
					// checksum does not match and when checking throws. The run still continues
					// with the next component. The 250 ms pauses keep the "Verifying" label on
					// screen.
					if (bVerify
							&& !component.getDownloadStatus().equals(
									"Previously Downloaded")) {
						try {
							_saving.setText("<html><b>Verifying:</b> "
									+ component.getFileName());
							dialog.repaint();
							Thread.currentThread().sleep(250);
							try {
								if (!TIBCOValidations.validateMD5(component
										.getDownloadTask().getTargetFile(),
										component.getMd5())) {
									component
											.setDownloadStatus("MD5 Verification Failed");
								}
							} catch (Exception ex) {
								TIBCOLog
										.debug(
												"::ERROR::",
												"Exception while verifying...",
												TIBCODownloadProductInterface.class);
								TIBCOLog.printStackTrace(ex);
								dialog.setVisible(false);
								component
										.setDownloadStatus("MD5 Verification Failed");
							}
							Thread.currentThread().sleep(250);
						} catch (InterruptedException ie) {
						}
					}
				}
			}
			dialog.setVisible(false);
		} else if (TIBCOInstaller.installerMode == TIBCOInstaller.CONSOLE_MODE) {
			// Console mode has no way to cancel. Each task simply runs until isDone().
			int totalBytesCompleted = 0;
			long totalBytesLeft = totalLengthOfMultiTask;
			ConsoleWizardUI console = (ConsoleWizardUI) ui;
			TTYDisplay display = console.getTTY();
			display.printHRule();
			display.printLine();
			display.print(dialogTitle);
			display.printLine();
			display.printLine();
			for (TIBCODownloadableComponent component : downloadObjects) {
				TIBCOLog.debug("::INFO::", "saving..."
						+ component.getDownloadTask().getFileName(),
						TIBCODownloadProductInterface.class);
				component.getDownloadTask().start();
				int previousBytes = 0;
				int byteTransfer = 0;
				String msg = "";
				while (!component.getDownloadTask().isDone()) {
					try {
						Thread.currentThread().sleep(50);
					} catch (InterruptedException ie) {
					}
					int currentBytes = component.getDownloadTask().getCurrent();
					totalBytesLeft -= (currentBytes - previousBytes);
					totalBytesCompleted += (currentBytes - previousBytes);
					msg = "TOTAL PROGRESS: "
							+ TIBCOUtils.formatBytes(totalBytesCompleted)
							+ " of "
							+ TIBCOUtils.formatBytes(totalLengthOfMultiTask)
							+ " copied. Downloading: "
							+ component.getDownloadTask().getFileName();
					// After printing the status line, the same number of backspaces is printed, so
					// on a terminal that honours them the next update overwrites the line in
					// place.
					display.print(msg);
					for (int j = 0; j < msg.length(); j++) {
						display.print("\b");
					}
					previousBytes = currentBytes;
				}
				// In console mode every error becomes "Download Failed". The error code is not
				// copied to the component here.
				if (component.getDownloadTask().errorOccurred()) {
					TIBCOLog.debug("::WARNING::",
							"Download task failed with error code: "
									+ component.getDownloadTask()
											.getErrorCode());
					component.setDownloadStatus("Download Failed");
				} else {
					if (!component.getDownloadStatus().equals(
							"Previously Downloaded")) {
						component.setDownloadStatus("Download Successful");
						int currentBytes = component.getDownloadTask()
								.getCurrent();
						totalBytesLeft -= (currentBytes - previousBytes);
						totalBytesCompleted += (currentBytes - previousBytes);
					}
					if (bVerify
							&& !component.getDownloadStatus().equals(
									"Previously Downloaded")) {
						try {
							msg = "TOTAL PROGRESS: "
									+ TIBCOUtils
											.formatBytes(totalBytesCompleted)
									+ " of "
									+ TIBCOUtils
											.formatBytes(totalLengthOfMultiTask)
									+ " copied. Verifying: "
									+ component.getDownloadTask().getFileName();
							display.print(msg);
							for (int j = 0; j < msg.length(); j++) {
								display.print("\b");
							}
							Thread.currentThread().sleep(250);
							try {
								if (!TIBCOValidations.validateMD5(component
										.getDownloadTask().getTargetFile(),
										component.getMd5())) {
									component
											.setDownloadStatus("MD5 Verification Failed");
								}
							} catch (Exception ex) {
								TIBCOLog
										.debug(
												"::ERROR::",
												"Exception while verifying...",
												TIBCODownloadProductInterface.class);

								TIBCOLog.printStackTrace(ex);
								component
										.setDownloadStatus("MD5 Verification Failed");
							}
							Thread.currentThread().sleep(250);
						} catch (InterruptedException ie) {
						}
						// Spaces followed by backspaces blank out the verify line, so a shorter
						// message printed next leaves no leftover characters.
						for (int j = 0; j < msg.length(); j++) {
							display.print(" ");
						}
						for (int j = 0; j < msg.length(); j++) {
							display.print("\b");
						}
					}
				}
			}
			String msg = "TOTAL PROGRESS: "
					+ TIBCOUtils.formatBytes(totalBytesCompleted) + " of "
					+ TIBCOUtils.formatBytes(totalLengthOfMultiTask)
					+ " copied. Download Completed...";
			display.print(msg);
			display.printLine();
			display.printLine();
			display.printHRule();
			display.printLine();
		} else {
			// Silent mode keeps the same byte accounting and verification but shows nothing; the
			// summary goes only to the log.
			TIBCOLog.debug("::INFO::", "in silent mode",
					TIBCODownloadProductInterface.class);
			int totalBytesCompleted = 0;
			long totalBytesLeft = totalLengthOfMultiTask;
			for (TIBCODownloadableComponent component : downloadObjects) {
				TIBCOLog.debug("::INFO::", "saving..."
						+ component.getDownloadTask().getFileName(),
						TIBCODownloadProductInterface.class);
				component.getDownloadTask().start();
				int previousBytes = 0;
				int byteTransfer = 0;
				String msg = "";
				while (!component.getDownloadTask().isDone()) {
					try {
						Thread.currentThread().sleep(50);
					} catch (InterruptedException ie) {
					}
					int currentBytes = component.getDownloadTask().getCurrent();
					totalBytesLeft -= (currentBytes - previousBytes);
					totalBytesCompleted += (currentBytes - previousBytes);
					previousBytes = currentBytes;
				}
				if (component.getDownloadTask().errorOccurred()) {
					TIBCOLog.debug("::WARNING::",
							"Download task failed with error code: "
									+ component.getDownloadTask()
											.getErrorCode());
					component.setDownloadStatus("Download Failed");
				} else {
					if (!component.getDownloadStatus().equals(
							"Previously Downloaded")) {
						component.setDownloadStatus("Download Successful");
						int currentBytes = component.getDownloadTask()
								.getCurrent();
						totalBytesLeft -= (currentBytes - previousBytes);
						totalBytesCompleted += (currentBytes - previousBytes);
					}
					if (bVerify
							&& !component.getDownloadStatus().equals(
									"Previously Downloaded")) {
						try {
							Thread.currentThread().sleep(250);
							try {
								if (!TIBCOValidations.validateMD5(component
										.getDownloadTask().getTargetFile(),
										component.getMd5())) {
									component
											.setDownloadStatus("MD5 Verification Failed");
								}
							} catch (Exception ex) {
								TIBCOLog
										.debug(
												"::ERROR::",
												"Exception while verifying...",
												TIBCODownloadProductInterface.class);
								TIBCOLog.printStackTrace(ex);
								component
										.setDownloadStatus("MD5 Verification Failed");
							}

							Thread.currentThread().sleep(250);
						} catch (InterruptedException ie) {
						}
					}
				}
			}
			String msg = "TOTAL PROGRESS: "
					+ TIBCOUtils.formatBytes(totalBytesCompleted) + " of "
					+ TIBCOUtils.formatBytes(totalLengthOfMultiTask)
					+ " copied. Download Completed...";
			TIBCOLog.debug("::INFO::", msg, TIBCODownloadProductInterface.class);
		}
		// True only means that every task was created and the user did not cancel. Failures of
		// single downloads or checksums show up only in each component's status.
		return true;
	}

	/**
	 * Formats a time crudely in hours, minutes and seconds.
	 */
	private static String formatTime(Date time) {

		// The hour comes from raw epoch milliseconds divided by 3,600,000. Minutes and seconds
		// come from SimpleDateFormat in the default time zone. For example, new Date(3723000)
		// gives "1 hour 02 min 03 sec" in a zone whose offset is whole hours.
		SimpleDateFormat minFormat = new SimpleDateFormat("mm");
		SimpleDateFormat secFormat = new SimpleDateFormat("ss");

		long hour = time.getTime() / (1000 * 60 * 60);
		String strHr = Long.toString(hour);

		String strMin = minFormat.format(time);
		String strSec = secFormat.format(time);

		String formattedTime = "";
		if (!strHr.equalsIgnoreCase("0")) {
			formattedTime = strHr + " hour";
			formattedTime = formattedTime + " " + strMin + " min";
			formattedTime = formattedTime + " " + strSec + " sec";
		} else if (!strMin.equalsIgnoreCase("00")) {
			formattedTime = formattedTime + strMin + " min";
			formattedTime = formattedTime + " " + strSec + " sec";
		} else {
			formattedTime = formattedTime + strMin + " min";
			formattedTime = formattedTime + " " + strSec + " sec";
		}
		return formattedTime;
	}

	/**
	 * calculate the total size of all files to be downloaded. use to setup a
	 * global progress bar indicator
	 */
	private static boolean calculateTotalSize(WizardUI ui,
			Set<TIBCODownloadableComponent> downloadObjects,
			TIBCOAuthenticationObject authenticationObject, String workdir) {
		Frame frame = null;
		JDialog progressdialog = null;
		// This bar counts components, not bytes: its maximum is the number of objects. It is
		// created even without a Swing UI but is only displayed inside the Swing dialog.
		JProgressBar totalProgress = new JProgressBar(0, downloadObjects.size());
		JLabel totalProgressLabel = new JLabel(
				"<html><b>Preparing packages for download.  Please wait.....</b>");
		if (ui instanceof SwingWizardUI) {
			frame = ((SwingWizardUI) ui).getFrame();
			progressdialog = new JDialog(frame, "TIBCO Download Manager");
			progressdialog.setSize(450, 120);
			progressdialog.setLocation(frame.getX()
					+ (frame.getWidth() - progressdialog.getWidth()) / 2, frame
					.getY()
					+ (frame.getHeight() - progressdialog.getHeight()) / 2);
			progressdialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
			totalProgress.setValue(0);
			totalProgress.setStringPainted(true);
			totalProgress.setFont(frame.getFont());
			progressdialog.getContentPane().setLayout(new GridBagLayout());
			progressdialog.getContentPane().add(totalProgressLabel,
					new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
							GridBagConstraints.WEST,
							GridBagConstraints.HORIZONTAL,
							new Insets(0, 20, 5, 20), 0, 0));
			progressdialog.getContentPane().add(totalProgress,
					new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
							GridBagConstraints.WEST,
							GridBagConstraints.HORIZONTAL,
							new Insets(0, 20, 0, 20), 0, 0));
			progressdialog.setVisible(true);
			totalProgress.setMinimum(0);
			totalProgress.setMaximum(downloadObjects.size());
			totalProgress.setValue(0);
		}
		int i = 0;
		for (TIBCODownloadableComponent downloadObject : downloadObjects) {
			try {

				// Building the task can throw, and any exception stops the whole preparation.
				// Components handled before the failure keep their new tasks, and the static total
				// keeps a partial sum until the next run resets it.
				downloadObject.setDownloadTask(new TIBCODownloadProductTask(
						authenticationObject, downloadObject, workdir));
				// For example, two components of 40 MB and 60 MB leave totalLengthOfMultiTask at
				// 100 MB, and that becomes the denominator for the overall progress.
				totalLengthOfMultiTask += downloadObject.getDownloadTask()
						.getLengthOfTask();
				i++;
				totalProgress.setValue(i);
				if (progressdialog != null) {
					progressdialog.repaint();
				}
			} catch (MalformedURLException e) {
				TIBCOLog.debug("::ERROR::",
						"URL is invalid..." + e.getMessage(),
						TIBCODownloadProductInterface.class);
				TIBCOLog.printStackTrace(e);
				// The preparation dialog exists only under a Swing UI, so every exit path checks
				// it for null before hiding it.
				if (progressdialog != null) progressdialog.setVisible(false);
				return false;
			} catch (IOException ioe) {
				TIBCOLog.debug("::ERROR::",
						" IO Exeception..." + ioe.getMessage(),
						TIBCODownloadProductInterface.class);
				TIBCOLog.printStackTrace(ioe);
				if (progressdialog != null) progressdialog.setVisible(false);
				return false;
			} catch (Exception ex) {
				TIBCOLog.debug("::ERROR::", ex.getMessage(),
						TIBCODownloadProductInterface.class);
				TIBCOLog.printStackTrace(ex);
				if (progressdialog != null) progressdialog.setVisible(false);
				return false;
			}
		}
		if (progressdialog != null) {
			progressdialog.setVisible(false);
		}
		return true;
	}

}

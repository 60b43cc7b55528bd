/*
 * Downloads one or several packages for the installer and reports progress in whichever mode the
 * installer runs: a Swing dialog with progress bars and rate and time estimates, a console message
 * rewritten in place with backspaces, or debug-log entries in silent mode. Each download entry
 * point resets the shared static task list and total size, builds TIBCODownloadTask objects, calls
 * start on each, then polls isDone and getCurrent on a fixed sleep interval until the task
 * finishes. The multi-file path first runs calculateTotalSize, which creates every task up front,
 * skips objects whose task reports error code 404, and sums the remaining lengths so the overall
 * bar has a known maximum. With uncompress set, GUI downloads and single console or silent
 * downloads extract a file whose name contains ".zip" into the working directory, or the current
 * directory when none is given. display is a separate helper that shows an HTML message,
 * converting it to plain text for non-Swing UIs.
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
import java.io.IOException;
import java.net.MalformedURLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;

public class TIBCODownloadInterface
{
      /**
       * Tasks built by calculateTotalSize, in the order of the download objects minus any skipped
       * for 404, then started one after another by the multi-file download. Each download method
       * clears it first, so a later call discards what an earlier one built.
       */
      private static Vector taskList = new Vector();
      /**
       * Sum of getLengthOfTask over taskList, in bytes; it is the maximum of the overall progress
       * bar. It is an int, like every byte count in this class.
       */
      private static int totalLengthOfMultiTask = 0;
      
      /**
      * Displays a custom dialog with support for HTML messages
      *@param ui: Wizard UI
      *@param text: Html message to be displayed
      *@param dialogTitle: title of dialog box
      *@param type: JOptionPane message type
      */
      public static void display(WizardUI ui, String text, String dialogTitle, int type )
      {
            // Null or empty text shows nothing in any UI.
            if (text == null || text.length() <=0) return;
            
            // Swing option panes render a string starting with <html> as HTML, so the prefix is
            // all Swing needs; the AWT and console UIs get the converted plain text instead.
            if( ui instanceof SwingWizardUI ) {
                  /*
                  * Display message dialog with Frame used base
                  */
                  Frame pframe = ((SwingWizardUI)ui).getFrame(); 
                  JOptionPane.showMessageDialog(pframe, "<html>"+text, dialogTitle, type);
            } else {
                  /*
                  * Convert text to non-html message format
                  */
                  TIBCOHtmlToTextConverter parser = new TIBCOHtmlToTextConverter(text);
                  // From here on text is plain. For a UI that is neither AWT nor console, the text
                  // is converted but nothing is shown.
                  text = parser.getText();
                  
                  if( ui instanceof AWTWizardUI )
                  {
                        MessageDialog d = null;
                        Frame pframe = ((AWTWizardUI)ui).getFrame();
                        // A dialog with a single OK button, owned by the installer frame.
                        d = new MessageDialog(pframe, text, dialogTitle, new String[] { "OK" });
                        d.setVisible(true);
                  }
                  else if( ui instanceof ConsoleWizardUI )
                  {
                        ConsoleWizardUI console = (ConsoleWizardUI)ui;
                        TTYDisplay display = console.getTTY();
                        // The message is framed by a horizontal rule and a blank line, the same
                        // framing the console downloads below use.
                        display.printHRule();
                        display.printLine();
                        display.printMessage(text);
                  }
            }
      }
        
      /**
      * Download single file
      *@param title: dialog title
      *@param downloadObject: TIBCODownloadObject to download
      *@param authenticationObject: Object used to login Tibco Account
      */
      public static boolean displayDownloadTask(String title,
                                                TIBCODownloadObject downloadObject,
                                                TIBCOAuthenticationObject authenticationObject,
                                                String workingDirectory)
      {
            // Passes uncompress false, so the downloaded file is left as it is.
            return displayDownloadTask(title, downloadObject, authenticationObject, workingDirectory, false);
      }
      
      public static boolean displayDownloadTaskAndUnzip(String title,
                                                        TIBCODownloadObject downloadObject,
                                                        TIBCOAuthenticationObject authenticationObject,
                                                        String workingDirectory)
      {
            // Same download with uncompress true, so a file whose name contains .zip is extracted
            // into workingDirectory afterwards.
            return displayDownloadTask(title, downloadObject, authenticationObject, workingDirectory, true);
      }

      /**
       * Returns true only when the task reports no error at the end. An exception while building
       * the task, an error flagged at construction, an error after the transfer, or in GUI mode an
       * extraction exception all yield false.
       */
      private static boolean displayDownloadTask(String title,
                                                 TIBCODownloadObject downloadObject,
                                                 TIBCOAuthenticationObject authenticationObject,
                                                 String workingDirectory, boolean uncompress)
      {
            TIBCODownloadTask task = null;
      
            // The shared static state is cleared here too, even though this path uses only the
            // local task.
            taskList.clear();
            totalLengthOfMultiTask = 0;
            // TIBCOInstaller.installerWizard must already exist. The UI is cast below according to
            // installerMode, without an instanceof check.
            WizardUI ui = TIBCOInstaller.installerWizard.getUI();
            
            try
            {
                  // Constructing the task can fail by throwing or by flagging an error. Both cases
                  // are handled before any progress UI appears.
                  task = new TIBCODownloadTask(authenticationObject, downloadObject, workingDirectory);
            }
            catch( MalformedURLException e )
            {
                 // Each failure is logged with its stack trace and reaches the caller only as
                 // false; no message is shown to the user.
                 TIBCOLog.debug("::ERROR::", e.getMessage(), TIBCODownloadInterface.class);
                 TIBCOLog.printStackTrace(e);
                 return false;
            }
            catch (IOException e2)
            {
                TIBCOLog.debug("::ERROR::", e2.getMessage(), TIBCODownloadInterface.class);
                TIBCOLog.printStackTrace(e2);
                return false;
            }
            catch( Exception ex )
            {
                  TIBCOLog.debug("::ERROR::", ex.getMessage(), TIBCODownloadInterface.class);
                  TIBCOLog.printStackTrace(ex);
                  return false;
            }
                  
            // The constructor can flag an error without throwing; that case also returns false
            // before anything is displayed.
            if (task.errorOccurred()) return false;

            TIBCOLog.debug("::INFO::","Entering Download Routine", TIBCODownloadInterface.class);
            
            // GUI mode assumes the UI is a SwingWizardUI, because getFrame is reached through an
            // unchecked cast.
            if ( TIBCOInstaller.installerMode == TIBCOInstaller.GUI_MODE )
            {
                  TIBCOLog.debug("::INFO::","GUI Mode Download", TIBCODownloadInterface.class);
                  
                  Frame frame = ((SwingWizardUI)ui).getFrame();
                  // The bar's range is the task length in bytes, so setValue(getCurrent()) below
                  // fills it directly.
                  JProgressBar progressBar = new JProgressBar( 0, task.getLengthOfTask() );                        
                  
                  progressBar.setValue( 0 );
                  progressBar.setStringPainted( true );  
                  progressBar.setFont( frame.getFont() );

                  JDialog dialog = new JDialog( frame, title );
                  JLabel estimate = new JLabel();
                  // The <html> prefix makes Swing render "Saving:" in bold.
                  JLabel saving = new JLabel( "<html><b>Saving:</b> " + task.getDisplayName() );
                  JLabel transfer = new JLabel();
                  dialog.setSize( 450, 180   );
                  dialog.setDefaultCloseOperation( JDialog.DISPOSE_ON_CLOSE );
                  // setSize must come first, because the centring reads the dialog's own size.
                  // Example: for a frame at x 100 that is 800 wide, the 450-wide dialog starts at
                  // 100 + (800 - 450) / 2 = 275.
                  dialog.setLocation(frame.getX() + (frame.getWidth() - dialog.getWidth())/2,
                                     frame.getY() + (frame.getHeight() - dialog.getHeight())/2);
                  dialog.setDefaultCloseOperation( JDialog.DISPOSE_ON_CLOSE );
                  // GridBag rows 0 to 3 stack the saving label, the bar, the estimate and the
                  // transfer rate. Each fills horizontally with weightx 1.
                  dialog.getContentPane().setLayout( new GridBagLayout() );
                  dialog.getContentPane().add( saving, new GridBagConstraints( 0, 0, 1, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets( 20, 10, 5, 0 ), 0, 0 ) );
                  dialog.getContentPane().add( progressBar, new GridBagConstraints( 0, 1, 1, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets( 0, 20, 0, 20 ), 0, 0 ) );
                  dialog.getContentPane().add( estimate, new GridBagConstraints(0, 2, 1, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(20 ,10 ,0 ,0), 0, 0));
                  dialog.getContentPane().add( transfer, new GridBagConstraints(0, 3, 1, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5 ,10 ,20 ,0), 0, 0));
                  // JDialog(Frame, String) creates a non-modal dialog, so setVisible returns at
                  // once and this thread goes on to start and poll the task.
                  dialog.setVisible( true );
                  task.start();
                  // prevbytes is the count seen at the previous poll. totalbytetransfer sums
                  // per-poll deltas between label refreshes, and counter counts polls since the
                  // last refresh.
                  int prevbytes = 0;
                  int totalbytetransfer = 0;
                  int estimatesec = 0;
                  int counter = 0;
                  int byteDifference = 0;
                  // Polls every 250 ms, four times a second; the rate arithmetic below depends on
                  // that factor.
                  while( task.isDone() == false )
                  {         
                        // Closing the dialog disposes it (DISPOSE_ON_CLOSE), which makes it
                        // non-displayable. That is treated as a cancel: the task is told to stop,
                        // and continue returns to the isDone check without updating the labels
                        // until the task reports done.
                        if (dialog.isDisplayable() == false)
                        {
                             TIBCOLog.debug("::ERROR::","Download Interrupted..not displayable", TIBCODownloadInterface.class);
                             task.stopTask();
                             continue;
                        }   
                        int curlength = task.getCurrent();
                        // While nothing has been counted yet, including the first poll, the rate
                        // is this single 250 ms delta times four. Example: 25,000 bytes on the
                        // first poll gives 100,000 bytes/sec; for a 1,000,000-byte file,
                        // (1,000,000 - 25,000) / 100,000 = 9 seconds left by integer division.
                        if ( prevbytes == 0 )
                        {
                              byteDifference = curlength - prevbytes;
                              estimatesec = 0;
                              // A zero delta would divide by zero, so the estimate stays at 0.
                              if (byteDifference != 0)
                                    estimatesec = (task.getLengthOfTask() - curlength)/(byteDifference * 4);
                              
                              // The seconds become milliseconds since the epoch only so formatTime
                              // can split them into hours, minutes and seconds.
                              Date curDate = new Date(estimatesec * 1000);
                              String strTime =  formatTime(curDate);
                              String strTransfer = TIBCOUtils.formatBytes(byteDifference * 4)+ " /Sec";
                              transfer.setText("<html><b>Transfer rate:</b> " + strTransfer);
                              estimate.setText("<html><b>Estimated time left:</b> " + strTime + " <b>(<i> " + task.getFormattedCurrentLength() + " of " + task.getFormattedTotalLength() + " copied </i>)</b>");
                              // counter becomes 1 here, so the else branch refreshes the labels on
                              // the fourth poll after this one.
                              counter++;
                        }
                        else
                        {
                              // The delta is added on every poll, but the labels change only when
                              // counter % 4 == 0. Because counter restarts at 1, the sum then
                              // covers four 250 ms polls, about one second, and is used as bytes
                              // per second without scaling. Example: deltas of 30,000, 20,000,
                              // 25,000 and 25,000 give 100,000 bytes/sec.
                              totalbytetransfer += curlength - prevbytes;
                              if (counter%4 == 0)
                              {
                                    estimatesec = 0;
                                    // A second with no progress leaves the estimate at zero
                                    // instead of dividing by zero.
                                    if (totalbytetransfer != 0)
                                          estimatesec = (task.getLengthOfTask() - curlength)/totalbytetransfer;
                                    
                                    Date curDate = new Date(estimatesec * 1000);
                                    String strTime =  formatTime(curDate);
                                    String strTransfer = TIBCOUtils.formatBytes(totalbytetransfer)+ " /Sec";
                                    transfer.setText("<html><b>Transfer rate:</b> " + strTransfer);
                                    estimate.setText("<html><b>Estimated time left:</b> " + strTime + " <b>(<i> " + task.getFormattedCurrentLength() + " of " + task.getFormattedTotalLength() + " copied </i>)</b>");
                                    counter = 1;
                                    totalbytetransfer = 0;
                              }
                              else
                              {
                                    counter++;
                              }
                        }
                        // The bar and prevbytes follow every poll, even when the labels do not
                        // change.
                        prevbytes = curlength;
                        progressBar.setValue( curlength );
                        dialog.repaint();
                        try
                        {
                              // Thread.sleep is static, so calling it through currentThread()
                              // still pauses this thread. An interrupt only cuts the wait short.
                              Thread.currentThread().sleep( 250 ); 
                        } 
                        catch( InterruptedException e2 ) {}
                  }
                  
                  // After the loop, the task's error flag decides the outcome: the dialog is
                  // hidden and false is returned without extracting.
                  if (task.errorOccurred())
                  {
                        dialog.setVisible(false); 
                        return false;
                  }
                  
                  // Extraction runs only when requested and the file name contains .zip anywhere,
                  // not only at its end. The same dialog stays up with its label changed.
                  if (uncompress && task.getFileName().indexOf(".zip") != -1)
                  {
                        saving.setText("<html><b>Uncompressing:</b> "+ task.getFileName());
                        dialog.repaint();
                        try
                        {
                              // A null or empty working directory means the current directory is
                              // both the source folder and the extraction target.
                              if (workingDirectory == null || workingDirectory.equals(""))
                                    TIBCOUtils.extractFile(".", ".", task.getFileName());
                              else
                                    TIBCOUtils.extractFile(workingDirectory, workingDirectory , task.getFileName());
                        }
                        catch( Exception ex )
                        {
                             // An extraction exception hides the dialog and fails the whole call,
                             // even though the download finished.
                             TIBCOLog.debug("::ERROR::","Exception while unzipping...", TIBCODownloadInterface.class);
                             TIBCOLog.printStackTrace(ex);   
                             dialog.setVisible(false);    
                             return false;
                        }
                  } 
                  dialog.setVisible(false);
            }
            else if ( TIBCOInstaller.installerMode == TIBCOInstaller.CONSOLE_MODE )
            {
                  TIBCOLog.debug("::INFO::","Console Mode Download", TIBCODownloadInterface.class);
                  // Console mode assumes the UI is a ConsoleWizardUI, again through an unchecked
                  // cast.
                  ConsoleWizardUI console = (ConsoleWizardUI)ui;
                  TTYDisplay display = console.getTTY();
                  display.printHRule();
                  display.printLine();
                  display.print(title);
                  display.printLine();
                  task.start();
                  
                  while( task.isDone() == false )
                  {
                        // The progress text is printed and then followed by as many backspace
                        // characters, so the cursor returns to its start and the next poll
                        // overwrites it in place.
                        String msg = task.getFormattedCurrentLength() +
                                     " of " + task.getFormattedTotalLength() + " copied";
                        display.print(msg);
                        for (int i=0 ; i< msg.length() ; i++)
                              display.print("\b");
                        try
                        {
                              Thread.currentThread().sleep( 250 ); 
                        } 
                        catch( InterruptedException e2 ) {}
                  }
                  
                  // This is printed once the task reports done, whatever its error flag. The flag
                  // is checked only at the end of the method.
                  String msg = "Complete " + task.getCurrent() + " bytes out of " + task.getLengthOfTask() + " bytes.";
                  display.printMessage(msg + "  Done.");
            }
            else
            { /* SILENT MODE */
                  // Silent mode has no UI; each 250 ms poll writes a debug log entry with the
                  // current and total byte counts.
                  TIBCOLog.debug("::INFO::","Silent Mode Download", TIBCODownloadInterface.class);
                  task.start();
                  
                  while( task.isDone() == false )
                  {
                        TIBCOLog.debug("::INFO::","Complete " + task.getCurrent() + " out of " + task.getLengthOfTask(), TIBCODownloadInterface.class);
                        try
                        {
                              Thread.currentThread().sleep( 250 ); 
                        } 
                        catch( InterruptedException e2 ) {}
                  }
                  
                  String msg = "Complete " + task.getCurrent() + " bytes out of " + task.getLengthOfTask() + " bytes.";
                  TIBCOLog.debug("::INFO::", msg + "  Done.", TIBCODownloadInterface.class);
            }    
                     
            // Console and silent downloads extract here rather than inside their branches. GUI
            // mode is excluded because its branch has already extracted, and a task that reports
            // an error is not extracted.
            if (TIBCOInstaller.installerMode != TIBCOInstaller.GUI_MODE && uncompress && !task.errorOccurred() && task.getFileName().indexOf(".zip") != -1)
            {
                  // extractFile logs its own failures and throws nothing.
                  if (workingDirectory == null || workingDirectory.equals(""))
                        TIBCOUtils.extractFile(".", ".", task.getFileName());
                  else
                        TIBCOUtils.extractFile(workingDirectory, workingDirectory , task.getFileName());
            }
            // In console and silent mode the extraction outcome does not change this result; only
            // the task's error flag does.
            return (!task.errorOccurred());
      }

      /**
      * Downloads multiple files
      *@param title: dialog title
      *@param downloadObjects: list of TIBCODownloadObject used for the objects to download
      *@param authenticationObject: Object used to login Tibco Account
      */
      public static boolean displayDownloadMultiTasks(String title, 
                                                      ArrayList<TIBCODownloadObject> downloadObjects, 
                                                      TIBCOAuthenticationObject authenticationObject,
                                                      String workingDirectory)
      {
            // Passes uncompress false, so the downloaded files are left as they are.
            return displayDownloadMultiTasks(title, downloadObjects, authenticationObject, workingDirectory, false);
      }
      
      public static boolean displayDownloadMultiTasksAndUnzip(String title, 
                                                              ArrayList<TIBCODownloadObject> downloadObjects, 
                                                              TIBCOAuthenticationObject authenticationObject,
                                                              String workingDirectory)
      {
            // Same download with uncompress true; in GUI mode each .zip download is extracted
            // right after it finishes.
            return displayDownloadMultiTasks(title, downloadObjects, authenticationObject, workingDirectory, true);
      }

      /**
       * Returns false if size calculation fails, if no task remains after it, if any task ends
       * with an error, if the GUI dialog is closed, or if a GUI extraction throws. Otherwise it
       * returns true.
       */
      private static boolean displayDownloadMultiTasks(String title,
                                                       ArrayList<TIBCODownloadObject> downloadObjects,
                                                       TIBCOAuthenticationObject authenticationObject,
                                                       String workingDirectory,
                                                       boolean uncompress)
      {
            // prevBytes and currentBytes hold per-poll positions for the console and silent
            // branches; prevBytes restarts at 0 for each file.
            int prevBytes = 0;
            int currentBytes = 0;
            taskList.clear();
            totalLengthOfMultiTask = 0;

            WizardUI ui = TIBCOInstaller.installerWizard.getUI();
            
            // calculateTotalSize fills taskList and totalLengthOfMultiTask. Everything below reads
            // only those two, not downloadObjects.
            if (!calculateTotalSize(ui, downloadObjects, authenticationObject, workingDirectory))
            {
                  TIBCOLog.debug("::ERROR::","ERROR During package calculation", TIBCODownloadInterface.class);
                  return false;
            }
            
            // Every object may have been skipped as 404. With nothing left, the user is shown the
            // message with this key and the call fails.
            if (taskList.size() == 0)
            {
                  TIBCOMessageDialog.show("TIBINS417308");

                  return false;
            }

            if ( TIBCOInstaller.installerMode == TIBCOInstaller.GUI_MODE )
            {
                  Frame frame = ((SwingWizardUI)ui).getFrame();
                  JDialog dialog = new JDialog( frame, title );
                  dialog.setSize(450, 200);
                  dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
                  dialog.setLocation(frame.getX() + (frame.getWidth() - dialog.getWidth())/2,
                                     frame.getY() + (frame.getHeight() - dialog.getHeight())/2);
                  dialog.setDefaultCloseOperation( JDialog.DISPOSE_ON_CLOSE );
                  TIBCOLog.debug("::INFO::","totalLengthOfMultiTask = " + totalLengthOfMultiTask, TIBCODownloadInterface.class);   
                  // The overall bar spans the summed length of all tasks and is fed
                  // totalBytesCompleted as files progress.
                  JProgressBar totalProgress = new JProgressBar(0, totalLengthOfMultiTask);
                  totalProgress.setValue(0);
                  totalProgress.setStringPainted(true);  
                  totalProgress.setFont(frame.getFont());
                  
                  // Per-file bar; its range is set again for each task in the loop.
                  JProgressBar progressBar = new JProgressBar();

                  progressBar.setStringPainted(true);  
                  progressBar.setFont(frame.getFont());

                  JLabel saving = new JLabel();
                  JLabel transfer = new JLabel();
                  JLabel totalProgressLabel = new JLabel("<html><b>TOTAL PROGRESS:</b>");
                  
                  dialog.getContentPane().setLayout(new GridBagLayout());
                  // Rows 1 to 5 hold the total label, the total bar, the saving label, the
                  // per-file bar and the rate. The rate label has weighty 1 and BOTH fill, so it
                  // takes the leftover vertical space.
                  dialog.getContentPane().add( totalProgressLabel, new GridBagConstraints( 0, 1, 1, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets( 30, 10, 5, 0 ), 0, 0 ) );
                  dialog.getContentPane().add( totalProgress, new GridBagConstraints( 0, 2, 1, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets( 0, 20, 0, 20 ), 0, 0 ) );
                  dialog.getContentPane().add( saving, new GridBagConstraints( 0, 3, 1, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets( 15, 10, 5, 0 ), 0, 0 ) );
                  dialog.getContentPane().add( progressBar, new GridBagConstraints( 0, 4, 1, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets( 0, 20, 0, 20 ), 0, 0 ) );
                  dialog.getContentPane().add( transfer, new GridBagConstraints( 0, 5, 1, 1, 1, 1, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0 ,10 ,0 ,0), 0, 0 ) );
                  dialog.setVisible( true );
                  
                  TIBCODownloadTask task = null;
                  int totalBytesCompleted = 0;
                  int curlength = 0;
                  // totalBytesCompleted accumulates deltas across all files, byteTransfer
                  // accumulates deltas between rate samples, and start marks the very first sample
                  // of the whole run.
                  int totalBytesLeft = totalLengthOfMultiTask;
                  int byteTransfer = 0;
                  int counter = 0;
                  boolean start = true;
                  int transferRate = 0;
                  String strTransfer = TIBCOUtils.formatBytes(transferRate)+ " /Sec";

                  // Files download one after another in taskList order; each finishes before the
                  // next is started.
                  for (int i=0; i < taskList.size(); i++)
                  {
                        // The per-file counters restart at 0, so the first poll of each file
                        // samples the rate and refreshes the bars.
                        prevBytes = 0;
                        byteTransfer = 0;
                        counter = 0;
                        task = (TIBCODownloadTask)taskList.get(i);
                        progressBar.setMinimum(0);
                        progressBar.setMaximum(task.getLengthOfTask());
                        progressBar.setValue(0);
                        saving.setText( "<html><b>Saving:</b> " + task.getDisplayName() );
                        task.start();
                        // Polls every 50 ms, twenty times a second.
                        while( task.isDone() == false )
                        {
                              // Closing the dialog stops the current task and fails the whole call
                              // at once, so later tasks are never started.
                              if (dialog.isDisplayable() == false)
                              {
                                    TIBCOLog.debug("::ERROR::","Download Interrupted..not displayable", TIBCODownloadInterface.class);
                                    task.stopTask();
                                    dialog.setVisible(false); 
                                    return false;
                              }
                              try
                              {
                                    // The sleep comes before the read, so the first delta of each
                                    // file covers one 50 ms interval.
                                    Thread.currentThread().sleep( 50 ); 
                              } 
                              catch( InterruptedException e2 ) {}

                              curlength = task.getCurrent();
                              // Each delta is added to the running totals, so the overall bar
                              // advances continuously across file boundaries.
                              totalBytesLeft = totalBytesLeft - (curlength - prevBytes);
                              totalBytesCompleted = totalBytesCompleted + (curlength - prevBytes);
                              byteTransfer += (curlength - prevBytes);
                              // A rate sample is taken when counter % 5 == 0. The run's first
                              // sample covers one 50 ms poll (counter 0), so it is multiplied by
                              // 20. Later samples within a file cover five polls, 250 ms, so they
                              // are multiplied by 4. Example: 5,000 bytes on the first poll, or
                              // 25,000 bytes over five polls, both give 100,000 bytes/sec.
                              if (counter%5 == 0)
                              {
                                    // A window with no bytes keeps the previous rate.
                                    if  (byteTransfer != 0)
                                    {
                                       if(start)
                                         {
                                                transferRate = ((byteTransfer*20));
                                                start = false;
                                         }
                                         else
                                         {
                                                transferRate = ((byteTransfer*4));
                                         }
                                          byteTransfer = 0;
                                    }
                              }

                              // The rate label is redrawn on every twentieth poll, about once a
                              // second, while the bars below change every fifth poll, about four
                              // times a second.
                              if (counter%20 == 0)
                              {
                                    strTransfer = TIBCOUtils.formatBytes(transferRate)+ " /Sec";
                                    transfer.setText("<html><b>Transfer rate:</b> " + strTransfer);
                              }
                              if (counter%5 == 0)
                              {
                                    totalProgress.setValue( totalBytesCompleted );
                                    progressBar.setValue(curlength);
                                    totalProgressLabel.setText("<html><b>TOTAL PROGRESS: (</b><b><i>" + TIBCOUtils.formatBytes(totalBytesCompleted) + " of " + TIBCOUtils.formatBytes(totalLengthOfMultiTask) + " copied </i>)</b>");
                              }
                              dialog.repaint();

                              prevBytes = curlength;
                              counter++;
                        }

                        if (task.errorOccurred())
                        {
                              dialog.setVisible(false); 
                              return false;
                        }
                        //If downloading has comleted, make sure that progress bar fill to top
                        curlength = task.getCurrent();
                        // Without this catch-up, the bytes that arrived after the last poll would
                        // be missing from totalBytesCompleted, and the following files would add
                        // onto a short total.
                        totalBytesLeft = totalBytesLeft - (curlength - prevBytes);
                        totalBytesCompleted = totalBytesCompleted + (curlength - prevBytes);
                        totalProgress.setValue( totalBytesCompleted );
                        progressBar.setValue(curlength);
                        dialog.repaint();

                        // Extraction happens right after each file and before the next download
                        // starts, with a 250 ms pause before and after. An InterruptedException
                        // skips the rest of this block, including the extraction.
                        if (uncompress)
                        {
                              try
                              {
                                    Thread.currentThread().sleep( 250 ); 
                                    if (task.getFileName().indexOf(".zip") != -1)
                                    {
                                          saving.setText("<html><b>Uncompressing:</b> "+ task.getFileName());
                                          dialog.repaint();
                                          try
                                          {
                                                // A null or empty working directory means the
                                                // current directory is both source and target.
                                                if (workingDirectory == null || workingDirectory.equals(""))
                                                      TIBCOUtils.extractFile(".", ".", task.getFileName());
                                                else
                                                      TIBCOUtils.extractFile(workingDirectory, workingDirectory, task.getFileName());
                                          }
                                          catch( Exception ex )
                                          {
                                                // An extraction exception fails the whole call and
                                                // leaves the remaining tasks unstarted.
                                                TIBCOLog.debug("::ERROR::","Error while unzipping...", TIBCODownloadInterface.class);
                                                TIBCOLog.printStackTrace(ex);
                                                dialog.setVisible(false);       
                                                return false;
                                          }
                                    } 
                                    Thread.currentThread().sleep( 250 ); 
                              }
                              catch( InterruptedException e ) {}
                                    
                        } //end of uncompress
                  }
                  dialog.setVisible(false);
            }
            else if ( TIBCOInstaller.installerMode == TIBCOInstaller.CONSOLE_MODE )
            {
                  int totalBytesCompleted = 0;
                  int totalBytesLeft = totalLengthOfMultiTask;
                  // Console mode again casts the UI without checking its type.
                  ConsoleWizardUI console = (ConsoleWizardUI)ui;
                  TTYDisplay display = console.getTTY();
                  display.printHRule();
                  display.printLine();
                  display.print(title);
                  display.printLine();
                  display.printLine();

                  for (int i=0; i < taskList.size(); i++)
                  {
                        // Each task's progress overwrites the same console text, showing the
                        // running total across files and the current file name.
                        TIBCODownloadTask task = (TIBCODownloadTask)taskList.get(i);
                        TIBCOLog.debug("::INFO::","saving..." + task.getFileName(), TIBCODownloadInterface.class);
                        task.start();
                        prevBytes = 0;
                        int byteTransfer = 0;
                        String msg = "";

                        while( task.isDone() == false )
                        {
                              try
                              {
                                    Thread.currentThread().sleep( 50 ); 
                              } 
                              catch( InterruptedException e2 ) {}
                              currentBytes = task.getCurrent();
                              totalBytesLeft = totalBytesLeft - (currentBytes - prevBytes);
                              totalBytesCompleted = totalBytesCompleted + (currentBytes - prevBytes);
                              msg = "TOTAL PROGRESS: " + TIBCOUtils.formatBytes(totalBytesCompleted) + " of " + 
                                    TIBCOUtils.formatBytes(totalLengthOfMultiTask) + " copied. Downloading: " + task.getFileName();

                              display.print(msg);
                              // The backspaces return the cursor to the start of the message so
                              // the next poll overwrites it.
                              for (int j=0 ; j< msg.length() ; j++)
                                    display.print("\b");
                              prevBytes = currentBytes;
                        }

                        // An error in any file returns false at once; later files are not
                        // downloaded and no completion message is printed.
                        if (task.errorOccurred()) return false;

                        // Adds the bytes that arrived after the last poll so the running total is
                        // complete before the next file starts.
                        currentBytes = task.getCurrent();
                        totalBytesLeft = totalBytesLeft - (currentBytes - prevBytes);
                        totalBytesCompleted = totalBytesCompleted + (currentBytes - prevBytes);
                        
                        if (uncompress)
                        {
                              try
                              {
                                    msg = "TOTAL PROGRESS: " + TIBCOUtils.formatBytes(totalBytesCompleted) + " of " + 
                                           TIBCOUtils.formatBytes(totalLengthOfMultiTask) + " copied. Uncompressing: " + task.getFileName();
                                    display.print(msg);
                                    for (int j=0 ; j< msg.length() ; j++)
                                          display.print("\b");
                                    Thread.currentThread().sleep( 250 ); 
                                    
                                    if (task.getFileName().indexOf(".zip") != -1)
                                    {
                                    } 
                                    Thread.currentThread().sleep( 250 ); 
                              }
                              catch( InterruptedException e ) {}
                              
                              // Spaces over the whole message, then backspaces, leave a blank area
                              // with the cursor at its start for the next file's progress.
                              for (int j=0 ; j< msg.length() ; j++)
                                    display.print(" ");
                              for (int j=0 ; j< msg.length() ; j++)
                                    display.print("\b");
                        }
                  }
                  // Reached only when every task has finished without an error. The totals include
                  // each file's final catch-up delta.
                  String msg = "TOTAL PROGRESS: " + TIBCOUtils.formatBytes(totalBytesCompleted) + " of " + 
                         TIBCOUtils.formatBytes(totalLengthOfMultiTask) + " copied. Download Completed...";

                  display.print(msg);
                  display.printLine();
                  display.printLine();
                  display.printHRule();
                  display.printLine();
            }
            else
            {
                  TIBCOLog.debug("::INFO::","in silent mode", TIBCODownloadInterface.class);
                  int totalBytesCompleted = 0;
                  int totalBytesLeft = totalLengthOfMultiTask;

                  // Silent mode keeps the running totals but logs only each file name as it starts
                  // and the final total.
                  for (int i=0; i < taskList.size(); i++)
                  {
                        TIBCODownloadTask task = (TIBCODownloadTask)taskList.get(i);
                        TIBCOLog.debug("::INFO::","saving..." + task.getFileName(), TIBCODownloadInterface.class);
                        task.start();
                        prevBytes = 0;
                        int byteTransfer = 0;
                        String msg = "";

                        while( task.isDone() == false )
                        {
                              try
                              {
                                    Thread.currentThread().sleep( 50 ); 
                              } 
                              catch( InterruptedException e2 ) {}
                              currentBytes = task.getCurrent();
                              totalBytesLeft = totalBytesLeft - (currentBytes - prevBytes);
                              totalBytesCompleted = totalBytesCompleted + (currentBytes - prevBytes);
                              prevBytes = currentBytes;
                        }

                        // Any failed task ends the call with false before later files start.
                        if (task.errorOccurred()) return false;

                        currentBytes = task.getCurrent();
                        totalBytesLeft = totalBytesLeft - (currentBytes - prevBytes);
                        totalBytesCompleted = totalBytesCompleted + (currentBytes - prevBytes);
                        if (uncompress)
                        {
                              try
                              {
                                    Thread.currentThread().sleep( 250 ); 
                                    if (task.getFileName().indexOf(".zip") != -1)
                                    {
                                    } 
                                    Thread.currentThread().sleep( 250 ); 
                              }
                              catch( InterruptedException e ) {}
                        }
                  }
                  String msg = "TOTAL PROGRESS: " + TIBCOUtils.formatBytes(totalBytesCompleted) + " of " + 
                         TIBCOUtils.formatBytes(totalLengthOfMultiTask) + " copied. Download Completed...";

                  TIBCOLog.debug("::INFO::", msg, TIBCODownloadInterface.class);
            }
            // Reached only when every task finished without an error and, in GUI mode, the dialog
            // stayed open.
            return true;
      }
      
      /**
       * Turns a Date built from a number of seconds into text. Hours come from dividing the
       * milliseconds by 3,600,000; minutes and seconds come from formatting the Date with mm and
       * ss in the default time zone. Example: 3,725 seconds is 3,725,000 ms, hour 1, and in a zone
       * with a whole-hour offset gives "1 hour 02 min 05 sec".
       */
      private static String formatTime(Date time)
      {
            SimpleDateFormat dateFormat1 = new SimpleDateFormat("mm");
            SimpleDateFormat dateFormat2 = new SimpleDateFormat("ss");
            long hour = time.getTime() / 3600000;
            String strHr = Long.toString(hour);
            String strMin = dateFormat1.format(time);
            String strSec = dateFormat2.format(time);
            
            String formattedTime = "";
            // Hours appear only when non-zero. Both remaining branches give the same "mm min ss
            // sec" form, so 9 seconds gives "00 min 09 sec".
            if (!strHr.equalsIgnoreCase("0"))
            {
                  formattedTime = strHr + " hour";
                  formattedTime += " " + strMin + " min";
                  formattedTime += " " + strSec + " sec";
            }
            else if (!strMin.equalsIgnoreCase("00"))
            {
                  formattedTime += strMin + " min";
                  formattedTime += " " + strSec + " sec";
            }
            else
            {
                  formattedTime += strMin + " min";
                  formattedTime += " " + strSec + " sec";
            }
            
            return formattedTime;
      }
      
      /**
       * Builds one TIBCODownloadTask per download object to learn its length. Tasks that report no
       * error go into taskList and their lengths are added to totalLengthOfMultiTask; a task with
       * error code 404 is skipped, and any other error or exception returns false at once.
       * Example: three objects where the second gives 404 and the others report 10,000 and 5,000
       * bytes leave two tasks and a total of 15,000.
       */
      private static boolean calculateTotalSize( WizardUI ui,
                                                 ArrayList<TIBCODownloadObject> downloadObjects, 
                                                 TIBCOAuthenticationObject authenticationObject,
                                                 String workdir)
      {
            // The progress dialog only exists for the Swing UI
            Frame frame = null;
            JDialog progressdialog = null;
            // This bar counts objects, not bytes. It is created for every UI but shown only inside
            // the Swing dialog.
            JProgressBar totalProgress = new JProgressBar(0, downloadObjects.size());
            JLabel totalProgressLabel = new JLabel("<html><b>Preparing packages for download.  Please wait.....</b>");
      
            // Only a SwingWizardUI gets a progress dialog. For other UIs progressdialog stays null
            // and the checks below skip it.
            if( ui instanceof SwingWizardUI )
            {
                  frame = ((SwingWizardUI)ui).getFrame();
                  progressdialog = new JDialog( frame, "TIBCO Download Manager" );
                  progressdialog.setSize(450, 120);
                  progressdialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
                  progressdialog.setLocation(frame.getX() + (frame.getWidth() - progressdialog.getWidth())/2,
                                     frame.getY() + (frame.getHeight() - progressdialog.getHeight())/2);
                  progressdialog.setDefaultCloseOperation( JDialog.DISPOSE_ON_CLOSE );               
                  totalProgress.setValue(0);
                  totalProgress.setStringPainted(true);  
                  totalProgress.setFont(frame.getFont());
                  progressdialog.getContentPane().setLayout(new GridBagLayout());
                  progressdialog.getContentPane().add( totalProgressLabel, new GridBagConstraints( 0, 0, 1, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets( 0, 20, 5, 20 ), 0, 0 ) );
                  progressdialog.getContentPane().add( totalProgress, new GridBagConstraints( 0, 1, 1, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets( 0, 20, 0, 20 ), 0, 0 ) );                               
                  progressdialog.setVisible( true );               
                  totalProgress.setMinimum(0);
                  totalProgress.setMaximum(downloadObjects.size());
                  totalProgress.setValue(0);
            }

            int i=0;
            // i counts processed objects, skipped ones included, so the bar reaches its maximum
            // after the last object.
            for (Iterator it = downloadObjects.iterator(); it.hasNext(); i++)
            {
                  TIBCODownloadTask task = null;
                  TIBCODownloadObject downloadObject = (TIBCODownloadObject)it.next();

                  try
                  {
                        // The task is built here but started only later, by the multi-file
                        // download loop.
                        task = new TIBCODownloadTask(authenticationObject, downloadObject, workdir);
                        if (task.errorOccurred())
                        {
                              // Only 404 is tolerated: that object drops out of the download
                              // without failing the batch.
                              if (task.getErrorCode() != 404)
                              {
                                    return false;
                              }
                        }
                        else
                        {
                              totalLengthOfMultiTask += task.getLengthOfTask();
                              taskList.add(task);
                        }
                        totalProgress.setValue(i+1);
                        if (progressdialog != null)
                              progressdialog.repaint();
                  }
                  catch( MalformedURLException e )
                  {
                        TIBCOLog.debug("::ERROR::","URL is invalid..." + e.getMessage(), TIBCODownloadInterface.class);
                        TIBCOLog.printStackTrace(e);
                        return false;
                  }
                  catch (IOException e2)
                  {
                      TIBCOLog.debug("::ERROR::"," IO Exeception..." + e2.getMessage(), TIBCODownloadInterface.class);
                      TIBCOLog.printStackTrace(e2);
                      return false;
                  }
                  catch( Exception ex )
                  {
                        TIBCOLog.debug("::ERROR::",ex.getMessage(), TIBCODownloadInterface.class);
                        TIBCOLog.printStackTrace(ex);
      
                        return false;
                  }
            }
      
            if (progressdialog != null)
                  progressdialog.setVisible(false); 
      
            return true;
      }
}

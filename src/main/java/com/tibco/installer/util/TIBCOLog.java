package com.tibco.installer.util;

import com.installshield.util.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;

/**
 * Class which implements the logging functionality for the installer.
 *
 */
public class TIBCOLog
{

    public static final String DEBUG = "::DEBUG::";

    public static final String INFORMATION = "::INFO::";

    public static final String WARNING = "::WARNING::";

    public static final String ERROR = "::ERROR::";

    /**
     * Null until setLogFile is called.
     */
    private static String logFile = null;

    /**
     * Append the supplied message, prefixed with the object context and title,
     * to the log file when logging is enabled.
     *
     * @param msgType
     * @param msg
     * @param title
     * @param obj
     */
    protected static void log(String msgType, String msg, String title, Object obj)
    {
        // Nothing is written, not even to the console, unless logging is enabled.
        if (TIBCOInstaller.isLogSet)
        {
            try
            {
                // Format is "(timestamp), obj, title, msg". A null obj throws here, and the catch
                // below reports it on stderr, so the message is lost.
                String tempMessage = "(" + TIBCOUtils.getTimestamp() + "), " + obj.toString() + ", " + title + ", " +msg;
                String temp[] = { tempMessage };
                TIBCOUtils.appendFile(logFile, temp);
                if (TIBCOInstaller.isConsoleLogActive)
                {
                    System.out.println(tempMessage);
                }
            }
            catch (Exception se)
            {
                // Any exception while formatting or appending goes to stderr and never reaches the
                // caller.
                System.err.println("ServiceException: " + se.getMessage());
            }
        }

    }

    /**
     * Append the supplied message, prefixed with the title, to the log file
     * when logging is enabled.
     *
     * @param msgType
     * @param msg
     * @param title
     */
    protected static void log(String msgType, String msg, String title)
    {
        if (TIBCOInstaller.isLogSet)
        {
            try
            {
                String tempMessage = "(" + TIBCOUtils.getTimestamp() + "), " + title + ", " +msg;
                String temp[] = { tempMessage };
                TIBCOUtils.appendFile(logFile, temp);
                if (TIBCOInstaller.isConsoleLogActive)
                {
                    System.out.println(tempMessage);
                }
            }
            catch (Exception se)
            {
                System.err.println("ServiceException: " + se.getMessage());
            }
        }

    }

    /**
     * Append the debug message to the log file. Use this method for messages
     * that are DEBUG type.
     *
     * @param msg
     */
    public static void debug(String msg)
    {
        // Logged whenever logging is on. debug(DEBUG, msg) also needs advanced debugging.
        log(DEBUG, msg, TIBCOConstants.TITLE_DEBUG);
    }

    /**
     * Append the debug message and the class context to the log file. Use this
     * method for messages that are DEBUG type.
     *
     * @param msg
     * @param obj
     */
    public static void debug(String msg, Object obj)
    {
        log(DEBUG, msg, TIBCOConstants.TITLE_DEBUG, obj);
    }

    /**
     * Append the supplied message type, message and object context to the log
     * file when logging is enabled.
     *
     * @param msgType
     * @param msg
     * @param obj
     */
    protected static void log(String msgType, String msg, Object obj)
    {
        if (TIBCOInstaller.isLogSet)
        {
            try
            {
                // Type comes before the message and the object comes last, unlike the title form
                // above.
                String tempMessage = "(" + TIBCOUtils.getTimestamp() + "), " + msgType + ", " +msg + ", " + obj.toString();
                String temp[] = { tempMessage };
                TIBCOUtils.appendFile(logFile, temp);
                if (TIBCOInstaller.isConsoleLogActive)
                {
                    System.out.println(tempMessage);
                }
            }
            catch (Exception se)
            {
                System.err.println("ServiceException: " + se.getMessage());
            }
        }
    }

    /**
     * Append the supplied message type and message to the log file when
     * logging is enabled.
     *
     * @param msgType
     * @param msg
     */
    protected static void log(String msgType, String msg)
    {
        if (TIBCOInstaller.isLogSet)
        {
            try
            {
                String tempMessage = "(" + TIBCOUtils.getTimestamp() + "), " + msgType + ", " +msg;
                String temp[] = { tempMessage };
                TIBCOUtils.appendFile(logFile, temp);
                if (TIBCOInstaller.isConsoleLogActive)
                {
                    System.out.println(tempMessage);
                }
            }
            catch (Exception se)
            {
                System.err.println("ServiceException: " + se.getMessage());
            }
        }
    }

    /**
     * Append the supplied message and severity debug level to the log file. Use
     * this method as a general log file API
     *
     * @param type
     * @param msg
     */
    public static void debug(String type, String msg)
    {
        // type must not be null. DEBUG messages need advanced debugging. ERROR marks the install
        // as failed before logging.
        if ((type.equals(DEBUG)))
        {
            if (TIBCOInstaller.isAdvancedDebuggingOn)
            {
                log(type, msg);
            }
        }
        else if ((type.equals(ERROR)))
        {
            TIBCOInstaller.isInstallerFailed = true;
            log(type, msg);
        }
        else
        {
            log(type, msg);
        }
    }

    /**
     * Append the supplied message and severity debug level to the log file. Use
     * this method as a general debug API
     *
     * @param type
     * @param msg
     * @param obj
     */
    public static void debug(String type, String msg, Object obj)
    {

        // With advanced debugging on, every type is logged with its object here, so ERROR does not
        // set isInstallerFailed on this path.
        if (TIBCOInstaller.isAdvancedDebuggingOn)
        {
            log(type, msg, obj);
        }
        else if ((type.equals(DEBUG)))
        {
            if (TIBCOInstaller.isAdvancedDebuggingOn)
            {
                log(type, msg, obj);
            }
        }
        else if ((type.equals(INFORMATION)))
        {
            // INFORMATION messages are logged without the object context.
            log(type, msg);
        }
        else if ((type.equals(ERROR)))
        {
            TIBCOInstaller.isInstallerFailed = true;
            log(type, msg, obj);
        }
        else
        {
            log(type, msg, obj);
        }
    }

    /**
     * Use this method to convert the stack trace result to a string to log to
     * the log file
     *
     * @param e
     */
    public static void printStackTrace(Exception e)
    {

        try
        {
            // Without a wizard the trace goes to stderr and nothing reaches the log file.
            if (TIBCOInstaller.installerWizard == null)
            {
                e.printStackTrace();
                return;
            }

            // The trace is written to a temp file and read back, so it can be logged as a single
            // message.
            File f = File.createTempFile("err", ".log");
            PrintStream ps = new PrintStream(new FileOutputStream(f));
            e.printStackTrace(ps);
            ps.close();

            String[] lns = TIBCOUtils.readFile(f.getAbsolutePath());
            // The result starts with a line separator so the trace begins on its own line after
            // the log prefix.
            String rs = FileUtils.systemLF;
            for (int i = 0; (lns != null) && (i < lns.length); i++)
            {
                rs += lns[i];
                rs += FileUtils.systemLF;
            }
            // Goes through debug(msg), so it is written whenever logging is on.
            debug(rs);

            f.delete();
            // If delete failed, removal is tried again when the JVM exits.
            f.deleteOnExit();
        }
        catch (Exception e1)
        {
            // If the temp file cannot be written or read, only the exception message is logged.
            debug(e.getMessage());
        }



    }

    /*
     * This method is used to set the log file to be used in the installer
     *
     * @param path
     */
    public static void setLogFile(String path)
    {
        // An existing file is kept and appended to. A missing one is created, and if that fails
        // the installer exits with status 1.
        logFile = path;
        File file = new File(logFile);
        if (!file.exists())
        {
            try
            {
                file.createNewFile();
            }
            catch (IOException ioe)
            {
                System.out.println(ioe.getMessage());
                TIBCOInstaller.installerExit(1, null);
            }
        }
    }

    /**
     * Gets the complete path of the log file generated by the installer.
     *
     * @return String logFile
     */
    public static String getLogFile()
    {
        return logFile;
    }
}

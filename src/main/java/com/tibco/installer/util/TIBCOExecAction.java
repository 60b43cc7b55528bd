package com.tibco.installer.util;

import com.installshield.util.FileUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;

/**
 * Runnable that will execute a native command/application
 * with optional arguments. There is an option to redirect the
 * standard output/error (stdout/stderr) from the native application to a
 * destination file.
 *
 */
public class TIBCOExecAction implements Runnable {
	
	/**
	 * The name of the command to execute.
	 */
	private String command = "";
	
	/**
	 * List of arguments passed to the command, in the given order.
	 */
	private String[] arguments = new String[0];
	
	/**
	 * List of environment variables to set when executing the command.
	 */
	private String[] environments = new String[0];
	
	/**
	 * The output file name. If empty, the output is not written to a file.
	 **/
	
	private String stdoutDestination = "";
	
	/**
	 * The error file name. If empty, the error is not written to a file.
	 **/
	
	private String stderrDestination = "";
	
	/**
	 * Whether to wait for the native process to complete.
	 **/
	
	private boolean waitForCompletion = true;
	
	/**
	 * The numeric value the process returns when it is finished. This field
	 * is transient.
	 **/
	
	private transient int returnValue;
	
	/*
	 * ID constants used to denote whether the output is captured or error is
	 * captured from the native process.
	 */
	private final int CAPTURE_OUTPUT = 0;
	private final int CAPTURE_ERROR = 1;
	
	/**
	 * Flags to echo stderr/stdout on the console when no destination file is
	 * used. These flags are set to false by default.
	 **/
	
	private boolean isStderr = false;
	private boolean isStdout = false;
	
	/**
	 * Constructor.
	 */
	public TIBCOExecAction() {
	}
	
	/*
	 * Method the executes the associated processes. Separate threads are
	 * spawned off to collect the output and error data. If the action waits for
	 * completion, this blocks until the native process completes, and the
	 * return value is stored in a transient property.
	 */
	private void executeProcess() {
		try {
			// The command goes at index 0 and the arguments follow in order, so two arguments give
			// an array of length 3.
			String[] commandArry = new String[arguments.length + 1];
			commandArry[0] = command;
			
			for (int i = 0; i < arguments.length; i++) {
				commandArry[i + 1] = arguments[i];
			}
			
			Process process = null;
			
			// An empty environment list makes the child inherit this JVM's environment; a
			// non-empty one gives the child only the listed name=value pairs.
			if ((environments != null) && (environments.length > 0)) {
				// Execute command with the specified environment variables.
				process = Runtime.getRuntime().exec(commandArry, environments);
			} else {
				// Execute command without any optional environment variables.
				process = Runtime.getRuntime().exec(commandArry);
			}
			
			// Delay execution for 1/2 second
			try {
				// This half-second pause happens on every run, even when the action does not wait
				// for completion.
				Thread.sleep(500);
			} catch (InterruptedException ie) {
				TIBCOLog.printStackTrace(ie);
			}
			
			// Create a process output and error thread to capture output
			// or error stream as specified.
			ProcessOutputThread pot = new ProcessOutputThread(process.getInputStream(), CAPTURE_OUTPUT);
			// Both streams are drained on their own threads so that the child cannot stall on
			// a full pipe while waitFor blocks here.
			ProcessOutputThread pet = new ProcessOutputThread(process.getErrorStream(), CAPTURE_ERROR);
			pot.start();
			pet.start();
			
			// Without waiting, both streams are still read but returnValue keeps its previous value,
			// which is 0 on a fresh instance.
			if (waitForCompletion) {
				process.waitFor();
				// Wait for the threads to terminate before collecting
				// the native process's return value.
				pot.join();
				// Joining both readers ensures every captured line has been written before the
				// return value is published.
				pet.join();
				returnValue = process.exitValue();
			}
		} catch (Exception e) {
			// Any failure, including a command that cannot be started, is logged and sets
			// returnValue to -1.
			TIBCOLog.printStackTrace(e);
			returnValue = -1;
		}
	}
	
	/*
	 * Helper class to capture the output and error streams of the native
	 * process into the respective files or the console.
	 */
	class ProcessOutputThread extends Thread {
		
		private int type = -1;
		private InputStream stream = null;
		
		/**
		 * Constructor.
		 * @param stream The input/output/error stream of the native
		 *        process to be captured.
		 * @param type The flag that marks the type of stream captured by
		 *        the instance of the class.
		 */
		public ProcessOutputThread(InputStream stream, int type) {
			this.stream = stream;
			this.type = type;
		}
		
		public void run() {
			// A type other than the two capture constants makes this thread exit without reading.
			if ((stream != null) && (type == CAPTURE_OUTPUT)) {
				processOutputData(stream);
			} else if ((stream != null) && (type == CAPTURE_ERROR)) {
				processErrorData(stream);
			}
		}
	} // End ProcessOutputThread class.
	
	/**
	 * Method that will be called by the thread that will be collecting
	 * stdout data. The default implementation provided will simply collect the
	 * output and log it into a log file or the screen if one is intended to be
	 * used. This behavior of this method will not be specific to the native
	 * application; it will work for all. However its possible to provide custom
	 * implementations of this method in a specific environment.
	 * @param ipStream The stream to process the actual data.
	 */
	protected void processOutputData(InputStream ipStream) {
		// Process the output and error streams in the same manner.
		writeData(ipStream, stdoutDestination, CAPTURE_OUTPUT);
	}
	
	/**
	 * Method that will be called by the thread that will be collecting stderr
	 * data. The default implementation provided will simply collect the error
	 * data and log it into a log file or the screen if one is intended to be
	 * used. This behavior of this method will not be specific to the native
	 * application; it will work for all. However its possible to provide custom
	 * implementations of this method in a specific environment.
	 * @param ipStream The stream to process the actual data.
	 */
	protected void processErrorData(InputStream ipStream) {
		// Process the output and error streams in the same manner.
		writeData(ipStream, stderrDestination, CAPTURE_ERROR);
	}
	
	/*
	 * Method that will read and write stream data to a specific location.
	 */
	private void writeData(InputStream ipStream, String destination, int type) {
		PrintWriter pw = null;
		try {
			
			OutputStreamWriter osWriter = createOutputStreamWriter(destination);
			if (osWriter != null) {
				pw = new PrintWriter(osWriter);
			}
			InputStreamReader isr = new InputStreamReader(ipStream);
			BufferedReader br = new BufferedReader(isr);
			
			String line = null;
			// Lines are read to the end even when neither a file nor a console flag applies, so
			// the pipe keeps draining and the lines are dropped.
			while ((line = br.readLine()) != null) {
				if (pw != null) {
					pw.println(line);
				} else {
					// With no file writer, the console flags decide whether a line is printed at
					// all.
					if ((type == CAPTURE_ERROR) && (isStderr)) {
						System.err.println(line);
					} else if (isStdout) {
						System.out.println(line);
					}
				}
			}
			if (pw != null) {
				pw.flush();
			}
			br.close();
			isr.close();
			// The process stream is closed once all of its lines have been read.
			ipStream.close();
		} catch (Exception e) {
			// Read/write failures are ignored.
		} finally {
			if (pw != null) {
				pw.close();
			}
		}
	}
	
	/*
	 * Helper method to construct the output stream.
	 */
	private OutputStreamWriter createOutputStreamWriter(String destination) {
		OutputStreamWriter osWriter = null;
		
		// A null or empty destination yields no writer, so the lines go to the console flags
		// instead.
		if ((destination != null) && (destination.length() > 0)) {
			
			// The path is normalized with '/' as the separator so that the parent directory can be
			// split off at the last '/'.
			destination = FileUtils.normalizeFileName(destination, '/');
			
			int index = destination.lastIndexOf("/");
			
			// A bare file name with no '/' yields no writer; "logs/out.txt" gives directory
			// "logs/" and file "logs/out.txt".
			if (index != -1) {
				File file = new File(destination.substring(0, index + 1));
				
				if (!file.isDirectory()) {
					// mkdir creates only the last directory level; if its parent is missing,
					// opening the file fails below and the writer stays null.
					file.mkdir();
				}
				
				try {
					// An existing file at this path is truncated, not appended to.
					osWriter = new OutputStreamWriter(new FileOutputStream(new File(destination)));
				} catch (Exception ex) {
					osWriter = null;
				}
			}
		}
		return osWriter;
	}
	
	/**
	 * Convenience method to enable writing stderr log messages on the console.
	 */
	public void enableStderr(boolean enabled) {
		isStderr = enabled;
	}
	
	/**
	 * Convenience method to enable writing stdout log messages on the console.
	 */
	public void enableStdout(boolean enabled) {
		isStdout = enabled;
	}
	
	/**
	 * Getter for the command in this action.
	 * @return The current command that can be executed using this
	 *         custom action.
	 */
	public String getCommand() {
		return this.command;
	}
	
	/**
	 * Setter for the command that this action will be executing.
	 * @param command The name of the command that this action will be
	 *        executing.
	 */
	public void setCommand(String command) {
		this.command = command;
	}
	
	/**
	 * Helper method to get all the arguments that will be used to run the
	 * command
	 * @return The current set of arguments used for the command.
	 */
	public String[] getArguments() {
		return this.arguments;
	}
	
	/**
	 * Helper method to get all the environment variables that will be set.
	 * @return The current set of environment variables that
	 *         will be set when the command is executed.
	 */
	public String[] getEnvironments() {
		return this.environments;
	}
	
	/**
	 * Set the arguments passed to the command, in the form of a string array.
	 * A null array clears the arguments.
	 */
	public void setArguments(String[] args) {
		// The given array is stored as is, so later changes by the caller affect the next run.
		if (args == null) {
			this.arguments = new String[0];
		} else {
			this.arguments = args;
		}
	}
	
	/**
	 * Set the environment variables that will be set when executing the
	 * method.
	 * @param env An string array representing the name=value pair for
	 *        the environment variable that will be set before executing the
	 *        command.
	 */
	public void setEnvironments(String[] env) {
		if (env == null) {
			this.environments = new String[0];
		} else {
			this.environments = env;
		}
	}
	
	/**
	 * The getter for the destination where the standard output will be
	 * logged.
	 */
	public String getStdoutDestination() {
		return this.stdoutDestination;
	}
	
	/**
	 * The setter for the destination where the standard output will be
	 * logged.
	 * @param stdout The stdout destination.
	 */
	public void setStdoutDestination(String stdout) {
		this.stdoutDestination = stdout;
	}
	
	/**
	 * The getter for the destination where the standard error will be
	 * logged.
	 */
	public String getStderrDestination() {
		return this.stderrDestination;
	}
	
	/**
	 * The setter for the destination where the standard error will be
	 * logged.
	 * @param stderr The stderr destination.
	 */
	public void setStderrDestination(String stderr) {
		this.stderrDestination = stderr;
	}
	
	/**
	 * Will the action wait for the process the command to be completed.
	 * @return <code>true</code> if the action should wait for the native
	 *         command to be executed completely before executing any additional
	 *         actions; <code>false</code> otherwise..
	 */
	public boolean isWaitForCompletion() {
		return waitForCompletion;
	}
	
	/**
	 * Sets whether or not to wait for command completion.
	 * @param flag <code>true</code> specifies the wait; <code>false</code>
	 *        specifies no wait.
	 */
	public void setWaitForCompletion(boolean flag) {
		this.waitForCompletion = flag;
	}
	
	/**
	 * Getter for the return value of the native process that was run.
	 * @return return value of the executed process.
	 */
	public int getReturnValue() {
		return this.returnValue;
	}
	
	/**
	 * This method is implemented from the Runnable interface. It is in this
	 * method that the native process is executed.
	 */
	public void run() {
		// This runs the process on the calling thread and returns only after the wait, if one is
		// set.
		executeProcess();
	}
}

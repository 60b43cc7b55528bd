package com.tibco.installer.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Class of static helpful methods.
 */
public class TIBCOFileUtilities {
	/**
	 * These values are the type argument of getDirectoryList; any other value makes it return
	 * null.
	 */
	public static final int FILES = 0;
	public static final int DIRECTORIES = 1;
	public static final int FILES_AND_DIRECTORIES = 2;
	
	/**
	 * Copies a file tree.
	 * <P>Creates 'dstPath' if it doesn't exist and 'srcPath' is a directory.
	 * @param srcPath source Directory (may contain files or directories)
	 * @param dstPath target Directory
	 * @throws java.io.IOException
	 */
	public static void copyDirectory(File srcPath, File dstPath) throws IOException {
		if (srcPath.isDirectory()) {
			if (!dstPath.exists()) {
				// mkdir() creates one level only, so the parent of dstPath must already exist.
				// Existing destination files are overwritten without asking.
				dstPath.mkdir();
			}
			String[] files = srcPath.list();
			for (int i = 0; i < files.length; i++) {
				copyDirectory(new File(srcPath, files[i]), new File(dstPath, files[i]));
			}
		} else {
			// A source path that does not exist is skipped silently.
			if(!srcPath.exists()) {
				return;
			} else {
				InputStream in = new FileInputStream(srcPath);
				OutputStream out = new FileOutputStream(dstPath);
				byte[] buf = new byte[1024];
				int len;
				// With a non-empty buffer, read() returns -1 only at end of file and never 0, so
				// this loop stops only at the end of the data.
				while ((len = in.read(buf)) > 0) {
					out.write(buf, 0, len);
				}
				in.close();
				out.close();
			}
		}
	}
	
	/**
	 * Copy one file to another
	 * @param sourceFile full name of source file
	 * @param targetFile full name of target file
	 * @param overwrite boolean flag to instruct method to overwrite existing files 
	 * of same name as targetFile
	 * @return boolean value indicating success or failure
	 */
	public static boolean copyFile(String sourceFile, String targetFile, boolean overwrite) {
		// The buffer size only sets how many bytes are moved per read; any positive size gives the
		// same result.
		byte[] buffer = new byte[8092];
		
		try {
			File src = new File(sourceFile);
			if (!src.exists()) {
				TIBCOLog.debug("::WARNING::", "File copy operation failed.", 
						TIBCOFileUtilities.class);
				TIBCOLog.debug("::WARNING::", "Source file: " + sourceFile + " does not exist.", 
						TIBCOFileUtilities.class);
				return false;
			}
			File target = new File(targetFile);
			// With overwrite true an existing target is replaced without asking; with overwrite
			// false the user is asked instead of the call failing outright.
			if (target.exists() && !overwrite) {
				String[] args = {target.getName()};
				// 1 is the "No" answer of the dialog
				if (TIBCOMessageDialog.showYesNo("TIBINS518901", args) == 1) {
					TIBCOLog.debug("no selected");
					return false;
				}
			}
			
			try {
				//make sure directory is there
				TIBCOLog.debug("::DEBUG::", "Creating directory " + target.getParentFile(), 
						TIBCOFileUtilities.class);
				// getParentFile() is null for a bare file name, and the resulting exception is
				// caught, logged and ignored, so the copy still goes ahead. The result of mkdirs()
				// is not checked; if the directory is still missing, opening the output stream
				// throws an IOException.
				target.getParentFile().mkdirs();

			} catch (Exception e) {
				TIBCOLog.debug("::WARNING::", "Exception occured during call to mkdirs()" + e.getMessage(), 
						TIBCOFileUtilities.class);
			}

			//create InputStream
			TIBCOLog.debug("::DEBUG::", "Creating input stream for " + src, 
					TIBCOFileUtilities.class);
			InputStream inStream = new FileInputStream(src);
			//create OutputStream
			TIBCOLog.debug("::DEBUG::", "Creating output stream for " + target, 
					TIBCOFileUtilities.class);
			OutputStream outStream = new FileOutputStream(target);

			while (true) {
				int n = inStream.read(buffer, 0, buffer.length);
				// n < 1 ends the loop on the -1 that marks end of file.
				if (n < 1) break;
				outStream.write(buffer, 0, n);
			}
			TIBCOLog.debug("::DEBUG::", "Done writing file.", 
					TIBCOFileUtilities.class);
			//close file streams
			inStream.close();
			outStream.close();
			
			return true;
		} catch (IOException ioe) {
			TIBCOLog.debug("::ERROR::", "failed to copy: " + sourceFile + " to: " + targetFile, 
					TIBCOFileUtilities.class);
			TIBCOLog.debug("::ERROR::", ioe.getMessage(), 
					TIBCOFileUtilities.class);
			TIBCOLog.printStackTrace(ioe);
			return false;
		} catch (Exception e) {
			// Catching Exception as well as IOException means runtime failures, such as a null
			// path, also come back as false instead of being thrown.
			TIBCOLog.debug("::ERROR::", "failed to copy: " + sourceFile + " to: " + targetFile, 
					TIBCOFileUtilities.class);
			TIBCOLog.debug("::ERROR::", e.getMessage(), 
					TIBCOFileUtilities.class);
			TIBCOLog.printStackTrace(e);
			return false;
		}
		
	}

	/**
	 * Copy one file to another.
	 * @param src, source File
	 * @param tgt, target File
	 * @param overwrite boolean value indicating whether pre-existing files should be
	 * overwritten or not.
	 * @return boolean value denoting the success of the operation
	 */
	public static boolean copyFile(File src, File tgt, boolean overwrite) {
		byte[] buffer = new byte[8092];
		
		// Only IOException is caught here, so runtime exceptions such as a null src reach the
		// caller, unlike the String overload.
		try {
			if (!src.exists()) {
				TIBCOLog.debug("::WARNING::", "File copy operation failed.", 
						TIBCOFileUtilities.class);
				TIBCOLog.debug("::WARNING::", "Source file: " + src.toString() + " does not exist.", 
						TIBCOFileUtilities.class);
				return false;
			}

			if (tgt.exists() && !overwrite) {
				String[] args = {tgt.getName()};
				// 1 is the "No" answer of the dialog
				if (TIBCOMessageDialog.showYesNo("TIBINS518901", args) == 1) {
					return false;
				}
			}
			
			try {
				//make sure directory is there
				tgt.getParentFile().mkdirs();
			} catch (Exception e) {
				TIBCOLog.debug("::WARNING::", "Exception occured during call to mkdirs():" + e.getMessage(), 
						TIBCOFileUtilities.class);
			}

			//create InputStream
			InputStream inStream = new FileInputStream(src);
			
			//create OutputStream
			OutputStream outStream = new FileOutputStream(tgt);
			
			while (true) {
				int n = inStream.read(buffer, 0, buffer.length);
				if (n < 1) break;
				outStream.write(buffer, 0, n);
			}
			//close file streams
			inStream.close();
			outStream.close();
			return true;
		} catch (IOException ioe) {
			TIBCOLog.debug("::ERROR::", "failed to copy: " + src.toString() + " to: " + tgt.toString(), 
					TIBCOFileUtilities.class);
			TIBCOLog.debug("::ERROR::", ioe.getMessage(), 
					TIBCOFileUtilities.class);
			TIBCOLog.printStackTrace(ioe);
			return false;
		}
	}
	
	/**
	 * Copy a file to a new location and delete the original
	 * @param sourceFile name of source file to move
	 * @param targetFile name of target file to move to
	 * @return boolean value indicating success or failure
	 */
	public static boolean moveFile(String sourceFile, String targetFile, boolean overwrite) {
		byte[] buffer = new byte[8092];
		
	    // The content is copied and the source is then deleted, never renamed, so this works
	    // across file systems but takes time in proportion to the file size.
	    try {
	    	File src = new File(sourceFile);
	    	if (!src.exists()) {
	    		TIBCOLog.debug("::WARNING::", "File move operation failed.", 
	    				TIBCOFileUtilities.class);
	    		TIBCOLog.debug("::WARNING::", "Source file: " + sourceFile + " does not exist.", 
	    				TIBCOFileUtilities.class);
	    		return false;
	    	}
		    File target = new File(targetFile);
		    
		    if (target.exists() && !overwrite) {
		    	String[] args = {target.getName()};
				// 1 is the "No" answer of the dialog
				if (TIBCOMessageDialog.showYesNo("TIBINS518901", args) == 1) {
					return false;
				}
			}
		    
		    try {
		    	target.getParentFile().mkdirs();
		    } catch (Exception e) {
		    	TIBCOLog.debug("::WARNING::", "Exception occured during call to mkdirs():" + e.getMessage(), 
		    			TIBCOFileUtilities.class);
		    }

		    InputStream inStream = new FileInputStream(src);
		    OutputStream outStream = new FileOutputStream(target);

		    while (true) {
		      int n = inStream.read(buffer, 0, buffer.length);
		      if (n < 1) break;
		      outStream.write(buffer, 0, n);
		    }
		    
		    inStream.close();
		    outStream.close();
		    
		    // The copy has already succeeded, so a failed delete is only logged and the method
		    // still returns true; both files then exist.
		    if (!src.delete()) {
		    	TIBCOLog.debug("::WARNING::", "unable to delete source file: " + sourceFile + " after move operation.", 
		    			TIBCOFileUtilities.class);
		    }
		    return true;
		} catch (IOException ioe) {
			TIBCOLog.debug("::ERROR::", "failed to move: " + sourceFile + " to: " + targetFile, 
					TIBCOFileUtilities.class);
			TIBCOLog.debug("::ERROR::", ioe.getMessage(), 
					TIBCOFileUtilities.class);
			TIBCOLog.printStackTrace(ioe);
			return false;
		}

	}

    /**
     * move local file to a new location
     * @param sourceFile
     * @param targetFile
     * @param overwrite
     * @return boolean value indicating success or failure
     */
    public static boolean moveFile(final File sourceFile,final File targetFile, final boolean overwrite) {
        byte[] buffer = new byte[8092];

        try {
            if (!sourceFile.exists()) {
                TIBCOLog.debug("::WARNING::", "File move operation failed.",
                        TIBCOFileUtilities.class);
                TIBCOLog.debug("::WARNING::", "Source file: " + sourceFile
                        + " does not exist.", TIBCOFileUtilities.class);
                return false;
            }


            if (targetFile.exists() && !overwrite) {
                 String[] args = {targetFile.getName()};
                 // 1 is the "No" answer of the dialog
                 if (TIBCOMessageDialog.showYesNo("TIBINS518901", args) == 1) {
                     return false;
                 }
            }

            try {
                targetFile.getParentFile().mkdirs();
            } catch (Exception e) {
                TIBCOLog.debug("::WARNING::", "Exception occured during call to mkdirs():" + e.getMessage(),
                        TIBCOFileUtilities.class);
            }

            InputStream inStream = new FileInputStream(sourceFile);
            OutputStream outStream = new FileOutputStream(targetFile);

            while (true) {
              int n = inStream.read(buffer, 0, buffer.length);
              if (n < 1) break;
              outStream.write(buffer, 0, n);
            }

            inStream.close();
            outStream.close();

            if (!sourceFile.delete()) {
                TIBCOLog.debug("::WARNING::", "unable to delete source file: " + sourceFile + " after move operation.",
                        TIBCOFileUtilities.class);
            }
            return true;
        } catch (IOException ioe) {
            TIBCOLog.debug("::ERROR::", "failed to move: " + sourceFile + " to: " + targetFile,
                    TIBCOFileUtilities.class);
            TIBCOLog.debug("::ERROR::", ioe.getMessage(),
                    TIBCOFileUtilities.class);
            TIBCOLog.printStackTrace(ioe);
            return false;
        }
    }

	/**
	 * Wrapper method for File.renameTo().
	 * Guard clauses are used to provide useful logging.
	 * @param sourceFile
	 * @param targetFile
	 * @return boolean, whether or not the operation was successful.
	 */
	public static boolean renameFile(String sourceFile, String targetFile, boolean overwrite) {
		try {
			File src = new File(sourceFile);
			File tgt = new File(targetFile);
			
			if (!src.exists()) {
				TIBCOLog.debug("::WARNING::", "File rename operation failed.", 
						TIBCOFileUtilities.class);
				TIBCOLog.debug("::WARNING::", "Source file: " + sourceFile + " does not exist.", 
						TIBCOFileUtilities.class);
				return false;
			}
			
			if (tgt.exists() && !overwrite) {
				TIBCOLog.debug("::WARNING::", "File rename operation failed.", 
						TIBCOFileUtilities.class);
				TIBCOLog.debug("::WARNING::", "Target file: " + targetFile + " already exists and overwrite is set to false.", 
						TIBCOFileUtilities.class);
				return false;
			}
			
			// Unlike copy and move, this never asks the user. Whether renameTo replaces an
			// existing target when overwrite is true depends on the platform, and a failure shows
			// only as false, with no log entry.
			return src.renameTo(tgt);
			
		} catch (Exception e) {
			TIBCOLog.debug("::ERROR::", "failed to rename: " + sourceFile + " to: " + targetFile, 
					TIBCOFileUtilities.class);
			TIBCOLog.debug("::ERROR::", e.getMessage(), 
					TIBCOFileUtilities.class);
			TIBCOLog.printStackTrace(e);
			return false;
		}
	}

	/**
	 * Delete a file from the file system
	 * @param filename fullpath to file to delete
	 * @return boolean value designating statue of the operation
	 */
	public static boolean deleteFile(String filename) {
		try {
			File fileToDelete = new File(filename);
			// Check to see if file exists
			if (!fileToDelete.exists()) {
				return false;
			}
			// A missing file and a failed delete both give false; the two cases cannot be told
			// apart.
			return fileToDelete.delete();
		} catch (Exception ioe) {
			TIBCOLog.debug("::ERROR::", "failed to delete: " + filename, 
					TIBCOFileUtilities.class);
			TIBCOLog.debug("::ERROR::", ioe.getMessage(), 
					TIBCOFileUtilities.class);
			TIBCOLog.printStackTrace(ioe);
			return false;
		}
	}

	/**
	 * compare two paths for equality
	 * @param path1
	 * @param path2
	 * @return boolean value indicating the equality of the two paths
	 */
	public static boolean comparePaths(String path1, String path2) {
		try {
			File file1 = new File(path1);
			File file2 = new File(path2);
			// File.equals compares the abstract path names only, without resolving them, so "a/b"
			// and "a/./b" are unequal; case sensitivity follows the platform.
			boolean equal = file1.equals(file2);
			return equal;
		} catch (Exception e) {
			TIBCOLog.debug("::WARNING::", "exception encountered during path comparison check.", 
					TIBCOFileUtilities.class);
			TIBCOLog.debug("::WARNING::", e.getMessage(), 
					TIBCOFileUtilities.class);
			return false;
		}
	}

	/**
	 * Generates a random filename.
	 * @return randomly generated filename
	 */
	public static String generateRandomFilename() {
		TIBCORandomGUIDGenerator myGUID = new TIBCORandomGUIDGenerator(false);
		return myGUID.getString(12);
	}

	/** Tests whether a directory is empty. */
	public static boolean isDirectoryEmpty(File path) {
		String[] flist = path.list();
		// list() returns null for a path that is not a readable directory, so a missing path or a
		// regular file is also reported as empty.
		return flist == null || flist.length == 0;
	}
	
	/**
	 * determines if a specific file exists on disk
	 * @param filename
	 * @return boolean value denoting whether or not the file exists
	 */
	public static boolean fileExists(String filename) {
		File file = new File(filename);
		return file.isFile() && file.exists();
	}
	
	public static boolean fileExists(File filename) {
		return filename.isFile() && filename.exists();
	}
	
	/**
	 * determines if a specific directory exists on disk
	 * @param dirname, String path to directory to test
	 * @return boolean value indicating whether or not directory exists
	 */
	public static boolean directoryExists(String dirname) {
		File file = new File(dirname);
		return file.isDirectory() && file.exists();
	}

	/**
	 * determines if a specific file or directory exists on disk
	 * @param name, path to file or dir
	 * @return boolean value indicating whether or not file or directory exists
	 */
	public static boolean fileOrDirectoryExists(String name) {
		File file = new File(name);
		return file.exists();
	}
	
	/**
	 * check to determine if a directory exists and can be written to
	 * @param dir, fully qualified path to directory
	 * @return boolean value indicating whether or not the directory
	 * exists and is writable
	 */
	public static boolean isDirectoryWriteable(String dir) {
		File directory = new File(dir);
		return directory.exists() && directory.canWrite();
	}
	
	public static boolean isDirectoryWriteable(File dir) {
		return dir.exists() && dir.canWrite();
	}
	
	
	/**
	 * Recursively delete all the files and directories matching filter from dir.
	 * @param dir, directory root to delete
	 * @param filter, name of directory to match
	 * @return boolean value indicating success or failure
	 */
	public static boolean deleteDirWithFilter(String dir, String filter) {
		File tempFile = new File(dir);
		// This only logs; the call still goes on, and the File overload returns true for a
		// non-directory.
		if (!tempFile.isDirectory()) { 
			TIBCOLog.debug("::WARNING::", "argument: '" + dir + "' is not a directory.", 
					TIBCOFileUtilities.class);
		}
		return deleteDirWithFilter(new File(dir), filter);
	}
	
	
	/**
	 * Recursively delete all the files and directories matching filter from dir.
	 * @param dir, directory root to delete
	 * @param filter, name of directory to match
	 * @return boolean value indicating success or failure
	 */
	public static boolean deleteDirWithFilter(File dir, String filter) {
		// A path that is not a directory is neither deleted nor treated as a failure; it yields
		// true.
		if  (dir.isDirectory()) {
				String[] children = dir.list();
				for (int i=0; i<children.length; i++) {
					//only delete the top level
					if (dir.getName().equals(filter)) {
						boolean success = deleteDir(new File(dir, children[i]));
						if (!success) return false;
						TIBCOLog.debug("::INFO::", "Deleting directory " + dir.getAbsolutePath(), 
								TIBCOFileUtilities.class);
						dir.delete();
					}
					else {
						boolean success = deleteDirWithFilter(new File(dir, children[i]), filter); 
						if (!success) return false;
					}
				}
			}
			return true;
	}
	
	
	/**
	 * Recursively delete all the files and directories from dir.
	 * @param dir
	 * @return boolean value indicating success or failure
	 */
	public static boolean deleteDir(File dir) {
		if (dir.isDirectory()) {
			String[] children = dir.list();
			if(null != children) {
				for (int i = 0; i < children.length; i++) {
					// A child that cannot be deleted is logged, and the loop goes on with the
					// rest; the overall result then depends only on whether the directory itself
					// can be deleted below.
					boolean success = deleteDir(new File(dir, children[i]));
					if (!success) {
						TIBCOLog.debug("::WARNING::", "unable to delete: '" + dir.getAbsolutePath() + "'", 
								TIBCOFileUtilities.class);
					}
				}
			}
		}
		// The directory is now empty so delete it
		if(!dir.delete()) {
			TIBCOLog.debug("::WARNING::", "unable to delete: '" + dir.getAbsolutePath() + "'", 
					TIBCOFileUtilities.class);
			return false;
		}
		
		return true;
	}

	/**
	 * Recursively delete all the files and directories from directory.
	 * @param directory
	 * @return boolean value indicating success or failure
	 */
	public static boolean deleteDir(String directory) {
		File dir = new File(directory);
		if (dir.isDirectory()) {
			String[] children = dir.list();
			if(null != children) {
				for (int i = 0; i < children.length; i++) {
					boolean success = deleteDir(new File(dir, children[i]));
					if (!success) {
						TIBCOLog.debug("::WARNING::", "unable to delete: '" + dir.getAbsolutePath() + "'", 
								TIBCOFileUtilities.class);
					}
				}
			}
		}

		// The directory is now empty so delete it
		if(!dir.delete()) {
			TIBCOLog.debug("::WARNING::", "unable to delete: '" + dir.getAbsolutePath() + "'", 
					TIBCOFileUtilities.class);
			return false;
		}
		
		return true;
	}
	
	
	/**
	 * Recursively delete all the files and directories from dir.
	 * @param dir
	 */
	public static void deleteDirOnExit(File dir) {
		// Nothing is removed now; every entry is only registered, so the tree stays on disk until
		// the JVM shuts down normally.
		if (dir.isDirectory()) {
			String[] children = dir.list();
			if(null != children) {
				for (int i = 0; i < children.length; i++) {
					deleteDirOnExit(new File(dir, children[i]));
					TIBCOLog.debug("::INFO::", "Delete On Exit: '" + dir.getAbsolutePath() + "'", 
							TIBCOFileUtilities.class);
				}
			}
		}
		// The directory is now empty so delete it on exit
		dir.deleteOnExit();
	}

    /**
     * Read the entire contents of the given file into a String.
     * @param file, the file to read.
     * @return the contents of the file as a String.
     */
    public static String readFile(File file) {

        StringBuffer contents = new StringBuffer();

        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(file));
            String text = null;

            while ((text = reader.readLine()) != null) {
                // Each line ends with the platform line separator, including the last one even if
                // the file had no final newline; an empty file gives "". The file is read in the
                // platform default charset.
                contents.append(text)
                    .append(System.getProperty("line.separator"));
            }
        } catch (FileNotFoundException e) {
            // On error, whatever was read so far is returned; this method never returns null.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

       return new String(contents);
    }
	
	
	
    /**
     * Convert the specified input stream into a 
     * String using the given encoding
     *
     * @param is
     *            the input stream to convert
     * 			formatType the format to read the data
     * @return a String
     */
    public static String convertStreamToString(InputStream is, String formatType) {
    	BufferedReader reader;
    	try {
    		reader = new BufferedReader(new InputStreamReader(is, formatType));
    	} catch (UnsupportedEncodingException ex) {
    		TIBCOLog.debug("::ERROR::", "Unsupported Encoding Exception while converting InputStream to String", 
                TIBCOFileUtilities.class);
    		TIBCOLog.printStackTrace(ex);
    		// An unknown encoding name gives "" instead of an exception.
    		return "";
    	}
        StringBuilder sb = new StringBuilder();
        String line = null;
        try {
        	while ((line = reader.readLine()) != null) {
        		// Lines always end with "\n", whatever terminators the input used.
        		sb.append(line).append("\n");
        	}
        } catch (IOException e) {
        	TIBCOLog.printStackTrace(e);
        } finally {
        	try {
        		// The caller's stream is closed here after reading; on the unsupported-encoding
        		// path above it is left open.
        		is.close();
        	} catch (IOException e) {
        		TIBCOLog.printStackTrace(e);
        	}
        }
        return sb.toString();
    }

    /**
     * Convert the specified input stream into a 
     * String using the default encoding UTF-8
     *
     * @param is
     *            the input stream to convert
     * @return a String
     */
    public static String convertStreamToString(InputStream is) {
        // The explicit UTF-8 keeps the result independent of the platform default charset.
        return convertStreamToString(is,"UTF-8");
    }

    
	/**
	 * Wrapper for File.mkdirs() (makes the named directory as well as its parents) to provide useful logging.
	 * @param pathToCreate
	 * @return boolean, whether or not the operation was successful.
	 */
	public static boolean createDirectory(String pathToCreate) {
		boolean success = false;
		
		File dir = new File(pathToCreate);
		// exists() is true for a regular file too, so an existing file at this path also counts as
		// success.
		if (!dir.exists()) {
		    success = dir.mkdirs();
			if (!success) {
				TIBCOLog.debug("::WARNING::", "createDirectory failed to create: " + pathToCreate, 
						TIBCOFileUtilities.class);
			} 
		} else {
			TIBCOLog.debug("::INFO::", "createDirectory failed to create: " + pathToCreate, 
					TIBCOFileUtilities.class);
			TIBCOLog.debug("::INFO::", "\t::directory already exists", TIBCOFileUtilities.class);
			success = true;
		}
		if (success) {
			return true;
		} else {
		    return false;
		}
	}

	/**
	 * this method returns a List of String representing the file system...
	 * those elements selected on the type parameter.
	 * 
	 * @param directory: a String, representing the directory to be inspected.
	 * 
	 * @param type: an int, valid values are DIRECTORIES, FILES and
	 *                   FILES_AND_DIRECTORIES.
	 *                   
	 */
	public static List<String> getDirectoryList(String directory, int type) {
		
		List<String> directoryContents = new ArrayList<String>();
		
		File dir = new File(directory);

		// The three checks return null for a missing path, an unreadable path or a non-directory,
		// while an existing empty directory gives an empty list, so callers can tell the two
		// apart.
		if (!dir.exists()) {
			TIBCOLog.debug("::INFO::", "directory: " + directory + " passed to getDirectoryList method does not exist.",
			               TIBCOFileUtilities.class);
			return null;
		}
		
		if (!dir.canRead()) {
			TIBCOLog.debug("::WARNING::", "unable to read contents of directory: " + directory + " passed to getDirectoryList method.",
			               TIBCOFileUtilities.class);
			return null;
		}
		
		if (!dir.isDirectory()) {
			TIBCOLog.debug("::WARNING::", "directory value: " + directory + " passed to getDirectoryList method is not a valid directory.",
			               TIBCOFileUtilities.class);
			return null;
		}

		String[] contents = dir.list();
		
		if (contents.length == 0) {
			return directoryContents;
		}
		
		switch (type) {
		case FILES:
			// only id files
			for (String item : contents) {
				// Only bare names are returned; the full path is rebuilt here just to test the
				// entry's type.
				File tempFile = new File(directory + File.separator + item);
				if (tempFile.isFile()) {
					directoryContents.add(item);
				}
			}
			break;
		case DIRECTORIES:
			// only id directories 
			for (String item : contents) {
				File tempFile = new File(directory + File.separator + item);
				if (tempFile.isDirectory()) {
					directoryContents.add(item);
				}
			}
			break;			
		case FILES_AND_DIRECTORIES:
			// return directory contents
			Collections.addAll(directoryContents, contents);
			break;
		default:
			// invalid type requested by calling class
			TIBCOLog.debug("::WARNING::", "invalid list type specified in getDirectoryList method: " + type, 
			               TIBCOFileUtilities.class);
			// An unknown type gives null, the same as a bad directory, never an empty list.
			directoryContents = null;
			break;
		}
		
		return directoryContents;
		
	}
	
	public static List<String> getDirectoryList(String directory, int type, FilenameFilter filter) {

		List<String> directoryContents = new ArrayList<String>();
		
		File dir = new File(directory);

		if (!dir.exists()) {
			TIBCOLog.debug("::INFO::", "directory: " + directory + " passed to getDirectoryList method does not exist.",
			               TIBCOFileUtilities.class);
			return null;
		}
		
		if (!dir.canRead()) {
			TIBCOLog.debug("::WARNING::", "unable to read contents of directory: " + directory + " passed to getDirectoryList method.",
			               TIBCOFileUtilities.class);
			return null;
		}
		
		if (!dir.isDirectory()) {
			TIBCOLog.debug("::WARNING::", "directory value: " + directory + " passed to getDirectoryList method is not a valid directory.",
			               TIBCOFileUtilities.class);
			return null;
		}

		// The filter is applied to the names first, and the type selection then narrows that
		// result.
		String[] contents = dir.list(filter);
		
		if (contents.length == 0) {
			return directoryContents;
		}
		
		switch (type) {
		case FILES:
			// only id files
			for (String item : contents) {
				File tempFile = new File(directory + File.separator + item);
				if (tempFile.isFile()) {
					directoryContents.add(item);
				}
			}
			break;
		case DIRECTORIES:
			// only id directories 
			for (String item : contents) {
				File tempFile = new File(directory + File.separator + item);
				if (tempFile.isDirectory()) {
					directoryContents.add(item);
				}
			}
			break;			
		case FILES_AND_DIRECTORIES:
			// return directory contents
			Collections.addAll(directoryContents, contents);
			break;
		default:
			// invalid type requested by calling class
			TIBCOLog.debug("::WARNING::", "invalid list type specified in getDirectoryList method: " + type, 
			               TIBCOFileUtilities.class);
			directoryContents = null;
			break;
		}
		
		return directoryContents;	
		
	}

	/**
	 * Return the hex MD5 sum of the specified file.
	 * @param filename
	 * @return the hex MD5 sum string
	 */
	public static String getMD5Sum(String filename) {
		return getMD5Sum(new File(filename));
	}
	
	
	/**
	 * Return the hex MD5 sum of the specified file.
	 * @param filename
	 * @return the hex MD5 sum string
	 */
	public static String getMD5Sum(File filename) {
		try{
			MessageDigest md = MessageDigest.getInstance("MD5");
			FileInputStream fis = new FileInputStream(filename);
			byte[] dataBytes = new byte[1024];

			int nread = 0; 
			try {
				while ((nread = fis.read(dataBytes)) != -1) {
					md.update(dataBytes, 0, nread);
				}
			} finally {
				fis.close();
			}
			// MD5 always yields 16 bytes, so the returned string is always 32 lowercase hex
			// characters.
			byte[] mdbytes = md.digest();

			//convert the byte to hex format
			StringBuilder sb = new StringBuilder();
			for(byte mdbyte : mdbytes){
				// Adding 0x100 forces a three-digit hex string so that substring(1) always leaves
				// exactly two digits with any leading zero kept: byte 0x0a gives 10 + 256 = 266,
				// "10a", then "0a"; byte -1 gives 255 + 256 = 511, "1ff", then "ff".
				sb.append(Integer.toString((mdbyte & 0xff) + 0x100, 16).substring(1));
			}
			return sb.toString();
		} catch (Exception e) {
			TIBCOLog.debug("::ERROR::", e.getMessage(),
				TIBCOFileUtilities.class);
			TIBCOLog.printStackTrace(e);
			// Any failure, such as a missing or unreadable file, gives null rather than a partial
			// sum, so callers must check for null before comparing sums.
			return null;
		}
	}

   /**
     * Returns the paths to files within the given directory, recursing down
     * all paths. The files are returned sorted by path.
     *
     * @param dir  must be an actual directory, with read permissions.
     * @return List&lt;File&gt; FilesWithinDir, in order sorted by path name.
     */

   public static java.util.List<File> getFileList(File dir) throws FileNotFoundException {
     validateDirectory(dir);
     java.util.List<File> result = getFileListNoSort(dir);
     // File's natural order compares path names lexically, so parents sort before their contents.
     Collections.sort(result);
     return result;
   }

   /** Internal use only. Does not validate arguments. */

   private static java.util.List<File> getFileListNoSort(File dir) throws FileNotFoundException {

	 List<File> result = new ArrayList<File>();
       File[] filesAndDirs = dir.listFiles();
       if (filesAndDirs == null) {
         return result;
       }
       java.util.List<File> filesDirs = Arrays.asList(filesAndDirs);
       for(File file : filesDirs) {
         // Directories are added too, so the result holds every entry in the tree, not only files.
         result.add(file); //always add, even if directory
         // Anything that is not a regular file is descended into as a directory.
         if ( ! file.isFile() ) {
           //must be a directory
           //recursive call!
           java.util.List<File> deeperList = getFileListNoSort(file);
           result.addAll(deeperList);
         }

       }
       return result;
   }

   /** Internal use only. Checks that the directory exists, is a directory and can be read. */

   private static void validateDirectory(File aDirectory) throws FileNotFoundException {
     // Null is checked first so that the later checks never call methods on null; a missing
     // directory is the only case that gives FileNotFoundException rather than
     // IllegalArgumentException.
     if (aDirectory == null) {
       throw new IllegalArgumentException("Directory should not be null.");
     }
     if (!aDirectory.exists()) {
       throw new FileNotFoundException("Directory does not exist: " + aDirectory);
     }
     if (!aDirectory.isDirectory()) {
       throw new IllegalArgumentException("Is not a directory: " + aDirectory);
     }
     if (!aDirectory.canRead()) {
       throw new IllegalArgumentException("Directory cannot be read: " + aDirectory);
     }
   }

}

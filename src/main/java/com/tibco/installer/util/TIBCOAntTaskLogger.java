/*
 * Ant logger that forwards each message to an optional InfoPublisher and records whether any
 * message reported "BUILD FAILED".
 */
package com.tibco.installer.util;

import org.apache.tools.ant.DefaultLogger;

public class TIBCOAntTaskLogger extends DefaultLogger {
	
	private boolean isFailed = false;
	private InfoPublisher publisher;
	
	public void setPublisher(InfoPublisher ip){
		this.publisher = ip;
	}
	
	public boolean isFailed() {
		return isFailed;
	}

	@Override
	public void log(String paramString)
	{
		// Once set, the flag stays true for the logger's life.
		if (paramString.contains("BUILD FAILED"))
			isFailed = true;
		if (this.publisher!=null)
			publisher.publishMessage(paramString);
	}
}

package com.tibco.installer.util;

/**
 * Sink for single text messages; implementers decide where each goes.
 */
public interface InfoPublisher {

	/**
	 * Publishes message.
	 * 
	 * @param message
	 */
	void publishMessage(String message);
}

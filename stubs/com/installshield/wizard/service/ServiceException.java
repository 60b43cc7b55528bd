/* Stand-in for the host installer API: only what the project code uses. */
package com.installshield.wizard.service;

/**
 * Thrown when a wizard service is missing or cannot do what was asked.
 */
public class ServiceException extends Exception {

    private static final long serialVersionUID = 1L;

    /**
     * @param message what went wrong
     */
    public ServiceException(String message) {
        super(message);
    }

    /**
     * @param message what went wrong
     * @param cause the underlying error
     */
    public ServiceException(String message, Throwable cause) {
        super(message, cause);
    }
}

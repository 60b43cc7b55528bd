/* Stand-in for the host installer API: only what the project code uses. */
package com.installshield.wizard.service.system;

import com.installshield.wizard.service.ServiceException;

/**
 * Access to the operating system environment.
 */
public class SystemUtilService {

    /**
     * @param name an environment variable name
     * @return its value, or null if it is not set
     * @throws ServiceException never here; callers handle it
     */
    public String getEnvironmentVariable(String name) throws ServiceException {
        return name == null ? null : System.getenv(name);
    }
}

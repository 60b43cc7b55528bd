/* Stand-in for the host installer API: only what the project code uses. */
package com.installshield.wizard.service.security;

import com.installshield.wizard.service.ServiceException;

/**
 * Facts about the current user.
 */
public class SecurityService {

    /**
     * @return true if the process runs with user id 0 (root); where user ids are not available,
     *         true if the user name is "root"
     * @throws ServiceException never here; callers handle it
     */
    public boolean isCurrentUserAdmin() throws ServiceException {
        try {
            return new com.sun.security.auth.module.UnixSystem().getUid() == 0;
        } catch (Throwable e) {
            return "root".equals(System.getProperty("user.name"));
        }
    }
}

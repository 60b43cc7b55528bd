/* Stand-in for the host installer API: only what the project code uses. */
package com.installshield.wizard.service;

/**
 * Identifies an operation started by {@link GenericOperationManager#startOperation(Runnable)}.
 */
public final class OperationKey {

    private final long id;

    OperationKey(long id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return "operation-" + id;
    }
}

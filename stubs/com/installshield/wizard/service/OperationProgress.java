/* Stand-in for the host installer API: only what the project code uses. */
package com.installshield.wizard.service;

/**
 * Progress of one operation: 0 while it runs, exactly 100 once it has ended (also on failure).
 */
public class OperationProgress {

    private volatile int percentComplete;

    OperationProgress(int percentComplete) {
        this.percentComplete = percentComplete;
    }

    /**
     * @return 0 while the operation runs, 100 when it has ended
     */
    public int getPercentComplete() {
        return percentComplete;
    }

    void setPercentComplete(int percentComplete) {
        this.percentComplete = percentComplete;
    }
}

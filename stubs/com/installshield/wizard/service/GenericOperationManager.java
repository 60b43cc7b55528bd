/* Stand-in for the host installer API: only what the project code uses. */
package com.installshield.wizard.service;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Runs operations on their own threads and reports their progress. Callers poll
 * {@link #getOperationProgress(OperationKey)} until it reports 100.
 */
public class GenericOperationManager {

    private static final AtomicLong NEXT_ID = new AtomicLong();

    private final Map<OperationKey, OperationProgress> progress = new ConcurrentHashMap<>();

    /**
     * Starts the operation on a new thread. Its progress becomes 100 when {@code run} returns or
     * throws; an exception is printed to System.err.
     * @param operation the operation to run
     * @return the key to ask for the operation's progress
     */
    public OperationKey startOperation(Runnable operation) {
        OperationKey key = new OperationKey(NEXT_ID.incrementAndGet());
        OperationProgress p = new OperationProgress(0);
        progress.put(key, p);
        Thread t = new Thread(() -> {
            try {
                operation.run();
            } catch (Throwable e) {
                System.err.println("operation " + key + " failed: " + e);
                e.printStackTrace();
            } finally {
                p.setPercentComplete(100);
            }
        }, key.toString());
        t.start();
        return key;
    }

    /**
     * @param key a key returned by {@link #startOperation(Runnable)}
     * @return the operation's progress; an unknown key reports 100 (nothing is running)
     */
    public OperationProgress getOperationProgress(OperationKey key) {
        OperationProgress p = key == null ? null : progress.get(key);
        return p != null ? p : new OperationProgress(100);
    }
}

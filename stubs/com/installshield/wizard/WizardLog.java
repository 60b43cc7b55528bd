/* Stand-in for the host installer API: only what the project code uses. */
package com.installshield.wizard;

/**
 * The wizard's event log. Events of type "err" always go to System.err; other events are printed
 * only when the log is echoed to the screen.
 */
public class WizardLog {

    private volatile boolean logEchoedToScreen = false;

    /**
     * @return true when log events are also written to the console
     */
    public boolean isLogEchoedToScreen() {
        return logEchoedToScreen;
    }

    /**
     * @param echo true to write every log event to the console as well
     */
    public void setLogEchoedToScreen(boolean echo) {
        logEchoedToScreen = echo;
    }

    /**
     * Writes one event.
     * @param source the object or class that reports the event, may be null
     * @param type the event type, e.g. "err" or "dbg"
     * @param message a String or a Throwable
     */
    public void logEvent(Object source, String type, Object message) {
        boolean error = "err".equals(type);
        if (!error && !logEchoedToScreen) {
            return;
        }
        String src = (source instanceof Class) ? ((Class<?>) source).getName()
                : (source == null ? "" : source.getClass().getName());
        java.io.PrintStream out = error ? System.err : System.out;
        out.println("[" + type + "] " + src + ": " + message);
        if (message instanceof Throwable) {
            ((Throwable) message).printStackTrace(out);
        }
    }
}

/*
 * Runs the installer's Launcher on the main thread while a daemon thread polls every 300 ms and
 * answers the newest showing dialog on the Swing event thread. It fills fields chosen by the
 * dialog's class from the drive.* properties, then queues a click on the matching button. A map of
 * answer times is keyed by dialog class, or by dialog instance for message boxes. It keeps one
 * dialog from being answered twice within two seconds, and turns a second answer of a non-message
 * dialog into a Cancel.
 */
package com.tibco.installer.wizard.action;

import com.installshield.wizard.Launcher;
import com.tibco.dialoglibrary.TIBCODownloadAuthenticationPanel;
import com.tibco.dialoglibrary.TIBCODownloadMissingAssembliesNewUIPanel;
import com.tibco.dialoglibrary.TIBCOEntitlementsPanel;
import com.tibco.dialoglibrary.TIBCOHomeNewUIPanel;
import com.tibco.dialoglibrary.TIBCOMaintenanceModeNewUIPanel;
import com.tibco.dialoglibrary.utils.TIBCOAuthenticationDialog;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Runs the launcher with its arguments and answers its dialogs the way a person would, from the
 * system properties drive.* (download: pick the maintenance download choice; user, password;
 * folder: the download folder; url: the assemblies location; home: the installation home).
 * Each dialog is printed as "DIALOG name", each message as "MESSAGE text". A dialog that is still
 * there after it was answered, or comes again, is cancelled.
 */
public class GuiDriver {

    /**
     * Read and written only inside answerNewest, which runs through invokeAndWait on the event
     * thread, so a plain HashMap is used.
     */
    private static final Map<Object, Long> answered = new HashMap<>();

    public static void main(String[] args) throws Exception {
        Thread driver = new Thread(() -> {
            while (true) {
                try {
                    Thread.sleep(300);
                    // invokeAndWait blocks until the answer has run, so two answers never overlap.
                    SwingUtilities.invokeAndWait(GuiDriver::answerNewest);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Daemon, so the endless loop does not keep the JVM alive once the launcher returns.
        driver.setDaemon(true);
        driver.start();
        Launcher.main(args);
    }

    /** Answers the newest dialog on the screen. */
    private static void answerNewest() {
        Window newest = null;
        // Of all showing JDialogs, the last one in getWindows order is taken as the newest.
        for (Window w : Window.getWindows()) {
            if (w.isShowing() && w instanceof JDialog) {
                newest = w;
            }
        }
        if (newest == null) {
            return;
        }
        JDialog d = (JDialog) newest;
        String name = d.getClass().getSimpleName();
        List<JOptionPane> panes = find(d, JOptionPane.class);
        // A message is answered each time; a dialog once for its kind.
        Object key = panes.isEmpty() ? d.getClass() : d;
        Long at = answered.get(key);
        // Within 2000 ms of the last answer the dialog is left alone, giving the queued click time
        // to act. Example: answered at 0 ms, the polls at 300 to 1800 ms skip it, and at 2100 ms
        // it counts as again.
        if (at != null && System.currentTimeMillis() - at < 2000) {
            return;
        }
        boolean again = at != null;
        answered.put(key, System.currentTimeMillis());
        // Prints "DIALOG message" for any option pane, otherwise the dialog class's simple name,
        // with " again" added on a repeat.
        System.out.println("DIALOG " + (panes.isEmpty() ? name : "message") + (again ? " again" : ""));
        if (!panes.isEmpty()) {
            System.out.println("MESSAGE " + panes.get(0).getMessage());
        } else if (again) {
            // A repeated non-message dialog is cancelled and not filled; if no enabled Cancel
            // button is showing, nothing is clicked.
            SwingUtilities.invokeLater(() -> click(d, "Cancel"));
            return;
        }
        // The download choice is set only when drive.download is true; otherwise the menu's
        // default choice stays.
        if (d instanceof TIBCOMaintenanceModeNewUIPanel && Boolean.getBoolean("drive.download")) {
            // The code keeps this choice hidden; it can be picked only through its getter.
            ((TIBCOMaintenanceModeNewUIPanel) d).getRadioButtonDownload().setSelected(true);
        } else if (d instanceof TIBCODownloadAuthenticationPanel) {
            TIBCODownloadAuthenticationPanel p = (TIBCODownloadAuthenticationPanel) d;
            p.getAuthUsername().setText(System.getProperty("drive.user"));
            p.getAuthPassword().setText(System.getProperty("drive.password"));
            // Every checkbox in the panel is ticked.
            find(d, JCheckBox.class).forEach(c -> c.setSelected(true));
        } else if (d instanceof TIBCOAuthenticationDialog) {
            // Takes the first password field and the first text field in depth-first component
            // order.
            find(d, JPasswordField.class).get(0).setText(System.getProperty("drive.password"));
            find(d, JTextField.class).get(0).setText(System.getProperty("drive.user"));
        } else if (d instanceof TIBCOEntitlementsPanel) {
            ((TIBCOEntitlementsPanel) d).getTextFieldDownloadLocation().setText(System.getProperty("drive.folder"));
        } else if (d instanceof TIBCODownloadMissingAssembliesNewUIPanel) {
            ((TIBCODownloadMissingAssembliesNewUIPanel) d).getAssembliesLocation().setText(System.getProperty("drive.url"));
        } else if (name.contains("License")) {
            find(d, JRadioButton.class).stream().filter(b -> b.getText().startsWith("I accept")).forEach(AbstractButton::doClick);
        } else if (d instanceof TIBCOHomeNewUIPanel) {
            ((TIBCOHomeNewUIPanel) d).getTibcoHomePath().setText(System.getProperty("drive.home"));
        }
        // The click is queued instead of done here: a click that opens a modal dialog would not
        // return, so invokeAndWait would never release the polling thread that must answer that
        // dialog. Message boxes get their first enabled button.
        SwingUtilities.invokeLater(() -> click(d, panes.isEmpty() ? null : "*"));
    }

    /** Clicks the button with the label, "*" the first one, null the first of Next, Install, Finish, OK. */
    private static void click(Container c, String label) {
        // Only showing, enabled buttons count, and checkboxes are left out so "*" cannot hit one.
        List<AbstractButton> buttons = new ArrayList<>();
        for (AbstractButton b : find(c, AbstractButton.class)) {
            if (b.isShowing() && b.isEnabled() && !(b instanceof JCheckBox)) {
                buttons.add(b);
            }
        }
        // Labels are tried in the listed order and the first match wins: a dialog with both
        // Install and OK gets Install.
        for (String l : label == null ? new String[] {"Next", "Install", "Finish", "OK"} : new String[] {label}) {
            for (AbstractButton b : buttons) {
                if (l.equals("*") || l.equals(b.getText())) {
                    b.doClick();
                    return;
                }
            }
        }
    }

    /**
     * Collects matching components depth-first in child order, nested ones included; a container
     * that matches is searched as well.
     */
    private static <T> List<T> find(Container c, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Component k : c.getComponents()) {
            if (type.isInstance(k)) {
                found.add(type.cast(k));
            }
            if (k instanceof Container) {
                found.addAll(find((Container) k, type));
            }
        }
        return found;
    }
}

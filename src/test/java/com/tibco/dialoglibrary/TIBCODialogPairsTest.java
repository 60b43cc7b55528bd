package com.tibco.dialoglibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.tibco.dialoglibrary.utils.TIBCODialogUtils;
import com.tibco.installer.util.TIBCOInstaller;
import com.tibco.installer.util.TIBCOPersonaObject;

import java.awt.Component;
import java.awt.Container;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

/** The pages of the install and uninstall jobs, each in its old look and its new look. */
public class TIBCODialogPairsTest {

    private final TIBCOPersonaObject[] profiles = TIBCOInstaller.installProfileList;

    @After
    public void restore() {
        TIBCOInstaller.installProfileList = profiles;
    }

    /**
     * Each page opens modal; pressing a button whose label its handler compares closes it and
     * leaves the event that its wizard action reads.
     */
    @Test(timeout = 60000)
    public void eachPageOpensAndItsButtonSetsTheEventItsActionReads() throws Exception {
        // The profile page lists the profiles; one without features stands for "Typical".
        TIBCOInstaller.installProfileList = new TIBCOPersonaObject[] {new TIBCOPersonaObject("Typical")};
        Object[][] pages = {
            {TIBCOWelcomePanel.class, TIBCOWelcomeNewUIPanel.class, "Next", "NEXT"},
            {TIBCOLicensePanel.class, TIBCOLicenseNewUIPanel.class, "Back", "BACK"},
            {TIBCOHomePanel.class, TIBCOHomeNewUIPanel.class, "Back", "BACK"},
            {TIBCOPersonaPanel.class, TIBCOPersonaNewUIPanel.class, "Back", "BACK"},
            {TIBCOPreInstallSummaryPanel.class, TIBCOPreInstallSummaryNewUIPanel.class, "Next", "NEXT"},
            {TIBCOPostInstallSummaryPanel.class, TIBCOPostInstallSummaryNewUIPanel.class, "Finish", "NEXT"},
            {TIBCOMaintenanceModePanel.class, TIBCOMaintenanceModeNewUIPanel.class, "Next", "NEXT"},
            {TIBCOUninstallWelcomePanel.class, TIBCOUninstallWelcomeNewUIPanel.class, "Next", "NEXT"},
            {TIBCOUninstallationTypePanel.class, TIBCOUninstallationTypeNewUIPanel.class, "Back", "BACK"},
            {TIBCOUninstallFeaturePanel.class, TIBCOUninstallFeatureNewUIPanel.class, "Back", "BACK"},
            {TIBCOPreUninstallSummaryPanel.class, TIBCOPreUninstallSummaryNewUIPanel.class, "Uninstall", "NEXT"},
            {TIBCOPostUninstallSummaryPanel.class, TIBCOPostUninstallSummaryNewUIPanel.class, "Finish", "NEXT"},
        };
        for (Object[] page : pages) {
            for (int look = 0; look < 2; look++) {
                press((Class<?>) page[look], (String) page[2], (String) page[3]);
            }
        }
    }

    /** The progress pages are shown while work goes on, so they must not block the caller. */
    @Test
    public void progressPagesOpenWithoutBlocking() throws Exception {
        Class<?>[] pages = {TIBCOBasicProgressPanel.class, TIBCOBasicProgressNewUIPanel.class,
            TIBCOInstallationProgressPanel.class, TIBCOInstallationProgressNewUIPanel.class};
        for (Class<?> type : pages) {
            SwingUtilities.invokeAndWait(() -> {
                JDialog dialog = create(type);
                assertFalse(type.getSimpleName() + " is modeless", dialog.isModal());
                dialog.setVisible(true);
                assertTrue(type.getSimpleName(), dialog.isShowing());
                dialog.dispose();
            });
        }
    }

    private static void press(Class<?> type, String label, String event) throws Exception {
        TIBCODialogUtils.buttonEvent = "WAIT";
        JDialog[] dialog = new JDialog[1];
        SwingUtilities.invokeAndWait(() -> dialog[0] = create(type));
        assertTrue(type.getSimpleName() + " is modal", dialog[0].isModal());
        // A modal dialog blocks setVisible(true) until a handler hides it.
        SwingUtilities.invokeLater(() -> dialog[0].setVisible(true));
        try {
            waitFor(type.getSimpleName() + " opens", () -> dialog[0].isShowing());
            SwingUtilities.invokeAndWait(() -> {
                AbstractButton button = button(dialog[0], label);
                assertNotNull(type.getSimpleName() + " has a " + label + " button", button);
                button.doClick();
            });
            assertEquals(type.getSimpleName(), event, TIBCODialogUtils.buttonEvent);
            waitFor(type.getSimpleName() + " closes", () -> !dialog[0].isVisible());
        } finally {
            SwingUtilities.invokeLater(dialog[0]::dispose);
        }
    }

    private static JDialog create(Class<?> type) {
        try {
            return (JDialog) type.getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(type.getSimpleName() + " does not open", e.getCause());
        }
    }

    private static AbstractButton button(Container c, String label) {
        for (Component k : c.getComponents()) {
            if (k instanceof AbstractButton && k.isShowing() && label.equals(((AbstractButton) k).getText())) {
                return (AbstractButton) k;
            }
            AbstractButton b = k instanceof Container ? button((Container) k, label) : null;
            if (b != null) {
                return b;
            }
        }
        return null;
    }

    private static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
        }
        assertTrue(what, condition.getAsBoolean());
    }
}

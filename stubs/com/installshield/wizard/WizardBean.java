/* Stand-in for the host installer API: only what the project code uses. */
package com.installshield.wizard;

import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.WizardServices;

/**
 * Base of the beans a wizard runs. A launcher attaches the bean to its wizard with
 * {@link #setWizard(Wizard)} before running it.
 */
public class WizardBean {

    /** Services used by beans that have no wizard, so that resolving never fails. */
    private static WizardServices detachedServices;

    private Wizard wizard;
    private String beanId;
    private boolean active = true;

    /**
     * @return the wizard this bean belongs to, or null before {@link #setWizard(Wizard)}
     */
    public Wizard getWizard() {
        return wizard;
    }

    /**
     * @param wizard the wizard this bean belongs to
     */
    public void setWizard(Wizard wizard) {
        this.wizard = wizard;
    }

    /**
     * Resolves $V, $J, $N, $D and $P expressions, see {@link WizardServices#resolveString(String)}.
     * @param text the text to resolve
     * @return the resolved text
     */
    public String resolveString(String text) {
        return services().resolveString(text);
    }

    /**
     * Looks up a service of the wizard by name, see {@link WizardServices#getService(String)}.
     * @param name the service name, e.g. "fileService"
     * @return the service
     * @throws ServiceException if the bean has no wizard or there is no such service
     */
    public Object getService(String name) throws ServiceException {
        if (wizard == null) {
            throw new ServiceException("bean " + getBeanId() + " has no wizard");
        }
        return wizard.getServices().getService(name);
    }

    /**
     * Writes an event to the wizard log.
     * @param source the reporting object
     * @param type the event type, e.g. "err"
     * @param message a String or a Throwable
     */
    public void logEvent(Object source, String type, Object message) {
        services().logEvent(source, type, message);
    }

    /**
     * @return the bean id; the simple class name unless one was set
     */
    public String getBeanId() {
        return beanId != null ? beanId : getClass().getSimpleName();
    }

    /**
     * @param beanId the bean id
     */
    public void setBeanId(String beanId) {
        this.beanId = beanId;
    }

    /**
     * @param active whether the wizard should run this bean
     */
    public void setActive(boolean active) {
        this.active = active;
    }

    /**
     * @return whether the wizard should run this bean
     */
    public boolean isActive() {
        return active;
    }

    /**
     * Build-time hook; does nothing here.
     * @param support the build helper
     */
    public void build(WizardBuilderSupport support) {
    }

    private WizardServices services() {
        if (wizard != null) {
            return wizard.getServices();
        }
        synchronized (WizardBean.class) {
            if (detachedServices == null) {
                detachedServices = new WizardServices(null, null);
            }
            return detachedServices;
        }
    }
}

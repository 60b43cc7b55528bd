/*
 * Runs wizard-action classes by reflection, either from an XML definition or from a class name
 * plus Properties. The XML path first reads the sequence, class and conditionOperator attributes.
 * It skips the action unless the sequence matches the reference point and the condition children
 * pass. Then it creates the class, feeds it properties through setProperty(String,String) and
 * calls run(WizardBeanEvent, TIBCODynamicSuiteProductObject). setProperty writes into static
 * fields that every instance shares: description, showProgress, assemblyID, assemblyVer and the
 * public props. This is why the progress panel and the assembly lookup can read values that a
 * freshly built action instance has just set. Both execute methods clear props when they finish.
 */
package com.tibco.installer.util;

import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.tibco.installer.xmlparser.Attribute;
import com.tibco.installer.xmlparser.XMLElement;

import java.awt.Cursor;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.List;
import java.util.Properties;

/**
 * TIBCOWizardAction is the "wizard action" type class for the TIBCO Universal Installer.
 */
public abstract class TIBCOWizardAction extends WizardAction {

    /**
     * Shared by all actions. setProperty puts every key it does not handle itself into this map,
     * and each executeWizardAction call clears it at the end, whether or not the action succeeded.
     */
    public static Properties props = new Properties();
    
    /**
     * Static, so the last value set by any instance is the one shown on the progress panel.
     */
    private static String description = "";
    private static boolean showProgress = false;
    
    /**
     * The constructor never resets assemblyID or assemblyVer, so values set by one action stay in
     * place for the assembly lookup of later actions until they are overwritten.
     */
    private static String assemblyID = null;
    private static String assemblyVer = null;
    
    /**
     * Each new instance resets the shared showProgress flag to false and description to empty.
     * Because executeWizardAction builds the instance before calling setProperty, a value left
     * over from an earlier action cannot leak into the next one.
     */
    public TIBCOWizardAction() {
    	TIBCOWizardAction.setShowProgress("false");
    	TIBCOWizardAction.setDescription("");
    }
    
    public static String getDescription() {
    
        return description;
    }
    
    public static void setDescription( String value) {
    
        description = value;
    }

    public static boolean isShowProgress() {
    
        return showProgress;
    }
    
    /**
     * Only the text "true", in any letter case, turns progress on; any other string turns it off.
     */
    public static void setShowProgress( String value) {
    
    	showProgress = value.equalsIgnoreCase("true");
    }

    /**
     * The value is resolved before it is logged or stored. The four known keys go to the static
     * fields, and every other key goes into the shared props.
     */
    public void setProperty(String prop, String value) {
        value = TIBCOStringUtilities.resolveString(value);
        TIBCOLog.debug("::INFO::", "setting wizard action property: " + prop + "=" + value, TIBCOWizardAction.class);
        if (prop.equals("showProgress")) {
        	TIBCOWizardAction.setShowProgress(value);
        } else if (prop.equals("description")) {
        	TIBCOWizardAction.setDescription(value);
        } else if (prop.equals("assemblyID")) {
            assemblyID = value;
        } else if (prop.equals("assemblyVer")) {
            assemblyVer = value;
        } else {
            props.setProperty(prop, value);
        }
    }
    
    /**
     * this method takes a xml fragment and tries to dynamically run 
     * the WizardAction class specified, if its sequence matches refPoint
     * and its conditions are satisfied.
     */
    public static void executeWizardAction(WizardBeanEvent event, XMLElement wizardAction, TIBCODynamicSuiteProductObject assembly, String refPoint) {
        String sequence = null;
        String actionClass = null;
        boolean conditionOR = false;
        List<Attribute> attrs = wizardAction.attrs();
        for (Attribute att: attrs) {
            if (att.name().equals("sequence")) {
                sequence = att.value();
                TIBCOLog.debug("::INFO::", "sequence = " + sequence, TIBCOWizardAction.class);
            }
            if (att.name().equals("class")) {
                actionClass = att.value();
                TIBCOLog.debug("::INFO::", "actionClass = " + actionClass, TIBCOWizardAction.class);
            }
            if (att.name().equals("conditionOperator")) {
                conditionOR = att.value().equalsIgnoreCase("OR");
                TIBCOLog.debug("::INFO::", "conditionOperator = " + conditionOR, TIBCOWizardAction.class);
            }
        }
        
        // Without both a sequence and a class there is nothing to match or load, so the definition
        // is skipped with only a warning.
        if (sequence == null || actionClass == null) {
            TIBCOLog.debug("::WARNING::", "null values encountered in TIBCOWizardAction definition.", TIBCOWizardAction.class);   
            return;
        }
        
        // The sequence must equal the reference point, ignoring case; otherwise the action belongs
        // to another stage and is silently skipped.
        if (!sequence.equalsIgnoreCase(refPoint)) {
            return;
        }
        // Starts as true, so an action with no condition children always runs. For AND the loop
        // stops at the first false; for OR it stops at the first true. Otherwise the flag keeps
        // the last result. Example: OR over [false, true] stops on true and runs the action, while
        // AND over [true, false, true] stops on false and skips it.
        boolean conditionSatisfied = true;
        for(XMLElement xe: wizardAction.children()) {
            if (xe.name().equals("condition")) {
                conditionSatisfied = TIBCOCondition.evaluateCondition(xe);
                
                //either OR
                if (conditionSatisfied && conditionOR) {
                    break;                
                }   
                
                //or AND
                if (!conditionSatisfied && !conditionOR) {
                    break;
                }
            }
        }
        //if we did not satisfy a condition, then skip the wizard action
        if (!conditionSatisfied) {
            TIBCOLog.debug("::DEBUG::", "one or more wizard condition checks has not been successfully passed.", TIBCOWizardAction.class);
            return;
        }
            
        try {
            // The named class must have a public no-argument constructor, a public
            // setProperty(String, String) and a public run(WizardBeanEvent,
            // TIBCODynamicSuiteProductObject). If any of these is missing, an exception is thrown,
            // the catch blocks log it, and run is never reached.
            Class clazz = Class.forName(actionClass);
            
            Constructor constructor = clazz.getConstructor();
            Object myInstance = constructor.newInstance();
            
            //get a handle on the setProperty method
            Class[] paramTypes= new Class[2];
            paramTypes[0]= String.class;
            paramTypes[1]= String.class;
            Method method= clazz.getMethod("setProperty", paramTypes);
            
            //call setProperty
            for (XMLElement actionProps: wizardAction.children()) {
                // Every attribute of every property element becomes its own setProperty call, with
                // the attribute name as the key. For example, an element with attribute foo="bar"
                // leads to setProperty("foo", "bar").
                if (actionProps.name().equals("property")) {
                    List<Attribute> childattrs = actionProps.attrs();
                    Object[] attributes=null;
                    for (Attribute att: childattrs) {
                        attributes= new String[] {att.name(), att.value()};
                        // The String[] is passed as the whole argument array of invoke, so its two
                        // entries map onto the two String parameters.
                        method.invoke(myInstance, attributes);
                    }
                }
            }
            
            // When the caller passes no assembly, it is looked up from the assemblyID and
            // assemblyVer that this action's properties, or an earlier action's, have set. If
            // nothing matches, run receives null.
            if (assembly == null) {
                assembly = _lookupAssembly();
            }  
            
            //display some text on the progress panel
            if (TIBCOInstaller.installerMode == TIBCOInstaller.GUI_MODE && isShowProgress()) {
                if (TIBCOInstaller.newUI) {
                    TIBCOInstaller.progressNewUIPanel.getTopLabel().setText("Running Assembly Wizard Actions....");
                    TIBCOInstaller.progressNewUIPanel.getProgressLabel().setText(getDescription());
                    TIBCOInstaller.progressNewUIPanel.getProgressBar().setVisible(false);
                    TIBCOInstaller.progressNewUIPanel.setVisible(true);
                    TIBCOInstaller.progressNewUIPanel.setCursor(new Cursor(Cursor.WAIT_CURSOR));
                } else {                
                    TIBCOInstaller.progressPanel.getTopLabel().setText("Running Assembly Wizard Actions....");
                    TIBCOInstaller.progressPanel.getProgressLabel().setText(getDescription());
                    TIBCOInstaller.progressPanel.getProgressBar().setVisible(false);
                    TIBCOInstaller.progressPanel.setVisible(true);
                    TIBCOInstaller.progressPanel.setCursor(new Cursor(Cursor.WAIT_CURSOR));
                }
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException ie) {}
            }
            
            //run the wizard action
            Class[] runParamTypes = new Class[2];
            runParamTypes[0] = WizardBeanEvent.class;
            runParamTypes[1] = TIBCODynamicSuiteProductObject.class;
            method = clazz.getMethod("run", runParamTypes);
            Object[] runParams = new Object[2];
            runParams[0] = event;
            runParams[1] = assembly;
            method.invoke(myInstance, runParams);
        } catch (ClassNotFoundException cnfe) {
            TIBCOLog.debug("::ERROR::", "ClassNotFoundException: " + actionClass + " not found.", TIBCOWizardAction.class);
            TIBCOLog.debug("::ERROR::", cnfe.getMessage(), TIBCOWizardAction.class);
        } catch (NoSuchMethodException nsme) {
            TIBCOLog.debug("::ERROR::", "NoSuchMethodException: " + nsme.getMessage(), TIBCOWizardAction.class);
        } catch (Exception e) {
            TIBCOLog.debug("::ERROR::", "WizardAction exception encountered.", TIBCOWizardAction.class);
            TIBCOLog.debug("::ERROR::", e.getMessage(), TIBCOWizardAction.class);
            TIBCOLog.printStackTrace(e);
        }
        // Clearing happens after success and after failure alike, so the next action starts with
        // an empty props.
        props.clear();
        // Both panels are hidden whichever one was shown. This reads the shared flag again, so if
        // the action's run turned showProgress off, the panel stays visible.
        if (TIBCOInstaller.installerMode == TIBCOInstaller.GUI_MODE && isShowProgress()) {
            TIBCOInstaller.progressPanel.setVisible(false);
            TIBCOInstaller.progressNewUIPanel.setVisible(false);        
        }
    }
    
    /**
     * use this method to dynamically run the given WizardAction class with the given properties
     */
    public static void executeWizardAction(WizardBeanEvent event, String actionClass, Properties actionProps) {
        try {
            Class clazz = Class.forName(actionClass);
            
            Constructor constructor = clazz.getConstructor();
            Object myInstance = constructor.newInstance();
            
            //get a handle on the setProperty method
            Class[] paramTypes= new Class[2];
            paramTypes[0]= String.class;
            paramTypes[1]= String.class;
            Method method= clazz.getMethod("setProperty", paramTypes);
            
            //call setProperty
            Enumeration eProps = actionProps.propertyNames();
            while (eProps.hasMoreElements()) {
                String name = (String)eProps.nextElement();
                Object[] attributes=null;
                attributes= new String[] {name, actionProps.getProperty(name)};
                method.invoke(myInstance, attributes);
            }
            
            //display some text on the progress panel
            if (TIBCOInstaller.installerMode == TIBCOInstaller.GUI_MODE && isShowProgress()) {
                if (TIBCOInstaller.newUI) {
                    TIBCOInstaller.progressNewUIPanel.getTopLabel().setText("Running Assembly Wizard Actions....");
                    TIBCOInstaller.progressNewUIPanel.getProgressLabel().setText(getDescription());
                    TIBCOInstaller.progressNewUIPanel.getProgressBar().setVisible(false);
                    TIBCOInstaller.progressNewUIPanel.setVisible(true);
                    TIBCOInstaller.progressNewUIPanel.setCursor(new Cursor(Cursor.WAIT_CURSOR));
                } else {                
                    TIBCOInstaller.progressPanel.getTopLabel().setText("Running Assembly Wizard Actions....");
                    TIBCOInstaller.progressPanel.getProgressLabel().setText(getDescription());
                    TIBCOInstaller.progressPanel.getProgressBar().setVisible(false);
                    TIBCOInstaller.progressPanel.setVisible(true);
                    TIBCOInstaller.progressPanel.setCursor(new Cursor(Cursor.WAIT_CURSOR));
                }
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException ie) {}
            }
            
            //run the wizard action
            Class[] runParamTypes = new Class[2];
            runParamTypes[0] = WizardBeanEvent.class;
            runParamTypes[1] = TIBCODynamicSuiteProductObject.class;
            method = clazz.getMethod("run", runParamTypes);
            Object[] runParams = new Object[2];
            runParams[0] = event;
            runParams[1] = null;
            method.invoke(myInstance, runParams);
        } catch (ClassNotFoundException cnfe) {
            TIBCOLog.debug("::ERROR::", "ClassNotFoundException: " + actionClass + " not found.", TIBCOWizardAction.class);
            TIBCOLog.debug("::ERROR::", cnfe.getMessage(), TIBCOWizardAction.class);
        } catch (NoSuchMethodException nsme) {
            TIBCOLog.debug("::ERROR::", "NoSuchMethodException: " + nsme.getMessage(), TIBCOWizardAction.class);
        } catch (Exception e) {
            TIBCOLog.debug("::ERROR::", "WizardAction exception encountered.", TIBCOWizardAction.class);
            TIBCOLog.debug("::ERROR::", e.getMessage(), TIBCOWizardAction.class);
            TIBCOLog.printStackTrace(e);
        }
        props.clear();
        if (TIBCOInstaller.installerMode == TIBCOInstaller.GUI_MODE && isShowProgress()) {
            TIBCOInstaller.progressPanel.setVisible(false);
            TIBCOInstaller.progressNewUIPanel.setVisible(false);        
        }        
    }
    
    /**
     * Returns null unless both assemblyID and assemblyVer are set. It builds a probe object with
     * that uuid and version and returns the first entry of TIBCOInstaller.assemblyObjects that the
     * probe's equals accepts. The match depends on how that class defines equals.
     */
    private static TIBCODynamicSuiteProductObject _lookupAssembly() {
        if (assemblyID == null || assemblyVer == null) {
            return null;
        }

        TIBCODynamicSuiteProductObject tempAssembly = new TIBCODynamicSuiteProductObject();
        tempAssembly.setUuid(assemblyID);
        tempAssembly.setVersion(assemblyVer);

        for (TIBCODynamicSuiteProductObject assembly: TIBCOInstaller.assemblyObjects) {
            if (assembly.equals(tempAssembly)) {
                return assembly;
            }
        }

        return null;
    }

}

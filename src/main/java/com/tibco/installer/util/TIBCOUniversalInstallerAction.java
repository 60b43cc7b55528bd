/*
 * Runs installer actions that are named in XML or in a Properties set. Each execute method loads
 * the action class by name through reflection, builds it with its no-argument constructor, feeds
 * it key/value pairs through setProperty, then calls its run method. Before that, the XML-driven
 * wizard variants filter by sequence point or id and evaluate child condition elements with AND or
 * OR short-circuiting. Action settings live in static fields and the static props table, so every
 * instance and every execute call share one state. The constructor resets showProgress and
 * description, and the wizard and dialog execute methods clear props after each action runs.
 */
package com.tibco.installer.util;

import com.tibco.installer.xmlparser.Attribute;
import com.tibco.installer.xmlparser.XMLElement;

import java.awt.Cursor;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.List;
import java.util.Properties;

public abstract class TIBCOUniversalInstallerAction {
	/**
	 * Shared by every action instance. setProperty fills it, and each execute method clears it
	 * after the action runs (but not on its early returns), so values do not carry over to the
	 * next action.
	 */
	public static Properties props = new Properties();
	/**
	 * description and showProgress supply the progress panel's label text and decide whether the
	 * wizard execute methods show and hide that panel.
	 */
	private static String description = "";
	private static boolean showProgress = false;
	
	/**
	 * assemblyID and assemblyVer are never reset by the constructor or by props.clear(), so they
	 * keep the last value set by any action until overwritten; _lookupAssembly reads both.
	 */
	private static String assemblyID = null;
	private static String assemblyVer = null;
	
	/**
	 * Because the fields are static, constructing any action (the execute methods do so by
	 * reflection) resets showProgress to false and description to empty for everyone, before that
	 * action's properties are applied.
	 */
	public TIBCOUniversalInstallerAction() {
		setShowProgress("false");
		setDescription("");
	}
	
	public static String getDescription() {
		return description;
	}
	
	public static void setDescription(String v) {
		description = v;
	}
	
	public static boolean isShowProgress() {
		return showProgress;
	}
	
	public static void setShowProgress(String v) {
		// Case-insensitive: "TRUE" or "True" gives true, and any other text gives false; a null
		// argument throws NullPointerException.
		showProgress = v.equalsIgnoreCase("true");
	}

	/**
	 * Values are resolved before dispatch. showProgress, description, assemblyID and assemblyVer
	 * go to the static fields, and any other key goes into props; assemblyID goes there too. A
	 * later call with the same key overwrites the earlier value.
	 */
	public void setProperty(String prop, String value) {
		// resolveString runs before the key is checked, so showProgress and description are also
		// stored in resolved form.
		value = TIBCOStringUtilities.resolveString(value, null);
		TIBCOLog.debug("::INFO::", "setting wizard action property: " + prop + "=" + value, TIBCOUniversalInstallerAction.class);
		if(prop.equals("showProgress")) {
			setShowProgress(value);
		} else if(prop.equals("description")) {
			setDescription(value);
		} else if(prop.equals("assemblyID")) {
			assemblyID = value;
			props.setProperty(prop, value);
		} else if(prop.equals("assemblyVer")) {
			assemblyVer = value;
		} else {
			props.setProperty(prop, value);
		}
	}
	
	/**
	 * Same dispatch as the two-argument overload, but the value is resolved against the given
	 * product, which the four-argument executeWizardAction passes along.
	 */
	public void setProperty(String prop, String value, TIBCOProductObject product) {
		value = TIBCOStringUtilities.resolveString(value, product);
		TIBCOLog.debug("::INFO::", "setting wizard action property: " + prop + "=" + value, TIBCOUniversalInstallerAction.class);
		if(prop.equals("showProgress")) {
			setShowProgress(value);
		} else if(prop.equals("description")) {
			setDescription(value);
		} else if(prop.equals("assemblyID")) {
			assemblyID = value;
			props.setProperty(prop, value);
		} else if(prop.equals("assemblyVer")) {
			assemblyVer = value;
		} else {
			props.setProperty(prop, value);
		}
	}
	
	/**
	 * Runs one wizardAction element only when its sequence attribute matches refPoint. If assembly
	 * is null, it is looked up from the assemblyID and assemblyVer values left by setProperty.
	 * Every failure is logged and swallowed, so callers get no error signal.
	 */
	public static void executeWizardAction(XMLElement wizardAction, TIBCODynamicSuiteProductObject assembly, String refPoint) {
		String sequence = null;
		String actionClass = null;
		boolean conditionOR = false;
		
		List<Attribute> attrs = wizardAction.attrs();
		for(Attribute att : attrs) {
			if(att.name().equals("sequence")) {
				sequence = att.value();
			}
			if(att.name().equals("class")) {
				actionClass = att.value();
			}
			if(att.name().equals("conditionOperator")) {
				// Only the text OR, in any case, selects OR mode; any other value or a missing
				// attribute keeps AND.
				conditionOR = att.value().equalsIgnoreCase("OR");
			}
		}
		// An element lacking sequence or class is skipped with a warning; props is not cleared on
		// this path.
		if(sequence == null || actionClass == null) {
			TIBCOLog.debug("::WARNING::", "null values encountered in TIBCOUniversalInstaller defini" +
					"tion.", TIBCOUniversalInstallerAction.class);
			return;
		}
		// The comparison ignores case; a null refPoint never matches, so the action is skipped.
		if(!sequence.equalsIgnoreCase(refPoint)) return;
		TIBCOLog.debug("::INFO::", "sequence = " + sequence, TIBCOUniversalInstallerAction.class);
		TIBCOLog.debug("::INFO::", "actionClass = " + actionClass, TIBCOUniversalInstallerAction.class);
		
		// With no condition children the action runs. Conditions are evaluated in document order;
		// AND mode stops at the first false result and OR mode at the first true one, and the last
		// evaluated result decides. Example: OR over false, true stops at true and runs; AND over
		// true, false, true stops at false and skips.
		boolean conditionSatisfied = true;
		for(XMLElement xe : wizardAction.children()) {
			if(!xe.name().equals("condition")) continue;
			conditionSatisfied = TIBCOCondition.evaluateCondition(xe);
			if((conditionSatisfied && conditionOR) || (!conditionSatisfied && !conditionOR)) break;
		}
		if(!conditionSatisfied) {
			TIBCOLog.debug("::DEBUG::", "one or more wizard condition checks has not been " +
					"successfully passed.", TIBCOUniversalInstallerAction.class);
			return;
		}
	
		try{
			// The class needs a public no-argument constructor and public setProperty(String,
			// String) and run(TIBCODynamicSuiteProductObject) methods; a missing one ends the call
			// in the NoSuchMethodException handler.
			Class cls = Class.forName(actionClass);
			Constructor ctor = cls.getConstructor();	
			Object myInstance = ctor.newInstance();
			Class[] paramTypes = {String.class, String.class};
			Method method = cls.getMethod("setProperty", paramTypes);
			for(XMLElement actionProps : wizardAction.children()) {
				if(!actionProps.name().equals("property")) continue;
				List<Attribute> childattrs = actionProps.attrs();
				Object[] attributes = null;
				// Each attribute of a property element becomes its own setProperty call with the
				// attribute name as key, so a property element with attributes a="1" and b="2"
				// gives two calls, applied in attribute order.
				for(Attribute att : childattrs) {
					attributes = new String[] {att.name(), att.value()};
					// A String[] is an Object[], so invoke takes it as the argument array itself,
					// matching the two String parameters.
					method.invoke(myInstance, attributes);
				}
			}
			//check if assembly is null, get and run method
			if(assembly == null) {
				// Runs after properties are applied, since they may set assemblyID and
				// assemblyVer; the lookup may still return null, and run then receives null.
				assembly = _lookupAssembly();
			}
			// isShowProgress reads this class's static field, so the panel appears only if
			// showProgress="true" reached that field after the constructor reset it.
			if(TIBCOInstaller.installerMode == TIBCOInstaller.GUI_MODE && isShowProgress()) {
				if(TIBCOInstaller.newUI) {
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
					// Holds the calling thread for two seconds with the panel shown before run
					// starts; an interrupt only shortens the pause.
					Thread.sleep(2000);
				}catch(InterruptedException ie) {}
			}
			
			Class[] runParamTypes = {TIBCODynamicSuiteProductObject.class};
			method = cls.getMethod("run", runParamTypes);
			Object[] runArgs = {assembly};
			method.invoke(myInstance, runArgs);
		} catch(ClassNotFoundException ce) {
			TIBCOLog.debug("::ERROR::", "ClassNotFoundException: " + actionClass + " not fou" +
					"nd.", TIBCOUniversalInstallerAction.class);
			TIBCOLog.debug("::ERROR::", ce.getMessage(), TIBCOUniversalInstallerAction.class);
		} catch(NoSuchMethodException ne) {
			TIBCOLog.debug("::ERROR::", "NoSuchMethodException: " + ne.getMessage(), 
					TIBCOUniversalInstallerAction.class);
		} catch(Exception e) {
			// Reached for InvocationTargetException thrown by setProperty or run and for
			// instantiation failures; each is logged with a stack trace and the method returns
			// normally.
			TIBCOLog.debug("::ERROR::", "WizardAction exception encountered.", TIBCOUniversalInstallerAction.class);
			TIBCOLog.debug("::ERROR::", e.getMessage(), TIBCOUniversalInstallerAction.class);
			TIBCOLog.printStackTrace(e);
		}
		// Runs after success or any caught failure. Both panels are hidden whichever one was
		// shown, and showProgress is read again at this point.
		props.clear();
		if(TIBCOInstaller.installerMode == TIBCOInstaller.GUI_MODE && isShowProgress()) {
			TIBCOInstaller.progressPanel.setVisible(false);
			TIBCOInstaller.progressNewUIPanel.setVisible(false);
		}
	}
	
	/**
	 * Same flow as the three-argument form, but the product goes to each condition evaluation and
	 * to the action's setProperty. The loaded class must therefore declare setProperty(String,
	 * String, TIBCOProductObject).
	 */
	public static void executeWizardAction(XMLElement wizardAction, TIBCOProductObject product, TIBCODynamicSuiteProductObject assembly, String refPoint) {
		String sequence = null;
		String actionClass = null;
		boolean conditionOR = false;
		
		List<Attribute> attrs = wizardAction.attrs();
		for(Attribute att : attrs) {
			if(att.name().equals("sequence")) {
				sequence = att.value();
			}
			if(att.name().equals("class")) {
				actionClass = att.value();
			}
			if(att.name().equals("conditionOperator")) {
				conditionOR = att.value().equalsIgnoreCase("OR");
			}
		}
		if(sequence == null || actionClass == null) {
			TIBCOLog.debug("::WARNING::", "null values encountered in TIBCOUniversalInstaller defini" +
					"tion.", TIBCOUniversalInstallerAction.class);
			return;
		}
		if(!sequence.equalsIgnoreCase(refPoint)) return;
		TIBCOLog.debug("::INFO::", "sequence = " + sequence, TIBCOUniversalInstallerAction.class);
		TIBCOLog.debug("::INFO::", "actionClass = " + actionClass, TIBCOUniversalInstallerAction.class);
		
		boolean conditionSatisfied = true;
		for(XMLElement xe : wizardAction.children()) {
			if(!xe.name().equals("condition")) continue;
			conditionSatisfied = TIBCOCondition.evaluateCondition(xe, product);
			if((conditionSatisfied && conditionOR) || (!conditionSatisfied && !conditionOR)) break;
		}
		if(!conditionSatisfied) {
			TIBCOLog.debug("::INFO::", "one or more wizard condition checks has not been " +
					"successfully passed.", TIBCOUniversalInstallerAction.class);
			return;
		}
	
		try {
			Class cls = Class.forName(actionClass);
			Constructor ctor = cls.getConstructor();	
			Object myInstance = ctor.newInstance();
			Class[] paramTypes = {String.class, String.class, TIBCOProductObject.class};
			Method method = cls.getMethod("setProperty", paramTypes);
			for(XMLElement actionProps : wizardAction.children()) {
				if(!actionProps.name().equals("property")) continue;
				List<Attribute> childattrs = actionProps.attrs();
				// One array is reused for every attribute: slot 2 stays the product, and slots 0
				// and 1 are overwritten before each invoke.
				Object[] attributes = new Object[3];
				attributes[2] = product;
				for(Attribute att : childattrs) {
					attributes[0] = att.name();
					attributes[1] = att.value();
					method.invoke(myInstance, attributes);
				}
			}
			//check if assembly is null, get and run method
			if(assembly == null) {
				assembly = _lookupAssembly();
			}
			if(TIBCOInstaller.installerMode == TIBCOInstaller.GUI_MODE && isShowProgress()) {
				if(TIBCOInstaller.newUI) {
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
				}catch(InterruptedException ie) {}
			}
			
			Class[] runParamTypes = {TIBCODynamicSuiteProductObject.class};
			method = cls.getMethod("run", runParamTypes);
			Object[] runArgs = {assembly};
			method.invoke(myInstance, runArgs);
		} catch(ClassNotFoundException ce) {
			TIBCOLog.debug("::ERROR::", "ClassNotFoundException: " + actionClass + " not fou" +
					"nd.", TIBCOUniversalInstallerAction.class);
			TIBCOLog.debug("::ERROR::", ce.getMessage(), TIBCOUniversalInstallerAction.class);
		} catch(NoSuchMethodException ne) {
			TIBCOLog.debug("::ERROR::", "NoSuchMethodException: " + ne.getMessage(), 
					TIBCOUniversalInstallerAction.class);
		} catch(Exception e) {
			TIBCOLog.debug("::ERROR::", "WizardAction exception encountered.", TIBCOUniversalInstallerAction.class);
			TIBCOLog.debug("::ERROR::", e.getMessage(), TIBCOUniversalInstallerAction.class);
			TIBCOLog.printStackTrace(e);
		}
		props.clear();
		if(TIBCOInstaller.installerMode == TIBCOInstaller.GUI_MODE && isShowProgress()) {
			TIBCOInstaller.progressPanel.setVisible(false);
			TIBCOInstaller.progressNewUIPanel.setVisible(false);
		}
	}
	
	/**
	 * Selects by id instead of a sequence point and calls a run method that takes no arguments. It
	 * never shows the progress panel, yet still hides both panels at the end when showProgress is
	 * true.
	 */
	public static void executeWizardAction(XMLElement wizardAction) {
		String id = null;
		String actionClass = null;
		boolean conditionOR = false;
		
		List<Attribute> attrs = wizardAction.attrs();
		for(Attribute att : attrs) {
			if(att.name().equals("id")) {
				id = att.value();
				TIBCOLog.debug("::INFO::", "id = " + id, TIBCOUniversalInstallerAction.class);
			}
			if(att.name().equals("class")) {
				actionClass = att.value();
				TIBCOLog.debug("::INFO::", "actionClass = " + actionClass, TIBCOUniversalInstallerAction.class);
			}
			if(att.name().equals("conditionOperator")) {
				conditionOR = att.value().equalsIgnoreCase("OR");
				TIBCOLog.debug("::INFO::", "conditionOperator = " + conditionOR, TIBCOUniversalInstallerAction.class);
			}
		}
		if(id == null || actionClass == null) {
			TIBCOLog.debug("::WARNING::", "null values encountered in wizardAction xml definition.", 
					TIBCOUniversalInstallerAction.class);
			return;
		}
		//check for conditions
		boolean conditionSatisfied = true;
		for(XMLElement xe : wizardAction.children()) {
			if(!xe.name().equals("condition")) continue;
			conditionSatisfied = TIBCOCondition.evaluateCondition(xe);
			if((conditionSatisfied && conditionOR) || (!conditionSatisfied && !conditionOR)) break;
		}
		if(!conditionSatisfied) {
			TIBCOLog.debug("::INFO::", "one or more wizard condition checks has not been " +
					"successfully passed.", TIBCOUniversalInstallerAction.class);
			return;
		}
	
		try{
			Class cls = Class.forName(actionClass);
			Constructor ctor = cls.getConstructor();	
			Object myInstance = ctor.newInstance();
			Class[] paramTypes = {String.class, String.class};
			Method method = cls.getMethod("setProperty", paramTypes);
			for(XMLElement actionProps : wizardAction.children()) {
				if(!actionProps.name().equals("property")) continue;
				List<Attribute> childattrs = actionProps.attrs();
				Object[] attributes = null;
				for(Attribute att : childattrs) {
					attributes = new String[] {att.name(), att.value()};
					method.invoke(myInstance, attributes);
				}
			}
			// A null parameter-type array is treated as an empty one, so this finds run(); the
			// null argument array likewise passes no arguments.
			method = cls.getMethod("run", null);
			method.invoke(myInstance, (Object[])null);
		} catch(ClassNotFoundException ce) {
			TIBCOLog.debug("::ERROR::", "ClassNotFoundException: " + actionClass + " not fou" +
					"nd.", TIBCOUniversalInstallerAction.class);
			TIBCOLog.debug("::ERROR::", ce.getMessage(), TIBCOUniversalInstallerAction.class);
		} catch(NoSuchMethodException ne) {
			TIBCOLog.debug("::ERROR::", "NoSuchMethodException: " + ne.getMessage(), 
					TIBCOUniversalInstallerAction.class);
		} catch(Exception e) {
			TIBCOLog.debug("::ERROR::", "WizardAction exception encountered.", TIBCOUniversalInstallerAction.class);
			TIBCOLog.debug("::ERROR::", e.getMessage(), TIBCOUniversalInstallerAction.class);
			TIBCOLog.printStackTrace(e);
		}
		props.clear();
		if(TIBCOInstaller.installerMode == TIBCOInstaller.GUI_MODE && isShowProgress()) {
			TIBCOInstaller.progressPanel.setVisible(false);
			TIBCOInstaller.progressNewUIPanel.setVisible(false);
		}
	}
	
	/**
	 * Applies a ready-made Properties set with no condition checks, then calls run with a null
	 * assembly, so no lookup by assemblyID happens here.
	 */
	public static void executeWizardAction(String actionClass, Properties actionProps) {
		try{
			Class cls = Class.forName(actionClass);
			Constructor ctor = cls.getConstructor();	
			Object myInstance = ctor.newInstance();
			Class[] paramTypes = {String.class, String.class};
			Method method = cls.getMethod("setProperty", paramTypes);
			// propertyNames also lists keys from the Properties defaults, and getProperty falls
			// back to them, so defaulted values are applied too; the order follows the
			// enumeration, not insertion.
			Enumeration eProps = actionProps.propertyNames();
			while(eProps.hasMoreElements()) {
				String name = (String) eProps.nextElement();
				Object[] attributes = null;
				attributes = new String[] {name, actionProps.getProperty(name)};
				method.invoke(myInstance, attributes);
			}
			if(TIBCOInstaller.installerMode == TIBCOInstaller.GUI_MODE && isShowProgress()) {
				if(TIBCOInstaller.newUI) {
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
				}catch(InterruptedException ie) {}
			}
			Class[] runParamTypes = {TIBCODynamicSuiteProductObject.class};
			method = cls.getMethod("run", runParamTypes);
			Object[] runArgs = {null};
			method.invoke(myInstance, runArgs);
		} catch(ClassNotFoundException ce) {
			TIBCOLog.debug("::ERROR::", "ClassNotFoundException: " + actionClass + " not fou" +
					"nd.", TIBCOUniversalInstallerAction.class);
			TIBCOLog.debug("::ERROR::", ce.getMessage(), TIBCOUniversalInstallerAction.class);
		} catch(NoSuchMethodException ne) {
			TIBCOLog.debug("::ERROR::", "NoSuchMethodException: " + ne.getMessage(), 
					TIBCOUniversalInstallerAction.class);
		} catch(Exception e) {
			TIBCOLog.debug("::ERROR::", "WizardAction exception encountered.", TIBCOUniversalInstallerAction.class);
			TIBCOLog.debug("::ERROR::", e.getMessage(), TIBCOUniversalInstallerAction.class);
			TIBCOLog.printStackTrace(e);
		}
		props.clear();
		if(TIBCOInstaller.installerMode == TIBCOInstaller.GUI_MODE && isShowProgress()) {
			TIBCOInstaller.progressPanel.setVisible(false);
			TIBCOInstaller.progressNewUIPanel.setVisible(false);
		}
	}
	
	/**
	 * Returns the String that the action's run(String) yields when given the element's id. It
	 * returns null when id or class is absent or when any step fails. Unlike the wizard forms, it
	 * evaluates no conditions and touches no progress panel.
	 */
	public static String executeDialogAction(XMLElement dialogAction) {
		String id = null;
		String actionClass = null;
		String result = null;
		
		List<Attribute> attrs = dialogAction.attrs();
		for(Attribute att : attrs) {
			if(att.name().equals("id")) {
				id = att.value();
				TIBCOLog.debug("::INFO::", "id = " + id, TIBCOUniversalInstallerAction.class);
			}
			if(att.name().equals("class")) {
				actionClass = att.value();
				TIBCOLog.debug("::INFO::", "actionClass = " + actionClass, TIBCOUniversalInstallerAction.class);
			}
		}
		if(id == null || actionClass == null) {
			TIBCOLog.debug("::WARNING::", "null values encountered in wizardAction xml definition.", 
					TIBCOUniversalInstallerAction.class);
			return null;
		}

		try{
			Class cls = Class.forName(actionClass);
			Constructor ctor = cls.getConstructor();	
			Object myInstance = ctor.newInstance();
			Class[] paramTypes = {String.class, String.class};
			Method method = cls.getMethod("setProperty", paramTypes);
			for(XMLElement actionProps : dialogAction.children()) {
				if(!actionProps.name().equals("property")) continue;
				List<Attribute> childattrs = actionProps.attrs();
				Object[] attributes = null;
				for(Attribute att : childattrs) {
					attributes = new String[] {att.name(), att.value()};
					method.invoke(myInstance, attributes);
				}
			}
			Class[] runParamTypes = {String.class};
			method = cls.getMethod("run", runParamTypes);
			Object[] runArgs = {id};
			Object retVal = method.invoke(myInstance, runArgs);
			// A non-String return throws ClassCastException here, which the generic handler logs,
			// leaving result null.
			result = (String) retVal;
		} catch(ClassNotFoundException ce) {
			TIBCOLog.debug("::ERROR::", "ClassNotFoundException: " + actionClass + " not fou" +
					"nd.", TIBCOUniversalInstallerAction.class);
			TIBCOLog.debug("::ERROR::", ce.getMessage(), TIBCOUniversalInstallerAction.class);
		} catch(NoSuchMethodException ne) {
			TIBCOLog.debug("::ERROR::", "NoSuchMethodException: " + ne.getMessage(), 
					TIBCOUniversalInstallerAction.class);
		} catch(Exception e) {
			TIBCOLog.debug("::ERROR::", "WizardAction exception encountered.", TIBCOUniversalInstallerAction.class);
			TIBCOLog.debug("::ERROR::", e.getMessage(), TIBCOUniversalInstallerAction.class);
			TIBCOLog.printStackTrace(e);
		}
		props.clear();
		return result;
	}
	
	/**
	 * Builds a probe holding the stored assemblyID as uuid and assemblyVer as version. It returns
	 * the first element of TIBCOInstaller.assemblyObjects that equals the probe, per that class's
	 * equals. It returns null if either value is unset or nothing matches.
	 */
	private static TIBCODynamicSuiteProductObject _lookupAssembly() {
		if(assemblyID != null && assemblyVer != null) {
			TIBCODynamicSuiteProductObject tempAssembly = new TIBCODynamicSuiteProductObject();
			tempAssembly.setUuid(assemblyID);
			tempAssembly.setVersion(assemblyVer);
			for(TIBCODynamicSuiteProductObject assembly : TIBCOInstaller.assemblyObjects) {
				if(assembly.equals(tempAssembly)) return assembly;
			}
		}
		return null;
	}
}

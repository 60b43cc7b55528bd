/*
 * Reads installer manifest XML files and turns selected elements into Properties lists, dependency
 * sets, ordered post-install actions, vpd entries, deployment component maps and assembly product
 * objects. Each file is parsed once per distinct filename string and kept in a static cache, so
 * later lookups on the same name reuse the parsed document. Assembly handling runs
 * parseInstallFeature or parseInstallFeatureForReport, then handleInstallFeature, then
 * getDynamicSuiteObject, then setDynamicSuiteAttributes or getUninstallResults. That path reads
 * the static _isUninstall and _isReport flags, which stay set across calls, and it updates the
 * installer's shared assemblyObjects and missingAssemblyList.
 */
package com.tibco.installer.util;

import com.tibco.installer.xmlparser.Attribute;
import com.tibco.installer.xmlparser.XMLElement;
import com.tibco.installer.xmlparser.XMLElementParserException;
import com.tibco.installer.xmlparser.XMLFile;
import com.tibco.installer.xmlparser.XMLParser;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.Vector;

import org.xml.sax.Attributes;

public class TIBCOParseUtility {

	/**
	 * Element and attribute names looked up in the manifest; all matching is exact and
	 * case-sensitive, so a manifest that spells a name differently is treated as if the item were
	 * absent.
	 */
	private static final String _installerFeature = "installerFeature";

	private static final String _deploymentInfo = "deploymentInfo";

	private static final String _vpdEntry = "vpdentry";

	private static final String _assembly = "assembly";

	private static final String _persona = "persona";

	private static final String _uid = "uid";

	private static final String _version = "version";

	private static final String _forceInstall = "forceInstall";

	private static final String _preventDowngrade = "preventDowngrade";

	private static final String _overrideDir = "overrideTargetDirectory";

	private static final String _additionalTargetDir = "additionalTargetDirectory";

	private static final String _isRecorded = "recordInstallation";

	private static final String _owner = "owner";

	private static final String _installLocation = "installLocation";
	
	private static final String _postInstallActionProp = "postInstallActionProperty";

	private static final String _condition = "condition";

	private static final String _recordOnly = "recordOnly";

	private static final String _targetPlatform = "targetPlatform";

	/**
	 * Set by the file-based parseInstallFeature before it collects assemblies, and read later by
	 * getDynamicSuiteObject; the element-based overloads do not set it, so they run with whatever
	 * value the last file-based call left.
	 */
	public static boolean _isUninstall = false;

	/**
	 * Within this class it is only ever set to true, by parseInstallFeatureForReport; once set,
	 * every later getDynamicSuiteObject call in the same run takes the report branch.
	 */
	public static boolean _isReport = false;

	/**
	 * Keyed by the exact filename string, so two different spellings of the same path are parsed
	 * and cached separately; this class only adds entries and never removes them.
	 */
	private static HashMap<String, XMLFile> xmlFileCache = new HashMap<String, XMLFile>();

	/*****************************************************************
	 * 
	 * Parse a file to get a map of attributes based on the element.
	 * 
	 * MUST pass in a string "filename" locating the xml file and a string
	 * "element" to search for.
	 * 
	 */
	public static List<Properties> parseFileForElement(String filename, String element) throws XMLElementParserException {
		
		// Each matching element becomes one Properties of its attributes, in the order the parser
		// returns the elements; if an element repeats an attribute name, the later value
		// overwrites the earlier one.
		List<XMLElement> elementArray = parseFileForXMLElement(filename, element);
		Vector<Properties> finalPropertiesList = new Vector<Properties>();
		XMLElement xe = null;
		
		for (int i = 0; i < elementArray.size(); i++) {
			xe = elementArray.get(i);
			ArrayList<Attribute> atArray = xe.attrs();
			Properties props = new Properties();
			props.clear();
			for (int j = 0; j < atArray.size(); j++) {
				Attribute at = atArray.get(j);
				props.setProperty(at.name(), at.value());
			}
			finalPropertiesList.addElement(props);
		}
		
		Properties[] customProps = new Properties[finalPropertiesList.size()];
		finalPropertiesList.toArray(customProps);
		
		for (int b = 0; b < customProps.length; b++) {
			Enumeration e = customProps[b].propertyNames();
			while (e.hasMoreElements()) {
				String s = (String) e.nextElement();
			}
		}
		
		return finalPropertiesList;
	}
	
	/*****************************************************************
	 * 
	 * Parse a file to get a list of XMLElement objects based on the 
	 * element as parameter.
	 * 
	 * MUST pass in a string "filename" locating the xml file and a string
	 * "element" to search for.
	 * 
	 */
	public static List<XMLElement> parseFileForXMLElement(String filename, String element) throws XMLElementParserException {
		// Looks up the parsed file in the cache first and parses and stores it only on a miss, so
		// repeated queries against one manifest cost one parse.
		ArrayList<XMLElement> elementAL = new ArrayList<XMLElement>();
		
		XMLFile xf = null;
		if (xmlFileCache.containsKey(filename)) {
			xf = xmlFileCache.get(filename);
		}
		else {
			xf = new XMLFile(filename, true);
			xmlFileCache.put(filename, xf);
		}
		elementAL = XMLParser.parseXMLFileForElement(xf, element);
		return elementAL;
	}
	
	/**
	 * Uses the same cache-or-parse step as parseFileForXMLElement and hands the boolean check to
	 * the parser, so calling this first also warms the cache for later lookups.
	 */
	public static boolean checkParseForElement(String filename, String element) throws XMLElementParserException {
		XMLFile xf = null;
		if (xmlFileCache.containsKey(filename)) {
			xf = xmlFileCache.get(filename);
		}
		else {
			xf = new XMLFile(filename, true);
			xmlFileCache.put(filename, xf);
		}
		return XMLParser.checkParseForElement(xf, element);
	}

	/*****************************************************************
	 * 
	 * Check the number of element instances.
	 * 
	 * 
	 */
	
	public static int checkNumberOfElementInstances(String filename, String element) throws XMLElementParserException{
		// Counts by building the full element list, so the cost is the same as fetching the
		// elements.
		List<XMLElement> elem = parseFileForXMLElement(filename, element);
		return elem.size();	
	}
	/*****************************************************************
	 * 
	 * Parse an installerFeature from a manifest.xml & set its
	 * dynamicSuiteProducts.
	 * 
	 * MUST pass in a file containing the manifest info to parse.
	 * 
	 */
	public static TIBCOInstallFeatureObject parseInstallFeature(String filename,
			TIBCOInstallFeatureObject installFeature, boolean bUninstall)
			throws XMLElementParserException {
		// _isUninstall is written before assemblies are collected because getDynamicSuiteObject
		// reads it during that walk. The same boolean also reaches getDynamicSuiteObject as its
		// bCatchMissingAssembly argument. Tracing both values: with true, the uninstall flag is
		// true; with false, the catch flag is false. Either way the version-matching branch there
		// is skipped, and each assembly goes through getUninstallResults, unless report mode is
		// on.
		try {
			String fileToParse = filename;

			_isUninstall = bUninstall;

			List elemArray;
			Set mySet = new HashSet();

			elemArray = handleInstallFeature(filename, installFeature,
					bUninstall);

			// A HashSet collapses assemblies that compare equal, so the feature ends up with each
			// distinct product object once; list order is not kept.
			for (int i = 0; i < elemArray.size(); i++) {
				mySet.add(elemArray.get(i));
			}

			installFeature.setRelUnits(mySet);
			return installFeature;
		} catch (Exception e) {
			// Failures inside handleInstallFeature are logged there and yield an empty or partial
			// list instead of reaching this catch; what arrives here is rethrown wrapped, with the
			// filename and feature in the message.
			TIBCOLog.debug("::ERROR::", "parse exception in parseInstallFeature: "
					+ e.getMessage(), TIBCOParseUtility.class);
			e.printStackTrace();
			String msg = "com.tibco.installer.util.TIBCOParseUtility.parseInstallFeature: ARGS: "
					+ filename + ":" + installFeature;
			throw new XMLElementParserException(msg, e);
		}

	}

	/**
	 * Works from an already located installerFeature element and leaves _isUninstall untouched.
	 * When bCatchMissingAssembly is true, an assembly with a version and no uid+version match is
	 * recorded in missingAssemblyList and left out of the set. Unlike the file-based overload, any
	 * exception yields null rather than a thrown exception.
	 */
	public static TIBCOInstallFeatureObject parseInstallFeature(XMLElement xe,
			TIBCOInstallFeatureObject feature, boolean bCatchMissingAssembly) {
		try {
			Set mySet = new HashSet();

			List elemArray = handleInstallFeature(xe, bCatchMissingAssembly);

			for (int i = 0; i < elemArray.size(); i++) {
				mySet.add(elemArray.get(i));
			}

			feature.setRelUnits(mySet);
			return feature;

		} catch (Exception e) {
			TIBCOLog.debug("::ERROR::", e.getMessage(), TIBCOParseUtility.class);
			e.printStackTrace();
			return null;
		}
	}

	/*****************************************************************
	 * 
	 * Parse a file for the element with a matching attribute.
	 * 
	 * Given a specified manifestFile to parse & the key attribute, we return
	 * matching element.
	 * 
	 */
	public static XMLElement parseFileForSpecificElement(String filename, String element, String attName, String attVal)
			throws XMLElementParserException {
		
		// Returns the first element, in parser order, having any attribute whose name and value
		// both equal the arguments exactly; returns null when none matches. The methods below pass
		// that result straight on without checking it.
		List<XMLElement> featureArray = parseFileForXMLElement(filename, element);
		XMLElement xe = null;
		
		for (int i = 0; i < featureArray.size(); i++) {
			xe = featureArray.get(i);
			ArrayList<Attributes> atArray = (ArrayList) xe.attrs();
			for (int j = 0; j < atArray.size(); j++) {
				Attribute at = (Attribute) atArray.get(j);
				if (at.name().equals(attName) && at.value().equals(attVal)) {
					return xe;
				}
			}
		}
		
		xe = null;
		return xe;
	}

	/*****************************************************************
	 * 
	 * Parse an XMLElement for the child element with a matching attribute.
	 * 
	 * Given a specified element to parse & the key attribute, we return
	 * matching element.
	 * 
	 */
	public static XMLElement parseXMLElementForSpecificElement(XMLElement xmlElement, String element, String attName, String attVal)
			throws XMLElementParserException {

		// Same first-match search as parseFileForSpecificElement, but the candidates come from
		// searching within the given element rather than from a whole cached file.
		List<XMLElement> featureArray = XMLParser.parseXMLElementForElement(xmlElement, element);
		XMLElement xe = null;
		for (int i = 0; i < featureArray.size(); i++) {
			xe = featureArray.get(i);
			ArrayList<Attributes> atArray = (ArrayList) xe.attrs();
			for (int j = 0; j < atArray.size(); j++) {
				Attribute at = (Attribute) atArray.get(j);
				if (at.name().equals(attName) && at.value().equals(attVal)) {
					return xe;
				}
			}
		}
		
		xe = null;
		return xe;
	}

	/*****************************************************************
	 * 
	 * Parse an installerFeature from a manifest.xml for a report.
	 * 
	 * Sets report mode, so every assembly is taken as listed in the
	 * manifest. Notice the uninstall flag passed on is FALSE.
	 * 
	 */
	public static TIBCOInstallFeatureObject parseInstallFeatureForReport(
			String filename, TIBCOInstallFeatureObject installFeature)
			throws XMLElementParserException {

		// Passes false for the flag so no assembly is added to missingAssemblyList; because
		// _isReport is set first, getDynamicSuiteObject builds fresh objects from uid, version and
		// installLocation alone and never consults assemblyObjects.
		try {
			String fileToParse = filename;

			_isReport = true;

			List elemArray;
			Set mySet = new HashSet();

			elemArray = handleInstallFeature(filename, installFeature, false);

			for (int i = 0; i < elemArray.size(); i++) {
				mySet.add(elemArray.get(i));
			}

			installFeature.setRelUnits(mySet);
			return installFeature;
		} catch (Exception e) {
			// Unlike parseInstallFeature, no stack trace is printed here; the cause is kept inside
			// the wrapped exception.
			TIBCOLog.debug("::ERROR::", "exception while parsing parseInstallFeatureForReport: "
					+ e.getMessage(), TIBCOParseUtility.class);
			String msg = "com.tibco.installer.util.TIBCOParseUtility.parseInstallFeature: ARGS: "
					+ filename + ":" + installFeature;
			throw new XMLElementParserException(msg, e);
		}

	}

	/**
	 * Locates the persona by its name attribute and returns it with one Properties per feature
	 * child. Any exception yields null, so callers must check for it.
	 */
	public static TIBCOPersonaObject parsePersona(String filename,
			TIBCOPersonaObject persona) throws XMLElementParserException {

		try {

			List<Properties> finalPersonaFeatures = new ArrayList<Properties>();

			XMLElement xe = parseFileForSpecificElement(filename, _persona, "name", persona.getName());
			Iterator<XMLElement> xeList = (XMLParser.parseXMLElementForElement(xe, "feature")).iterator();

			while (xeList.hasNext()) {
				XMLElement xElem = xeList.next();
				Iterator<Attribute> atList = (xElem.attrs()).iterator();
				Properties props = new Properties();
				props.clear();
				while (atList.hasNext()) {
					Attribute at = atList.next();
					// Only uid and selected are kept; a feature carrying neither still contributes
					// an empty Properties, so the list size always equals the number of feature
					// elements.
					if (at.name().equals(_uid)
							|| at.name().equals("selected")) {
						props.setProperty(at.name(), at.value());
					}
				}
				finalPersonaFeatures.add(props);
			}

			persona.setPersonaProps(finalPersonaFeatures);

			return persona;
		} catch (Exception e) {
			TIBCOLog.debug("::ERROR::", "exception during parsePersona: "
					+ e.getMessage(), TIBCOParseUtility.class);
			TIBCOLog.printStackTrace(e);
			return null;
		}

	}

	/*****************************************************************
	 * 
	 * Parse an installed feature's dependencies.
	 * 
	 */
	public static Set<TIBCODependencyObject> parseInstallFeatureDependencies(
			String filename, TIBCOInstallFeatureObject installFeature)
			throws XMLElementParserException {

		try {

			List<Properties> finalInstallFeatures = new ArrayList<Properties>();

			// The feature is found by matching its name attribute against
			// installFeature.getName(); each dependency child's attributes are gathered into a
			// Properties before being mapped onto dependency objects.
			XMLElement xe = parseFileForSpecificElement(filename, _installerFeature, "name", installFeature.getName());

			Iterator<XMLElement> xeList = (XMLParser.parseXMLElementForElement(xe, "dependency")).iterator();

			while (xeList.hasNext()) {
				XMLElement xElem = xeList.next();
				Iterator<Attribute> atList = (xElem.attrs()).iterator();
				Properties props = new Properties();
				props.clear();
				while (atList.hasNext()) {
					Attribute at = atList.next();
					props.setProperty(at.name(), at.value());
				}
				finalInstallFeatures.add(props);
			}

			Properties[] myProps = new Properties[finalInstallFeatures.size()];
			finalInstallFeatures.toArray(myProps);

			Set<TIBCODependencyObject> mySet = new HashSet<TIBCODependencyObject>();
			for (int i = 0; i < myProps.length; i++) {
				TIBCODependencyObject depObj = new TIBCODependencyObject();
				depObj.setDependencyType(myProps[i].getProperty("type"));
				depObj.setUuid(myProps[i].getProperty(_uid));
				depObj.setRequiredVersion(myProps[i].getProperty(_version));
				depObj.setDesc(myProps[i].getProperty("description"));

				// skipMustBeInstalled overrides the manifest, so every dependency becomes optional
				// while it is set.
				if (TIBCOInstaller.skipMustBeInstalled) {

					TIBCOLog.debug("::DEBUG::", "TIBCOInstaller.skipMustBeInstalled set to true.. seting dependency to mustBeInstalled to false.", TIBCOParseUtility.class);
					
					depObj.setMustBeInstalled("false");
				} else {
					// An absent mustBeInstalled attribute defaults to "false"; a present value is
					// passed on as written, so "TRUE" stays "TRUE" and is not normalised here.
					if (myProps[i].getProperty("mustBeInstalled") == null) {
						depObj.setMustBeInstalled("false");
					} else {
						depObj.setMustBeInstalled(myProps[i]
								.getProperty("mustBeInstalled"));
					}
				}

				depObj.setVpdUID(myProps[i].getProperty("vpduid"));

				// Collected in a HashSet, so dependencies that compare equal appear once and order
				// is not kept; any exception above yields null instead of a partial set.
				mySet.add(depObj);
			}

			return mySet;
		} catch (Exception e) {
			TIBCOLog.debug("::ERROR::", "exception during parseInstallFeatureDependencies: "
					+ e.getMessage(), TIBCOParseUtility.class);
			TIBCOLog.printStackTrace(e);
			return null;
		}

	}

	/**
	 * Same mapping as the file-based overload, applied to the dependency elements found within the
	 * given element; any exception returns null.
	 */
	public static Set<TIBCODependencyObject> parseInstallFeatureDependencies(
			XMLElement xe){
		try {

			List<Properties> dependencies = new ArrayList<Properties>();

			for (XMLElement xElem : XMLParser.parseXMLElementForElement(xe, "dependency")) {
				Iterator<Attribute> atList = (xElem.attrs()).iterator();
				Properties props = new Properties();
				props.clear();
				while (atList.hasNext()) {
					Attribute at = atList.next();
					props.setProperty(at.name(), at.value());
				}
				dependencies.add(props);
			}

			Properties[] myProps = new Properties[dependencies.size()];
			dependencies.toArray(myProps);

			Set<TIBCODependencyObject> mySet = new HashSet<TIBCODependencyObject>();
			for (int i = 0; i < myProps.length; i++) {
				TIBCODependencyObject depObj = new TIBCODependencyObject();
				depObj.setDependencyType(myProps[i].getProperty("type"));
				depObj.setUuid(myProps[i].getProperty(_uid));
				depObj.setRequiredVersion(myProps[i].getProperty(_version));
				depObj.setDesc(myProps[i].getProperty("description"));

				// skipMustBeInstalled takes precedence over whatever mustBeInstalled value the
				// manifest gives.
				if (TIBCOInstaller.skipMustBeInstalled) {

					TIBCOLog.debug("::DEBUG::", "TIBCOInstaller.skipMustBeInstalled set to true.. seting dependency to mustBeInstalled to false.", TIBCOParseUtility.class);
					depObj.setMustBeInstalled("false");
				} else {
					if (myProps[i].getProperty("mustBeInstalled") == null) {
						depObj.setMustBeInstalled("false");
					} else {
						depObj.setMustBeInstalled(myProps[i]
								.getProperty("mustBeInstalled"));
					}
				}

				depObj.setVpdUID(myProps[i].getProperty("vpduid"));

				mySet.add(depObj);
			}

			return mySet;
		} catch (Exception e) {
			TIBCOLog.debug("::ERROR::", "exception during parseInstallFeatureDependencies: "
					+ e.getMessage(), TIBCOParseUtility.class);
			TIBCOLog.printStackTrace(e);
			return null;
		}

	}
	
	/*****************************************************************
	 * 
	 * Parse an installed feature's postInstallActions.
	 * 
	 */
	public static SortedSet<TIBCOPostInstallActionObject> parseInstallFeaturePostInstallActions(
			String filename, TIBCOInstallFeatureObject installFeature)
			throws XMLElementParserException {

		// Each postInstallAction element is mapped onto an action object; recognised attributes go
		// to their setters as raw strings, and attributes with other names are ignored.
		try {

			List<Properties> finalInstallFeatures = new ArrayList<Properties>();

			XMLElement xe = parseFileForSpecificElement(filename, _installerFeature, "name", installFeature.getName());

			Iterator<XMLElement> xeList = (XMLParser.parseXMLElementForElement(xe, "postInstallAction")).iterator();

			SortedSet<TIBCOPostInstallActionObject> mySet = 
				new TreeSet<TIBCOPostInstallActionObject>();
			while (xeList.hasNext()) {
				XMLElement xElem = xeList.next();
				TIBCOPostInstallActionObject actionObj
					= new TIBCOPostInstallActionObject();
				Iterator<Attribute> atList = (xElem.attrs()).iterator();
				while (atList.hasNext()) {
					Attribute at = atList.next();
					if (at.name().equals("sequence")){
						actionObj.setSequence(at.value());
					}else if (at.name().equals("target")){
						actionObj.setTarget(at.value());
					}else if (at.name().equals("description")){
						actionObj.setDescription(at.value());
					}else if (at.name().equals("url")){
						actionObj.setURL(at.value());
					}else if (at.name().equals("taskFile")){
						actionObj.setTaskFile(at.value());
					}else if (at.name().equals("failOnError")){
						actionObj.setFailOnError(at.value());
					}else if (at.name().equals("logLevel")){
						actionObj.setLogLevel(at.value());
					}else if (at.name().equals("priority")){
						actionObj.setPriority(at.value());
					}else if (at.name().equals("active")){
						actionObj.setIsActive(at.value());
					}//end if/else
				}
				//Collect the action's properties and conditions
				Iterator<XMLElement> xmlelementIter 
					= xElem.children().iterator();
				Set<TIBCOPostInstallActionPropertiesObject> 
					myPropertiesSet = new HashSet<TIBCOPostInstallActionPropertiesObject>();
				
				while(xmlelementIter.hasNext()){
					XMLElement xPostInstallPropElem = 
						xmlelementIter.next();
					if (xPostInstallPropElem.name().equals(_postInstallActionProp)){
						Iterator<Attribute> propAttrIter = 
							xPostInstallPropElem.attrs().iterator();
						TIBCOPostInstallActionPropertiesObject iAPO =
							new TIBCOPostInstallActionPropertiesObject();
	
						while(propAttrIter.hasNext()){
							Attribute at = propAttrIter.next();
							if (at.name().equals("name")){
								iAPO.setName(at.value());
							}else if (at.name().equals("value")){
								iAPO.setValue(at.value());
							}	
						}//end iAPO prop properties attr
						// A property child without name or value still adds an object with that
						// field unset.
						myPropertiesSet.add(iAPO);
					}//end first if
					if (xPostInstallPropElem.name().equals(_condition)){
						actionObj.addCondition(xPostInstallPropElem);
					}
				}
				// Any exception in the walk returns null, so a single bad action discards the
				// whole set rather than returning a partial one.
				actionObj.setPostInstallActionProperties(myPropertiesSet);
				
				mySet.add(actionObj);
			}

			return mySet;
		} catch (Exception e) {
			TIBCOLog.debug("::ERROR::", "exception during parseInstallFeaturePostInstallActions : "
					+ e.getMessage(), TIBCOParseUtility.class);
			TIBCOLog.printStackTrace(e);
			return null;
		}

	}

	/**
	 * Same action mapping as the file-based overload, reading the postInstallAction elements found
	 * within the given element; any exception returns null.
	 */
	public static SortedSet<TIBCOPostInstallActionObject>
	parseInstallFeaturePostInstallActions(XMLElement xe){

		try {

			Iterator<XMLElement> xeList = (XMLParser.parseXMLElementForElement(xe, "postInstallAction")).iterator();

			SortedSet<TIBCOPostInstallActionObject> mySet = 
				new TreeSet<TIBCOPostInstallActionObject>();
			while (xeList.hasNext()) {
				XMLElement xElem = xeList.next();
				TIBCOPostInstallActionObject actionObj
					= new TIBCOPostInstallActionObject();
				Iterator<Attribute> atList = (xElem.attrs()).iterator();
				while (atList.hasNext()) {
					Attribute at = atList.next();
					if (at.name().equals("sequence")){
						actionObj.setSequence(at.value());
					}else if (at.name().equals("target")){
						actionObj.setTarget(at.value());
					}else if (at.name().equals("description")){
						actionObj.setDescription(at.value());
					}else if (at.name().equals("url")){
						actionObj.setURL(at.value());
					}else if (at.name().equals("taskFile")){
						actionObj.setTaskFile(at.value());
					}else if (at.name().equals("failOnError")){
						actionObj.setFailOnError(at.value());
					}else if (at.name().equals("logLevel")){
						actionObj.setLogLevel(at.value());
					}else if (at.name().equals("priority")){
						actionObj.setPriority(at.value());
					}else if (at.name().equals("active")){
						actionObj.setIsActive(at.value());
					}//end if/else
				}
				//Collect the action's properties and conditions
				Iterator<XMLElement> xmlelementIter 
					= xElem.children().iterator();
				Set<TIBCOPostInstallActionPropertiesObject> 
					myPropertiesSet = new HashSet<TIBCOPostInstallActionPropertiesObject>();
				
				while(xmlelementIter.hasNext()){
					XMLElement xPostInstallPropElem = 
						xmlelementIter.next();
					if (xPostInstallPropElem.name().equals(_postInstallActionProp)){
						Iterator<Attribute> propAttrIter = 
							xPostInstallPropElem.attrs().iterator();
						TIBCOPostInstallActionPropertiesObject iAPO =
							new TIBCOPostInstallActionPropertiesObject();
	
						while(propAttrIter.hasNext()){
							Attribute at = propAttrIter.next();
							if (at.name().equals("name")){
								iAPO.setName(at.value());
							}else if (at.name().equals("value")){
								iAPO.setValue(at.value());
							}	
						}//end iAPO prop properties attr
						myPropertiesSet.add(iAPO);
					}//end first if
					if (xPostInstallPropElem.name().equals(_condition)){
						
						actionObj.addCondition(xPostInstallPropElem);
					}
				}
				actionObj.setPostInstallActionProperties(myPropertiesSet);
				
				// Insertion into the TreeSet relies on the action objects' ordering; actions that
				// compare equal are merged into one.
				mySet.add(actionObj);
			}

			return mySet;
		} catch (Exception e) {
			TIBCOLog.debug("::ERROR::", "exception during parseInstallFeaturePostInstallActions : "
					+ e.getMessage(), TIBCOParseUtility.class);
			TIBCOLog.printStackTrace(e);
			return null;
		}


	}

	
	/*****************************************************************
	 * 
	 * Parse an installed feature's vpdEntry.
	 * 
	 */
	public static Set<TIBCOVpdEntryObject> parseInstallFeatureVpdEntry(
			String filename, TIBCOInstallFeatureObject installFeature)
			throws XMLElementParserException {

		// Each vpdentry element of the named feature becomes one vpd entry object; recognised
		// attributes are copied by name and others ignored.
		try {

			List<Properties> finalInstallFeatures = new ArrayList<Properties>();

			XMLElement xe = parseFileForSpecificElement(filename, _installerFeature, "name", installFeature.getName());

			Iterator<XMLElement> xeList = (XMLParser.parseXMLElementForElement(xe, "vpdentry")).iterator();

			Set<TIBCOVpdEntryObject> mySet = new HashSet<TIBCOVpdEntryObject>();
			while (xeList.hasNext()) {
				XMLElement xElem = xeList.next();
				TIBCOVpdEntryObject actionObj
					= new TIBCOVpdEntryObject();
				Iterator<Attribute> atList = (xElem.attrs()).iterator();
				while (atList.hasNext()) {
					Attribute at = atList.next();
					
					if (at.name().equals("compid")){
						actionObj.setCompid(at.value());
					}else if (at.name().equals("version")){
						actionObj.setVersion(at.value());
					}else if (at.name().equals("parentidkey")){
						actionObj.setParentIdKey(at.value());
					}else if (at.name().equals("description")){
						actionObj.setDescription(at.value());
					}else if (at.name().equals("installLocation")){
						actionObj.setInstallLocation(at.value());
					}else if (at.name().equals("name")){
						actionObj.setName(at.value());
					}else if (at.name().equals("displayName")){
						actionObj.setDisplayName(at.value());
					}else if (at.name().equals("dependency")){
						actionObj.setDependency(at.value());
					}else if (at.name().equals("level")){
						actionObj.setLevel(at.value());
					}else if (at.name().equals("createuninstdir")){
						// Normalises the flag: only the exact string "true" yields "true", while
						// any other value, such as "TRUE" or "yes", becomes "false".
						if (at.value().equals("true")){
							actionObj.setCreateUninstDir("true");
						}else{
							actionObj.setCreateUninstDir("false");
						}
					}
				}
				// Entries go into a HashSet, so entries comparing equal collapse to one; any
				// exception returns null.
				mySet.add(actionObj);
			}

			return mySet;
		} catch (Exception e) {
			TIBCOLog.debug("::ERROR::", "exception during parseInstallFeatureVPDEntry : "
					+ e.getMessage(), TIBCOParseUtility.class);
			TIBCOLog.printStackTrace(e);
			return null;
		}

	}

	/**
	 * Same vpdentry mapping as the file-based overload, starting from the given element; any
	 * exception returns null.
	 */
	public static Set<TIBCOVpdEntryObject> parseInstallFeatureVpdEntry
	(XMLElement xe){
		
		try {

			Iterator<XMLElement> xeList = (XMLParser.parseXMLElementForElement(xe, "vpdentry")).iterator();

			Set<TIBCOVpdEntryObject> mySet = new HashSet<TIBCOVpdEntryObject>();
			while (xeList.hasNext()) {
				XMLElement xElem = xeList.next();
				TIBCOVpdEntryObject actionObj
					= new TIBCOVpdEntryObject();
				Iterator<Attribute> atList = (xElem.attrs()).iterator();
				while (atList.hasNext()) {
					Attribute at = atList.next();
					
					if (at.name().equals("compid")){
						actionObj.setCompid(at.value());
					}else if (at.name().equals("version")){
						actionObj.setVersion(at.value());
					}else if (at.name().equals("parentidkey")){
						actionObj.setParentIdKey(at.value());
					}else if (at.name().equals("description")){
						actionObj.setDescription(at.value());
					}else if (at.name().equals("installLocation")){
						actionObj.setInstallLocation(at.value());
					}else if (at.name().equals("name")){
						actionObj.setName(at.value());
					}else if (at.name().equals("displayName")){
						actionObj.setDisplayName(at.value());
					}else if (at.name().equals("dependency")){
						actionObj.setDependency(at.value());
					}else if (at.name().equals("level")){
						actionObj.setLevel(at.value());
					}else if (at.name().equals("createuninstdir")){
						// Exact comparison: "True" here sets the flag to "false".
						if (at.value().equals("true")){
							actionObj.setCreateUninstDir("true");
						}else{
							actionObj.setCreateUninstDir("false");
						}
					}
				}
				mySet.add(actionObj);
			}

			return mySet;
		} catch (Exception e) {
			TIBCOLog.debug("::ERROR::", "exception during parseInstallFeatureVPDEntry : "
					+ e.getMessage(), TIBCOParseUtility.class);
			TIBCOLog.printStackTrace(e);
			return null;
		}	
	}

	/*****************************************************************
	 * 
	 * Parse an installed feature's deploymentInfo.
	 * 
	 */
	public static ArrayList parseInstallFeatureDeploymentInfo(String filename,
			TIBCOInstallFeatureObject installFeature)
			throws XMLElementParserException {

		// Flattens the component elements of every deploymentInfo element in the feature into one
		// list, with one attribute-name to value map per component.
		try {

			ArrayList<HashMap<String,String>> finalInstallFeatures = new ArrayList<HashMap<String,String>>();

			XMLElement xe = parseFileForSpecificElement(filename, _installerFeature, "name", installFeature.getName());

			Iterator<XMLElement> xeList = (XMLParser.parseXMLElementForElement(xe, _deploymentInfo))
					.iterator();

			if (xeList == null) {
				return null;
			}

			ArrayList components = new ArrayList<Object>();
			while (xeList.hasNext()) {
				XMLElement xElem = xeList.next();
				// get the components
				Iterator<XMLElement> componentInfoIter = (XMLParser
						.parseXMLElementForElement(xElem, "component"))
						.iterator();

				while (componentInfoIter.hasNext()) {
					// Each component gets its own map; a repeated attribute name keeps its last
					// value.
					HashMap props = new HashMap<String,String>();
					XMLElement componentInfo = componentInfoIter.next();
					Iterator<Attribute> atList = (componentInfo.attrs())
							.iterator();
					while (atList.hasNext()) {
						Attribute at = atList.next();
						props.put(at.name(), at.value());
					}
					components.add(props);
				}
			}

			// An empty result is returned as null rather than as an empty list, so callers must
			// check for null before iterating.
			if (components.size() != 0) {
				return components;
			} else {
				return null;
			}

		} catch (Exception e) {
			TIBCOLog.debug("::ERROR::", "exception during parseInstallFeatureDeploymentInfo: "
					+ e.getMessage(), TIBCOParseUtility.class);
			TIBCOLog.printStackTrace(e);
			return null;
		}

	}
	
	/**
	 * Same flattening as the file-based overload, starting from the given element.
	 */
	public static ArrayList parseInstallFeatureDeploymentInfo(XMLElement xe)
	{
		try {

			Iterator<XMLElement> xeList = (XMLParser.parseXMLElementForElement(xe, _deploymentInfo)).iterator();

			if (xeList == null) {
				return null;
			}

			ArrayList components = new ArrayList<Object>();
			while (xeList.hasNext()) {
				XMLElement xElem = xeList.next();
				// get the components
				Iterator<XMLElement> componentInfoIter = (XMLParser.parseXMLElementForElement(xElem, "component")).iterator();

				while (componentInfoIter.hasNext()) {
					HashMap props = new HashMap<String,String>();
					XMLElement componentInfo = componentInfoIter.next();
					Iterator<Attribute> atList = (componentInfo.attrs()).iterator();
					while (atList.hasNext()) {
						Attribute at = atList.next();
						props.put(at.name(), at.value());
					}
					components.add(props);
				}
			}

			// When no component is found, control falls through to the final return, so the result
			// is null, never an empty list.
			if (components.size() != 0) {
				return components;
			} 

		} catch (Exception e) {
			TIBCOLog.debug("::ERROR::", "exception during parseInstallFeatureDeploymentInfo: " + e.getMessage(), TIBCOParseUtility.class);
			TIBCOLog.printStackTrace(e);
			return null;
		} 
		
		return null;

	}

	/****************************
	 * Private Methods below
	 *****************************/

	/** Collects the assemblies of the named installerFeature in the file.
	 * 
	 */
	private static List<TIBCODynamicSuiteProductObject> handleInstallFeature(
			String filename, TIBCOInstallFeatureObject installFeature,
			boolean bUninstall) {

		// Never returns null: a missing feature or a failing assembly is logged, and the
		// assemblies gathered up to that point are returned.
		List<TIBCODynamicSuiteProductObject> finalInstallFeatures = new ArrayList<TIBCODynamicSuiteProductObject>();

		try {
			XMLElement xe = parseFileForSpecificElement(filename, _installerFeature, "name", installFeature.getName());

			Iterator<XMLElement> xeList = (XMLParser.parseXMLElementForElement(xe, _assembly)).iterator();

			while (xeList.hasNext()) {
				XMLElement xElem = xeList.next();
				// getDynamicSuiteObject returns null for an assembly it recorded as missing, and
				// such entries are dropped here.
				TIBCODynamicSuiteProductObject tD = getDynamicSuiteObject(xElem, bUninstall);

				if (tD != null) {
					finalInstallFeatures.add(tD);
				}
			}
		} catch (XMLElementParserException xep) {
			TIBCOLog.debug("::ERROR::", "handleInstallFeature::" + xep.getMessage(),TIBCOParseUtility.class);
			TIBCOLog.printStackTrace(xep);
		} catch (Exception e) {
			TIBCOLog.debug("::ERROR::", "handleInstallFeature::" + e.getMessage(),TIBCOParseUtility.class);
			TIBCOLog.printStackTrace(e);
		}
		return finalInstallFeatures;

	}

	/** Collects the assemblies under the given installerFeature element.
	 * 
	 */
	private static List<TIBCODynamicSuiteProductObject> handleInstallFeature(
			XMLElement installFeature, boolean bCatchMissingAssembly) {

		// Same collection as the file-based overload, but from the given element; the flag is
		// passed on as bCatchMissingAssembly and nothing reads or writes _isUninstall here.
		List<TIBCODynamicSuiteProductObject> assemblies = new ArrayList<TIBCODynamicSuiteProductObject>();
		try {
			Iterator<XMLElement> xeList = (XMLParser.parseXMLElementForElement(
					installFeature, _assembly)).iterator();
			while (xeList.hasNext()) {
				XMLElement xElem = xeList.next();
				TIBCODynamicSuiteProductObject tD = getDynamicSuiteObject(xElem, bCatchMissingAssembly);

				if (tD != null) {
					assemblies.add(tD);
				}
			}
		} catch (Exception e) {
			TIBCOLog.debug("::ERROR::", "handleInstallFeature::" + e.getMessage(),TIBCOParseUtility.class);
			TIBCOLog.printStackTrace(e);
		}
		
		return assemblies;
	}

	/** create a TIBCODynamicSuiteProductObject. */
	private static TIBCODynamicSuiteProductObject getDynamicSuiteObject(
			XMLElement xElems, boolean bCatchMissingAssembly) {

		// Copies the assembly's attributes into a map first, so every later branch reads them by
		// name; a repeated attribute name keeps its last value.
		HashMap<String,String> attrInfo = new HashMap<String,String>();
		TIBCODynamicSuiteProductObject relUnit = null;
		Iterator<Attribute> atIter = (xElems.attrs()).iterator();

		while (atIter.hasNext()) {
			Attribute atts = atIter.next();
			attrInfo.put(atts.name(), atts.value());
			TIBCOLog.debug("::DEBUG::", "XXX - Attributes: " + atts.name() + " value: "
					+ atts.value(), TIBCOParseUtility.class);
		}


		// Report mode skips every lookup and missing-assembly check and returns a fresh object
		// holding only location, uid and version.
		if (_isReport) {

			relUnit = new TIBCODynamicSuiteProductObject();
			relUnit.setInstallLocation(attrInfo.get("installLocation"));
			relUnit.setUuid(attrInfo.get(_uid));
			relUnit.setVersion(attrInfo.get(_version));

			TIBCOLog.debug("::DEBUG::", "relUnit = " + relUnit.getUuid() + "-"
					+ relUnit.getVersion(), TIBCOParseUtility.class);
			return relUnit;
		}

		// The install path needs a non-empty version, _isUninstall false and bCatchMissingAssembly
		// true. It then searches assemblyObjects for an exact uid and version match. Each assembly
		// element must carry a uid attribute here, because the comparison calls equals on it.
		if ((attrInfo.get(_version) != null)
				&& !attrInfo.get(_version).equals("") && !_isUninstall && bCatchMissingAssembly){
			for (TIBCODynamicSuiteProductObject dspo : TIBCOInstaller.assemblyObjects) {

				if (attrInfo.get(_uid).equals(dspo.getUuid())
						&& attrInfo.get(_version).equals(dspo.getVersion())) {

					// The matched object comes from the shared assemblyObjects list and is changed
					// in place, so manifest attributes applied here stay on that object for later
					// callers.
					relUnit = setDynamicSuiteAttributes(attrInfo, dspo);
					return relUnit;
				}
			}

		}else{
			// getUninstallResults never returns null, so in this branch the missing-assembly
			// record below is never created.
			relUnit = getUninstallResults(attrInfo);
		}

		// relUnit is null here only when the install search found no match. Example: uid "a" with
		// version "1.0", while assemblyObjects holds only "a" at "2.0". A placeholder with uid,
		// version and any targetPlatform is added to missingAssemblyList, and null is returned.
		if (relUnit == null && bCatchMissingAssembly) {
			TIBCODynamicSuiteProductObject tempRelUnit = new TIBCODynamicSuiteProductObject();
			tempRelUnit.setUuid(attrInfo.get(_uid));
			tempRelUnit.setVersion(attrInfo.get(_version));
			if (attrInfo.get(_targetPlatform) != null) {
				tempRelUnit
				.setTargetPlatform(attrInfo.get(_targetPlatform));
			}
			TIBCOInstaller.missingAssemblyList.add(tempRelUnit);
			TIBCOLog.debug("::WARNING::", "A required assembly is missing: "
					+ attrInfo.get(_uid) + " " + attrInfo.get(_version), TIBCOParseUtility.class);
		}
		
		if (relUnit != null) {
			TIBCOLog.debug("::DEBUG::", "relUnit = " + relUnit.getUuid() + "-"
					+ relUnit.getVersion(), TIBCOParseUtility.class);
		}

		return relUnit;
	}

	/**
	 * Applies only the attributes that are present, so absent ones leave the object's current
	 * values alone; this matters because the object may be a shared one from assemblyObjects.
	 */
	private static TIBCODynamicSuiteProductObject setDynamicSuiteAttributes(
			HashMap<String,String> attrInfo, TIBCODynamicSuiteProductObject tdObj) {

		// copy the assembly attributes that are present onto the object
		if (attrInfo.get(_forceInstall) != null
				&& attrInfo.get(_forceInstall).equalsIgnoreCase("true")) {
			tdObj.setIsForceInstall(true);
		}

		if (attrInfo.get(_preventDowngrade) != null
				&& attrInfo.get(_preventDowngrade).equalsIgnoreCase("true")) {
			tdObj.setIsPreventDowngrade(true);
		}

		if (attrInfo.get(_isRecorded) != null
				&& attrInfo.get(_isRecorded).equalsIgnoreCase("false")) {
			tdObj.setIsRecorded(false);
		}

		// The string attributes are copied verbatim whenever present, including empty strings.
		if (attrInfo.get(_overrideDir) != null) {
			tdObj.setOverrideTargetDirectory(attrInfo.get(_overrideDir));
		}

		if (attrInfo.get(_owner) != null) {
			tdObj.setOwner(attrInfo.get(_owner));
		}

		if (attrInfo.get(_additionalTargetDir) != null) {
			tdObj.setAdditionalTargetDirectory(attrInfo
					.get(_additionalTargetDir));
		}

		if (attrInfo.get(_installLocation) != null) {
			tdObj.setInstallLocation(attrInfo.get(_installLocation));
		}

		if (attrInfo.get(_recordOnly) != null) {
			tdObj.setRecordOnly(attrInfo.get(_recordOnly));
		}

		if (attrInfo.get(_targetPlatform) != null) {
			tdObj.setTargetPlatform(attrInfo.get(_targetPlatform));
		}
		// Returns the same object it was given, so callers receive the changed instance rather
		// than a copy.
		return tdObj;
	}

	// Finds the known assembly matching the uid (and the version, if given);
	// otherwise builds a new one from the attributes.

	private static TIBCODynamicSuiteProductObject getUninstallResults(
			HashMap<String,String> attrInfo) {
		// Never returns null: a match from assemblyObjects is reused, otherwise a new object is
		// built from the manifest attributes.
		TIBCODynamicSuiteProductObject relUnit = null;

		for (TIBCODynamicSuiteProductObject dspo : TIBCOInstaller.assemblyObjects) {
			// The version test is the same on every pass. With a non-empty version, both uid and
			// version must match; otherwise the first uid match wins whatever its version.
			// Example: uid "x" with no version, and assemblyObjects holding "x" at "1.0" then "x"
			// at "2.0", returns the "1.0" object, taking the first in iteration order.
			if ((attrInfo.get(_version) != null)
					&& !attrInfo.get(_version).equals("")) {

				if (attrInfo.get(_uid).equals(dspo.getUuid())
						&& attrInfo.get(_version).equals(dspo.getVersion())) {

					relUnit = setDynamicSuiteAttributes(attrInfo, dspo);
					return relUnit;
				}
			} else {
				if (attrInfo.get(_uid).equals(dspo.getUuid())) {
					relUnit = setDynamicSuiteAttributes(attrInfo, dspo);
					return relUnit;
				}
			}

		}

		// No known assembly matched, so a new object carries the manifest's uid and version, which
		// may be null, and then receives the remaining attributes.
		relUnit = new TIBCODynamicSuiteProductObject();
		relUnit.setUuid(attrInfo.get(_uid));
		relUnit.setVersion(attrInfo.get(_version));

		relUnit = setDynamicSuiteAttributes(attrInfo, relUnit);

		return relUnit;

	}
}

/*
 * Runs the installer's wizard steps, read from an XML resource and grouped into named sequences,
 * starting with the sequence named by the "sequenceType" property. run loads every sequence once,
 * then loops: on each pass it maps the shared sequenceType field to an enum value and walks the
 * matching action lists through _runSequence. _runSequence steps through XML elements by index and
 * dispatches subsequence, wizardAction, gotoAction, dialogAction and sequenceBreak elements. The
 * jump helpers return either a target index in the same list or -1, meaning move to the next
 * element. A sequenceBreak whose conditions hold rewrites sequenceType and returns SEQUENCE_BREAK,
 * which sends run into another pass with the new sequence.
 */
package com.tibco.installer.wizard.action;

import com.tibco.installer.util.TIBCOCondition;
import com.tibco.installer.util.TIBCODynamicSuiteProductObject;
import com.tibco.installer.util.TIBCOInstaller;
import com.tibco.installer.util.TIBCOLog;
import com.tibco.installer.util.TIBCOUniversalInstallerAction;
import com.tibco.installer.xmlparser.XMLElement;
import com.tibco.installer.xmlparser.XMLElementParserException;
import com.tibco.installer.xmlparser.XMLFile;
import com.tibco.installer.xmlparser.XMLParser;

import java.io.InputStream;
import java.util.ArrayList;

/**
 * The props object read in run is not declared here, so it comes from
 * TIBCOUniversalInstallerAction.
 */
public class TIBCORunInstaller extends TIBCOUniversalInstallerAction
{
	/** Wizard sequence arrays/ArrayLists **/
	ArrayList<XMLElement> preInstallActions = new ArrayList<XMLElement>();
	/**
	 * Each list starts empty and is replaced in _parseWizardActions by the children of the
	 * <sequence> whose type attribute matches, so a type absent from the XML leaves its list empty
	 * and running it finishes at once.
	 */
	ArrayList<XMLElement> postInstallActions = new ArrayList<XMLElement>();
	ArrayList<XMLElement> assemblyInstallationActions = new ArrayList<XMLElement>();
	ArrayList<XMLElement> maintenanceModeActions = new ArrayList<XMLElement>();
	ArrayList<XMLElement> remoteInstallActions = new ArrayList<XMLElement>();
	ArrayList<XMLElement> uninstallActions = new ArrayList<XMLElement>();
	ArrayList<XMLElement> verificationActions = new ArrayList<XMLElement>();
	ArrayList<XMLElement> cleanupActions = new ArrayList<XMLElement>();
	ArrayList<XMLElement> downloadActions = new ArrayList<XMLElement>();
	ArrayList<XMLElement> suiteInstallerActions = new ArrayList<XMLElement>();

	/**
	 * Passed upward from the sequence walkers when a sequenceBreak fires; it differs from -1 and
	 * from any list index, which the jump helpers also return.
	 */
	private final static int SEQUENCE_BREAK = -9999;
	/**
	 * Callers only compare results against SEQUENCE_BREAK, so 0 here just means the walk ended
	 * without switching sequence.
	 */
	private final static int SEQUENCE_COMPLETE = 0;

	/**
	 * The sequence type is passed in as a property to the wizard action.
	 */
	private String sequenceType = null;

	/**
	 * Each pass re-reads sequenceType, because a sequenceBreak may have changed it. A handler
	 * returns false only after a break, so the loop ends after a sequence completes or after an
	 * unknown type reaches the default branch.
	 */
	public void run(TIBCODynamicSuiteProductObject dspo)
	{
		sequenceType = props.getProperty("sequenceType");

		if(TIBCOInstaller.installerMode == TIBCOInstaller.GUI_MODE)
		{
		}

		// Parsed once before the loop, so every later pass reuses the same action lists.
		_parseWizardActions();

		boolean done = false;

		while(! done)
		{
			// toSequence is case-insensitive, so "postInstall" selects POSTINSTALL; a null or
			// unknown value yields NOVALUE, which has no case and falls to default.
			switch(Sequences.toSequence(sequenceType))
			{
				case INSTALLATION:
					done = _runInstallSequences();
					break;
				case POSTINSTALL:
					done = _runPostInstallSequences();
					break;
				case UNINSTALLATION:
					done = _runUninstallSequence();
					break;
				case MAINTENANCE :
					done = _runMaintenanceModeSequence();
					break;
				case REMOTEINSTALL :
					done = _runRemoteInstallSequence();
					break;
				case SUITEINSTALL :
					done = _runSuiteInstallSequence();
					break;
				case VERIFICATION :
					done = _runVerificationSequence();
					break;
				case CLEANUPTIBCOHOME :
					done = _runCleanupSequence();
					break;
				case DOWNLOAD :
					done = _runDownloadSequence();
					break;
				default :
					TIBCOLog.debug("::ERROR::", "undefined universal installer sequence: "+sequenceType,TIBCORunInstaller.class);
					done = true;
					break;
			}
		}
	}

	/**
	 * The three stages run in the order pre, assembly, post, and a break in any stage skips the
	 * remaining stages and returns false so run switches to the new sequence.
	 */
	private boolean _runInstallSequences()
	{
		if(_runSequence(preInstallActions) == SEQUENCE_BREAK)
			return false;
		
		// Run the actions specific to this assembly
		if(_runSequence(assemblyInstallationActions) == SEQUENCE_BREAK)
			return false;
		if(_runSequence(postInstallActions) == SEQUENCE_BREAK)
			return false;

		return true;
	}

	/**
	 * Same as the installation order without the assembly-specific stage.
	 */
	private boolean _runPostInstallSequences()
	{
		if(_runSequence(preInstallActions) == SEQUENCE_BREAK)
			return false;

		if(_runSequence(postInstallActions) == SEQUENCE_BREAK)
			return false;
		
		return true;
	}

	/**
	 * This and the following single-list runners return false only when the list ended in a break,
	 * which tells run to loop into the new sequenceType.
	 */
	private boolean _runMaintenanceModeSequence()
	{
		if(_runSequence(maintenanceModeActions) == SEQUENCE_BREAK)
			return false;

		return true;
	}

	private boolean _runRemoteInstallSequence()
	{
		if(_runSequence(remoteInstallActions) == SEQUENCE_BREAK)
			return false;

		return true;
	}

	private boolean _runUninstallSequence()
	{
		if(_runSequence(uninstallActions) == SEQUENCE_BREAK)
			return false;

		return true;
	}

	private boolean _runVerificationSequence()
	{
		if(_runSequence(verificationActions) == SEQUENCE_BREAK)
			return false;

		return true;
	}

	private boolean _runCleanupSequence()
	{
		if(_runSequence(cleanupActions) == SEQUENCE_BREAK)
			return false;

		return true;
	}

	private boolean _runDownloadSequence()
	{
		if(_runSequence(downloadActions) == SEQUENCE_BREAK)
			return false;

		return true;
	}

	private boolean _runSuiteInstallSequence()
	{
		if(_runSequence(suiteInstallerActions) == SEQUENCE_BREAK)
			return false;

		return true;
	}

	/**
	 * An index is used instead of a for-each loop because goto, dialog, subsequence and
	 * previous-panel handling can move the position backwards or forwards within the list.
	 */
	private int _runSequence(ArrayList<XMLElement> sequence)
	{
		int actionIndex = 0;
		while(actionIndex < sequence.size())
		{
			XMLElement action = sequence.get(actionIndex);
			try
			{
				// The id is read only for logging, but if reading it throws, the whole sequence
				// ends and is reported as complete rather than as a break.
				TIBCOLog.debug("::INFO::","executing action: "+XMLParser.getAttributeValue(action, "id"),TIBCORunInstaller.class);
			}
			catch(XMLElementParserException xpe)
			{
				TIBCOLog.debug("::ERROR::", "Parsing Exception during runSequence: "+xpe.getMessage(),TIBCORunInstaller.class);
				TIBCOLog.printStackTrace(xpe);
				return SEQUENCE_COMPLETE;
			}

			if(action.name().equals("subsequence"))
			{
				// -1 means conditions failed or no exit element exists, so go to the next element;
				// SEQUENCE_BREAK is passed up unchanged; any other value is the index of the
				// element whose id matches the subsequence's exitID.
				int actionResult = _executeSubSequence(action,sequence);
				if(actionResult == -1)
					actionIndex++;
				else if(actionResult == SEQUENCE_BREAK)
					return SEQUENCE_BREAK;
				else
					actionIndex = actionResult;
			}
			else if(action.name().equals("wizardAction"))
			{
				_executeWizardAction(action);

				//in case the wizard was set to backup to a previous panel
				try
				{
					// A wizard action can set TIBCO_PREVIOUS_PANEL to the id of an earlier element
					// to go back to. The variable is cleared whether or not a match exists, so it
					// acts only once. When found, continue skips the increment, so the matched
					// element runs next. Example: in [A,B,C], if C sets "A", actionIndex becomes 0
					// and A runs again. If several elements share the id, the last one wins,
					// because the search does not stop at the first match.
					if((TIBCOInstaller.getVariable("TIBCO_PREVIOUS_PANEL") != null) &&
							!TIBCOInstaller.getVariable("TIBCO_PREVIOUS_PANEL").equals(""))
					{
						String destinationID = TIBCOInstaller.getVariable("TIBCO_PREVIOUS_PANEL");
						TIBCOLog.debug("::INFO::","TIBCO_PREVIOUS_PANEL = " + destinationID,TIBCORunInstaller.class);
						boolean found = false;
						for(XMLElement xe:sequence)
						{
							if(XMLParser.hasAttribute(xe, "id") && destinationID.equals(XMLParser.getAttributeValue(xe, "id")))
							{
								actionIndex = sequence.indexOf(xe);
								found = true;
								TIBCOInstaller.setVariable("TIBCO_PREVIOUS_PANEL", "");
								TIBCOLog.debug("::INFO::","TIBCO_PREVIOUS_PANEL = " + destinationID,TIBCORunInstaller.class);
							}
						}
						if(found)
							continue;
						TIBCOInstaller.setVariable("TIBCO_PREVIOUS_PANEL", "");
					}
				}
				catch(XMLElementParserException xpe)
				{
					TIBCOLog.debug("::ERROR::", "Parsing Exception during executeGotoAction: "+xpe.getMessage(),TIBCORunInstaller.class);
					TIBCOLog.printStackTrace(xpe);
					return -1;
				}
				actionIndex++;
			}
			else if(action.name().equals("gotoAction"))
			{
				// The goto target is searched only within this same list.
				int actionResult = _executeGotoAction(action,sequence);
				if(actionResult == -1)
					actionIndex++;
				else
					actionIndex = actionResult;
			}
			else if(action.name().equals("dialogAction"))
			{
				// The dialog's returned text is treated as an element id in this list; if nothing
				// matches, the walk moves on.
				int actionResult = _executeDialogAction(action,actionIndex,sequence);
				if(actionResult == -1)
					actionIndex++;
				else
					actionIndex = actionResult;

			}
			else if(action.name().equals("sequenceBreak"))
			{
				// Only a break whose conditions hold ends this walk; otherwise the element is
				// passed over.
				if(_executeSequenceBreak(action) != SEQUENCE_COMPLETE)
					return SEQUENCE_BREAK;
				else
					actionIndex++;
			}
		}

		return SEQUENCE_COMPLETE;
	}


	/**
	 * Evaluates the element's conditions and, if they pass, shows the dialog and returns the index
	 * of the element whose id equals the dialog's result, or -1.
	 */
	private int _executeDialogAction(XMLElement dialogAction, final int currentIndex, ArrayList<XMLElement> parentSequence)
	{
		int returningIndex = -1;

		boolean conditionSatisfied = true;
		// With OR, the loop below stops at the first true condition; with AND, it stops at the
		// first false one. conditionSatisfied keeps the last value evaluated. Examples: OR over
		// [false,true] gives true; OR over [false,false] gives false; AND over [true,false,true]
		// stops at the second and gives false. With no conditions the result stays true.
		boolean conditionOR = true;

		try
		{
			// Any operator other than "AND", ignoring case, leaves OR in place, and a failure
			// while reading the attribute also keeps OR.
			if(XMLParser.hasAttribute(dialogAction, "conditionOperator"))
			{
				if(XMLParser.getAttributeValue(dialogAction, "conditionOperator").equalsIgnoreCase("AND"))
						conditionOR = false;
			}
		}
		catch(XMLElementParserException xpe)
		{
			TIBCOLog.debug("::ERROR::", "Parsing Exception during executeDialogAction (check for conditions): "+xpe.getMessage(),TIBCORunInstaller.class);
			TIBCOLog.printStackTrace(xpe);
		}

		ArrayList<XMLElement> conditionsList = new ArrayList<XMLElement>();
		for(XMLElement xe:dialogAction.children())
		{
			if(xe.name().equals("condition"))
				conditionsList.add(xe);
		}


		for(XMLElement xe:conditionsList)
		{
			conditionSatisfied = TIBCOCondition.evaluateCondition(xe);

			//if a condition is fulfilled and this is a condition OR, break out of conditions loop
			if(conditionSatisfied && conditionOR)
				break;
			//If this condition was not true and its being evaluated as part of a AND, break out the loop
			else if(!conditionSatisfied && !conditionOR)
				break;
		}

		//conditions for dialog action not fulfilled
		if(!conditionSatisfied)
		{
			TIBCOLog.debug("::DEBUG::", "one or more wizard conditions has not been successfully passed.",TIBCORunInstaller.class);
			return -1;
		}

		String dialogResult = TIBCOUniversalInstallerAction.executeDialogAction(dialogAction);

		//now check to see which destination this should go to and return the index...
		for(XMLElement xe:parentSequence)
		{
			try
			{
				if(XMLParser.hasAttribute(xe, "id") && XMLParser.getAttributeValue(xe, "id").equals(dialogResult))
					return parentSequence.indexOf(xe);
			}
			catch(XMLElementParserException xpe)
			{
				TIBCOLog.debug("::ERROR::", "Parsing Exception during executeDialogAction (sequence check): "+xpe.getMessage(),TIBCORunInstaller.class);
				TIBCOLog.printStackTrace(xpe);
			}
		}

		return returningIndex;
	}

	//hands the wizardAction element over to the universal installer action
	private void _executeWizardAction(XMLElement wizardAction)
	{
		TIBCOUniversalInstallerAction.executeWizardAction(wizardAction);
	}

	//returns the index at which the parent sequence list should continue, -1,
	//or SEQUENCE_BREAK based on the result of the subsequences
	private int _executeSubSequence(XMLElement sequence, ArrayList<XMLElement>parentSequence)
	{
		// Holds the index of the element named by exitID; it stays -1 when there is no such
		// element.
		int returningIndex = -1;

		boolean conditionSatisfied = true;
		boolean conditionOR = true;

		try
		{
			// The exit target is resolved before the conditions, and if several elements carry
			// that id the last wins. If reading the attributes throws, the whole subsequence is
			// skipped and the parent moves on.
			String exitID = XMLParser.getAttributeValue(sequence, "exitID");
			for(XMLElement xe:parentSequence)
			{
				if(XMLParser.hasAttribute(xe, "id") && exitID.equals(XMLParser.getAttributeValue(xe, "id")))
					returningIndex = parentSequence.indexOf(xe);
			}

			//check if this sequence has a conditionOperator property
			if(XMLParser.hasAttribute(sequence, "conditionOperator"))
			{
				if(XMLParser.getAttributeValue(sequence, "conditionOperator").equalsIgnoreCase("AND"))
						conditionOR = false;
			}
		}
		catch(XMLElementParserException xpe)
		{
			TIBCOLog.debug("::ERROR::", "Parsing Exception during executeSubSequence: "+xpe.getMessage(),TIBCORunInstaller.class);
			TIBCOLog.printStackTrace(xpe);
			return -1;
		}

		// The children hold both the condition elements and the steps to run; conditions are
		// filtered out here for evaluation and skipped again during the walk below.
		ArrayList<XMLElement> subSequence = sequence.children();

		ArrayList<XMLElement> conditionsList = new ArrayList<XMLElement>();
		for(XMLElement xe:subSequence)
		{
			if(xe.name().equals("condition"))
				conditionsList.add(xe);
		}

		for(XMLElement xe:conditionsList)
		{
			conditionSatisfied = TIBCOCondition.evaluateCondition(xe);

			//if a condition is fulfilled and this is a condition OR, break out of conditions loop
			if(conditionSatisfied && conditionOR)
				break;
			//If this condition was not true and its being evaluated as part of a AND, break out the loop
			else if(!conditionSatisfied && !conditionOR)
				break;
		}

		//conditions for subsequence not fulfilled
		if(!conditionSatisfied)
		{
			TIBCOLog.debug("::DEBUG::", "one or more wizard conditions has not been successfully passed.",TIBCORunInstaller.class);
			return -1;
		}

		int subSequenceIndex = 0;

		// Mirrors _runSequence, but goto, dialog and previous-panel targets are looked up only
		// among this subsequence's children. A nested subsequence element or any other unknown
		// name falls to the final else and is passed over without running.
		while(subSequenceIndex<subSequence.size())
		{
			XMLElement action = subSequence.get(subSequenceIndex);

			try
			{
				TIBCOLog.debug("::INFO::","executing subsequence action: "+XMLParser.getAttributeValue(action, "id"),TIBCORunInstaller.class);
			}
			catch(XMLElementParserException xpe)
			{
				TIBCOLog.debug("::ERROR::", "Parsing Exception during executeSubSequence: "+xpe.getMessage(),TIBCORunInstaller.class);
				TIBCOLog.printStackTrace(xpe);
				return -1;
			}

			if(action.name().equals("condition"))
			{
				subSequenceIndex++;
				continue;
			}
			else if(action.name().equals("wizardAction"))
			{
				_executeWizardAction(action);

				//in case the wizard was set to backup to a previous panel
				try
				{
					if((TIBCOInstaller.getVariable("TIBCO_PREVIOUS_PANEL") != null) &&
							!TIBCOInstaller.getVariable("TIBCO_PREVIOUS_PANEL").equals(""))
					{
						String destinationID = TIBCOInstaller.getVariable("TIBCO_PREVIOUS_PANEL");
						TIBCOLog.debug("::INFO::","TIBCO_PREVIOUS_PANEL = " + destinationID, TIBCORunInstaller.class);
						boolean found = false;
						for(XMLElement xe:subSequence)
						{
							if(XMLParser.hasAttribute(xe, "id") && destinationID.equals(XMLParser.getAttributeValue(xe, "id")))
							{
								subSequenceIndex = subSequence.indexOf(xe);
								found = true;
								TIBCOInstaller.setVariable("TIBCO_PREVIOUS_PANEL", "");
								TIBCOLog.debug("::INFO::","TIBCO_PREVIOUS_PANEL = " + destinationID, TIBCORunInstaller.class);
							}
						}
						if(found)
							continue;
						TIBCOInstaller.setVariable("TIBCO_PREVIOUS_PANEL", "");
					}
				}
				catch(XMLElementParserException xpe)
				{
					TIBCOLog.debug("::ERROR::", "Parsing Exception during executeGotoAction: "+xpe.getMessage(),TIBCORunInstaller.class);
					TIBCOLog.printStackTrace(xpe);
					return -1;
				}
				subSequenceIndex++;
			}
			else if(action.name().equals("gotoAction"))
			{
				int actionResult = _executeGotoAction(action,subSequence);
				if(actionResult == -1)
					subSequenceIndex++;
				else
					subSequenceIndex = actionResult;
			}
			else if(action.name().equals("dialogAction"))
			{
				int actionResult = _executeDialogAction(action,subSequenceIndex,subSequence);
				if(actionResult == -1)
					subSequenceIndex++;
				else
					subSequenceIndex = actionResult;
			}
			else if(action.name().equals("sequenceBreak"))
			{
				// The break is handed to _runSequence, which returns it to the sequence runner so
				// run switches sequence.
				if(_executeSequenceBreak(action) != SEQUENCE_COMPLETE)
					return SEQUENCE_BREAK;
				else
					subSequenceIndex++;
			}
			else
				subSequenceIndex++;
		}

		// After the steps finish, the parent resumes at the exit element. Example: in the parent
		// [S,X,E], if S has exitID "E", this returns 2, X is skipped and E runs next.
		return returningIndex;
	}


	//return -1 if the condition was not satisfied, otherwise return the index of the destinationID
	private int _executeGotoAction(XMLElement action, ArrayList<XMLElement> parentSequence)
	{
		boolean conditionSatisfied = true;
		boolean conditionOR = true;
		int returningIndex = -1;
		try
		{
			// The destination is looked up before the conditions, and the last matching id wins.
			// If no element has that id, -1 is returned even when the conditions hold, so the walk
			// simply moves on.
			String destinationID = XMLParser.getAttributeValue(action, "destinationID");

			for(XMLElement xe:parentSequence)
			{
				if(XMLParser.hasAttribute(xe, "id") && destinationID.equals(XMLParser.getAttributeValue(xe, "id")))
					returningIndex = parentSequence.indexOf(xe);
			}

			//check for conditionOperator property
			if(XMLParser.hasAttribute(action, "conditionOperator"))
			{
				if(XMLParser.getAttributeValue(action, "conditionOperator").equalsIgnoreCase("AND"))
						conditionOR = false;
			}
		}
		catch(XMLElementParserException xpe)
		{
			TIBCOLog.debug("::ERROR::", "Parsing Exception during executeGotoAction: "+xpe.getMessage(),TIBCORunInstaller.class);
			TIBCOLog.printStackTrace(xpe);
			return -1;
		}


		ArrayList<XMLElement> conditionsList = new ArrayList<XMLElement>();
		for(XMLElement xe:action.children())
		{
			if(xe.name().equals("condition"))
				conditionsList.add(xe);
		}

		for(XMLElement xe:conditionsList)
		{
			conditionSatisfied = TIBCOCondition.evaluateCondition(xe);

			//if a condition is fulfilled and this is a condition OR, break out of conditions loop
			if(conditionSatisfied && conditionOR)
				break;
			//If this condition was not true and its being evaluated as part of a AND, break out the loop
			else if(!conditionSatisfied && !conditionOR)
				break;
		}

		//conditions for gotoAction not fulfilled
		if(!conditionSatisfied)
		{
			TIBCOLog.debug("::DEBUG::", "one or more wizard conditions has not been successfully passed.",TIBCORunInstaller.class);
			return -1;
		}

		return returningIndex;
	}

	/**
	 * Returns SEQUENCE_COMPLETE when the conditions fail; otherwise it points sequenceType at the
	 * element's destinationSequenceID and returns SEQUENCE_BREAK. A parse failure also returns
	 * SEQUENCE_BREAK, with sequenceType left as it was when the failure happened.
	 */
	private int _executeSequenceBreak(XMLElement action)
	{
		boolean conditionSatisfied = true;
		boolean conditionOR = true;

		try
		{
			//check for conditionOperator property
			if(XMLParser.hasAttribute(action, "conditionOperator"))
			{
				if(XMLParser.getAttributeValue(action, "conditionOperator").equalsIgnoreCase("AND"))
						conditionOR = false;
			}

			ArrayList<XMLElement> conditionsList = new ArrayList<XMLElement>();
			for(XMLElement xe:action.children())
			{
				if(xe.name().equals("condition"))
					conditionsList.add(xe);
			}

			for(XMLElement xe:conditionsList)
			{
				conditionSatisfied = TIBCOCondition.evaluateCondition(xe);

				//if a condition is fulfilled and this is a condition OR, break out of conditions loop
				if(conditionSatisfied && conditionOR)
					break;
				//If this condition was not true and its being evaluated as part of a AND, break out the loop
				else if(!conditionSatisfied && !conditionOR)
					break;
			}

			//conditions for sequenceBreak not fulfilled
			if(!conditionSatisfied)
			{
				TIBCOLog.debug("::DEBUG::", "one or more wizard conditions has not been successfully passed.",TIBCORunInstaller.class);
				return SEQUENCE_COMPLETE;
			}

			// Writing the shared field is what steers run's next pass; the new value goes through
			// toSequence, so an unknown name ends run.
			sequenceType = XMLParser.getAttributeValue(action, "destinationSequenceID");
		}
		catch(XMLElementParserException xpe)
		{
			TIBCOLog.debug("::ERROR::", "Parsing Exception during executeSequenceBreak: "+xpe.getMessage(),TIBCORunInstaller.class);
			TIBCOLog.printStackTrace(xpe);
		}

		return SEQUENCE_BREAK;
	}

	/**
	 * Loads installSequences.xml from the classpath and fills one list per <sequence type="...">,
	 * matching type strings exactly and with case. Elements without a type are ignored, a later
	 * element with the same type replaces an earlier one, and any exception is logged, leaving the
	 * lists filled so far.
	 */
	private void _parseWizardActions()
	{
		String resFolder = "/com/tibco/installer/resource/xml/";

		InputStream is = getClass().getResourceAsStream(resFolder+"installSequences.xml");
		try
		{
			XMLFile xmlFile = new XMLFile(is,true);
			ArrayList<XMLElement>elements = XMLParser.parseXMLFileForElement(xmlFile, "sequence");
			for(XMLElement xe:elements)
			{
				if(XMLParser.hasAttribute(xe, "type"))
				{
					if(XMLParser.getAttributeValue(xe, "type").equals("pre-install"))
						preInstallActions = xe.children();
					else if(XMLParser.getAttributeValue(xe, "type").equals("post-install"))
						postInstallActions = xe.children();
					else if(XMLParser.getAttributeValue(xe, "type").equals("assembly-installation"))
						assemblyInstallationActions = xe.children();
					else if(XMLParser.getAttributeValue(xe, "type").equals("maintenance"))
						maintenanceModeActions = xe.children();
					
					if(XMLParser.getAttributeValue(xe, "type").equals("remoteInstall"))
						remoteInstallActions = xe.children();
					if(XMLParser.getAttributeValue(xe, "type").equals("uninstallation"))
						uninstallActions = xe.children();
					if(XMLParser.getAttributeValue(xe, "type").equals("verification"))
						verificationActions = xe.children();
					if(XMLParser.getAttributeValue(xe, "type").equals("cleanuptibcohome"))
						cleanupActions = xe.children();
					if(XMLParser.getAttributeValue(xe, "type").equals("download"))
						downloadActions = xe.children();
					if(XMLParser.getAttributeValue(xe, "type").equals("suiteInstall"))
						suiteInstallerActions = xe.children();
				}
			}

			// The counts are logged only when advanced debugging is on.
			if(TIBCOInstaller.isAdvancedDebuggingOn)
			{
				TIBCOLog.debug("::INFO::","PRE Install mode has "+preInstallActions.size()+ " actions.",TIBCORunInstaller.class);
				TIBCOLog.debug("::INFO::","POST Install mode has "+postInstallActions.size()+ " actions.",TIBCORunInstaller.class);
				TIBCOLog.debug("::INFO::","Installation has "+assemblyInstallationActions.size()+ " actions.",TIBCORunInstaller.class);
				TIBCOLog.debug("::INFO::","Maintenance mode has "+maintenanceModeActions.size()+ " actions.",TIBCORunInstaller.class);
				TIBCOLog.debug("::INFO::","RemoteInstall mode has "+remoteInstallActions.size()+ " actions.",TIBCORunInstaller.class);
				TIBCOLog.debug("::INFO::","Uninstallation has "+uninstallActions.size()+ " actions.",TIBCORunInstaller.class);
				TIBCOLog.debug("::INFO::","Verification has "+verificationActions.size()+ " actions.",TIBCORunInstaller.class);
				TIBCOLog.debug("::INFO::","Cleanup has "+cleanupActions.size()+ " actions.",TIBCORunInstaller.class);
				TIBCOLog.debug("::INFO::","Download has "+downloadActions.size()+ " actions.",TIBCORunInstaller.class);
			}
			is.close();
		}
		catch(Exception xe)
		{
			TIBCOLog.debug("::ERROR::", "Parsing Exception during parseWizardActions: "+xe.getMessage(),TIBCORunInstaller.class);
			TIBCOLog.printStackTrace(xe);
		}
	}

	/**
	 * Names that sequenceType can select in run; the XML type strings are separate and are matched
	 * only in _parseWizardActions.
	 */
	private enum Sequences
	{
		INSTALLATION,
		UNINSTALLATION,
		MAINTENANCE,
		REMOTEINSTALL,
		VERIFICATION,
		CLEANUPTIBCOHOME,
		DOWNLOAD,
		/**
		 * No case in run's switch handles this value, so it ends run through the default branch.
		 */
		NOVALUE,
		POSTINSTALL,
		SUITEINSTALL;
		
		/**
		 * Uppercases the name and looks up the enum constant. A null name throws
		 * NullPointerException and an unknown name throws IllegalArgumentException; both are
		 * caught and give NOVALUE. For example, "cleanupTibcoHome" gives CLEANUPTIBCOHOME.
		 */
		private static Sequences toSequence(String sequenceName)
		{
			try
			{
				return valueOf(sequenceName.toUpperCase());
			}
			catch (Exception ex)
			{
				return NOVALUE;
			}
		}
	}
	

}

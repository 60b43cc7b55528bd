/*
 * Compares stringToEvaluate with stringToCompareAgainst, either exactly or ignoring case, and
 * passes when the equality result equals mustBeMet.
 */
package com.tibco.installer.wizard.condition;

import com.tibco.installer.util.TIBCOCondition;
import com.tibco.installer.util.TIBCOLog;

public class TIBCOStringComparisonWizardCondition extends TIBCOCondition {

    public TIBCOStringComparisonWizardCondition() {
        props.setProperty("stringToEvaluate","");
        props.setProperty("stringToCompareAgainst","");
        props.setProperty("caseSensitive","false");
        props.setProperty("mustBeMet","true");
    }

    @Override
    public boolean isConditionMet() {

        setMustBeMet();
        String stringToEvaluate = props.getProperty("stringToEvaluate");
        String stringToCompareAgainst = props.getProperty("stringToCompareAgainst");
        TIBCOLog.debug("::INFO::", "stringToEvaluate = " + stringToEvaluate, TIBCOStringComparisonWizardCondition.class);
        TIBCOLog.debug("::INFO::", "stringToCompareAgainst = " + stringToCompareAgainst , TIBCOStringComparisonWizardCondition.class);
        // Only a caseSensitive value of true, in any letter case, selects exact comparison. The
        // default false or any other text falls back to ignoring case, so "ABC" against "abc"
        // passes unless caseSensitive is true.
        if (props.getProperty("caseSensitive").equalsIgnoreCase("true")) {
            // The logged result is computed the same way as the return value on the next line, so
            // the log and the outcome agree.
            TIBCOLog.debug("::INFO::", "string comparison condition returning: " + (stringToEvaluate.equals(stringToCompareAgainst) == getMustBeMet()), TIBCOStringComparisonWizardCondition.class);
            return (stringToEvaluate.equals(stringToCompareAgainst) == getMustBeMet());
        } else {
            TIBCOLog.debug("::INFO::", "string comparison condition returning: " + (stringToEvaluate.equalsIgnoreCase(stringToCompareAgainst) == getMustBeMet()), TIBCOStringComparisonWizardCondition.class);
            return (stringToEvaluate.equalsIgnoreCase(stringToCompareAgainst) == getMustBeMet());
        }
    }

}

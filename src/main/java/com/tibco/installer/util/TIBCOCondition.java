/*
 * Runs pluggable install conditions described by XML elements. evaluateCondition loads the class
 * named in the element's "class" attribute and passes each attribute of every "property" child to
 * that object's setProperty. It then returns the object's isConditionMet result. Subclasses share
 * one static Properties table, so setProperty calls land there and isConditionMet reads from it.
 * evaluateCondition clears the table both on its early return and after the try, so one
 * condition's values do not carry into the next.
 */
package com.tibco.installer.util;

import com.tibco.installer.xmlparser.Attribute;
import com.tibco.installer.xmlparser.XMLElement;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Properties;

public abstract class TIBCOCondition
{
    private boolean mustBeMet;
    /**
     * Shared by every condition instance and by evaluateCondition; a condition's properties live
     * here only until evaluateCondition clears them.
     */
    public static Properties props = new Properties();

    public TIBCOCondition()
    {
    }
    
    public boolean getMustBeMet()
    {
        return this.mustBeMet;
    }

    public void setMustBeMet()
    {
        // Reads the shared "mustBeMet" entry and compares it case-insensitively with "true".
        // getProperty gives null for an absent key, so call this only after that property has been
        // set.
        this.mustBeMet = props.getProperty("mustBeMet").equalsIgnoreCase("true");
    }
    
    public void setProperty(String prop, String value)
    {
        // Values are resolved here without a product, after evaluateCondition has already resolved
        // them with one.
        value = TIBCOStringUtilities.resolveString(value);
        TIBCOLog.debug("::INFO::", "setting condition property: " + prop + "=" + value, TIBCOCondition.class);
        props.setProperty(prop, value);
    }
    
    abstract public boolean isConditionMet();
    
    public static boolean evaluateCondition(XMLElement condition)
    {
        return evaluateCondition(condition, null);
    }
    
    /**
     * Returns false when the element has no "class" attribute. If loading, invoking or
     * casting fails, the error is logged and result stays false, so the condition counts as not met.
     */
    public static boolean evaluateCondition(XMLElement condition, TIBCOProductObject p)
    {
        boolean result = false;
        String conditionClass = null;
        List<Attribute> attrs = condition.attrs();
        // If several "class" attributes are present, the last one wins.
        for (Attribute att : attrs)
        {
            if (att.name().equals("class"))
            {
               conditionClass = att.value();
               TIBCOLog.debug("::INFO::", "conditionClass = " + conditionClass, TIBCOCondition.class);
            }
        }
        
        if (conditionClass == null)
        {
            TIBCOLog.debug("::WARNING::", "null values encountered in TIBCOCondition definition.", TIBCOCondition.class);
            // Cleared here too, because this early return skips the clear at the end.
            props.clear();
            return false;
        }

        try
        {
            Class<?> clazz = Class.forName(conditionClass);
            // The named class needs a public no-argument constructor and public
            // setProperty(String, String) and isConditionMet() methods. Otherwise a
            // NoSuchMethodException reaches the handler below and the result stays false.
            Constructor constructor = clazz.getConstructor();
            Object myInstance = constructor.newInstance();

            Class[] paramTypes =
            { String.class, String.class };
            
            Method method = clazz.getMethod("setProperty", paramTypes);
            
            for (XMLElement conditionProps : condition.children()) 
            {
                //read 'property' element from the config condition
                if (conditionProps.name().equals("property"))
                {
                    List<Attribute> childattrs = conditionProps.attrs();
                    Object[] attributes = null;
                    for (Attribute att : childattrs)
                    {
                       String value = att.value();
                       value = TIBCOStringUtilities.resolveString(value, p);
                       // Each attribute becomes one call keyed by the attribute name; for example,
                       // <property mustBeMet="true"/> gives setProperty("mustBeMet", "true").
                       attributes = new String[]
                       { att.name(), value }; // set by reflection
                       method.invoke(myInstance, attributes);                     
                    }
                }
            }
            method = clazz.getMethod("isConditionMet");
            //EXEC THE METHOD
            Object retVal = method.invoke(myInstance);
            // A non-Boolean return throws ClassCastException, which the general handler catches.
            result = ((Boolean) retVal).booleanValue();
        }
        catch (ClassNotFoundException e)
        {
            TIBCOLog.debug("::ERROR::", "TIBCOCondition class: " + conditionClass + " not found.", TIBCOCondition.class);
            TIBCOLog.debug("::ERROR::", e.getMessage(), TIBCOCondition.class);
            TIBCOLog.printStackTrace(e);
        }
        catch (NoSuchMethodException e)
        {
            TIBCOLog.debug("::ERROR::", "TIBCOCondition method not found.");
            TIBCOLog.debug("::ERROR::", e.getMessage(), TIBCOCondition.class);
            TIBCOLog.printStackTrace(e);
        }
        catch (Exception e)
        {
            // Catches what the earlier handlers do not, such as InvocationTargetException when
            // setProperty or isConditionMet throws.
            TIBCOLog.debug("::ERROR::", "TIBCOCondition exception encountered.");
            TIBCOLog.debug("::ERROR::", e.getMessage(), TIBCOCondition.class);
            TIBCOLog.printStackTrace(e);
        }
        props.clear();
        return result;
    }
}

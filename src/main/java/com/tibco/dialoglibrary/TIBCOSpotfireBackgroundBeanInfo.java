/*
 * Describes TIBCOSpotfireBackground to JavaBeans introspection, and the isContainer attribute
 * marks it as a bean that can hold child components.
 */
package com.tibco.dialoglibrary;

import java.beans.BeanDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * Introspection for JavaBean
 */
public class TIBCOSpotfireBackgroundBeanInfo extends SimpleBeanInfo {

	/**
	 * Get BeanDescriptor
	 */
	public BeanDescriptor getBeanDescriptor() {

		BeanDescriptor	bd = new BeanDescriptor(TIBCOSpotfireBackground.class);

		bd.setValue("isContainer", Boolean.TRUE);
		return bd;
	}
}

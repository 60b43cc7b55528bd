/*
 * Supplies a bean descriptor for TIBCOBackground flagged isContainer, so GUI builders accept child
 * components in it.
 */
package com.tibco.dialoglibrary;

import java.beans.BeanDescriptor;
import java.beans.SimpleBeanInfo;

public class TIBCOBackgroundNewUIBeanInfo extends SimpleBeanInfo {

  public BeanDescriptor getBeanDescriptor() {
    BeanDescriptor bd = new BeanDescriptor(TIBCOBackground.class);
    bd.setValue("isContainer", true);
    return bd;
  }
}

/*
 * Gives bean tools a descriptor for TIBCOAdBackground, flagged isContainer true so builders let
 * the panel hold child components.
 */
package com.tibco.dialoglibrary;

import java.beans.BeanDescriptor;
import java.beans.SimpleBeanInfo;

public class TIBCOAdBackgroundBeanInfo extends SimpleBeanInfo{
  
  public BeanDescriptor getBeanDescriptor() {
          BeanDescriptor bd = new BeanDescriptor( TIBCOAdBackground.class);
          bd.setValue("isContainer", Boolean.TRUE);
          return bd;
  }
  
}

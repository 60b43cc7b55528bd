/*
 * Gives bean tools a descriptor for TIBCOAd2Background, flagged isContainer true so builders treat
 * the panel as a container.
 */
package com.tibco.dialoglibrary;

import java.beans.BeanDescriptor;
import java.beans.SimpleBeanInfo;

public class TIBCOAd2BackgroundBeanInfo extends SimpleBeanInfo{
  
  public BeanDescriptor getBeanDescriptor() {
          BeanDescriptor bd = new BeanDescriptor( TIBCOAd2Background.class);
          bd.setValue("isContainer", Boolean.TRUE);
          return bd;
  }
  
}

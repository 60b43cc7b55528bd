/*
 * Marks TIBCOAnimatedNewUIBackground as a container bean through the isContainer descriptor value,
 * for GUI builders.
 */
package com.tibco.dialoglibrary;

import java.beans.BeanDescriptor;
import java.beans.SimpleBeanInfo;

public class TIBCOAnimatedNewUIBackgroundBeanInfo extends SimpleBeanInfo {

  public BeanDescriptor getBeanDescriptor() {
    BeanDescriptor bd = new BeanDescriptor(TIBCOAnimatedNewUIBackground.class);
    bd.setValue("isContainer", true);
    return bd;
  }
}

/*
 * Marks TIBCOAnimatedBackground as a container bean by setting isContainer on its descriptor, so
 * GUI builders let it hold children.
 */
package com.tibco.dialoglibrary;

import java.beans.BeanDescriptor;
import java.beans.SimpleBeanInfo;

public class TIBCOAnimatedBackgroundBeanInfo extends SimpleBeanInfo {

  public BeanDescriptor getBeanDescriptor() {
    BeanDescriptor bd = new BeanDescriptor(TIBCOAnimatedBackground.class);
    bd.setValue("isContainer", true);
    return bd;
  }
}

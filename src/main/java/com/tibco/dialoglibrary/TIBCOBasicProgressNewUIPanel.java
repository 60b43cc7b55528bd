package com.tibco.dialoglibrary;

/**
 * New-look progress window; it is the same modeless panel as the old look.
 */
public class TIBCOBasicProgressNewUIPanel extends TIBCOBasicProgressPanel {
}

package com.tibco.dialoglibrary;

/**
 * Old-look notice with a Next button only; the new-look dialog has the same members (getMainTextArea).
 */
public class TIBCOGenericNoticePanelWithNoCancelButton extends TIBCOGenericNoticeNewUIPanelWithNoCancelButton {
}

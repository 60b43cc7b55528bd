package com.tibco.dialoglibrary;

/**
 * Old-look custom notice; the generic notice has the same members (getMainTextArea, getNoticePanelBannerLabel, getOkButton).
 */
public class TIBCODisplayNoticePanel extends TIBCOGenericNoticePanel {
}

package com.tibco.dialoglibrary;

/**
 * Old-look protocol selection; the new-look dialog has the same members (getRadioButtonTRDP, getRadioButtonPGM).
 */
public class TIBCORVProtocolSelectionPanel extends TIBCORVProtocolSelectionNewUIPanel {
}

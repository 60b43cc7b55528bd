package com.tibco.dialoglibrary;

/**
 * Old-look default server question; the new-look dialog has the same members (getRadioButtonYES).
 */
public class TIBCOUDDIDefaultServerPanel extends TIBCOUDDIDefaultServerNewUIPanel {
}

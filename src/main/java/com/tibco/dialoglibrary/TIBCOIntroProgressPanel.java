package com.tibco.dialoglibrary;

/**
 * Modeless panel shown while the installer initializes; callers use only getTopLabel().
 */
public class TIBCOIntroProgressPanel extends TIBCOBasicProgressPanel {
}

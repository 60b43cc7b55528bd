package com.tibco.dialoglibrary;

/**
 * Content area of the old-look advanced progress panel. Its labels are white, so it takes the
 * dark fill of the old-look banner.
 */
public class TIBCOAnimatedBackground extends TIBCOBackground {
}

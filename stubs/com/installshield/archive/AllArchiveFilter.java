/* Stand-in for the host installer API: only what the project code uses. */
package com.installshield.archive;

/**
 * Build-time filter that takes every entry of an archive.
 */
public class AllArchiveFilter {
}

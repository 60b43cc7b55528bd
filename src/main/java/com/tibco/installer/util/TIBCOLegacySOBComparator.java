/*
 * Orders installed entries newest version first, comparing major, minor, maintenance and update as
 * integers and ignoring the uid.
 */
package com.tibco.installer.util;

import java.util.Comparator;

class  TIBCOLegacySOBComparator implements Comparator
{

	public int compare(Object o1, Object o2)
	{
		try {
		TIBCOLegacySOB s1 = (TIBCOLegacySOB) o1;
		TIBCOLegacySOB s2 = (TIBCOLegacySOB) o2;

		int s1maj = Integer.parseInt(s1.getMajor());
		int s1min = Integer.parseInt(s1.getMinor());
		int s1mt  = Integer.parseInt(s1.getMaintenance());
		int s1up  = Integer.parseInt(s1.getUpdate());

		int s2maj = Integer.parseInt(s2.getMajor());
		int s2min = Integer.parseInt(s2.getMinor());
		int s2mt  = Integer.parseInt(s2.getMaintenance());
		int s2up  = Integer.parseInt(s2.getUpdate());

		// sort in descending order
		if (s1maj < s2maj)  return  1;
		if (s1maj > s2maj)  return -1;
		if (s1min < s2min)  return  1;
		if (s1min > s2min)  return -1;
		if (s1mt  < s2mt )  return  1;
		if (s1mt  > s2mt )  return -1;
		if (s1up  < s2up )  return  1;
		if (s1up  > s2up )  return -1;

		// major,minor,mt,update all same
		return 0;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

}

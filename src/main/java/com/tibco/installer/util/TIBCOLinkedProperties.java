/*
 * Extends Properties with a second, insertion-ordered map so entries come back in the order they
 * were put. Each put and clear writes to both the inherited table and this map, while key, value
 * and entry lookups read only the ordered map.
 */
package com.tibco.installer.util;

import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class TIBCOLinkedProperties extends java.util.Properties
{
	private static final long serialVersionUID          = 1L;  

	public synchronized Object put(Object key, Object value)
	{
		super.put(key, value);
		// Returns the earlier value held by the ordered map, or null when the key is new.
		return m_linkMap.put(key, value);		
	}

	public synchronized boolean contains(Object value)
	{
		return m_linkMap.containsValue(value);
	}
	
	public boolean containsValue(Object value)
	{
		return m_linkMap.containsValue(value);
	}
	
	public synchronized Enumeration<Object> elements()
	{
		throw new UnsupportedOperationException("Enumerations are so old-school, don't use them, use keySet() or entrySet() instead");
	}

	public Set<Map.Entry<Object, Object>> entrySet()
	{
		return m_linkMap.entrySet();
	}
	
	public synchronized void clear()
	{
		super.clear();
		m_linkMap.clear();
	}
	
	public synchronized boolean containsKey(Object key)
	{
		return m_linkMap.containsKey(key);
	}

    
	private Map<Object,Object> m_linkMap = new LinkedHashMap<Object,Object>();
}

// Stands in for kSOAP 1's org.ksoap.SoapObject (third-party, not on Maven Central): only what this program uses.
package org.ksoap;

import java.util.ArrayList;
import java.util.List;

/**
 * A SOAP element: its namespace and name and its named values, in order.
 */
public class SoapObject
{
	private final String namespace;
	private final String name;
	private final List<String> names = new ArrayList<String>();
	private final List<Object> values = new ArrayList<Object>();

	public SoapObject(final String namespace, final String name)
	{
		this.namespace = namespace;
		this.name = name;
	}

	public String getNamespace() { return this.namespace; }

	public String getName() { return this.name; }

	public void addProperty(final String name, final Object value)
	{
		this.names.add(name);
		this.values.add(value);
	}

	public int getPropertyCount() { return this.values.size(); }

	public String getPropertyName(final int index) { return this.names.get(index); }

	public Object getProperty(final int index) { return this.values.get(index); }

	/** @throws RuntimeException When there is no property of that name. */
	public Object getProperty(final String name)
	{
		int index = this.names.indexOf(name);

		if (index < 0)
		{
			throw new RuntimeException("No property " + name + " in " + this.name);
		}

		return this.values.get(index);
	}
}

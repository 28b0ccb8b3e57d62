// Stands in for kSOAP 1's org.ksoap.SoapFault (third-party, not on Maven Central); unchecked here.
package org.ksoap;

/**
 * A SOAP Fault that a service answered.
 */
public class SoapFault extends RuntimeException
{
	/** The fault's faultstring. */
	public String faultstring;

	public SoapFault(final String faultstring)
	{
		super(faultstring);
		this.faultstring = faultstring;
	}
}

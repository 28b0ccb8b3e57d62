package com.lannotia.lib.ksoap;

import com.lannotia.lib.moonbounce.interfaces.RSASignatureVerifierIF;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the proxies of one SOAP service: subclasses build a request, call it through {@link #httpTransport} and read the response.
 */
public abstract class KSoapProxy3
{
	/** The service's target namespace. */
	protected final String serviceName;

	/** Carries the calls to the service. */
	protected final HttpTransport httpTransport;

	/** Whether to print what the proxy does. */
	protected boolean debug;

	/** Whether to count the calls per method. */
	protected boolean logging;

	/** Calls per method. */
	private final Map<String, Integer> stats = new HashMap<String, Integer>();

	/**
	 * @param uri The location of the endpoint.
	 * @param namespace The target namespace of the service.
	 * @param verifier The signature verifier of the maker's key (the services sign none of their answers).
	 */
	public KSoapProxy3(final String uri, final String namespace, final RSASignatureVerifierIF verifier)
	{
		this.serviceName = namespace;
		// The transport holds the session cookie, so each proxy keeps its own session.
		this.httpTransport = new HttpTransport(uri);
	}

	public final void setDebug(final boolean debug) { this.debug = debug; }

	/** @param verbose Whether to print the request envelopes and the response codes. */
	public final void setVerbose(final boolean verbose) { this.httpTransport.verbose = verbose; }

	public final void setLogging(final boolean logging) { this.logging = logging; }

	public final void setUseGzipToReceive(final boolean gzip) { this.httpTransport.gzipToReceive = gzip; }

	public final void setUseGzipToSend(final boolean gzip) { this.httpTransport.gzipToSend = gzip; }

	/** Counts a call of the method; prints the count in debug mode. */
	protected final void updateStats(final String method)
	{
		// merge starts a new method at 1 and returns the updated count.
		Integer count = this.stats.merge(method, 1, Integer::sum);

		if (this.debug)
		{
			System.out.println(this.serviceName + "." + method + " calls: " + count);
		}
	}

	/** Drops the session with the service (its cookie). */
	public void logoff()
	{
		// The next call goes without a cookie, and the service may start a new session.
		this.httpTransport.cookie = null;
	}
}

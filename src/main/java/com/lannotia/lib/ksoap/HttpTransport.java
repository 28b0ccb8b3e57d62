package com.lannotia.lib.ksoap;

import com.lannotia.lib.soap.SoapException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.ksoap.SoapFault;
import org.ksoap.SoapObject;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Posts SOAP 1.1 requests to one address over HTTP(S) and parses the answers.
 */
public final class HttpTransport
{
	/**
	 * The SOAP 1.1 envelope namespace, used both to write the request and to find Body in the
	 * answer.
	 */
	private static final String ENVELOPE = "http://schemas.xmlsoap.org/soap/envelope/";
	private static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";

	/** The service's address. */
	private final String uri;

	/** Whether to print requests and response codes. */
	boolean verbose;

	/** Whether to gzip requests. */
	boolean gzipToSend;

	/** Whether to ask for gzipped responses. */
	boolean gzipToReceive;

	/** The session cookie the service set, if any. */
	String cookie;

	/** The call to make. */
	private SoapObject method;

	/** The last call's response element. */
	private SoapObject response;

	HttpTransport(final String uri)
	{
		this.uri = uri;
	}

	/** @param method The call to make: its name, namespace and string arguments. */
	public final void setMethod(final SoapObject method)
	{
		this.method = method;
	}

	/** @return The last call's response element (the element inside soap:Body). */
	public final SoapObject getResponseBody()
	{
		return this.response;
	}

	/**
	 * Makes the call.
	 * @throws SoapFault When the service answers with a Fault.
	 * @throws SoapException When the call fails otherwise.
	 */
	public final void call()
	{
		// The method element carries its namespace as the default, so the argument elements are in
		// it too.
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><soap:Envelope xmlns:soap=\"").append(ENVELOPE)
			.append("\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:xsi=\"").append(XSI).append("\"><soap:Body><")
			.append(this.method.getName()).append(" xmlns=\"").append(this.method.getNamespace()).append("\">");

		for (int i = 0; i < this.method.getPropertyCount(); i++)
		{
			String name = this.method.getPropertyName(i);
			// & is escaped first so the entities added after it are not escaped again. A null
			// argument is sent as "null".
			String value = String.valueOf(this.method.getProperty(i)).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
			// Every argument is declared as xsd:string whatever its Java type.
			xml.append('<').append(name).append(" xsi:type=\"xsd:string\">").append(value).append("</").append(name).append('>');
		}
		xml.append("</").append(this.method.getName()).append("></soap:Body></soap:Envelope>");

		if (this.verbose)
		{
			System.out.println("POST " + this.uri + ": " + xml);
		}

		try
		{
			HttpURLConnection con = (HttpURLConnection)new URL(this.uri).openConnection();
			// 30 seconds for connecting and 30 for each read.
			con.setConnectTimeout(30000);
			con.setReadTimeout(30000);
			con.setDoOutput(true);
			con.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
			// SOAP 1.1 requires a SOAPAction header; the empty quoted value names no action.
			con.setRequestProperty("SOAPAction", "\"\"");

			if (this.cookie != null)
			{
				con.setRequestProperty("Cookie", this.cookie);
			}
			if (this.gzipToReceive)
			{
				con.setRequestProperty("Accept-Encoding", "gzip");
			}
			if (this.gzipToSend)
			{
				// Must agree with the stream chosen below, or the server cannot read the body.
				con.setRequestProperty("Content-Encoding", "gzip");
			}

			// Closing the gzip stream writes its trailer; the request is complete only after
			// close().
			OutputStream out = this.gzipToSend ? new GZIPOutputStream(con.getOutputStream()) : con.getOutputStream();
			out.write(xml.toString().getBytes(StandardCharsets.UTF_8));
			out.close();

			int code = con.getResponseCode();

			if (this.verbose)
			{
				System.out.println("HTTP " + code);
			}

			// A SOAP 1.1 Fault comes with status 500.
			InputStream in = (code == HttpURLConnection.HTTP_INTERNAL_ERROR) ? con.getErrorStream() : con.getInputStream();

			// Decompresses according to the header the server sent, not according to whether gzip
			// was requested.
			if ("gzip".equalsIgnoreCase(con.getContentEncoding()))
			{
				in = new GZIPInputStream(in);
			}

			String setCookie = con.getHeaderField("Set-Cookie");

			if (setCookie != null)
			{
				// Keeps only "name=value", dropping attributes such as Path and Expires, and sends
				// it back on later calls.
				this.cookie = setCookie.split(";", 2)[0];
			}

			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			// Refusing any DOCTYPE blocks external entities and entity expansion in the answer.
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			// The first element inside Body is either a Fault or the response element; whitespace
			// text nodes are skipped.
			Element body = firstElement(factory.newDocumentBuilder().parse(in).getElementsByTagNameNS(ENVELOPE, "Body").item(0));
			in.close();

			if ("Fault".equals(body.getLocalName()))
			{
				NodeList faultString = body.getElementsByTagName("faultstring");
				// A Fault without faultstring gives an empty message.
				throw new SoapFault((faultString.getLength() == 0) ? "" : faultString.item(0).getTextContent());
			}

			this.response = toSoapObject(body);
		}
		catch (IOException | ParserConfigurationException | SAXException e)
		{
			throw new SoapException(this.uri + ": " + e);
		}
	}

	/** @return The first element child of the node, null if none. */
	private static Element firstElement(final Node node)
	{
		Node child = node.getFirstChild();

		// Skips whitespace and comment nodes between elements.
		while (child != null && !(child instanceof Element))
		{
			child = child.getNextSibling();
		}

		return (Element)child;
	}

	/** @return A SoapObject with the element's child elements as properties. */
	private static SoapObject toSoapObject(final Element element)
	{
		// Namespace and local name are available only because the factory is namespace aware.
		SoapObject rv = new SoapObject(element.getNamespaceURI(), element.getLocalName());

		for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling())
		{
			if (child instanceof Element)
			{
				// Repeated child names become separate properties, in document order.
				rv.addProperty(child.getLocalName(), toValue((Element)child));
			}
		}

		return rv;
	}

	/** @return The element as a SoapObject when it has child elements, else its text typed by xsi:type. */
	private static Object toValue(final Element element)
	{
		if (firstElement(element) != null)
		{
			return toSoapObject(element);
		}

		String text = element.getTextContent();
		String type = element.getAttributeNS(XSI, "type");

		// The prefix is stripped: "xsd:int" becomes "int". A missing attribute gives "" and the
		// text is returned as is.
		switch (type.substring(type.indexOf(':') + 1))
		{
			case "long":	return Long.valueOf(text);
			case "int":		return Integer.valueOf(text);
			case "boolean":	return Boolean.valueOf(text);
			default:		return text;
		}
	}
}

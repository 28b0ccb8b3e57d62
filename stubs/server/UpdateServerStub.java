// Stands in for the update server (the files under https://<server>/vs2go/) and its KeyService and MailQueue SOAP
// services, which cannot be had. JDK only; run: java stubs/server/UpdateServerStub.java <port> <repository-folder> <data-folder> <address>...
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * HTTPS on 127.0.0.1:port with the key store data/server.p12 (password changeit, made with keytool when missing; clients trust
 * it as their trust store). GET serves the repository folder's files. POST /services/KeyService getValidPublicKey(address) answers
 * the key record of an address given on the command line (key pair kept in data/keyring/address.properties); POST
 * /services/MailQueue queueDropBoxMailForDelivery(Base64 of gzipped XML) stores the XML in data/outbox/ and answers 0.
 */
public final class UpdateServerStub
{
	static Path repository, data;

	/** The key ring: address to id, userId, modulus, publicExponent, privateExponent. */
	static final Map<String, Properties> keyRing = new HashMap<>();

	static final AtomicInteger mailCount = new AtomicInteger();

	public static void main(String[] args) throws Exception
	{
		repository = Paths.get(args[1]).toAbsolutePath().normalize();
		data = Files.createDirectories(Paths.get(args[2]));
		Files.createDirectories(data.resolve("outbox"));
		Path keyRingFolder = Files.createDirectories(data.resolve("keyring"));

		for (int i = 3; i < args.length; i++)
		{
			Path file = keyRingFolder.resolve(args[i] + ".properties");
			Properties key = new Properties();

			if (Files.exists(file))
			{
				try (Reader in = Files.newBufferedReader(file))
				{
					key.load(in);
				}
			}
			else
			{
				KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
				generator.initialize(2048);
				KeyPair pair = generator.generateKeyPair();
				key.setProperty("id", "" + (i - 2));
				key.setProperty("userId", "" + (1000 + i - 2));
				key.setProperty("modulus", ((RSAPublicKey)pair.getPublic()).getModulus().toString());
				key.setProperty("publicExponent", ((RSAPublicKey)pair.getPublic()).getPublicExponent().toString());
				key.setProperty("privateExponent", ((RSAPrivateKey)pair.getPrivate()).getPrivateExponent().toString());

				try (Writer out = Files.newBufferedWriter(file))
				{
					key.store(out, "Key pair of " + args[i]);
				}
			}
			keyRing.put(args[i], key);
		}

		Path keyStoreFile = data.resolve("server.p12");
		char[] password = "changeit".toCharArray();

		if (!Files.exists(keyStoreFile))
		{
			int status = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(),
				"-genkeypair", "-alias", "server", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
				"-dname", "CN=localhost", "-ext", "SAN=dns:localhost,ip:127.0.0.1", "-storetype", "PKCS12",
				"-keystore", keyStoreFile.toString(), "-storepass", "changeit", "-keypass", "changeit")
				.redirectOutput(ProcessBuilder.Redirect.DISCARD).redirectError(ProcessBuilder.Redirect.INHERIT).start().waitFor();

			if (status != 0)
			{
				throw new IOException("keytool failed with status " + status);
			}
		}

		KeyStore keyStore = KeyStore.getInstance("PKCS12");

		try (InputStream in = Files.newInputStream(keyStoreFile))
		{
			keyStore.load(in, password);
		}

		KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keyManagers.init(keyStore, password);
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(keyManagers.getKeyManagers(), null, null);

		HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(ssl));
		server.createContext("/", UpdateServerStub::handle);
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
		System.out.println("UpdateServerStub listening on https://localhost:" + server.getAddress().getPort());
	}

	/** Serves one request. */
	static void handle(HttpExchange exchange) throws IOException
	{
		try
		{
			String path = exchange.getRequestURI().getPath();

			if ("POST".equals(exchange.getRequestMethod()))
			{
				soap(exchange, path);
				return;
			}

			Path file = repository.resolve(path.substring(1)).normalize();

			if (file.startsWith(repository) && Files.isRegularFile(file))
			{
				byte[] bytes = Files.readAllBytes(file);
				String type = URLConnection.guessContentTypeFromName(file.toString());

				if (type != null)
				{
					exchange.getResponseHeaders().set("Content-Type", type);
				}
				exchange.sendResponseHeaders(200, bytes.length);
				exchange.getResponseBody().write(bytes);
				System.out.println("GET " + path + " 200");
			}
			else
			{
				exchange.sendResponseHeaders(404, -1);
				System.out.println("GET " + path + " 404");
			}
		}
		finally
		{
			exchange.close();
		}
	}

	/** Answers a SOAP 1.1 call: the response element, or a Fault with status 500. */
	static void soap(HttpExchange exchange, String path) throws IOException
	{
		String answer;
		int status = 200;

		try
		{
			InputStream in = exchange.getRequestBody();

			if ("gzip".equalsIgnoreCase(exchange.getRequestHeaders().getFirst("Content-Encoding")))
			{
				in = new GZIPInputStream(in);
			}

			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			Element call = firstElement(factory.newDocumentBuilder().parse(in)
				.getElementsByTagNameNS("http://schemas.xmlsoap.org/soap/envelope/", "Body").item(0));
			String method = call.getLocalName();
			String in0 = call.getElementsByTagNameNS("*", "in0").item(0).getTextContent();
			String open = "<" + method + "Response xmlns=\"" + call.getNamespaceURI() + "\">";
			String close = "</" + method + "Response>";

			if (path.equals("/services/KeyService") && method.equals("getValidPublicKey"))
			{
				System.out.println("POST " + path + " " + method + "(" + in0 + ")");
				Properties key = keyRing.get(in0);

				if (key == null)
				{
					throw new IllegalArgumentException("key.pair.not.found: " + in0);
				}

				String publicKey = "<public-key><modulus>" + key.getProperty("modulus") + "</modulus><exponent>"
					+ key.getProperty("publicExponent") + "</exponent></public-key>";
				String fingerprint = String.format("%040x",
					new BigInteger(1, MessageDigest.getInstance("SHA-1").digest(publicKey.getBytes(StandardCharsets.UTF_8))));
				long now = System.currentTimeMillis();
				answer = open + "<getValidPublicKeyReturn>"
					+ value("id", "long", key.getProperty("id"))
					+ value("userId", "long", key.getProperty("userId"))
					+ value("keyVersion", "int", "2")
					+ value("publicKey", "string", publicKey)
					+ value("publicKeyFingerprint", "string", fingerprint)
					+ value("issueDate", "long", "" + now)
					+ value("expirationDate", "long", "" + (now + 365L * 24 * 3600 * 1000))
					+ value("bytesEncrypted", "long", "0")
					+ "</getValidPublicKeyReturn>" + close;
			}
			else if (path.equals("/services/MailQueue") && method.equals("queueDropBoxMailForDelivery"))
			{
				ByteArrayOutputStream xml = new ByteArrayOutputStream();

				try (InputStream zipped = new GZIPInputStream(new ByteArrayInputStream(Base64.getMimeDecoder().decode(in0))))
				{
					zipped.transferTo(xml);
				}

				Path file = data.resolve("outbox").resolve(System.currentTimeMillis() + "-" + mailCount.incrementAndGet() + ".xml");
				Files.write(file, xml.toByteArray());
				System.out.println("POST " + path + " " + method + " stored " + file.getFileName());
				answer = open + value(method + "Return", "int", "0") + close;
			}
			else
			{
				throw new IllegalArgumentException("no.such.operation: " + path + " " + method);
			}
		}
		catch (Exception e)
		{
			String fault = (e instanceof IllegalArgumentException) ? e.getMessage() : e.toString();
			System.out.println("POST " + path + " fault: " + fault);
			status = 500;
			answer = "<soap:Fault><faultcode>soap:Server</faultcode>" + value("faultstring", null, fault) + "</soap:Fault>";
		}

		byte[] bytes = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\""
			+ " xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"><soap:Body>"
			+ answer + "</soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
		String accept = exchange.getRequestHeaders().getFirst("Accept-Encoding");

		if (accept != null && accept.contains("gzip"))
		{
			ByteArrayOutputStream zipped = new ByteArrayOutputStream();

			try (OutputStream out = new GZIPOutputStream(zipped))
			{
				out.write(bytes);
			}
			bytes = zipped.toByteArray();
			exchange.getResponseHeaders().set("Content-Encoding", "gzip");
		}

		exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
		exchange.sendResponseHeaders(status, bytes.length);
		exchange.getResponseBody().write(bytes);
	}

	/** @return The element name with the escaped text, typed xsd:type unless type is null. */
	static String value(String name, String type, String text)
	{
		return "<" + name + (type == null ? "" : " xsi:type=\"xsd:" + type + "\"") + ">"
			+ text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;") + "</" + name + ">";
	}

	/** @return The first element child of the node. */
	static Element firstElement(Node node)
	{
		Node child = node.getFirstChild();

		while (!(child instanceof Element))
		{
			child = child.getNextSibling();
		}

		return (Element)child;
	}
}

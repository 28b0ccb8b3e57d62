package com.britelio.updater2;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

import org.bouncycastle.util.encoders.Base64;

/**
 * Runs the program as its users do: the stand-in server on a free port, a fresh copy of stubs/boot as the working
 * directory, a temporary user.home, a recording browser launcher on the PATH, and a child JVM started through
 * AnsweringMain.
 */
public final class ProgramRun {

	/**
	 * Shared by every test in the JVM; set once by startServer.
	 */
	static Process server;
	public static int port;
	public static Path repository, data;

	final Path root, boot, home, browserRecord;
	String output = "", typed = "";
	int exitStatus;

	/** Starts the stand-in server once, serving a copy of stubs/repository. */
	public static synchronized void startServer() throws Exception {
		// The null check inside a synchronized method makes concurrent first calls start only one
		// server.
		if (server != null) {
			return;
		}
		// Binding port 0 gets a free port from the system; the socket is closed so the server
		// process can bind it.
		try (ServerSocket s = new ServerSocket(0)) {
			port = s.getLocalPort();
		}
		Path base = Files.createTempDirectory("stub-server");
		repository = copy(Paths.get("stubs/repository"), base.resolve("repository"));
		data = base.resolve("data");
		// Runs the server as a single-file source program, with the port, repository, data
		// directory and the known bugs address as its arguments.
		server = new ProcessBuilder(java(), "stubs/server/UpdateServerStub.java", "" + port, repository.toString(), data.toString(), "bugs@demo.example")
				.redirectErrorStream(true).start();
		BufferedReader in = new BufferedReader(new InputStreamReader(server.getInputStream(), StandardCharsets.UTF_8));
		String line;
		// Echoes startup lines until one contains "listening". If the stream ends first, line is
		// null and the assertion fails.
		while ((line = in.readLine()) != null && !line.contains("listening")) {
			System.out.println("server: " + line);
		}
		assertTrue(line != null, "the stand-in server did not start");
		// Keeps reading the server's output after startup, so the process is not blocked on a full
		// pipe.
		Thread drain = new Thread(() -> in.lines().forEach(l -> System.out.println("server: " + l)));
		drain.setDaemon(true);
		drain.start();
		Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
	}

	/** Overwrites some of the server's version properties of "demo", starting from the committed ones. */
	static void serverVersions(String... keysAndValues) throws Exception {
		startServer();
		Path file = repository.resolve("vs2go/demo-updater.properties");
		// Restores the committed file first, so overrides from an earlier test never carry over.
		// Keys and values come in pairs; an odd count throws out of bounds.
		Files.copy(Paths.get("stubs/repository/vs2go/demo-updater.properties"), file, StandardCopyOption.REPLACE_EXISTING);
		Properties p = load(file);
		for (int i = 0; i < keysAndValues.length; i += 2) {
			p.setProperty(keysAndValues[i], keysAndValues[i + 1]);
		}
		try (java.io.OutputStream out = Files.newOutputStream(file)) {
			p.store(out, null);
		}
		retarget(file);
	}

	ProgramRun() throws Exception {
		startServer();
		root = Files.createTempDirectory("program-run");
		boot = copy(Paths.get("stubs/boot"), root.resolve("boot"));
		// Renames the startup file to the chosen port, e.g. localhost:54321-updater.properties.
		Files.move(boot.resolve("conf/localhost:8443-updater.properties"), boot.resolve("conf/localhost:" + port + "-updater.properties"));
		try (Stream<Path> files = Files.list(boot.resolve("conf"))) {
			for (Path f : (Iterable<Path>) files::iterator) {
				retarget(f);
			}
		}
		home = Files.createDirectories(root.resolve("home"));
		browserRecord = root.resolve("browser.txt");
		Path browser = Files.createDirectories(root.resolve("path")).resolve("xdg-open");
		// Fake browser: appends its arguments to browser.txt. It is found first because runWith
		// puts root/path at the front of PATH.
		Files.write(browser, ("#!/bin/sh\necho \"$@\" >> " + browserRecord + "\n").getBytes(StandardCharsets.UTF_8));
		browser.toFile().setExecutable(true);
	}

	/** Sets user preferences in conf/configuration-editor.properties. */
	ProgramRun preferences(String... keysAndValues) throws IOException {
		Path file = boot.resolve("conf/configuration-editor.properties");
		Properties p = load(file);
		for (int i = 0; i < keysAndValues.length; i += 2) {
			p.setProperty(keysAndValues[i], keysAndValues[i + 1]);
		}
		try (java.io.OutputStream out = Files.newOutputStream(file)) {
			p.store(out, null);
		}
		return this;
	}

	/** Runs the program with the three arguments of "demo", answering dialogs as given ("titlePrefix=buttonPrefix"). */
	ProgramRun run(String... answers) throws Exception {
		return runWith(new String[] {"bin/demo", "demo", "demo"}, answers);
	}

	ProgramRun runWith(String[] args, String... answers) throws Exception {
		String classPath = location(UpdaterAndLauncher2.class) + File.pathSeparator + location(AnsweringMain.class)
				+ File.pathSeparator + location(Base64.class);
		List<String> command = new ArrayList<String>();
		command.add(java());
		command.add("-cp");
		command.add(classPath);
		command.add("-Duser.home=" + home);
		command.add("-Djavax.net.ssl.trustStore=" + data.resolve("server.p12"));
		command.add("-Djavax.net.ssl.trustStorePassword=changeit");
		// Joined with '|', the separator AnsweringMain splits on.
		command.add("-Danswers=" + String.join("|", answers));
		command.add("-Dtype=" + typed);
		command.add(AnsweringMain.class.getName());
		for (String a : args) {
			command.add(a);
		}
		Path log = root.resolve("output.txt");
		// The boot copy is the working directory, which is why relative paths like bin/demo
		// resolve. stdout and stderr go to output.txt.
		ProcessBuilder pb = new ProcessBuilder(command).directory(boot.toFile()).redirectErrorStream(true).redirectOutput(log.toFile());
		pb.environment().put("PATH", root.resolve("path") + File.pathSeparator + System.getenv("PATH"));
		Process p = pb.start();
		// After 120 seconds the process is killed either way, and its output is read and printed
		// before the assertion so a hung run still shows its log.
		boolean ended = p.waitFor(120, TimeUnit.SECONDS);
		p.destroyForcibly();
		output = new String(Files.readAllBytes(log), StandardCharsets.UTF_8);
		System.out.println(output);
		assertTrue(ended, "the program did not end");
		exitStatus = p.exitValue();
		return this;
	}

	/** Waits up to ten seconds for a file that a started script writes. */
	static String awaitFile(Path file) throws Exception {
		// Polls at most 100 times 100 ms, or ten seconds, then sleeps 100 ms more so the writer
		// can finish. A file that never appears makes readAllBytes throw.
		for (int i = 0; i < 100 && !Files.exists(file); i++) {
			Thread.sleep(100);
		}
		Thread.sleep(100);
		return new String(Files.readAllBytes(file), StandardCharsets.UTF_8).trim();
	}

	static Properties load(Path file) throws IOException {
		Properties p = new Properties();
		try (java.io.InputStream in = Files.newInputStream(file)) {
			p.load(in);
		}
		return p;
	}

	private static void retarget(Path file) throws IOException {
		// Read and written as ISO-8859-1, the encoding Properties.store uses. Both the plain
		// host:port and the "localhost\:8443" form that store writes for a colon are replaced.
		String s = new String(Files.readAllBytes(file), StandardCharsets.ISO_8859_1);
		Files.write(file, s.replace("localhost:8443", "localhost:" + port).replace("localhost\\:8443", "localhost\\:" + port).getBytes(StandardCharsets.ISO_8859_1));
	}

	private static Path copy(Path from, Path to) throws IOException {
		try (Stream<Path> all = Files.walk(from)) {
			for (Path f : (Iterable<Path>) all::iterator) {
				// Files.walk visits each directory before its contents, so directories exist
				// before files are copied into them. COPY_ATTRIBUTES keeps the executable bits of
				// scripts such as bin/demo.
				Path target = to.resolve(from.relativize(f).toString());
				if (Files.isDirectory(f)) {
					Files.createDirectories(target);
				} else {
					Files.copy(f, target, StandardCopyOption.COPY_ATTRIBUTES);
				}
			}
		}
		return to;
	}

	private static String location(Class<?> c) throws Exception {
		// The jar or class directory the class was loaded from, used to build the child's class
		// path.
		return Paths.get(c.getProtectionDomain().getCodeSource().getLocation().toURI()).toString();
	}

	private static String java() {
		// The same Java installation that runs the tests.
		return Paths.get(System.getProperty("java.home"), "bin", "java").toString();
	}
}

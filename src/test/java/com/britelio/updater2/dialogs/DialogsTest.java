/*
 * Builds the updater's dialogs as the program sets them up: the update prompt ConfirmationDialog3,
 * the configuration editor, the proxy verifier, and the bug-posting ConfirmationDialog2 with its
 * log viewer. It then checks their countdowns, answers, saved preferences and the windows they
 * open. Each test shows a dialog, acts on it with click or key, and checks its state through
 * await, which retries a condition on the event thread every 50 ms for up to 10 seconds. Dialogs
 * opened by another dialog are found with window, which returns the first showing window of a
 * class, so every test relies on disposeWindows clearing the previous test's windows. Some
 * controls are read by reflection with field by their declared names, so renaming them in a dialog
 * breaks these tests.
 */
package com.britelio.updater2.dialogs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.britelio.updater2.ProgramRun;
import com.lannotia.lib.gui.ConfirmationDialog;
import com.lannotia.lib.gui.MessageDialog;
import com.lannotia.lib.util.TLProperties;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;
import java.util.TreeMap;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The dialogs shown and set up as the program does, their controls clicked and keyed on the event thread so that the
 * listeners they register run.
 */
class DialogsTest {

	static final String URL = "https://localhost:1/whats-new.html";

	/**
	 * JUnit gives each test a fresh folder; prefs() writes prefs.properties there, the editor's
	 * Save writes back to that same file, and saved() reads it.
	 */
	@TempDir
	Path dir;

	/**
	 * Runs after every test, passed or failed, so a dialog left showing cannot be the one that
	 * window() or showing() finds next time.
	 */
	@AfterEach
	void disposeWindows() throws Exception {
		edt(() -> {
			for (Window w : Window.getWindows()) {
				w.dispose();
			}
		});
	}

	@Test
	void updatePromptCountsDownOpensDetailsAndTheEditorAndAnswers() throws Exception {
		TLProperties prefs = prefs("vs2go.server.name=mirror1.updates.example");

		// Two seconds with default button 1: after one second the label reads Yes (1), and at zero
		// the dialog hides itself with result 1.
		ConfirmationDialog3 cd = prompt(2, false, "Update now?", prefs);
		await(() -> cd.yesButton.getText().equals("Yes (1)"), "the Yes button counts down");
		await(() -> !cd.isShowing(), "the dialog takes its default at zero");
		assertEquals(1, cd.getResult());

		ConfirmationDialog3 unticked = prompt(2, false, "Update now?", prefs);
		click(unticked.timeoutCheckBox);
		// Longer than the two-second countdown, so a countdown still running would have hidden the
		// dialog by now.
		Thread.sleep(3000);
		assertTrue(unticked.isShowing(), "unticking the timeout box stops the countdown");
		answer(unticked, unticked.noButton, 0);

		// Details: BareBonesBrowserLaunch finds a browser on this JVM's PATH, or the failure is shown
		ConfirmationDialog3 details = prompt(5, false, "Update now?", prefs);
		click((AbstractButton) field(details, "detailsButton"));
		// browserOnPath only checks a fixed list of launcher names in the PATH folders; if one is
		// executable, no failure message may show.
		if (browserOnPath()) {
			assertNull(onEdt(() -> showing(MessageDialog.class)), "a launched browser shows no message");
		} else {
			MessageDialog failure = window(MessageDialog.class);
			assertTrue(text(failure).contains(URL), text(failure));
			click(button(failure, "OK"));
		}
		// Five seconds leave time to see that the countdown suffix is gone before zero could be
		// reached.
		assertEquals("Yes", details.yesButton.getText(), "Details stops the countdown");
		key(details.yesButton, KeyEvent.VK_ENTER);
		await(() -> !details.isShowing(), "Enter on Yes answers");
		assertEquals(1, details.getResult());

		// stop.timer.and.wait: no countdown; a long message grows the dialog
		ConfirmationDialog3 waiting = prompt(1, true, String.join("", Collections.nCopies(60, "Many new features. ")), prefs);
		// Sixty copies of the sentence are taller than the 150 pixels prompt() sets, so the dialog
		// must grow until the viewport shows the pane's whole preferred height.
		await(() -> waiting.scrollPane.getViewport().getExtentSize().height >= waiting.textPane.getPreferredSize().height, "the whole message is visible");
		assertTrue(waiting.getHeight() > 150);
		// Twice the one-second timeout; with the timer disabled the dialog must still be showing.
		Thread.sleep(2000);
		assertTrue(waiting.isShowing(), "no countdown");
		assertEquals("Yes", waiting.yesButton.getText());
		// The button is there because prompt() called setConfigureEnabled(true); the modal editor
		// runs its own event loop while the prompt stays open.
		click((AbstractButton) field(waiting, "configureButton"));
		ConfigurationEditorDialog editor = window(ConfigurationEditorDialog.class);
		// The very object given to setProperties, not a copy.
		assertSame(prefs, editor.getProperties());
		assertEquals("mirror1.updates.example", editor.serverNameField.getText());
		key(editor.closeButton, KeyEvent.VK_ENTER);
		await(() -> !editor.isShowing(), "the unchanged editor closes");
		answer(waiting, waiting.yesButton, 1);
	}

	@Test
	void configurationEditorLoadsChangesSavesAndAsksOnClose() throws Exception {
		TLProperties prefs = prefs("small.optional.update=skip.update", "small.mandatory.update=update.automatically",
				"medium.mandatory.update=skip.all.except.security.and.compatability.update", "major.mandatory.update=prompt.for.update",
				"use.system.proxy.settings=true", "vs2go.server.name=mirror1.updates.example");
		ConfigurationEditorDialog ed = editor(prefs);
		for (String r : "optionalSkip recommendedAutomatic mediumSkip majorPrompt proxySystem serverUser".split(" ")) {
			assertTrue(radio(ed, r).isSelected(), r);
		}
		assertEquals("mirror1.updates.example", ed.serverNameField.getText());
		assertTrue(ed.verifyProxyButton.isEnabled());
		assertFalse(ed.saveButton.isEnabled());

		// every radio is a change; the last of each group stays chosen
		for (String r : ("optionalPrompt optionalSkip optionalStop optionalAutomatic recommendedPrompt recommendedAutomatic recommendedSkip recommendedStop "
				+ "mediumAutomatic mediumSkip mediumStop mediumPrompt majorPrompt majorAutomatic majorStop majorSkip").split(" ")) {
			// change() clears the change mark before each click, so every radio must set it
			// itself, including majorPrompt, which the file had already selected.
			change(ed, r);
		}
		change(ed, "proxyDirect");
		// The third proxy click leaves direct connection chosen, which is saved as
		// use.system.proxy.settings=false.
		assertFalse(ed.verifyProxyButton.isEnabled());
		change(ed, "proxySystem");
		assertTrue(ed.verifyProxyButton.isEnabled());
		change(ed, "proxyDirect");
		change(ed, "serverDefault");
		assertFalse(ed.serverNameField.isEnabled());
		assertEquals("", ed.serverNameField.getText());
		change(ed, "serverUser");
		assertTrue(ed.serverNameField.isEnabled());

		// Snapshot in the encoding prefs() wrote, to prove the refused save below writes nothing.
		String before = new String(Files.readAllBytes(dir.resolve("prefs.properties")), StandardCharsets.ISO_8859_1);
		edt(() -> ed.serverNameField.setText("unknown.example"));
		click(ed.saveButton);
		MessageDialog refused = window(MessageDialog.class);
		assertTrue(text(refused).contains("unknown.example"), text(refused));
		click(button(refused, "OK"));
		assertEquals(before, new String(Files.readAllBytes(dir.resolve("prefs.properties")), StandardCharsets.ISO_8859_1));
		// postActionEvent acts as Enter in the field; with unsaved changes it must move focus to
		// Save.
		edt(() -> ed.serverNameField.postActionEvent());
		await(() -> ed.saveButton.isFocusOwner(), "Enter in the changed server field goes to Save");

		edt(() -> ed.serverNameField.setText(" mirror2.updates.example "));
		key(ed.saveButton, KeyEvent.VK_ENTER);
		assertFalse(ed.saveButton.isEnabled());
		// Keys come sorted. Each group keeps its last clicked radio: optionalAutomatic gives
		// small.optional.update=update.automatically, and recommendedStop gives
		// small.mandatory.update=stop.timer.and.wait. The spaces around the name are gone.
		assertEquals("{major.mandatory.update=skip.all.except.security.and.compatability.update, medium.mandatory.update=prompt.for.update, "
				+ "small.mandatory.update=stop.timer.and.wait, small.optional.update=update.automatically, use.system.proxy.settings=false, "
				+ "vs2go.server.name=mirror2.updates.example}", saved());

		change(ed, "optionalPrompt");
		// Close with an unsaved change asks first; Yes saves, then closes.
		click(ed.closeButton);
		ConfirmationDialog ask = window(ConfirmationDialog.class);
		click(button(ask, "Yes"));
		await(() -> !ed.isShowing(), "the editor closes once saved");
		assertTrue(saved().contains("small.optional.update=prompt.for.update"), saved());
	}

	@Test
	void proxyVerifierShowsTheServersPageOrTheLoadingError() throws Exception {
		ProgramRun.startServer();
		// These system properties apply to the whole JVM for the rest of the run, so they are set
		// before the first HTTPS connection.
		System.setProperty("javax.net.ssl.trustStore", ProgramRun.data.resolve("server.p12").toString());
		System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
		TLProperties prefs = prefs("use.system.proxy.settings=true", "vs2go.server.name=localhost:" + ProgramRun.port);
		ConfigurationEditorDialog ed = editor(prefs);

		JTabbedPane tabs = (JTabbedPane) field(ed, "tabbedPane");
		edt(() -> tabs.setSelectedIndex(1)); // Verify is on the Connectivity tab
		key(ed.verifyProxyButton, KeyEvent.VK_ENTER);
		ProxyVerifierDialog page = window(ProxyVerifierDialog.class);
		// The page loads on a thread of its own, so until it arrives the condition may be false or
		// throw.
		await(() -> page.pageView.getText().contains("they work"), "the server's proxy-verification.html is shown");
		click(page.closeButton);
		await(() -> !page.isShowing(), "Close closes the verifier");

		// Changed in the properties object, not the field: the next Verify must build its address
		// from it, here a port where nothing accepts connections.
		prefs.setProperty("vs2go.server.name", "127.0.0.1:1");
		click(ed.verifyProxyButton);
		ProxyVerifierDialog error = window(ProxyVerifierDialog.class);
		await(() -> error.pageView.getText().contains("Connection refused"), "the loading error is shown in the page");
		assertTrue(error.pageView.getText().contains("https://127.0.0.1:1/vs2go/proxy-verification.html"));
		key(error.closeButton, KeyEvent.VK_ESCAPE);
		await(() -> !error.isShowing(), "Escape closes the verifier");
		// Posted with invokeLater, as click does, so a modal question opened by the close could
		// not block the test thread.
		SwingUtilities.invokeLater(() -> ed.dispatchEvent(new WindowEvent(ed, WindowEvent.WINDOW_CLOSING)));
		await(() -> !ed.isShowing(), "closing the unchanged editor's window closes it");
	}

	@Test
	void bugPostingDialogCountsDownShowsTheReportAndHandsOnTheEmail() throws Exception {
		StringBuffer report = new StringBuffer("java.lang.IllegalStateException: demo\n\tat Demo.main(Demo.java:1)\n");

		ConfirmationDialog2 cd = bug(2, report);
		assertTrue(cd.getTextPane().getText().contains("Send a bug report?"));
		await(() -> cd.yesButton.getText().equals("Yes (1)"), "the Yes button counts down");
		await(() -> !cd.isShowing(), "the countdown takes the default");
		assertEquals(1, cd.getResult());

		ConfirmationDialog2 typed = bug(2, report);
		JTextField email = (JTextField) field(typed, "emailField");
		// A KEY_TYPED event of one character, sent straight to the field, counts as typing an
		// address.
		edt(() -> email.dispatchEvent(new KeyEvent(email, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, KeyEvent.VK_UNDEFINED, 'r')));
		Thread.sleep(3000);
		assertTrue(typed.isShowing(), "typing an address stops the countdown");
		AbstractButton details = (AbstractButton) field(typed, "detailsButton");
		// The three rounds close the viewer by click (0), Enter and Escape; the Escape round also
		// opens it with Enter on Details instead of a click.
		for (int close : new int[] {0, KeyEvent.VK_ENTER, KeyEvent.VK_ESCAPE}) {
			if (close == KeyEvent.VK_ESCAPE) {
				key(details, KeyEvent.VK_ENTER);
			} else {
				click(details);
			}
			TextViewerDialog viewer = window(TextViewerDialog.class);
			assertEquals(report.toString(), all(viewer, JTextPane.class).get(0).getText());
			JButton closeButton = button(viewer, "Close");
			if (close == 0) {
				click(closeButton);
			} else {
				key(closeButton, close);
			}
			await(() -> !viewer.isShowing(), "the log viewer closes by " + close);
		}
		edt(() -> email.setText("reporter@demo.example"));
		edt(email::postActionEvent);
		// With an address typed, Enter in the field moves focus to Yes, and getEmail returns the
		// address after the Yes answer.
		await(() -> typed.yesButton.isFocusOwner(), "Enter in the e-mail field goes to Yes");
		answer(typed, typed.yesButton, 1);
		assertEquals("reporter@demo.example", typed.getEmail());

		// the other stops of the countdown show as a disabled timeout box
		ConfirmationDialog2 focused = bug(5, report);
		JTextField focusedEmail = (JTextField) field(focused, "emailField");
		// A focus request is not granted at once, so await polls; the stopped countdown shows as a
		// disabled timeout box.
		edt(() -> focusedEmail.requestFocusInWindow());
		await(() -> !focused.timeoutCheckBox.isEnabled(), "focusing the e-mail field stops the countdown");
		answer(focused, focused.noButton, 0);

		ConfirmationDialog2 unticked = bug(5, report);
		click(unticked.timeoutCheckBox);
		// No await needed: click() returns only after the click has run.
		assertFalse(unticked.timeoutCheckBox.isEnabled(), "unticking the timeout box stops the countdown");
		key(unticked.noButton, KeyEvent.VK_ENTER);
		await(() -> !unticked.isShowing(), "Enter on No answers");
		assertEquals(0, unticked.getResult());
	}

	/** The update prompt as UpdaterAndLauncher2.askUpdateChoice sets it up, shown. */
	static ConfirmationDialog3 prompt(int seconds, boolean disableTimer, String message, TLProperties prefs) throws Exception {
		// The 150-pixel height is what the long-message check compares against; default button 1
		// is what the countdown returns at zero.
		ConfirmationDialog3 cd = new ConfirmationDialog3(null, true);
		cd.setConfigureEnabled(true);
		cd.setSize(400, 150);
		cd.setProperties(prefs);
		cd.selectDefaultButton(1);
		cd.setTimeoutSeconds(seconds);
		cd.setTimeoutDisabled(disableTimer);
		cd.setMessage(message);
		cd.setUrl(URL);
		return show(cd);
	}

	/** The bug-posting dialog as UpdaterAndLauncher2.doUserConfirmsBugPostingDialog sets it up, with a short countdown, shown. */
	static ConfirmationDialog2 bug(int seconds, StringBuffer report) throws Exception {
		ConfirmationDialog2 cd = new ConfirmationDialog2(null, true);
		cd.setSize(600, 300);
		// Button 1 is the answer the countdown gives: result 1 in the test.
		cd.selectButton(1);
		cd.setMessage("Send a bug report?");
		cd.setLog(report);
		cd.setVisibleRows(20);
		cd.setTimeout(seconds);
		return show(cd);
	}

	/** The editor as ConfirmationDialog3.openConfigurationEditor sets it up, shown. */
	static ConfigurationEditorDialog editor(TLProperties prefs) throws Exception {
		ConfigurationEditorDialog ed = new ConfigurationEditorDialog(null, true);
		ed.enableDebug(true);
		ed.loadProperties(prefs);
		return show(ed);
	}

	/**
	 * Each call overwrites the same file in ISO 8859-1, the encoding Properties.load(InputStream)
	 * reads, so the last call in a test sets what the editor saves back.
	 */
	TLProperties prefs(String... lines) throws Exception {
		File file = dir.resolve("prefs.properties").toFile();
		Files.write(file.toPath(), String.join("\n", lines).getBytes(StandardCharsets.ISO_8859_1));
		TLProperties prefs = new TLProperties(file);
		prefs.loadFromFile();
		return prefs;
	}

	/**
	 * Copying into a TreeMap makes toString list keys sorted, whatever order Save wrote them in;
	 * an empty file gives {}.
	 */
	String saved() throws Exception {
		Properties p = new Properties();
		try (InputStream in = Files.newInputStream(dir.resolve("prefs.properties"))) {
			p.load(in);
		}
		return new TreeMap<Object, Object>(p).toString();
	}

	/** Clicks a radio of the editor after clearing its change mark: Save is enabled again. */
	static void change(ConfigurationEditorDialog ed, String radio) throws Exception {
		// Clearing first makes the assertion prove that this click set the mark.
		edt(() -> ed.setChanged(false));
		click(radio(ed, radio));
		assertTrue(ed.saveButton.isEnabled(), radio + " enables Save");
	}

	static AbstractButton radio(ConfigurationEditorDialog ed, String name) throws Exception {
		// Radios are fields named group, value and Radio, e.g. optionalSkipRadio.
		return (AbstractButton) field(ed, name + "Radio");
	}

	static void answer(Dialog d, AbstractButton button, int result) throws Exception {
		click(button);
		await(() -> !d.isShowing(), button.getText() + " answers");
		// field returns the boxed value, so this holds only if result reads back as an Integer.
		assertEquals(result, field(d, "result"));
		d.dispose();
	}

	static boolean browserOnPath() {
		for (String dir : System.getenv("PATH").split(File.pathSeparator)) {
			for (String b : "xdg-open sensible-browser x-www-browser firefox chromium google-chrome mozilla konqueror opera".split(" ")) {
				if (new File(dir, b).canExecute()) {
					return true;
				}
			}
		}
		return false;
	}

	static <D extends Dialog> D show(D d) throws Exception {
		// A modal setVisible(true) blocks until the dialog hides, so it is posted with invokeLater
		// and the test thread polls isShowing.
		SwingUtilities.invokeLater(() -> d.setVisible(true));
		await(d::isShowing, "the dialog shows");
		return d;
	}

	/** Clicks on the event thread; a modal dialog it opens keeps running in its own event loop. */
	static void click(AbstractButton b) throws Exception {
		// The empty invokeAndWait returns once the click has run; a modal dialog the click opened
		// pumps events in its own loop, so the empty task still runs.
		SwingUtilities.invokeLater(b::doClick);
		edt(() -> { });
	}

	/** Presses a key on a showing component; a modal dialog it opens keeps running in its own event loop. */
	static void key(Component c, int code) throws Exception {
		// Dispatched straight to c rather than to the focus owner, so c reacts whether or not it
		// holds the focus.
		SwingUtilities.invokeLater(() -> c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, code, KeyEvent.CHAR_UNDEFINED)));
		edt(() -> { });
	}

	static <W extends Window> W window(Class<W> type) throws Exception {
		// After waiting, the window is read again on the event thread; with several showing, the
		// first in Window.getWindows order wins.
		await(() -> showing(type) != null, type.getSimpleName() + " shows");
		return onEdt(() -> showing(type));
	}

	static <W extends Window> W showing(Class<W> type) {
		for (Window w : Window.getWindows()) {
			if (type.isInstance(w) && w.isShowing()) {
				return type.cast(w);
			}
		}
		return null;
	}

	/**
	 * Depth-first, each child before its own children; Swing components are Containers too, so
	 * buttons and panes are searched as well.
	 */
	static <T> List<T> all(Container c, Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (Component child : c.getComponents()) {
			if (type.isInstance(child)) {
				found.add(type.cast(child));
			}
			if (child instanceof Container) {
				found.addAll(all((Container) child, type));
			}
		}
		return found;
	}

	static JButton button(Container c, String text) {
		// Exact match, so a label such as Yes (1) does not match Yes.
		for (JButton b : all(c, JButton.class)) {
			if (text.equals(b.getText())) {
				return b;
			}
		}
		throw new AssertionError("no button " + text);
	}

	static String text(Container c) {
		// A container without a text pane throws IndexOutOfBoundsException.
		return all(c, JTextPane.class).get(0).getText();
	}

	static Object field(Object o, String name) throws Exception {
		// getDeclaredField looks only at the object's own class; a field inherited from a
		// superclass gives NoSuchFieldException.
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	static void await(Callable<Boolean> condition, String what) throws Exception {
		// The deadline is checked only after a false result, so a condition true at once passes
		// without sleeping.
		long end = System.currentTimeMillis() + 10000;
		while (!onEdtOrFalse(condition)) {
			assertTrue(System.currentTimeMillis() < end, what);
			Thread.sleep(50);
		}
	}

	/** A condition that throws (the verifier's page is loaded in a thread of its own) is not met yet. */
	static boolean onEdtOrFalse(Callable<Boolean> condition) throws Exception {
		// ExecutionException wraps what the condition threw; an interrupt still propagates.
		try {
			return onEdt(condition);
		} catch (ExecutionException e) {
			return false;
		}
	}

	static <T> T onEdt(Callable<T> c) throws Exception {
		// task.get returns the result or throws ExecutionException wrapping the callable's
		// exception; invokeAndWait throws an Error if called from the event thread itself.
		FutureTask<T> task = new FutureTask<T>(c);
		SwingUtilities.invokeAndWait(task);
		return task.get();
	}

	static void edt(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
	}
}

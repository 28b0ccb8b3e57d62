/*
 * Starts the updater in the same JVM while a daemon thread answers its dialogs. Every 300 ms the
 * thread scans all windows on the Swing event thread and passes each newly shown dialog to answer.
 * answer gathers the dialog's text, buttons and text fields through collect and prints a SHOWN
 * line. An answer entry is used when its title prefix and button prefix both match. The entry is
 * then removed from the shared list, the fields are filled from the "type" property, and the
 * button click is queued. The thread must be started before UpdaterAndLauncher2.main runs, or the
 * first dialogs would go unanswered.
 */
package com.britelio.updater2;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * Test-side start of the program in a child JVM: prints each dialog shown as "SHOWN title :: text" and answers
 * the dialogs named in the system property "answers" ("titlePrefix=buttonPrefix|..."), each answer used once,
 * in order, typing the system property "type" into the dialog's text fields first, then runs UpdaterAndLauncher2.main.
 */
public final class AnsweringMain {

	public static void main(String[] args) throws Exception {
		// Copied into an ArrayList because answer removes used entries, and the fixed-size list
		// from Arrays.asList would reject that. With no property set, split yields one empty
		// entry, which has no '=' and so never matches.
		final List<String> answers = new ArrayList<String>(Arrays.asList(System.getProperty("answers", "").split("\\|")));
		// Identity-based, so each Window object is answered at most once, even if it is hidden and
		// shown again.
		final Set<Window> seen = Collections.newSetFromMap(new IdentityHashMap<Window, Boolean>());
		Thread answerer = new Thread() {
			public void run() {
				while (true) {
					try {
						Thread.sleep(300);
						// invokeAndWait keeps the window list and all component reads on the event
						// thread.
						SwingUtilities.invokeAndWait(new Runnable() {
							public void run() {
								for (Window w : Window.getWindows()) {
									if (w instanceof Dialog && w.isShowing() && seen.add(w)) {
										answer((Dialog) w, answers);
									}
								}
							}
						});
					} catch (Exception e) {
						// A failed scan is printed and polling goes on; the loop only ends with
						// the JVM.
						e.printStackTrace();
					}
				}
			}
		};
		// Daemon, so this endless loop does not keep the child JVM alive after the program ends.
		answerer.setDaemon(true);
		answerer.start();
		UpdaterAndLauncher2.main(args);
	}

	static void answer(Dialog dialog, List<String> answers) {
		StringBuilder text = new StringBuilder();
		List<AbstractButton> buttons = new ArrayList<AbstractButton>();
		List<Component> textFields = new ArrayList<Component>();
		collect(dialog, text, buttons, textFields);
		System.out.println("SHOWN " + dialog.getTitle() + " :: " + text.toString().replaceAll("\\s+", " "));
		for (String answer : answers) {
			int eq = answer.indexOf('=');
			// eq > 0 rejects an empty title prefix. For example, "Update=No" matches a dialog
			// titled "Update available" that has a button labelled "No thanks".
			if (eq > 0 && dialog.getTitle().startsWith(answer.substring(0, eq))) {
				for (AbstractButton b : buttons) {
					if (b.getText() != null && b.getText().startsWith(answer.substring(eq + 1))) {
						// Removing the entry while iterating is fine here because the method
						// returns before the loop advances again.
						answers.remove(answer);
						if (!System.getProperty("type", "").isEmpty()) {
							for (Component f : textFields) {
								((JTextField) f).setText(System.getProperty("type"));
							}
						}
						System.out.println("ANSWERED " + dialog.getTitle() + " with " + b.getText());
						final AbstractButton button = b;
						// The click is deferred until this scan's invokeAndWait task has returned.
						SwingUtilities.invokeLater(new Runnable() {
							public void run() {
								button.doClick();
							}
						});
						return;
					}
				}
			}
		}
	}

	/**
	 * JTextField is tested before JTextComponent, so single-line fields are collected for typing
	 * rather than printed. Other text components have HTML tags replaced by spaces. Every child is
	 * searched recursively, because buttons and labels are Containers too.
	 */
	private static void collect(Container c, StringBuilder text, List<AbstractButton> buttons, List<Component> textFields) {
		for (Component child : c.getComponents()) {
			if (child instanceof JTextField) {
				textFields.add(child);
			} else if (child instanceof AbstractButton) {
				buttons.add((AbstractButton) child);
			} else if (child instanceof JTextComponent) {
				text.append(' ').append(((JTextComponent) child).getText().replaceAll("<[^>]*>", " "));
			} else if (child instanceof JLabel && ((JLabel) child).getText() != null) {
				text.append(' ').append(((JLabel) child).getText());
			}
			if (child instanceof Container) {
				collect((Container) child, text, buttons, textFields);
			}
		}
	}
}

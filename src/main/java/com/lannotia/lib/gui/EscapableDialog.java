package com.lannotia.lib.gui;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

/** A dialog that hands the Escape key to handleEscapeRequest(). */
public abstract class EscapableDialog extends JDialog {

	/** Creates the dialog over a frame. */
	public EscapableDialog(Frame owner, boolean modal) {
		super(owner, modal);
		// Both constructors bind Escape, so every subclass gets it without extra setup.
		bindEscape();
	}

	/** Creates the dialog over another dialog. */
	public EscapableDialog(Dialog owner, boolean modal) {
		super(owner, modal);
		bindEscape();
	}

	private void bindEscape() {
		// WHEN_IN_FOCUSED_WINDOW makes Escape work whichever child component has focus.
		getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
		getRootPane().getActionMap().put("escape", new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				handleEscapeRequest();
			}
		});
	}

	/** Called when the user presses Escape. */
	public abstract void handleEscapeRequest();

	/** Hides the dialog, and disposes of it when dispose is true, on the Swing thread. */
	public final void close(final boolean dispose) {
		// Called from another thread, the close is re-posted to the event dispatch thread and this
		// returns before it has happened.
		if (!SwingUtilities.isEventDispatchThread()) {
			SwingUtilities.invokeLater(() -> close(dispose));
			return;
		}
		setVisible(false);
		// close(false) keeps the dialog so it can be shown again.
		if (dispose) {
			dispose();
		}
	}

	/** Tells whether the key event is the Enter key. */
	protected final boolean isEnterKeystroke(KeyEvent e) {
		return GuiUtil.isEnterKeystroke(e);
	}
}

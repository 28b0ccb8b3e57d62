package com.lannotia.lib.gui;

import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

/** Shows a status line and a 0-100 progress bar, with a Cancel button that the worker polls through wasCanceled(). */
public final class ProgressDialog extends EscapableDialog {

	/**
	 * A single space keeps the label one line tall when pack() runs before any status is set.
	 */
	private final JLabel statusLabel = new JLabel(" ");
	private final JProgressBar progressBar = new JProgressBar(0, 100);
	private final JButton cancelButton;
	private boolean escapable = true;
	/**
	 * Volatile because the event thread sets the flag and the worker thread polls it.
	 */
	private volatile boolean canceled = false;

	/** Creates the dialog over a frame. */
	public ProgressDialog(Frame owner, boolean modal) {
		super(owner, modal);
		// The close box does nothing. Only the Cancel button, or Escape when escapable, signals
		// the worker, and the owner hides the dialog.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		cancelButton = new JButton(ResourceBundle.getBundle("TxikiLibGUIBundle").getString("progress.button.cancel"), new ImageIcon(getClass().getResource("/com/lannotia/lib/images/XdOut16.png")));
		cancelButton.addActionListener(e -> cancel());
		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 0, 0));
		buttonPanel.add(cancelButton);

		// One column of rows of equal height, 8 pixels apart.
		JPanel panel = new JPanel(new GridLayout(0, 1, 0, 8));
		panel.setBorder(BorderFactory.createEmptyBorder(12, 12, 8, 12));
		panel.add(statusLabel);
		panel.add(progressBar);
		panel.add(buttonPanel);
		setContentPane(panel);
		pack();
	}

	/** Shows the status line. */
	public final void setStatus(String status) {
		statusLabel.setText(status);
	}

	/** Sets the bar, from 0 to 100. */
	public final void setPercentage(int percentage) {
		// The bar's model keeps the value within 0..100, so out-of-range percentages are clamped.
		progressBar.setValue(percentage);
	}

	/** The bar's value, from 0 to 100. */
	public final int getPercentage() {
		return progressBar.getValue();
	}

	/** Animates the bar when the amount of work is unknown. */
	public final void setIndeterminateProgress(boolean indeterminate) {
		progressBar.setIndeterminate(indeterminate);
	}

	/** Shows or hides the Cancel button. */
	public final void setCancelButtonVisible(boolean visible) {
		cancelButton.setVisible(visible);
	}

	/** Whether Escape cancels. */
	public final void setEscapable(boolean escapable) {
		this.escapable = escapable;
	}

	/** Lays the dialog out again after its contents changed. */
	public final void updateLayout() {
		// Relays out without resizing, for example after the Cancel button is shown or hidden.
		validate();
	}

	/** True once the user has canceled. */
	public final boolean wasCanceled() {
		return canceled;
	}

	/** Escape cancels when the dialog is escapable. */
	public final void handleEscapeRequest() {
		if (escapable) {
			cancel();
		}
	}

	private void cancel() {
		// Only raises the flag; the dialog stays up until the worker notices. Disabling the button
		// shows the request was taken, and further clicks do nothing.
		canceled = true;
		cancelButton.setEnabled(false);
	}
}

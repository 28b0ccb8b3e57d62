package com.britelio.updater2.dialogs;

import com.lannotia.lib.gui.EscapableDialog;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.text.AbstractDocument;

/**
 * Loads the update server's proxy verification page with the proxy settings being tested and shows it.
 */
public final class ProxyVerifierDialog extends EscapableDialog {

	JEditorPane pageView;
	JButton closeButton;
	boolean verbose = false;
	private boolean verified = true;
	private final String url;

	/** The owner is the configuration editor, whose server is tested; useSystemProxies is applied to java.net.useSystemProxies. */
	public ProxyVerifierDialog(Dialog owner, boolean modal, boolean useSystemProxies) {
		super(owner, modal);
		try {
			// This sets a JVM-wide system property, not one scoped to this dialog, so it stays set
			// after the dialog closes.
			System.setProperty("java.net.useSystemProxies", String.valueOf(useSystemProxies));
		} catch (SecurityException e) {
			verified = false;
		}
		ResourceBundle bundle = ResourceBundle.getBundle("UpdaterBundle");
		// The owner must be a ConfigurationEditorDialog or this cast throws ClassCastException;
		// without vs2go.server.name the built-in default host is used.
		String server = ((ConfigurationEditorDialog) owner).getProperties().getProperty("vs2go.server.name", "production.britelio.com");
		// The server fills {0} in the bundle pattern: "{0}/check" with server "s" gives "s/check".
		// MessageFormat treats single quotes in the pattern as escapes.
		url = MessageFormat.format(bundle.getString("proxy.verification.url"), new Object[] {server});

		setTitle(bundle.getString("verify.proxy.settings.text"));
		pageView = new JEditorPane("text/html", "");
		pageView.setEditable(false);
		// loads the page synchronously, so that ProxyPageLoaderThread sees the failures
		((AbstractDocument) pageView.getDocument()).setAsynchronousLoadPriority(-1);
		// The icon resource must exist at this classpath path for the button to be built.
		closeButton = new JButton(bundle.getString("close.button.text"), new ImageIcon(getClass().getResource("/com/britelio/updater2/images/Close16.png")));
		// An empty mnemonic string in the bundle makes charAt(0) throw
		// StringIndexOutOfBoundsException.
		closeButton.setMnemonic(bundle.getString("close.button.mnemonic").charAt(0));
		closeButton.addActionListener(new ProxyPanelActionListener(this));
		closeButton.addKeyListener(new ProxyPanelKeyListener(this));
		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttonPanel.add(closeButton);
		getContentPane().add(new JScrollPane(pageView), BorderLayout.CENTER);
		getContentPane().add(buttonPanel, BorderLayout.SOUTH);
		pack();
	}

	/** False when java.net.useSystemProxies could not be set. */
	public final boolean isVerified() {
		return verified;
	}

	/** Shows the stack trace of a failed load in the page and logs it. */
	public final void setVerbose(boolean verbose) {
		this.verbose = verbose;
	}

	/** Showing the dialog starts loading the page. */
	@Override
	public final void setVisible(boolean visible) {
		if (visible) {
			// Each call with true starts a new loader thread, so showing twice loads twice. It
			// must start before super.setVisible, which blocks there until hidden when modal.
			new ProxyPageLoaderThread(this, url).start();
		}
		super.setVisible(visible);
	}

	/**
	 * Escape closes and disposes, the same as the close button.
	 */
	public final void handleEscapeRequest() {
		close(true);
	}

	void closeButton_actionPerformed(ActionEvent evt) {
		close(true);
	}

	void closeButton_keyPressed(KeyEvent evt) {
		// Only Enter closes; other keys on the button are ignored.
		if (isEnterKeystroke(evt)) {
			close(true);
		}
	}
}

/*
 * Loads a URL into the proxy verifier dialog's page view on a separate thread. It first shows a
 * localized loading message, and if loading throws, it replaces that message with a localized
 * error text.
 */
package com.britelio.updater2.dialogs;

import com.lannotia.lib.io.IOUtil;

import java.text.MessageFormat;
import java.util.ResourceBundle;

final class ProxyPageLoaderThread extends Thread {

	private String url;
	private ProxyVerifierDialog panel;

	public ProxyPageLoaderThread(ProxyVerifierDialog panel, String url) {
		super();
		this.panel = panel;
		this.url = url;
	}

	public final void run() {
		// Load the page; on failure show the
		// error in the page view instead.
		try {
			Object[] args = new Object[1];
			args[0] = url;
			panel.pageView.setText(MessageFormat.format(ResourceBundle.getBundle("UpdaterBundle").getString("proxy.verification.url.loading"), args));
			panel.pageView.setPage(url);
			
		} catch (Exception e) {

			// The error template gets the URL, the exception message and, only in verbose mode,
			// the stack trace; otherwise the third argument is empty.
			Object[] args = new Object[3];
			args[0] = url;
			args[1] = e.getMessage();
			args[2] = "";
			if (panel.verbose) {
				args[2] = IOUtil.getStackTrace(e);
			}
			panel.pageView.setText(MessageFormat.format(ResourceBundle.getBundle("UpdaterBundle").getString("proxy.verification.url.loading.error"), args));
			if (panel.verbose) {
				System.out.println("Unable to load page: " + e.getMessage());
			}
			
		} finally {
			// Focus returns to the close button whether the page loaded or failed.
			panel.closeButton.requestFocus();
		}
	}

}

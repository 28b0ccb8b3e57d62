package com.lannotia.lib.os;

import java.io.File;
import java.io.IOException;

/**
 * Opens a URL in the user's web browser.
 */
public final class BareBonesBrowserLaunch {

	/**
	 * Order is preference: the first name found on PATH wins.
	 */
	private static final String[] BROWSERS = {
		"xdg-open", "sensible-browser", "x-www-browser", "firefox", "chromium",
		"google-chrome", "mozilla", "konqueror", "opera"
	};

	/** Opens the URL with the platform's browser launcher. */
	public static void openURL(String url) throws BrowserLaunchException {
		String[] cmd;
		if (OSUtils.isWindows()) {
			// rundll32 passes the URL to Windows' registered protocol handler.
			cmd = new String[]{"rundll32", "url.dll,FileProtocolHandler", url};
		} else if (OSUtils.isOSX()) {
			cmd = new String[]{"open", url};
		} else {
			cmd = new String[]{findBrowser(), url};
		}
		try {
			// exec does not wait, so the browser's own failures are not reported.
			Runtime.getRuntime().exec(cmd);
		} catch (IOException e) {
			throw new BrowserLaunchException(e.getMessage());
		}
	}

	/** Returns the path of the first known browser found on PATH. */
	private static String findBrowser() throws BrowserLaunchException {
		String[] dirs = System.getenv("PATH").split(File.pathSeparator);
		for (String browser : BROWSERS) {
			// Browsers are the outer loop, so preference order beats PATH order.
			for (String dir : dirs) {
				File file = new File(dir, browser);
				if (file.isFile() && file.canExecute()) {
					return file.getPath();
				}
			}
		}
		throw new BrowserLaunchException("No web browser found on the PATH");
	}

	private BareBonesBrowserLaunch() {
		// non-instantiable
	}

}

package com.lannotia.lib.gui;

/** Prepares prompt messages for the dialogs' HTML text panes. */
public final class GrowablePromptUtil {

	private static boolean debug = false;

	/** Prints each prepared message when true. */
	public static void setDebug(boolean debug) {
		GrowablePromptUtil.debug = debug;
	}

	/**
	 * Returns the message as HTML set in the sans-serif font: the body of an HTML message
	 * (one starting with &lt;html&gt;), or plain text escaped with its line breaks kept.
	 */
	public static String doSanSerifFontFixup(String html) {
		String body;
		// The message must not be null. Only a leading "<html", in any case and after trimming,
		// marks HTML, so " <HTML>x" counts.
		if (html.trim().regionMatches(true, 0, "<html", 0, 5)) {
			// (?is) ignores case and lets . span lines. The match is greedy, so everything from
			// the first <head> to the last </head> goes.
			body = html.replaceAll("(?is)<head>.*</head>|</?(html|body)[^>]*>", "");
		} else {
			// & is escaped first so the entities added next aren't escaped twice: "a<b\n" becomes
			// "a&lt;b<br>".
			body = html.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\n", "<br>");
		}
		String fixed = "<html><body style=\"font-family: SansSerif; font-size: 12pt\">" + body + "</body></html>";
		if (debug) {
			System.out.println("doSanSerifFontFixup: " + fixed);
		}
		return fixed;
	}
}

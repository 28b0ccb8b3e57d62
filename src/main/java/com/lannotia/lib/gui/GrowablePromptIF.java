package com.lannotia.lib.gui;

import javax.swing.JScrollPane;
import javax.swing.JTextPane;

/** A dialog whose prompt is a text pane inside a scroll pane. */
public interface GrowablePromptIF {

	/** The pane that shows the prompt. */
	JTextPane getTextPane();

	/** The scroll pane around the prompt. */
	JScrollPane getScrollPane();
}

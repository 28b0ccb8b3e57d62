package com.lannotia.lib.gui;

import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.util.List;
import java.util.Locale;

import javax.swing.AbstractButton;

/** Small helpers shared by the dialogs. */
public final class GuiUtil {

	/** Clears the mnemonic of every button inside the container. */
	public static void removeMnemonics(Container container) {
		// Walks every nested container, so buttons deep inside panels lose their mnemonics too.
		for (Component c : container.getComponents()) {
			if (c instanceof AbstractButton) {
				((AbstractButton) c).setMnemonic(0);
			}
			if (c instanceof Container) {
				removeMnemonics((Container) c);
			}
		}
	}

	/** Gives the window its icons in several sizes. */
	public static void setWindowIcons(Window window, List<Image> icons) {
		window.setIconImages(icons);
	}

	/** Tells whether the key event is the Enter key. */
	public static boolean isEnterKeystroke(KeyEvent e) {
		// Only the key code is checked, so Enter with modifiers also counts; keyTyped events carry
		// VK_UNDEFINED and never match.
		return e.getKeyCode() == KeyEvent.VK_ENTER;
	}

	/** Tells whether the default locale's language is written right to left. */
	public static boolean isRightToLeftLanguage() {
		// Follows the default locale at call time, not that of any window.
		return !ComponentOrientation.getOrientation(Locale.getDefault()).isLeftToRight();
	}

	/** The screen size, with only half of the width when it is more than twice the height (two monitors side by side). */
	public static Dimension getAdjustedScreenSize() {
		Dimension size = Toolkit.getDefaultToolkit().getScreenSize();
		// 3840x1080 is more than twice 1080, so the width becomes 1920; 1920x1080 is left
		// unchanged.
		if (size.width > 2 * size.height) {
			size.width /= 2;
		}
		return size;
	}
}

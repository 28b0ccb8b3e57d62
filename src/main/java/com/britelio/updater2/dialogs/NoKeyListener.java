/*
 * On Enter, cancels the owning ConfirmationDialog3's countdown and closes it with result 0; the
 * cancel comes first so the timer cannot also act.
 */
package com.britelio.updater2.dialogs;

import com.lannotia.lib.gui.GuiUtil;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class NoKeyListener extends KeyAdapter {
  private ConfirmationDialog3 owner;

  NoKeyListener(final ConfirmationDialog3 owner) {
    this.owner = owner;
  }


  @Override
  public final void keyPressed(KeyEvent e) {
    if (GuiUtil.isEnterKeystroke(e)) {
      owner.cancelCountdown();
      owner.closeWithResult(0);
    }
  }
}

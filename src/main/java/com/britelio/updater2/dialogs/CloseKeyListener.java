/*
 * Forwards every key press on a TextViewerDialog's close button, without filtering keys, to that
 * dialog's closeButtonKeyPressed.
 */
package com.britelio.updater2.dialogs;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class CloseKeyListener extends KeyAdapter
{
  private TextViewerDialog dialog;

  CloseKeyListener(TextViewerDialog dialog)
  {
    this.dialog = dialog;
  }

  @Override
  public final void keyPressed(KeyEvent evt)
  {
    this.dialog.closeButtonKeyPressed(evt);
  }
}

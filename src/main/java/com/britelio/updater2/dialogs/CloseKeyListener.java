package com.britelio.updater2.dialogs;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class CloseKeyListener extends KeyAdapter
{
  private TextViewerDialog dialog;

  CloseKeyListener(TextViewerDialog paramTextViewerDialog)
  {
    this.dialog = paramTextViewerDialog;
  }

  @Override
  public final void keyPressed(KeyEvent paramKeyEvent)
  {
    this.dialog.closeButtonKeyPressed(paramKeyEvent);
  }
}

package com.britelio.updater2.dialogs;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class LogViewerKeyListener extends KeyAdapter
{
  private TextViewerDialog dialog;

  LogViewerKeyListener(TextViewerDialog paramTextViewerDialog)
  {
    this.dialog = paramTextViewerDialog;
  }

  @Override
  public final void keyPressed(KeyEvent paramKeyEvent)
  {
    TextViewerDialog.access$100(this.dialog, paramKeyEvent);
  }
}

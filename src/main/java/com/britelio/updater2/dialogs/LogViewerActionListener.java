package com.britelio.updater2.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class LogViewerActionListener
  implements ActionListener
{
  private TextViewerDialog owner;

  LogViewerActionListener(TextViewerDialog paramTextViewerDialog)
  {
    this.owner = paramTextViewerDialog;
  }

  public final void actionPerformed(ActionEvent paramActionEvent)
  {
    TextViewerDialog.access$000(this.owner, paramActionEvent);
  }
}

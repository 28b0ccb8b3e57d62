package com.britelio.updater2.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CloseActionListener
  implements ActionListener
{
  private TextViewerDialog owner;

  CloseActionListener(TextViewerDialog paramTextViewerDialog)
  {
    this.owner = paramTextViewerDialog;
  }

  public final void actionPerformed(ActionEvent paramActionEvent)
  {
    this.owner.closeButtonActionPerformed(paramActionEvent);
  }
}

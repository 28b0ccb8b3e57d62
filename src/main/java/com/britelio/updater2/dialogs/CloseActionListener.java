/*
 * Forwards each action event from a TextViewerDialog's close button to that dialog's own
 * closeButtonActionPerformed instance method, with the event unchanged.
 */
package com.britelio.updater2.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CloseActionListener
  implements ActionListener
{
  private TextViewerDialog owner;

  CloseActionListener(TextViewerDialog owner)
  {
    this.owner = owner;
  }

  public final void actionPerformed(ActionEvent evt)
  {
    this.owner.closeButtonActionPerformed(evt);
  }
}

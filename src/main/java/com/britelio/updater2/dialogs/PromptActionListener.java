package com.britelio.updater2.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PromptActionListener
  implements ActionListener
{
  private ProxyVerifierDialog owner;

  PromptActionListener(ProxyVerifierDialog paramProxyVerifierDialog)
  {
    this.owner = paramProxyVerifierDialog;
  }

  public final void actionPerformed(ActionEvent paramActionEvent) {
    ProxyVerifierDialog.access$000(this.owner, paramActionEvent);
  }
}

package com.britelio.updater2.dialogs;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class PromptKeyListener extends KeyAdapter
{
  private ProxyVerifierDialog dialog;

  PromptKeyListener(ProxyVerifierDialog paramProxyVerifierDialog)
  {
    this.dialog = paramProxyVerifierDialog;
  }

  @Override
  public final void keyPressed(KeyEvent paramKeyEvent)
  {
    ProxyVerifierDialog.access$200(this.dialog, paramKeyEvent);
  }
}

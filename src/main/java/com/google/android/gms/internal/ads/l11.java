/*
 * A SimpleCallback that forwards each onCalled notification to the c method of the js0 it holds.
 */
package com.google.android.gms.internal.ads;

import callbacks.SimpleCallback;

public final class l11 implements SimpleCallback {
  public final js0 h;

  public l11(js0 task) {
    this.h = task;
  }

  @Override
  public final void onCalled() {
    this.h.c();
  }
}

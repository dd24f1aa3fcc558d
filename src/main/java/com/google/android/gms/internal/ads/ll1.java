/*
 * An IOException that carries an integer error code alongside the usual message and cause; every
 * constructor sets the code, and the last one takes the message before the code.
 */
package com.google.android.gms.internal.ads;

import java.io.IOException;

public class ll1 extends IOException {
  public final int h;

  public ll1(int errorCode, String message, Throwable cause) {
    super(message, cause);
    this.h = errorCode;
  }

  public ll1(int errorCode, Throwable cause) {
    super(cause);
    this.h = errorCode;
  }

  public ll1(int errorCode) {
    this.h = errorCode;
  }

  public ll1(String message, int errorCode) {
    super(message);
    this.h = errorCode;
  }
}

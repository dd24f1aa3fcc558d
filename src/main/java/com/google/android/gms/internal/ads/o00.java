/*
 * An ob0 whose e method casts its argument to a00, logs a message, then passes that session's j()
 * result to the a method of the lb0 held in the m00's h field.
 */
package com.google.android.gms.internal.ads;

import logging.AdLogger;

public final class o00 implements ob0 {
  public final Object h;

  public o00(m00 engine) {
    this.h = engine;
  }

  public o00(z23 source) {
    this.h = source;
  }

  @Override
  public final void e(Object obj) {
    a00 session = (a00) obj;
    AdLogger.log("Getting a new session for JS Engine.");
    ((lb0) ((m00) this.h).h).a(session.j());
  }
}

/*
 * A Runnable whose behavior is chosen by an integer kind set at construction. Kind 0 does nothing,
 * 1 writes a length-prefixed byte array to a stream, 2 passes a z41's a result to a kz's i2, and
 * any other value destroys a WebView. The two convenience constructors fix the kind at 3 and 0.
 */
package com.google.android.gms.internal.ads;

import android.os.RemoteException;
import android.webkit.WebView;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import adsinternal.AdsServices;

import ioutil.IoUtils;

public final class ll implements Runnable {
  public final int h;
  public final Object j;
  public final Object i;

  public ll(Object primary, int kind, Object secondary) {
    this.h = kind;
    this.i = primary;
    this.j = secondary;
  }

  @Override
  public final void run() {
    int kind = this.h;
    Object secondary = this.j;
    Object primary = this.i;
    switch (kind) {
      case 0:
        return;
      case 1:
        // Writes the length-prefixed payload, then always closes the stream.
        OutputStream outputStream = (OutputStream) primary;
        byte[] bytes = (byte[]) secondary;
        DataOutputStream dataOutputStream = null;
        try {
          dataOutputStream = new DataOutputStream(outputStream);
          // writeInt emits four big-endian bytes, so a 10-byte payload puts 14 bytes on the
          // stream: the length 10, then the data.
          dataOutputStream.writeInt(bytes.length);
          dataOutputStream.write(bytes);
        } catch (IOException e) {
          wa0.e("Error transporting the ad response", e);
          AdsServices.INSTANCE.exceptionReporter.reportException("LargeParcelTeleporter.pipeData.1", e);
        } finally {
          // When the wrapper exists it is closed, which also closes the underlying stream;
          // otherwise the raw stream is closed directly.
          if (dataOutputStream == null) {
            IoUtils.closeQuietly(outputStream);
          } else {
            IoUtils.closeQuietly(dataOutputStream);
          }
        }
        return;
      case 2:
        z41 provider = (z41) primary;
        kz target = (kz) secondary;
        try {
          target.i2(provider.a());
          return;
        } catch (RemoteException e3) {
          wa0.e("", e3);
          return;
        }
      default:
        ((WebView) primary).destroy();
        return;
    }
  }

  public ll(uw1 uw) {
    this.h = 3;
    this.j = uw;
    // Kind 3 falls to the default branch, so run casts uw.d to WebView.
    this.i = uw.d;
  }

  public ll(rl source, zf target) {
    this.h = 0;
    this.j = source;
    this.i = target;
  }
}

/*
 * Stand-in for Google Mobile Ads (not served by the registry here): the native ad template view.
 * It shows nothing, since the stand-in never fills a native ad.
 */
package net.zaldatec.video_alarm.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.ads.nativead.NativeAd;

public final class TemplateView extends FrameLayout {
    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStyles(TemplateStyles styles) {
    }

    public void setNativeAd(NativeAd nativeAd) {
    }
}

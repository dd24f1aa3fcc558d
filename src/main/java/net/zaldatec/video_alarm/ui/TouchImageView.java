/*
 * An AppCompatImageView that adds nothing of its own; it offers only the constructor used when
 * inflating from a layout.
 */
package net.zaldatec.video_alarm.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The image of the ringing screen.
 */
public class TouchImageView extends AppCompatImageView {
    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

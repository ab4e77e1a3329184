/*
 * Stand-in for libVLC (org.videolan.libvlc.util): the real layout inflates the surfaces the native
 * engine draws into. This one is a plain FrameLayout so layouts can inflate it.
 */
package org.videolan.libvlc.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Layout a MediaPlayer attaches its video to.
 */
public class VLCVideoLayout extends FrameLayout {

    public VLCVideoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

package com;

import com.mivevia.waterfallphoto.R;

/** The R.style ids that AddTextActivity reads. */
public final class StyleIds {
    public static final int AppCompatAlertDialogStyle = R.style.AppCompatAlertDialogStyle;
}

package com;

import com.mivevia.waterfallphoto.R;

/** The R.layout ids that AddTextActivity reads. */
public final class LayoutIds {
    public static final int activity_addtext = R.layout.activity_addtext;
}

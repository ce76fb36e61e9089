package com;

import com.mivevia.waterfallphoto.R;

/** The R.array ids that AddTextActivity reads. */
public final class ArrayIds {
    public static final int text_fonts = R.array.text_fonts;
    public static final int text_colors = R.array.text_colors;
    public static final int typefaces = R.array.typefaces;
}

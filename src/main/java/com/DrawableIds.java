package com;

import com.mivevia.waterfallphoto.R;

/** The R.drawable ids that AddTextActivity reads. */
public final class DrawableIds {
    public static final int text_fonts = R.drawable.text_fonts;
    public static final int text_colors = R.drawable.text_colors;
    public static final int text_shadows = R.drawable.text_shadows;
    public static final int text_fonts_selected = R.drawable.text_fonts_selected;
    public static final int text_colors_selected = R.drawable.text_colors_selected;
    public static final int text_shadows_selected = R.drawable.text_shadows_selected;
    public static final int text_fill_selected = R.drawable.text_fill_selected;
    public static final int text_fill_not_selected = R.drawable.text_fill_not_selected;
    public static final int text_stroke_selected = R.drawable.text_stroke_selected;
    public static final int text_stroke_not_selected = R.drawable.text_stroke_not_selected;
}

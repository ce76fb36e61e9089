package com;

import com.mivevia.waterfallphoto.R;

/** The R.id ids that AddTextActivity reads. */
public final class ViewIds {
    public static final int capture_layout = R.id.capture_layout;
    public static final int main_text = R.id.main_text;
    public static final int edit_text_button = R.id.edit_text_button;
    public static final int fonttab_button = R.id.fonttab_button;
    public static final int colortab_button = R.id.colortab_button;
    public static final int shadowtab_button = R.id.shadowtab_button;
    public static final int font_panel = R.id.font_panel;
    public static final int color_panel = R.id.color_panel;
    public static final int shadow_panel = R.id.shadow_panel;
    public static final int style_button = R.id.style_button;
    public static final int fill_color_toggle = R.id.fill_color_toggle;
    public static final int stroke_color_toggle = R.id.stroke_color_toggle;
    public static final int font_gallery = R.id.font_gallery;
    public static final int color_gallery = R.id.color_gallery;
    public static final int shadow_color_gallery = R.id.shadow_color_gallery;
    public static final int text_size_bar = R.id.text_size_bar;
    public static final int alpha_bar = R.id.alpha_bar;
    public static final int shadow_offset_bar = R.id.shadow_offset_bar;
    public static final int shadow_radius_bar = R.id.shadow_radius_bar;
    public static final int gradient_checkbox = R.id.gradient_checkbox;
    public static final int action_check = R.id.action_check;
}

package com;

import com.mivevia.waterfallphoto.R;

/** The R.string ids that AddTextActivity reads. */
public final class StringIds {
    public static final int title_edit_text = R.string.title_edit_text;
    public static final int hint_text = R.string.hint_text;
    public static final int ok_word = R.string.ok_word;
    public static final int cancel_word = R.string.cancel_word;
    public static final int title_style = R.string.title_style;
}

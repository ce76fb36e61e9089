package com;

import com.mivevia.waterfallphoto.R;

/** The R.menu ids that AddTextActivity reads. */
public final class MenuIds {
    public static final int menu_check = R.menu.menu_check;
}

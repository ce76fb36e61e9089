/*
 * Feeds colour strings to a gallery. setItems replaces the whole list, and getView builds a fresh
 * square View for each position, filled with that item's parsed colour.
 */
package com;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Gallery;

import java.util.ArrayList;

/**
 * Items of the colour galleries: each item is a colour string and shows a swatch of that colour.
 */
public class ColorListAdapter extends ArrayAdapter<String> {

    public ColorListAdapter(Context context) {
        super(context, 0);
    }

    public void setItems(ArrayList<String> items) {
        clear();
        addAll(items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Converts 40 dp to pixels, so at density 2.0 the swatch is 80 x 80 px. convertView is
        // never reused, so every call allocates a new view.
        int size = (int) (40 * getContext().getResources().getDisplayMetrics().density);
        View swatch = new View(getContext());
        swatch.setLayoutParams(new Gallery.LayoutParams(size, size));
        // Color.parseColor throws on text it cannot parse, so every item must be a colour string
        // such as #RRGGBB.
        swatch.setBackgroundColor(Color.parseColor(getItem(position)));
        return swatch;
    }
}

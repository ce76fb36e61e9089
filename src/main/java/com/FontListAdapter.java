/*
 * Feeds font asset paths to a gallery. setItems replaces the list, and getView makes a new
 * TextView for each position that shows the sample "Abc" in the typeface loaded from that asset.
 */
package com;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Items of the font gallery: each item is a font's asset path and shows a sample in that font.
 */
public class FontListAdapter extends ArrayAdapter<String> {

    public FontListAdapter(Context context) {
        super(context, 0);
    }

    public void setItems(ArrayList<String> items) {
        clear();
        addAll(items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView sample = new TextView(getContext());
        sample.setText("Abc");
        // The one-argument setTextSize takes scaled pixels. The padding on the next line is in raw
        // pixels.
        sample.setTextSize(24);
        sample.setPadding(20, 10, 20, 10);
        // Loads the font from assets on every call, with no caching here. The item must name a
        // readable font file in the assets.
        sample.setTypeface(Typeface.createFromAsset(getContext().getAssets(), getItem(position)));
        return sample;
    }
}

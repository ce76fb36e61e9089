/*
 * Lets the user edit a line of text and style it with a font, a bold or italic style, fill and
 * stroke colours blended as a vertical gradient, a coloured shadow, a size and a transparency,
 * then saves the rendered text area as a PNG. onCreate binds the views, fills the galleries from
 * resource arrays and attaches a few shared listeners. Those listeners share the styling fields:
 * each one updates a field and then repaints textView from the fields. The check action writes the
 * capture layout to a file and returns its path as the "text_path" extra with RESULT_OK, while the
 * home button returns RESULT_CANCELED. One dialog field holds whichever dialog is open, so opening
 * a new dialog first closes the old one.
 */
package com.mivevia.waterfallphoto;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.ColorListAdapter;
import com.FontListAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

public class AddTextActivity extends AppCompatActivity {
    /**
     * The dialog currently open, or null; dismissDialog closes it and clears this field before
     * another dialog is built.
     */
    public AlertDialog dialog;
    public RelativeLayout captureLayout;
    public TextView textView;
    public ImageView editTextButton, fontTabButton, colorTabButton, styleButton, fillColorToggle, strokeColorToggle, shadowTabButton;
    public LinearLayout fontPanel, colorPanel, shadowPanel;
    public ArrayList<String> fontNames = new ArrayList<String>();
    public FontListAdapter fontAdapter;
    public Gallery fontGallery, colorGallery, shadowColorGallery;

    public ColorListAdapter colorAdapter, shadowColorAdapter;
    public ArrayList<String> colorNames = new ArrayList<String>();

    /**
     * textSize starts at 30 and then follows the size bar; applyGradient also uses it to place the
     * gradient band. shadowOffset and shadowRadius are derived from their bars' progress in
     * seekBarListener.
     */
    public int textStyleIndex = 0, textSize = 30, shadowOffset = 0, shadowRadius = 0;
    /**
     * fillMode picks which colour the next colour-gallery tap changes, true for fill and false for
     * stroke. fillOnly picks whether applyGradient gets the fill colour twice or fill then stroke.
     */
    public boolean fillMode = true;
    public boolean fillOnly = true;

    /**
     * Colours are kept as the strings from the colour array and are parsed with Color.parseColor
     * only when applied, so each entry must be a form parseColor accepts, such as "#RRGGBB".
     */
    public String fillColor, strokeColor, shadowColor;
    public CheckBox gradientCheckBox;

    public Typeface fontTypeface;

    /**
     * Assigned in onOptionsItemSelected just before saveTextImage reads it.
     */
    public File outputFile;
    public SeekBar textSizeBar, alphaBar, shadowOffsetBar, shadowRadiusBar;

    /**
     * Dismisses the dialog if it is showing, cancels it, and drops the reference so that repeated
     * calls do nothing. Any exception is only printed, so closing a dialog never stops the caller.
     */
    public final void dismissDialog() {
        try {
            if (dialog != null) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                dialog.cancel();
                dialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hands the saved file to the application object's scanFile. If the application is not a
     * MyApplication, the cast throws and that exception, like any other here, is swallowed.
     */
    public static void scanSavedFile(Context context, File file) {
        try {
            ((MyApplication) context.getApplicationContext()).scanFile(file);
        } catch (Exception e) {
        }
    }

    // Themed context used for the alert dialogs
    public static ContextThemeWrapper getDialogContext(Activity activity) {
        return new ContextThemeWrapper(activity, R.style.AppCompatAlertDialogStyle);
    }

    public final String saveTextImage() {
        // The drawing cache must be enabled before getDrawingCache returns a bitmap, and laying
        // out at the measured size from the origin makes the bitmap cover the whole measured area
        // of the layout.
        captureLayout.setDrawingCacheEnabled(true);
        captureLayout.layout(0, 0, captureLayout.getMeasuredWidth(), captureLayout.getMeasuredHeight());

        // try-with-resources closes the stream whether or not compress succeeds.
        try (FileOutputStream out = new FileOutputStream(outputFile)) {
            captureLayout.getDrawingCache(true).compress(Bitmap.CompressFormat.PNG,
                    100, out);
        } catch (IOException e) {
        }
        // The scan request is made even when the write above threw.
        scanSavedFile(this, outputFile);
        // The path is returned even when writing the file failed, because that exception is caught
        // above.
        return outputFile.getAbsolutePath();
    }

    /**
     * Builds a vertical LinearGradient running from y = textSize to y = 2 * textSize, clamped
     * beyond both ends. With textSize 30, every row above y = 30 gets the fill colour, every row
     * below y = 60 gets the stroke colour, and the rows between blend the two. Passing the same
     * colour twice gives a flat colour. Color.parseColor throws on an unparsable string before the
     * shader is set. invalidate is needed because changing the Paint does not itself redraw the
     * view.
     */
    public void applyGradient(String fillColor, String strokeColor) {
        Shader shader = new LinearGradient(0, textSize, 0, textSize * 2, new int[]{Color.parseColor(fillColor), Color.parseColor(strokeColor)}, new float[]{0, 1}, Shader.TileMode.CLAMP);
        textView.getPaint().setShader(shader);
        textView.getPaint().setStrokeWidth(5);
        textView.invalidate();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addtext);

        // The home button enabled here is handled in onOptionsItemSelected as a cancel.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        captureLayout = (RelativeLayout) findViewById(R.id.capture_layout);

        // Display the text
        textView = (TextView) findViewById(R.id.main_text);
        // Tapping the text itself opens the same edit dialog as the edit button.
        textView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showEditTextDialog();
            }
        });

        editTextButton = (ImageView) findViewById(R.id.edit_text_button);
        fontTabButton = (ImageView) findViewById(R.id.fonttab_button);
        colorTabButton = (ImageView) findViewById(R.id.colortab_button);
        shadowTabButton = (ImageView) findViewById(R.id.shadowtab_button);
        fontPanel = (LinearLayout) findViewById(R.id.font_panel);
        colorPanel = (LinearLayout) findViewById(R.id.color_panel);
        shadowPanel = (LinearLayout) findViewById(R.id.shadow_panel);
        styleButton = (ImageView) findViewById(R.id.style_button);
        fillColorToggle = (ImageView) findViewById(R.id.fill_color_toggle);
        strokeColorToggle = (ImageView) findViewById(R.id.stroke_color_toggle);

        // All seven buttons share one listener, which tells them apart by comparing the clicked
        // view with these fields.
        editTextButton.setOnClickListener(clickListener);
        fontTabButton.setOnClickListener(clickListener);
        colorTabButton.setOnClickListener(clickListener);
        shadowTabButton.setOnClickListener(clickListener);
        styleButton.setOnClickListener(clickListener);
        fillColorToggle.setOnClickListener(clickListener);
        strokeColorToggle.setOnClickListener(clickListener);

        // Font List
        fontNames.clear();
        // Each font entry is an asset path that is later passed to Typeface.createFromAsset.
        Collections.addAll(fontNames, getResources().getStringArray(R.array.text_fonts));

        colorNames.clear();
        Collections.addAll(colorNames, getResources().getStringArray(R.array.text_colors));

        // Font Gallery
        fontAdapter = new FontListAdapter(this);
        fontGallery = (Gallery) findViewById(R.id.font_gallery);
        fontGallery.setAdapter(fontAdapter);
        fontAdapter.setItems(fontNames);
        fontGallery.setOnItemClickListener(fontItemListener);

        // Color Gallery
        colorAdapter = new ColorListAdapter(this);
        colorGallery = (Gallery) findViewById(R.id.color_gallery);
        colorGallery.setAdapter(colorAdapter);
        colorAdapter.setItems(colorNames);
        colorGallery.setOnItemClickListener(colorItemListener);
        // The first two colour entries are the starting fill and stroke colours, and the two
        // toggles are tinted to show them.
        fillColor = colorAdapter.getItem(0);
        strokeColor = colorAdapter.getItem(1);

        // A colour string that fails to parse only leaves the toggles untinted; the exception is
        // logged.
        try {
            fillColorToggle.setColorFilter(Color.parseColor(fillColor));
            strokeColorToggle.setColorFilter(Color.parseColor(strokeColor));
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Shadow Color Gallery
        shadowColorAdapter = new ColorListAdapter(this);
        shadowColorGallery = (Gallery) findViewById(R.id.shadow_color_gallery);
        shadowColorGallery.setAdapter(shadowColorAdapter);
        // The shadow gallery uses the same colour names through its own adapter, so its selection
        // is independent of the text-colour gallery.
        shadowColorAdapter.setItems(colorNames);
        shadowColorGallery.setOnItemClickListener(shadowItemListener);
        // Index 20 requires the colour array to have at least 21 entries.
        shadowColor = shadowColorAdapter.getItem(20);

        // Initialize SeekBars
        textSizeBar = (SeekBar) findViewById(R.id.text_size_bar);
        // The four bars share one listener, which tells them apart by view id.
        textSizeBar.setOnSeekBarChangeListener(seekBarListener);

        alphaBar = (SeekBar) findViewById(R.id.alpha_bar);
        alphaBar.setOnSeekBarChangeListener(seekBarListener);

        shadowOffsetBar = (SeekBar) findViewById(R.id.shadow_offset_bar);
        shadowOffsetBar.setOnSeekBarChangeListener(seekBarListener);
        shadowRadiusBar = (SeekBar) findViewById(R.id.shadow_radius_bar);
        shadowRadiusBar.setOnSeekBarChangeListener(seekBarListener);

        //Gradient check box
        gradientCheckBox = (CheckBox) findViewById(R.id.gradient_checkbox);
        // A click listener runs after the box has toggled, so isChecked in checkListener already
        // holds the new state.
        gradientCheckBox.setOnClickListener(checkListener);

        try {
            // The first font entry is loaded at start. If the asset cannot be loaded, the
            // exception skips the initial applyGradient as well, because both are in the same try
            // block.
            fontTypeface = Typeface.createFromAsset(getAssets(), fontAdapter.getItem(0));
            textView.setTypeface(fontTypeface);


            // fillOnly true draws the text in the fill colour only; false blends fill into
            // stroke. The checkbox listener and the colour picker follow the same mapping.
            if(fillOnly){
                applyGradient(fillColor, fillColor);
            }
            else{
                applyGradient(fillColor, strokeColor);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_check, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // Home finishes the screen with RESULT_CANCELED and saves nothing.
            case android.R.id.home:
                setResult(Activity.RESULT_CANCELED);
                finish();
                return true;
            case R.id.action_check:
                // The file name is fixed inside the app's private files directory, so each save
                // replaces the previous image.
                outputFile = new File(getFilesDir(), "Nature_1.png");
                Intent resultIntent = new Intent();
                // saveTextImage writes the image and returns its absolute path, which the caller
                // reads from the "text_path" extra.
                resultIntent.putExtra("text_path", saveTextImage());
                setResult(Activity.RESULT_OK, resultIntent);
                finish();
                break;
            // Any other item is also reported as handled, so it never reaches the superclass
            // handler.
            default:
                return true;
        }
        return true;
    }

    /**
     * Closes any open dialog, then shows a non-cancelable dialog whose input is prefilled with the
     * current text. Because the dialog is non-cancelable, back presses and outside taps do not
     * close it, so only its two buttons do. OK copies the input into textView, and Cancel leaves
     * the text unchanged.
     */
    public final void showEditTextDialog() {

        try {
            dismissDialog();

            // set up dialog
            AlertDialog.Builder builder = new AlertDialog.Builder(getDialogContext(this));

            builder.setTitle(R.string.title_edit_text);
            builder.setCancelable(false);

            // Set up the input
            final EditText input = new EditText(this);

            input.setHint(R.string.hint_text);
            input.setText(textView.getText().toString());
            // TYPE_CLASS_TEXT without the multi-line flag keeps the input to one line.
            input.setInputType(InputType.TYPE_CLASS_TEXT);

            builder.setView(input);

            // Set up the buttons
            builder.setPositiveButton(R.string.ok_word, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface din, int which) {
                    try {
                        textView.setText(input.getText().toString());
                    } catch (Exception e) {
                    }

                    if (din != null) {
                        try {
                            din.dismiss();
                        } catch (Exception e) {
                        }
                    }
                }
            });
            builder.setNegativeButton(R.string.cancel_word, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface din, int which) {
                    if (din != null) {
                        try {
                            din.dismiss();
                        } catch (Exception e) {
                        }
                    }
                }
            });

            // The created dialog is stored in the field so the next dismissDialog call can close
            // it.
            dialog = builder.create();

            dialog.show();
        } catch (Exception e) {
        }
    }

    /**
     * Hides all three panels and resets their tab icons to the unselected image. Each tab handler
     * calls this first and then shows its own panel, so at most one panel is visible.
     */
    public final void hidePanels() {
        colorPanel.setVisibility(View.GONE);
        fontPanel.setVisibility(View.GONE);
        shadowPanel.setVisibility(View.GONE);
        fontTabButton.setImageResource(R.drawable.text_fonts);
        colorTabButton.setImageResource(R.drawable.text_colors);
        shadowTabButton.setImageResource(R.drawable.text_shadows);
    }

    /**
     * Shows a single-choice list from the typefaces array with textStyleIndex preselected. A pick
     * stores its index, applies the matching style to the current typeface, redraws, and closes
     * the dialog.
     */
    public final void showStyleDialog() {

        try {
            dismissDialog();

            // set up dialog
            AlertDialog.Builder builder = new AlertDialog.Builder(getDialogContext(this));

            builder.setTitle(R.string.title_style);

            builder.setSingleChoiceItems(R.array.typefaces, textStyleIndex, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface din, int which) {
                    switch (which) {
                        case 0:
                            textStyleIndex = 0;
                            // Typeface.create derives the NORMAL variant of the current typeface's
                            // family, which removes a bold or italic applied earlier.
                            textView.setTypeface(Typeface.create(textView.getTypeface(), Typeface.NORMAL));
                            break;
                        case 1:
                            textStyleIndex = 1;
                            textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
                            break;
                        case 2:
                            textStyleIndex = 2;
                            textView.setTypeface(textView.getTypeface(), Typeface.ITALIC);
                            break;
                        case 3:
                            textStyleIndex = 3;
                            textView.setTypeface(textView.getTypeface(), Typeface.BOLD_ITALIC);
                            break;
                        default:
                            textStyleIndex = 0;
                            textView.setTypeface(textView.getTypeface(), Typeface.NORMAL);
                            break;
                    }
                    textView.invalidate();
                    // The selection closes the dialog through the shared field, which also clears
                    // that field.
                    dismissDialog();
                }
            });

            dialog = builder.create();

            dialog.show();
        } catch (Exception e) {
        }
    }

    public View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v == editTextButton) {
                showEditTextDialog();
            } else if (v == fontTabButton) {
                hidePanels();
                fontPanel.setVisibility(View.VISIBLE);

                fontTabButton.setImageResource(R.drawable.text_fonts_selected);
            } else if (v == colorTabButton) {
                hidePanels();
                colorPanel.setVisibility(View.VISIBLE);

                colorTabButton.setImageResource(R.drawable.text_colors_selected);
            } else if (v == shadowTabButton) {
                hidePanels();
                shadowPanel.setVisibility(View.VISIBLE);

                shadowTabButton.setImageResource(R.drawable.text_shadows_selected);
            } else if (v == styleButton) {
                showStyleDialog();
            } else if (v == fillColorToggle) {
                // The fill and stroke toggles only choose where the next colour tap goes and swap
                // their icons; they do not repaint the text.
                fillMode = true;
                fillColorToggle.setImageResource(R.drawable.text_fill_selected);
                strokeColorToggle.setImageResource(R.drawable.text_stroke_not_selected);
            } else if (v == strokeColorToggle) {
                fillMode = false;
                fillColorToggle.setImageResource(R.drawable.text_fill_not_selected);
                strokeColorToggle.setImageResource(R.drawable.text_stroke_selected);
            }
        }
    };

    public View.OnClickListener checkListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            CheckBox checkBox = (CheckBox) v;
            // Checked gives the two-colour fill-to-stroke gradient, and unchecked repaints with
            // the fill colour alone.
            if (checkBox.isChecked()) {
                // A checked box turns fillOnly off, which gives the two-colour
                // fill-to-stroke look. Unchecking turns it on and goes back to a single fill
                // colour.
                fillOnly = false;
                applyGradient(fillColor, strokeColor);
            } else {
                fillOnly = true;
                applyGradient(fillColor, fillColor);
            }
        }
    };

    public AdapterView.OnItemClickListener colorItemListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView parent, View view, int position, long id) {
            Log.i("check", "in textcolor text" + position);
            // The tapped colour replaces the fill or stroke colour according to fillMode, and then
            // the text is repainted from both fields. For example, with fillOnly true and fillMode
            // false, the stroke colour and its toggle tint change, but the text stays a flat fill
            // until the gradient box is checked.
            if (fillMode) {
                fillColor = colorAdapter.getItem(position);
            } else {
                strokeColor = colorAdapter.getItem(position);
            }

            if(fillOnly){
                applyGradient(fillColor, fillColor);
            }
            else{
                applyGradient(fillColor, strokeColor);
            }

            try {
                fillColorToggle.setColorFilter(Color.parseColor(fillColor));
                strokeColorToggle.setColorFilter(Color.parseColor(strokeColor));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    public AdapterView.OnItemClickListener fontItemListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView parent, View view, int position, long id) {
            // The style chosen earlier is reapplied: textStyleIndex 0-3 equals Typeface.NORMAL,
            // BOLD, ITALIC and BOLD_ITALIC.
            fontTypeface = Typeface.createFromAsset(getAssets(), fontAdapter.getItem(position));
            // The style index doubles as the Typeface style constant here.
            textView.setTypeface(fontTypeface, textStyleIndex);
        }
    };

    public AdapterView.OnItemClickListener shadowItemListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView parent, View view, int position, long id) {
            // Picking a shadow colour clears the gradient shader, so the text is drawn in the
            // plain fill colour with the shadow. A later colour tap or checkbox click puts the
            // gradient back through applyGradient.
            shadowColor = shadowColorAdapter.getItem(position);
            textView.getPaint().setShader(null);
            // The same offset is used for dx and dy, so the shadow moves along the diagonal.
            textView.setShadowLayer(shadowRadius, shadowOffset, shadowOffset, Color.parseColor(shadowColor));
            textView.setTextColor(Color.parseColor(fillColor));
            textView.invalidate();
        }
    };

    public SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (seekBar.getId() == R.id.text_size_bar) {
                // setTextSize(float) takes scaled pixels, so a progress of 30 gives 30sp. The new
                // size moves the gradient band only on the next applyGradient call.
                textSize = progress;
                textView.setTextSize(textSize);
            } else if (seekBar.getId() == R.id.alpha_bar) {
                try {
                    // The progress is read as a percentage, so a progress of 50 gives an alpha of
                    // 0.5.
                    float alpha = progress / 100F;
                    textView.setAlpha(alpha);
                } catch (Exception e) {
                }
            } else if (seekBar.getId() == R.id.shadow_radius_bar) {
                // Integer division gives the radius, so progress 0 to 4 gives 0 and progress 23
                // gives 4.
                shadowRadius = progress / 5;
                textView.setShadowLayer(shadowRadius, shadowOffset, shadowOffset, Color.parseColor(shadowColor));
                textView.invalidate();
            } else if (seekBar.getId() == R.id.shadow_offset_bar) {
                // Integer division centres the offset on progress 50: progress 0 gives -10, 50
                // gives 0, and 100 gives 10.
                shadowOffset = progress / 5 - 10;
                textView.setShadowLayer(shadowRadius, shadowOffset, shadowOffset, Color.parseColor(shadowColor));
                textView.invalidate();
            }
        }

    };
}

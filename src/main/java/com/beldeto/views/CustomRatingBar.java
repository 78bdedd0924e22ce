/*
 * Draws the stars as five text characters built in code, with one int deciding their colours. The
 * bar is the click listener of every star and finds the tapped one by identity, so its index plus
 * one becomes the rating. setClickEnabled turns off both the stars' clickability and that lookup.
 */
package com.beldeto.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of five stars; the first getRating() of them are lit. When clicks are enabled, tapping a
 * star sets the rating to that star.
 */
public class CustomRatingBar extends LinearLayout implements View.OnClickListener {
    private static final int STAR_COUNT = 5;
    private TextView[] stars = new TextView[STAR_COUNT];
    private int rating;
    private boolean clickEnabled = true;

    public CustomRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < STAR_COUNT; i++) {
            stars[i] = new TextView(context);
            stars[i].setText("★");
            stars[i].setTextSize(22);
            stars[i].setPadding(4, 0, 4, 0);
            stars[i].setOnClickListener(this);
            addView(stars[i]);
        }
        // Starts with every star grey and rating 0.
        setRating(0);
    }

    /**
     * Not clamped: e.g. 3 lights indices 0 to 2 orange, any value of 5 or more lights all five,
     * and 0 or less lights none while getRating still returns the value given.
     */
    public void setRating(int rating) {
        this.rating = rating;
        for (int i = 0; i < STAR_COUNT; i++) {
            stars[i].setTextColor(i < rating ? Color.rgb(251, 140, 0) : Color.rgb(189, 189, 189));
        }
    }

    public int getRating() {
        return rating;
    }

    /**
     * The flag is checked in onClick too, so a click that still arrives while disabled is ignored.
     */
    public void setClickEnabled(boolean enabled) {
        clickEnabled = enabled;
        for (TextView star : stars) {
            star.setClickable(enabled);
        }
    }

    @Override
    public void onClick(View v) {
        if (!clickEnabled)
            return;
        for (int i = 0; i < STAR_COUNT; i++) {
            // No break is needed, since only one star can match the clicked view.
            if (stars[i] == v)
                setRating(i + 1);
        }
    }
}

/*
 * Base for detail screens: sets up an action bar with a white background and a back icon, maps its
 * home button to back navigation and lets subclasses opt into custom exit animations. It refuses
 * to run without an action bar. It closes any instance being restored from saved state and reports
 * it as cancelled.
 */
package com.talviren.client.activity.details;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;

import com.talviren.client.R;
import com.talviren.client.activity.BasePinkActivity;

/**
 * Base Activity for details screens
 */
public class BaseDetailsActivity extends BasePinkActivity {

    /**
     * Lets subclasses tell that onCreate has already closed this instance as a restored one.
     */
    private boolean cancelled;

    public static final String EXTRA_SHOW_CUSTOM_ANIMATION = "EXTRA_SHOW_CUSTOM_ANIMATION";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ActionBar ab = getSupportActionBar();
        if (ab == null) {
            throw new IllegalStateException("Activity " + this.getClass().getSimpleName() + " has no action bar");
        }
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.white)));
        ab.setHomeAsUpIndicator(R.drawable.back_icon);

        // a restored instance is not resumed; it is closed as cancelled
        if (savedInstanceState != null) {
            setResult(RESULT_CANCELED);
            setCancelled(true);
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (shouldExitWithCustomAnimations()) {
            // Applied after the back navigation, so it replaces the default transition for the
            // closing screen.
            overridePendingTransition(R.anim.find_park_in_for_details, R.anim.details_out_anim);
        }
    }

    protected boolean isCancelled() {
        return cancelled;
    }

    protected void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    /**
     * Off by default; subclasses override it to get the custom transition in onBackPressed.
     */
    protected boolean shouldExitWithCustomAnimations() {
        return false;
    }
}

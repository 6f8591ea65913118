/*
 * Lets the signed-in user pick a reason for deleting the account, optionally type free text,
 * confirm in a dialog, and then asks the user service to delete the account. Choosing a radio
 * button sets deleteType and enables the delete button. Releasing a touch on that button opens the
 * confirmation dialog, and its positive answer runs deleteUser. While the request is pending the
 * whole content tree is disabled and the window stops taking touches. Success logs the application
 * out; failure restores input and shows the API error as a toast.
 */
package com.talviren.client.activity.settings;

import static android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;

import android.app.AlertDialog;
import android.os.Bundle;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.talviren.client.R;
import com.talviren.client.activity.details.BaseDetailsActivity;
import com.talviren.client.api.Callback;
import com.talviren.common.api.model.ErrorTO;
import com.talviren.common.model.DeleteType;

import java.util.Objects;

public class ActivityDeleteUser extends BaseDetailsActivity {

    private View progressBar;
    private TextView deleteReasonTextView;
    private Button deleteBtn;
    /**
     * This is the type sent if no radio button has been chosen. Each radio selection replaces it
     * with DeleteType.fromString applied to the chosen button's label.
     */
    DeleteType deleteType = DeleteType.OTHER;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delete_user);

        TextView greetingTextView = findViewById(R.id.user_name_title);
        deleteReasonTextView = (TextView) findViewById(R.id.deleteReasonText);
        RadioGroup radioGroup = findViewById(R.id.radioGroup);
        deleteBtn = findViewById(R.id.delete_btn);
        progressBar = findViewById(R.id.delete_progress_bar);

        String userName = "";

        // When the user record has no name, the greeting uses the device's bluetooth_name secure
        // setting instead, so a name still appears.
        if(Objects.equals(userService.getUser().getName(), null)){
            userName = Settings.Secure.getString(getApplicationContext().getContentResolver(), "bluetooth_name");
        }else {
            userName = userService.getUser().getName();
        }
        greetingTextView.setText("היי " + userName + ",");

        // Leaving the reason field hides the soft keyboard and drops focus, so the keyboard does
        // not stay open after the user moves to another control.
        deleteReasonTextView.setOnFocusChangeListener((view, isHasFocus) -> {
            if(!isHasFocus) {
                hideKeyboard(view);
                deleteReasonTextView.clearFocus();
            }
        });

        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            // The checked button's visible label is mapped back to a DeleteType, so the labels in
            // the layout must be strings that DeleteType.fromString accepts.
            RadioButton radioButton = findViewById(checkedId);
            String title = (String) radioButton.getText();
            deleteType = DeleteType.fromString(title);
            // Selecting any reason makes the delete button fully opaque and enabled.
            deleteBtn.setAlpha(1);
            deleteBtn.setEnabled(true);
        });

        // Returning true consumes every touch event, so the button's normal click handling never
        // runs. The dialog opens only on ACTION_UP, which means once per completed press.
        deleteBtn.setOnTouchListener((view, motionEvent) -> {
            if(motionEvent.getAction() == MotionEvent.ACTION_UP){
                showDeleteUserDialog(view);
            }

            return true;
        });
    }

    /**
     * The soft keyboard is dismissed through the given view's window token; the flag value 0 adds
     * no extra hide conditions.
     */
    public void hideKeyboard(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if(inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Disabling every leaf view and also setting FLAG_NOT_TOUCHABLE blocks touches even on views
     * that ignore their enabled state. Clearing the flag restores normal input.
     */
    private void setActivityEnabled(boolean shouldEnabled) {
        setViewsEnabled((ViewGroup) findViewById(android.R.id.content), shouldEnabled);
        if (shouldEnabled) {
            getWindow().clearFlags(FLAG_NOT_TOUCHABLE);
        } else {
            getWindow().setFlags(FLAG_NOT_TOUCHABLE, FLAG_NOT_TOUCHABLE);
        }
    }

    /**
     * Recurses through nested ViewGroups and changes the enabled state only of leaf views; the
     * groups themselves keep their own state.
     */
    private void setViewsEnabled(ViewGroup layout, boolean shouldEnabled) {
        for (int i = 0 ; i < layout.getChildCount() ; i++) {
            View childView = layout.getChildAt(i);
            if (childView instanceof ViewGroup) {
                setViewsEnabled((ViewGroup)childView, shouldEnabled);
            } else {
                childView.setEnabled(shouldEnabled);
            }
        }
    }

    /**
     * Only the positive button continues to deleteUser. The touched view is passed along so its
     * window token can hide the keyboard.
     */
    private void showDeleteUserDialog(View view){
        new AlertDialog.Builder(this)
                .setTitle(R.string.attention)
                .setMessage(R.string.alert_delete_description)
                .setPositiveButton(R.string.yes, (dialog, which) -> {
                    deleteUser(view);
                })
                .setNegativeButton(R.string.no, (dialog, which) -> dialog.dismiss())
                .show();
    }

    private void deleteUser(View view){
        // Progress is shown and input locked before the request, so a second delete cannot be
        // started while the first is pending.
        progressBar.setVisibility(View.VISIBLE);
        setActivityEnabled(false);
        hideKeyboard(view);

        // Sends the enum constant name of deleteType together with the free-text reason, which may
        // be empty.
        userService.deleteUser(deleteType.name(), deleteReasonTextView.getText().toString(), new Callback<String>() {
            @Override
            public void onResult(String s) {
                progressBar.setVisibility(View.GONE);
                // On success the session ends through the application's logout, and the input lock
                // is not lifted.
                application.logout();
            }

            @Override
            public void onError(ErrorTO error) {
                // On failure the button's pressed look is cleared, the lock set in deleteUser is
                // undone, and the exception is turned into a message by the application's API
                // error mapping.
                deleteBtn.setPressed(false);
                progressBar.setVisibility(View.GONE);
                setActivityEnabled(true);
                Toast.makeText(ActivityDeleteUser.this, application.getApiError(error.getException()), Toast.LENGTH_SHORT).show();
            }
        });
    }
}

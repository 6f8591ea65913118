/*
 * Lets the user pick a future arrival time from three wheels: a day offset, an hour and a
 * five-minute slot. The quote search is then restarted with that time. onCreateDialog builds the
 * pickers with setupPickers and then preselects the current time through updateDatePickerToDate,
 * which needs the ranges already set. Each picker value is an index into startMinuteValues,
 * startHourValues or a day offset, and getStartDate turns the three indices back into a DateTime.
 * OK checks that time against now before calling quoteSearchPresenter, while the link in the intro
 * text restarts the search with a null start.
 */
package com.talviren.client.activity.map;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.talviren.client.R;
import com.talviren.client.activity.BaseTalviRenDialogFragment;
import com.talviren.client.util.DateUtilsService;

import java.util.Arrays;

import org.joda.time.DateTime;

public class FutureLeaseDateSelectDialogFragment extends BaseTalviRenDialogFragment {
    /**
     * Must stay sorted ascending because findClosestItemIndex binary-searches it; picker index i
     * shows and returns element i.
     */
    private static final int[] startMinuteValues = {
            0, 5, 10, 15, 20, 25, 30, 35, 40, 45, 50, 55
    };
    private static final int[] startHourValues = {
            0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23
    };

    private NumberPicker startMinutePicker;
    private NumberPicker startHourPicker;
    private NumberPicker startDatePicker;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_future_lease, null);

        startMinutePicker = (NumberPicker) view.findViewById(R.id.spotStartTimeMinute);
        startHourPicker = (NumberPicker) view.findViewById(R.id.spotStartTimeHour);
        startDatePicker = (NumberPicker) view.findViewById(R.id.spotStartTimeDate);
        setupPickers();
        // Runs after setupPickers so the date picker's max value of 12 is already set when
        // clamping.
        updateDatePickerToDate(DateTime.now());

        String introText = getString(R.string.choose_arrival_time);
        String linkText = getString(R.string.choose_arrival_time_link_part);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                trackingService.trackEvent().category(R.string.category_preorder_set_time)
                        .action(R.string.action_set_for_now_button_clicked).send();
                // Passes null instead of a date to the same call that the OK button makes with the
                // chosen time.
                quoteSearchPresenter.researchWithNewStart(null);
                dismissAllowingStateLoss();
            }
        };

        SpannableString spannableString = new SpannableString(introText);
        // The span starts where linkText appears inside introText and runs to the end of
        // introText.
        spannableString.setSpan(clickableSpan, introText.indexOf(linkText),
                introText.length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        TextView introTextView = (TextView) view.findViewById(R.id.arrivalTimeIntroText);
        // Without LinkMovementMethod the TextView would not deliver taps to the ClickableSpan.
        introTextView.setMovementMethod(LinkMovementMethod.getInstance());
        introTextView.setText(spannableString);

        TextView preorderFeeLabel = (TextView) view.findViewById(R.id.preorderFeeLabel);
        // The label is filled with a zero fee and then hidden, so it never shows in this dialog.
        preorderFeeLabel.setText(application.getString(R.string.preorder_has_a_free, 0d));
        preorderFeeLabel.setVisibility(View.GONE);

        // The positive listener here is empty because the real handler is installed in onShow.
        final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).setView(view)
                .setNegativeButton(R.string.cancel, null).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                }).create();
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // An AlertDialog button's own listener always dismisses the dialog; replacing the
                // View listener keeps the dialog open when the time is rejected. getButton returns
                // null before show, which is why this runs in onShow.
                alertDialog.getButton(Dialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // For example, at 14:37 with day 0 chosen, 14:35 is in the past and only
                        // shows the toast, while 14:40 passes.
                        if (getStartDate().isBefore(DateTime.now())) {
                            Toast.makeText(getActivity(), R.string.cant_choose_time_in_past,
                                    Toast.LENGTH_LONG).show();
                        } else {
                            String diff = dateUtilsService.getTimeDiffToDateInWords(getStartDate());
                            trackingService.trackEvent().category(R.string.category_preorder_set_time)
                                    .action(R.string.action_ok_button_clicked).label(diff).send();
                            quoteSearchPresenter.researchWithNewStart(getStartDate());
                            alertDialog.dismiss();
                        }
                    }
                });
            }
        });
        alertDialog.setTitle(R.string.future_lease_title);
        return alertDialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        trackingService.trackScreenView(R.string.screen_preoder_set_time);
    }

    private void updateDatePickerToDate(DateTime date) {
        // For 14:37, minute 37 snaps to index 7 (35) and hour 14 is index 14; a date equal to now
        // gives a dayDiff of 0.
        int minutes = date.getMinuteOfHour();
        int minuteValueIndex = Math.max(findClosestItemIndex(startMinuteValues,
                minutes), 0);
        startMinutePicker.setValue(minuteValueIndex);
        int hours = date.getHourOfDay();
        int hourValueIndex = Math.max(findClosestItemIndex(startHourValues,
                hours), 0);
        startHourPicker.setValue(hourValueIndex);
        long nowMillis = DateTime.now().getMillis();
        long dateMillis = date.getMillis();
        // Integer division truncates, so anything less than 24 hours ahead counts as day 0;
        // 86,400,000 ms per day fits in an int.
        long dayDiff = (dateMillis - nowMillis) / DateUtilsService.MILLIS_PER_DAY;
        // Offsets beyond the picker's last day (12) are clamped to it.
        int dayDiffValue = Math.round(Math.min(dayDiff, startDatePicker.getMaxValue()));
        startDatePicker.setValue(dayDiffValue);
    }

    /**
     * Returns the index of the element nearest to item, with ties going to the higher element; the
     * array must be sorted.
     */
    private int findClosestItemIndex(int[] array, int item) {
        int roundedItem = Math.round(item);
        int itemIndex = Arrays.binarySearch(array, roundedItem);
        // On a miss, binarySearch returns -(insertionPoint) - 1, so the absolute value is
        // insertionPoint + 1.
        if (itemIndex < 0) {
            itemIndex = Math.abs(itemIndex);
            // Here item is above every element: 58 in the minute array gives insertion point 12,
            // so the last index, 11 (55), is used.
            if (itemIndex - 1 == array.length) {
                itemIndex = array.length - 1;
            } else if (itemIndex - 1 == 0) {
                // Here item is below every element, so the first index is used.
                itemIndex = 0;
            } else {
                // higher and lower are the neighbours around the insertion point. For 7, the
                // insertion point is 2, higher is 10 and lower is 5; 10 - 7 = 3 exceeds 7 - 5 = 2,
                // so index 1 (5) wins. For 8 the distances are 2 and 3, which gives index 2 (10).
                int higher = array[itemIndex - 1];
                int lower = array[itemIndex - 2];
                if (higher - item > item - lower) {
                    itemIndex -= 2;
                } else {
                    itemIndex -= 1;
                }
            }
        }
        return itemIndex;
    }

    private DateTime getStartDate() {
        // Picker values are indices, so they are mapped back through the arrays; minute index 7
        // gives 35.
        int startInterval = startMinuteValues[startMinutePicker.getValue()];
        int startHour = startHourValues[startHourPicker.getValue()];

        DateTime today = DateTime.now();
        // The day picker value is an offset from today that matches the labels built in
        // setupPickers. Seconds and millis are zeroed so the result sits exactly on the chosen
        // slot.
        return today.plusDays(startDatePicker.getValue()).withHourOfDay(startHour).withMinuteOfHour(startInterval).withSecondOfMinute(0).withMillisOfSecond(0);
    }

    private void setupPickers() {
        int minutesLength = startMinuteValues.length;
        String[] minuteValues = new String[minutesLength];
        for (int i = 0; i < minutesLength; i++) {
            // Two-digit labels, so 5 shows as "05".
            minuteValues[i] = String.format("%02d", startMinuteValues[i]);
        }
        startMinutePicker.setMinValue(0);
        startMinutePicker.setMaxValue(minutesLength - 1);
        startMinutePicker.setDisplayedValues(minuteValues);
        startMinutePicker.setValue(0);
        // Blocking descendant focus stops the picker's text field from taking focus, so values
        // change only by scrolling the wheel.
        startMinutePicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);


        int hoursLength = startHourValues.length;
        String[] hourValues = new String[hoursLength];
        for (int i = 0; i < hoursLength; i++) {
            hourValues[i] = String.format("%02d", startHourValues[i]);
        }
        startHourPicker.setMinValue(0);
        startHourPicker.setMaxValue(hoursLength - 1);
        startHourPicker.setDisplayedValues(hourValues);
        startHourPicker.setValue(0);
        startHourPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        // Gives 13 day entries: today plus the 12 days that follow.
        int maxDateDays = 12;

        String[] dateValues = new String[maxDateDays + 1];
        DateTime date = DateTime.now();
        for (int i = 0; i < maxDateDays + 1; i++) {
            // Labels start at today and advance one day each, so label i matches plusDays(i) in
            // getStartDate.
            dateValues[i] = dateUtilsService.toIsraeliShortDateWithoutYear(date);
            date = date.plusDays(1);
        }
        startDatePicker.setMinValue(0);
        startDatePicker.setMaxValue(maxDateDays);
        startDatePicker.setDisplayedValues(dateValues);
        startDatePicker.setValue(0);
        startDatePicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
    }
}

/*
 * Shows an intro screen with a skip button and a continue button, and passes each press to the
 * hosting activity. onCreateView inflates the layout and registers the fragment as the click
 * listener for both buttons. onClick maps the view id to onNowOrLaterSkip or onNowOrLaterContinue.
 */
package com.talviren.client.activity.setup;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.talviren.client.R;
import com.talviren.client.activity.BasePinkFragment;

public class IntroNowOrLaterFragment extends BasePinkFragment implements View.OnClickListener {


    private View skipDetailsButton;
    private View continueButton;

    public static IntroNowOrLaterFragment newInstance() {
        return new IntroNowOrLaterFragment();
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_intro_now_or_later, container, false);

        skipDetailsButton = view.findViewById(R.id.introSkip);
        skipDetailsButton.setOnClickListener(this);

        continueButton = view.findViewById(R.id.introContinue);
        continueButton.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(final View v) {
        final FragmentActivity activity = getActivity();
        // A press does nothing when the fragment has no activity or the activity does not
        // implement SkipOrContinueListener.
        if (activity != null && activity instanceof SkipOrContinueListener) {
            SkipOrContinueListener skipOrContinueListener = (SkipOrContinueListener) activity;
            // Any id other than the two buttons falls through with no effect.
            switch (v.getId()) {
                case R.id.introContinue:
                    skipOrContinueListener.onNowOrLaterContinue();

                    break;
                case R.id.introSkip:
                    skipOrContinueListener.onNowOrLaterSkip();

                    break;
            }
        }
    }

    /**
     * Responsible for letting hosting activity know when user "continues" filling details or skips.
     */
    public interface SkipOrContinueListener {
        /**
         * Called when user presses "skip"
         */
        void onNowOrLaterSkip();

        /**
         * Called when user presses "continue"
         */
        void onNowOrLaterContinue();
    }

}

/*
 * Wraps a Material TextInputEditText in a TextInputLayout and binds its text to a String value:
 * each edit is copied into the value after the change, and losing focus runs validate, whose
 * message is shown through the edit text's error. Empty text is drawn at 16sp in the secondary
 * colour with the regular font, non-empty text at 18sp in the main colour with the medium font.
 * Descriptor validators run in order and the first failure wins.
 */
package com.talviren.client.util.forms.fields;

import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.talviren.client.R;
import com.talviren.client.util.forms.core.BuildContext;
import com.talviren.client.util.forms.fields.descriptors.TextFieldDescriptor;
import com.talviren.client.util.forms.validators.FieldValidator;

/**
 * TextField field is a text box that accepts user input. Uses the {@link TextInputEditText} view as the main input view.
 * {@link android.text.InputType} configuration applies too.
 */
public class TextField extends BaseField<String> {

    private final TextInputEditText editText;

    private String hint;
    /**
     * True while the empty-text style is applied; starts false and is set back to false by the
     * first non-empty change.
     */
    private boolean hintStyleShown;

    private TextField(TextFieldDescriptor descriptor, BuildContext context) {
        super(descriptor, context);

        hint = descriptor.getHint();
        addValidators(descriptor.getValidators());

        editText = new TextInputEditText(context.getAndroidContext());
        editText.setHint(getHint());
        // Set before the text watcher is added, so this initial text neither calls setValue nor
        // applies the empty or filled style; styling first happens on the next edit.
        editText.setText(getValue());

        TextInputLayout textInputLayout = new TextInputLayout(context.getAndroidContext());
        textInputLayout.addView(editText);
        setViewContainer(textInputLayout);
        setInputView(editText);
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus) {
                    // Runs on blur, so a required field left empty shows the empty-value message,
                    // and otherwise the first failing validator's message or no error.
                    validate();
                }
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                Typeface regularFont = context.getAndroidContext().getResources().getFont(R.font.rubik_regular);
                // Deleting the last character gives length 0 and the hint style; typing the first
                // character gives length 1, clears the flag and restores the filled style. Both
                // non-empty branches apply the same style.
                if (charSequence.length() == 0) {
                    hintStyleShown = true;
                    editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    editText.setTextColor(context.getAndroidContext().getColor(R.color.secondary_text_color));
                    editText.setTypeface(regularFont);
                } else {
                    Typeface mediumFont;
                    if (hintStyleShown) {
                        hintStyleShown = false;
                        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                        editText.setTextColor(context.getAndroidContext().getColor(R.color.main_text_color));
                        mediumFont = context.getAndroidContext().getResources().getFont(R.font.rubik_medium);
                        editText.setTypeface(mediumFont);
                    } else {
                        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                        editText.setTextColor(context.getAndroidContext().getColor(R.color.main_text_color));
                        mediumFont = context.getAndroidContext().getResources().getFont(R.font.rubik_medium);
                        editText.setTypeface(mediumFont);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs after every edit, including clear, where the empty text stores an empty
                // string that validate treats as no value.
                setValue(editable.toString());
            }
        });
        editText.setInputType(descriptor.getInputType());
        // Called last so the TextInputLayout, not the bare edit text, is what gets wrapped with
        // the label.
        decorate(descriptor, context);
    }

    public static TextField newTextField(TextFieldDescriptor descriptor, BuildContext context) {
        return new TextField(descriptor, context);
    }

    public String getHint() {
        return hint;
    }

    /**
     * Updates only this field; the edit text received its hint once in the constructor.
     */
    public void setHint(String hint) {
        this.hint = hint;
    }

    @Override
    protected void setError(String error) {
        editText.setError(error);
    }

    @Override
    protected String validateInternal() {
        String error = null;
        for (FieldValidator<String> validator : getValidators()) {
            if (!validator.validate(getValue())) {
                error = validator.getErrorMessage();
                break;
            }
        }
        return error;
    }

    @Override
    public void clear() {
        // A null text becomes empty, and the watcher then stores an empty value.
        editText.setText(null);
    }
}

/*
 * Builds a RadioGroup with one RadioButton per descriptor item, checks the button whose item value
 * equals the model value, and keeps a button-to-value map so that a newly checked button writes
 * its item value back through setValue. Items are separated by weighted Space views, and the space
 * after the last item is removed. Validation runs the descriptor's validators in order and reports
 * the first failure, while error display does nothing. clear unchecks the group and sets the value
 * to null.
 */
package com.talviren.client.util.forms.fields;

import android.graphics.drawable.Drawable;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Space;

import com.talviren.client.util.forms.core.BuildContext;
import com.talviren.client.util.forms.fields.descriptors.RadioGroupFieldDescriptor;
import com.talviren.client.util.forms.validators.FieldValidator;
import com.talviren.common.util.ObjectUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * This field is used to create many Radio buttons.
 *
 * @param <T> Value to be associated to the field
 */

public class RadioGroupField<T> extends BaseField<T> {

    /**
     * Filled in the constructor; read by the check listener to turn a button into its item value
     * and by clear to reach the group.
     */
    private final Map<CompoundButton, T> values = new HashMap<>();

    protected RadioGroupField(RadioGroupFieldDescriptor<T> descriptor, BuildContext context) {
        super(descriptor, context);
        addValidators(descriptor.getValidators());

        RadioGroup radioGroup = new RadioGroup(context.getAndroidContext());
        radioGroup.setOrientation(descriptor.getOrientation());
        T value = getValue();
        for (RadioGroupItem<T> item : descriptor.getItems()) {
            RadioButton radioButton = new RadioButton(context.getAndroidContext());
            radioButton.setText(item.label);
            radioButton.setCompoundDrawablesWithIntrinsicBounds(item.icon, null, null, null);
            radioGroup.addView(radioButton);
            radioButton.getLayoutParams().width = LinearLayout.LayoutParams.WRAP_CONTENT;
            radioButton.getLayoutParams().height = LinearLayout.LayoutParams.WRAP_CONTENT;
            if (ObjectUtils.equals(value, item.value)) {
                // Checked before the listener below is attached, so this initial selection does
                // not call setValue; the value stays as read from the model.
                radioButton.setChecked(true);
            }
            values.put(radioButton, item.value);
            radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    // Unchecking the previous button also calls back with false; only the newly
                    // checked button writes the value.
                    if (isChecked) {
                        setValue(values.get(compoundButton));
                    }
                }
            });

            // add a space, we will remove the last space.
            Space space = new Space(context.getAndroidContext());
            radioGroup.addView(space);
            // Zero width with weight 1 lets each space take an equal share of the leftover room
            // between buttons.
            space.getLayoutParams().width = 0;
            space.getLayoutParams().height = LinearLayout.LayoutParams.WRAP_CONTENT;
            ((LinearLayout.LayoutParams) space.getLayoutParams()).weight = 1;

        }
        // remove the last space
        radioGroup.removeViewAt(radioGroup.getChildCount() - 1);

        setViewContainer(radioGroup);
        setInputView(radioGroup);
        // Must come after setViewContainer, because decorate wraps whatever getViewContainer
        // returns in a labelled row when labels are shown.
        decorate(descriptor, context);
    }

    public static <T> BaseField newField(RadioGroupFieldDescriptor<T> descriptor, BuildContext context) {
        return new RadioGroupField<>(descriptor, context);
    }

    @Override
    protected String validateInternal() {
        String error = null;
        for (FieldValidator<T> validator : getValidators()) {
            // Validators run in the descriptor's order and the loop stops at the first failure, so
            // with two failing validators only the first one's message is returned.
            if (!validator.validate(getValue())) {
                error = validator.getErrorMessage();
                break;
            }
        }
        return error;
    }

    @Override
    protected void setError(String error) {
        // nothing to do
    }

    /**
     * Clear the radio group by unselecting a selected {@link RadioButton}
     */
    @Override
    public void clear() {
        // Every button sits in the same group, so clearCheck repeats on one RadioGroup; the
        // resulting unchecks do not touch the value, hence the explicit null below.
        for (CompoundButton button : values.keySet()) {
            ((RadioGroup) button.getParent()).clearCheck();
        }
        this.setValue(null);
    }

    /**
     * A {@link RadioGroupField} item definition.
     *
     * @param <T> the type of the associated value
     */
    public final static class RadioGroupItem<T> {
        private final String label;
        private final Drawable icon;

        private final T value;

        public RadioGroupItem(String label, Drawable icon, T value) {
            this.label = label;
            this.icon = icon;
            this.value = value;
        }

    }
}

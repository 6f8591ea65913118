package com.talviren.client.util.forms.fields;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talviren.client.R;
import com.talviren.client.util.forms.core.BuildContext;
import com.talviren.client.util.forms.fields.descriptors.FieldDescriptor;
import com.talviren.client.util.forms.utils.ReflectionUtils;
import com.talviren.client.util.forms.validators.FieldValidator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * <h2>BaseField</h2>
 *
 * Base class for Form fields. A Form field represents one or many input values given by the user.
 *
 * @param <T>
 */
public abstract class BaseField<T> {

    private final List<FieldValidator<T>> validators;

    /**
     * Field name. Used to look up the field value inside the model
     */
    private final String name;

    /**
     * Label to display next to the input view
     */
    private final String label;

    /**
     * View containing the input view and decorators
     */
    private View viewContainer;

    /**
     * The input view. For simple fields (EditText or TextView) the viewContainer and the inputView will
     * be the same, but for more complex fields like Radios or Checks, the container will differ from the actual Input.
     */
    private View inputView;

    /**
     * True if the field was required
     */
    private boolean required;

    /**
     * True if the label should be displayed.
     */
    private final boolean showLabel;

    /**
     * Value associated to this field
     */
    private T value;

    /**
     * Error message to display if field was required but has no value
     */
    private String emptyValueErrorMessage;

    /**
     * Builds a new field based on the given descriptor and the underlying parent BuildContext
     */
    protected BaseField(FieldDescriptor descriptor, BuildContext context) {
        // name is assigned first because extractValue reads it to look up the model value; moving
        // this below line 78 would make the lookup use null.
        name = descriptor.getFieldName();
        label = descriptor.getFieldLabel();
        validators = new ArrayList<>();
        // This calls an overridable method from the constructor, so a subclass override runs
        // before the subclass's own fields are set; LabelField's override only reads label, which
        // is already assigned.
        value = extractValue(context);
        required = descriptor.isRequired();
        showLabel = descriptor.getShowLabels();
        emptyValueErrorMessage = descriptor.getEmptyErrorMessage();
    }

    /**
     * Add layout decorations to the input view.
     *
     * @param descriptor
     * @param context
     */
    protected void decorate(FieldDescriptor descriptor, BuildContext context) {
        // When labels are off, the container stays exactly what the subclass set, so subclasses
        // must call setViewContainer before decorate.
        if (showLabel) {
            LinearLayout decoratorContainer = new LinearLayout(context.getAndroidContext());
            decoratorContainer.setOrientation(LinearLayout.HORIZONTAL);
            TextView labelView = new TextView(context.getAndroidContext());
            labelView.setText(context.getAndroidContext().getString(R.string.form_label_format, label));
            decoratorContainer.addView(labelView);
            // The current container is read here and re-parented into the new row, so it must not
            // already have a parent or addView throws.
            View currentContainer = getViewContainer();
            decoratorContainer.addView(currentContainer);

            // These casts rely on addView having given both children LinearLayout.LayoutParams;
            // reading them before addView would give null.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) labelView.getLayoutParams();
            lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            lp.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.CENTER_VERTICAL;
            labelView.setLayoutParams(lp);

            lp = (LinearLayout.LayoutParams) currentContainer.getLayoutParams();
            lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            // Zero width with weight 1 lets the input take all space left after the wrapped label.
            lp.width = 0;
            lp.weight = 1;
            lp.gravity = Gravity.CENTER_VERTICAL;
            currentContainer.setLayoutParams(lp);

            // After this call getViewContainer returns the label row, while getInputView still
            // returns the original input view.
            this.setViewContainer(decoratorContainer);
        }
    }

    /**
     * Add a new validator to the validators list.
     *
     * @param validator
     * @return
     */
    public boolean addValidator(FieldValidator<T> validator) {
        return validators.add(validator);
    }

    /**
     * Add many validators to the field
     *
     * @param newValidators Collection of new validators to add
     * @return
     */
    public boolean addValidators(Collection<FieldValidator<T>> newValidators) {
        return this.validators.addAll(newValidators);
    }

    /**
     * Remove the given validator from the validator list
     *
     * @param validator
     * @return
     */
    public boolean removeValidator(FieldValidator validator) {
        // The list is mutable and shared via getValidators, so removals also affect callers
        // holding that list.
        return this.validators.remove(validator);
    }


    /**
     * Get the field name. The field name is used to look up the field value in the model.
     *
     * @return
     */
    public String getName() {
        return name;
    }

    /**
     * Container View containing both the input view and decorator views.
     *
     * @return View
     */
    public View getViewContainer() {
        return viewContainer;
    }

    /**
     * Sets the container view. Child classes should preferably use this setter instead of accessing the instance variable directly.
     *
     * @param viewContainer
     */
    public void setViewContainer(View viewContainer) {
        this.viewContainer = viewContainer;
    }

    /**
     * Returns the main Input view
     *
     * @return View
     */
    public View getInputView() {
        return inputView;
    }

    /**
     * Sets the current input view.
     *
     * @param inputView
     */
    public void setInputView(View inputView) {
        this.inputView = inputView;
    }

    /**
     * List of current active validators
     *
     * @return a list of validators associated to this field
     */
    public List<FieldValidator<T>> getValidators() {
        // The live list is returned, not a copy; changes through it change which validators run.
        return validators;
    }

    /**
     * Extract the model value associated to this field
     *
     * @param context
     * @return the model value for this field
     */
    @SuppressWarnings("unchecked")
    protected T extractValue(BuildContext context) {
        try {
            return (T) ReflectionUtils.getFieldValue(context.getModel(), name);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
            // Both lookup failures become unchecked exceptions, so a misnamed field aborts field
            // construction.
            throw new RuntimeException(String.format("No such field '%s'", name));
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            throw new RuntimeException(String.format("Field '%s' has restricted access", name));
        }
    }

    /**
     * Gets the current field value
     *
     * @return value
     */
    public T getValue() {
        return value;
    }

    /**
     * Sets the field value
     *
     * @param value
     */
    public void setValue(T value) {
        this.value = value;
    }

    /**
     * Sets the current field in error state and sets the appropriate error message.
     *
     * @return an error message, null if no error.
     */
    public String validate() {
        // Null and the empty string both count as empty; a required empty field reports
        // emptyValueErrorMessage and validateInternal is skipped.
        if (value == null || "".equals(value)) {
            if (required) {
                setError(emptyValueErrorMessage);
                return emptyValueErrorMessage;
            } else {
                // An optional empty field clears any error set earlier and returns null.
                setError(null);
                return null;
            }
        }
        String error = validateInternal();
        // setError also runs with null on success, which lets subclasses clear a previous error.
        setError(error);
        return error;
    }

    /**
     * Returns if the field is required
     *
     * @return
     */
    public boolean isRequired() {
        return required;
    }

    /**
     * Sets the field required
     *
     * @param required
     */
    public void setRequired(boolean required) {
        this.required = required;
    }

    /**
     * Returns the field label
     *
     * @return
     */
    public String getLabel() {
        return label;
    }

    /**
     * Returns the current error message when a required field has no value.
     *
     * @return
     */
    public String getEmptyValueErrorMessage() {
        return emptyValueErrorMessage;
    }

    /**
     * Sets the error message used when a required field has no value.
     *
     * @param emptyValueErrorMessage
     */
    public void setEmptyValueErrorMessage(String emptyValueErrorMessage) {
        this.emptyValueErrorMessage = emptyValueErrorMessage;
    }

    /**
     * Sets error in current view
     *
     * @param error
     */
    protected abstract void setError(String error);

    /**
     * Returns, if any, the first error associated with the current value. Return null if no errors.
     *
     * @return
     */
    protected abstract String validateInternal();


    /**
     * Clears the form field
     */
    public abstract void clear();

    /**
     * Set the focus on the field if possible. This should just execute requestFocus().
     */
    public void setFocus() {
        // Throws if no input view was set, so subclasses must call setInputView in their
        // constructor.
        this.inputView.requestFocus();
    }
}

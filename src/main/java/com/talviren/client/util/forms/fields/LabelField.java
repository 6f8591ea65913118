/*
 * Shows the descriptor's label as read-only text in a TextView that serves as both container and
 * input view. The value always mirrors the label: model lookup is bypassed, and clearing,
 * decorating and error display do nothing.
 */
package com.talviren.client.util.forms.fields;

import android.widget.TextView;

import com.talviren.client.util.forms.core.BuildContext;
import com.talviren.client.util.forms.fields.descriptors.FieldDescriptor;

/**
 * {@link BaseField} implementation for Labels
 */
public class LabelField extends BaseField<String> {

    private final TextView textView;

    public LabelField(FieldDescriptor descriptor, BuildContext context) {
        super(descriptor, context);
        textView = new TextView(context.getAndroidContext());
        setValue(getLabel());
        setViewContainer(textView);
        setInputView(textView);
    }

    /**
     * Called from the BaseField constructor after the label has been assigned, so returning the
     * label here skips reading a model field with this name.
     */
    @Override
    protected String extractValue(BuildContext context) {
        return getLabel();
    }

    @Override
    protected String validateInternal() {
        return null;
    }

    /**
     * Reports the label even if setValue was given other text.
     */
    @Override
    public String getValue() {
        return getLabel();
    }

    @Override
    public void clear() {

    }

    @Override
    public void setValue(String value) {
        super.setValue(value);
        textView.setText(value);
    }

    @Override
    protected void decorate(FieldDescriptor descriptor, BuildContext context) {
        // no decoration for labels
    }

    @Override
    protected void setError(String error) {
        // not required
    }
}

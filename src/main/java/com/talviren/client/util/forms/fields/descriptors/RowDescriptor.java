package com.talviren.client.util.forms.fields.descriptors;

import com.talviren.client.util.forms.core.BuildContext;
import com.talviren.client.util.forms.fields.BaseField;

/**
 * A row of fields laid out side by side, with an optional row label. FormBuilder builds the
 * fields of the row itself.
 */
public class RowDescriptor extends FieldDescriptor<Object> {
    private final FieldDescriptor[] descriptors;

    public RowDescriptor(String label, FieldDescriptor... descriptors) {
        super(null, label);
        this.descriptors = descriptors;
    }

    public FieldDescriptor[] getDescriptors() {
        return descriptors;
    }

    @Override
    public BaseField buildField(BuildContext context) {
        throw new UnsupportedOperationException("A row is built by FormBuilder");
    }
}

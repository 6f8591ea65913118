package com.talviren.client.util.forms.fields.descriptors;

import com.talviren.client.util.forms.core.BuildContext;
import com.talviren.client.util.forms.fields.BaseField;
import com.talviren.client.util.forms.fields.LabelField;

/**
 * A text shown in the form; it has no model field.
 */
public class LabelDescriptor extends FieldDescriptor<String> {

    public LabelDescriptor(String label) {
        super(null, label);
    }

    @Override
    public BaseField buildField(BuildContext context) {
        return new LabelField(this, context);
    }
}

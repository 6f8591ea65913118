package com.talviren.client.util.forms.fields.descriptors;

import com.talviren.client.util.forms.core.BuildContext;
import com.talviren.client.util.forms.fields.BaseField;
import com.talviren.client.util.forms.fields.ValueSelectorField;

import java.util.List;

/**
 * A field whose value is picked from a list. Note the argument order: label first, then the
 * model field name.
 */
public class ValueSelectorFieldDescriptor extends FieldDescriptor<String> {
    private List<String> values;

    public ValueSelectorFieldDescriptor(String label, String fieldName) {
        super(fieldName, label);
    }

    @Override
    public BaseField buildField(BuildContext context) {
        return ValueSelectorField.newSelectorField(this, context);
    }

    public List<String> getValues() {
        return values;
    }

    public ValueSelectorFieldDescriptor withValues(List<String> values) {
        this.values = values;
        return this;
    }
}

/*
 * Shows the descriptor's string list in a Spinner and keeps the field value equal to the selected
 * item. The spinner starts at the model value's list position, each selection writes that item
 * back through setValue, and clear moves back to the first item. validateInternal reports no error
 * and error display does nothing.
 */
package com.talviren.client.util.forms.fields;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.talviren.client.util.forms.core.BuildContext;
import com.talviren.client.util.forms.fields.descriptors.ValueSelectorFieldDescriptor;

import java.util.List;

/**
 * Field that represents a dropdown view that allowing a user to select a provided value.
 *
 */
public class ValueSelectorField extends BaseField<String> {

    private final Spinner spinner;

    protected ValueSelectorField(ValueSelectorFieldDescriptor descriptor, BuildContext context) {
        super(descriptor, context);
        addValidators(descriptor.getValidators());

        spinner = new Spinner(context.getAndroidContext());

        ArrayAdapter<String> adapter = new ArrayAdapter<>(context.getAndroidContext(), android.R.layout.simple_list_item_1);
        spinner.setAdapter(adapter);
        final List<String> items = descriptor.getValues();
        adapter.addAll(items);
        setViewContainer(spinner);
        setInputView(spinner);
        // indexOf gives the position of the first list entry equal to the model value read in the
        // super constructor.
        spinner.setSelection(items.indexOf(getValue()));
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The adapter holds the same list, so position i here is the entry at index i.
                setValue(items.get(i));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        decorate(descriptor, context);
    }

    public static ValueSelectorField newSelectorField(ValueSelectorFieldDescriptor descriptor, BuildContext context) {
        return new ValueSelectorField(descriptor, context);
    }

    @Override
    protected String validateInternal() {
        return null;
    }

    @Override
    protected void setError(String error) {
        // not required
    }

    @Override
    public void clear() {
        // Moves to the first entry rather than emptying the value; the selection listener then
        // stores that entry.
        spinner.setSelection(0);
    }
}

/*
 * Describes a radio-button field by collecting its options in the order they are added, together
 * with a layout orientation. When the form is built, it hands itself to RadioGroupField.newField.
 * Each withOption call appends one RadioGroupItem, and nothing rejects a repeated value or label.
 */
package com.talviren.client.util.forms.fields.descriptors;

import android.graphics.drawable.Drawable;
import android.widget.LinearLayout;

import com.talviren.client.util.forms.core.BuildContext;
import com.talviren.client.util.forms.fields.BaseField;
import com.talviren.client.util.forms.fields.RadioGroupField;
import com.talviren.client.util.forms.fields.RadioGroupField.RadioGroupItem;

import java.util.ArrayList;
import java.util.List;

/**
 * A field whose value is one of a set of options, shown as radio buttons.
 */
public class RadioGroupFieldDescriptor<T> extends FieldDescriptor<T> {
    private final List<RadioGroupItem<T>> items = new ArrayList<>();
    /**
     * Stacks options vertically by default; withOrientation takes a LinearLayout orientation
     * constant such as LinearLayout.HORIZONTAL.
     */
    private int orientation = LinearLayout.VERTICAL;

    public RadioGroupFieldDescriptor(String fieldName, String label) {
        super(fieldName, label);
    }

    @Override
    public BaseField buildField(BuildContext context) {
        return RadioGroupField.newField(this, context);
    }

    public int getOrientation() {
        return orientation;
    }

    public RadioGroupFieldDescriptor<T> withOrientation(int orientation) {
        this.orientation = orientation;
        return this;
    }

    /**
     * Exposes the option list itself as an Iterable, in insertion order.
     */
    public Iterable<RadioGroupItem<T>> getItems() {
        return items;
    }

    public RadioGroupFieldDescriptor<T> withOption(String label, Drawable icon, T value) {
        items.add(new RadioGroupItem<>(label, icon, value));
        return this;
    }
}

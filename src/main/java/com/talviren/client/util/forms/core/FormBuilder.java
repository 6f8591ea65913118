/*
 * Collects field and row descriptors fluently, then in build turns them into views inside a
 * vertical LinearLayout and returns a Form over the resulting fields. Builder-wide settings
 * (labels, the required flag and the empty-field message format) fill in only what a descriptor
 * leaves unset. The listener set through withCompletedEvent is handed to the built form and then
 * cleared from the builder, so it applies to a single build.
 */
package com.talviren.client.util.forms.core;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.talviren.client.R;
import com.talviren.client.util.forms.fields.BaseField;
import com.talviren.client.util.forms.fields.LabelField;
import com.talviren.client.util.forms.fields.descriptors.FieldDescriptor;
import com.talviren.client.util.forms.fields.descriptors.RowDescriptor;

import java.util.ArrayList;
import java.util.List;

public class FormBuilder<T extends FormPojo> {
  private boolean defaultFieldRequired = false;
  private boolean showLabels = false;
  /**
   * Insertion order sets both the order of the views on screen and the order in which the form
   * validates its fields.
   */
  private final List<FieldDescriptor> fieldDescriptors = new ArrayList<>();
  private FormCompletedEventListener listener;
  private String emptyFieldFormat;

  public FormBuilder<T> add( FieldDescriptor fieldDescriptor ) {
    fieldDescriptors.add(fieldDescriptor);
    return this;
  }

  /**
   * Marks the row with showLabels false explicitly, so build never adds a row label for it, even
   * after withLabels.
   */
  public FormBuilder<T> addRow( FieldDescriptor... fieldDescriptors ) {
    this.fieldDescriptors.add(new RowDescriptor(null, fieldDescriptors).setShowLabels(false));
    return this;
  }

  /**
   * Marks the row with showLabels true, so build places the label text before the row's fields.
   */
  public FormBuilder<T> addRow( String label, FieldDescriptor... fieldDescriptors ) {
    this.fieldDescriptors.add(new RowDescriptor(label, fieldDescriptors).setShowLabels(true));
    return this;
  }

  public FormBuilder<T> withLabels() {
    showLabels = true;
    return this;
  }

  /**
   * The descriptors must yield at least one form field, because the last one is read after the
   * loop. The root id must name a ViewGroup in the activity.
   */
  public Form<T> build( Activity context, int rootViewGroupId, T pojo ) {
    final List<BaseField> fields = new ArrayList<>();
    // Without setEmptyFieldFormat, empty-field messages use the app's usual format.
    if (emptyFieldFormat == null) {
      // Once it has been filled from resources, the format stays on the builder for later builds.
      emptyFieldFormat = context.getString(com.talviren.client.R.string.empty_field_format);
    }


    ViewGroup rootViewGroup = getViewGroup(rootViewGroupId, context);

    for (FieldDescriptor descriptor : fieldDescriptors) {

      View subViewGroup;
      if (descriptor instanceof RowDescriptor) {
        RowDescriptor rowDesc = (RowDescriptor) descriptor;
        // Row fields sit side by side in a horizontal LinearLayout, after the optional label.
        subViewGroup = new LinearLayout(context);
        ((LinearLayout) subViewGroup).setOrientation(LinearLayout.HORIZONTAL);
        // Both addRow overloads set showLabels, so a row built that way always has a value here.
        // The row descriptor itself never goes through setFieldDefaults.
        boolean addLabel = descriptor.getShowLabels();
        if (addLabel) {
          addLabel(descriptor, (LinearLayout) subViewGroup, context);
        }

        for (FieldDescriptor rowFieldDescriptor : rowDesc.getDescriptors()) {
          // Defaults are applied before buildField, so the built field sees the final label
          // setting, required flag and empty-field message.
          setFieldDefaults(rowFieldDescriptor);
          BaseField field = rowFieldDescriptor.buildField(new BuildContext(context, pojo));
          // Every row field joins the form, label fields included, unlike top-level fields.
          fields.add(field);

          View container = field.getViewContainer();
          ((LinearLayout) subViewGroup).addView(container);
          // Layout params exist only after addView, so they are adjusted afterwards. Width 0 with
          // weight 1 shares the row's leftover width equally: in a row of three fields, each gets
          // a third of what the label leaves.
          container.getLayoutParams().height = LinearLayout.LayoutParams.WRAP_CONTENT;
          container.getLayoutParams().width = 0;
          ((LinearLayout.LayoutParams) container.getLayoutParams()).weight = 1;
          ((LinearLayout.LayoutParams) container.getLayoutParams()).gravity = Gravity.CENTER_VERTICAL;
        }
      } else {
        setFieldDefaults(descriptor);
        BaseField field = descriptor.buildField(new BuildContext(context, pojo));
        // A top-level LabelField is shown but kept out of the field list, so it is neither
        // validated nor written to the model.
        if(!(field instanceof LabelField)) {
          fields.add(field);
        }

        subViewGroup = field.getViewContainer();
      }

      // The view is added before its params are touched, for the same reason as in rows. The root
      // is always a LinearLayout, so the cast below holds.
      rootViewGroup.addView(subViewGroup);
      // Every top-level row or field takes the height its content asks for.
      subViewGroup.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
      subViewGroup.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
      ((LinearLayout.LayoutParams) subViewGroup.getLayoutParams()).gravity = Gravity.CENTER_VERTICAL;

      if (descriptor.getWithDivider()) {
        addDivider(rootViewGroup, context);
      }
    }
    final Form<T> form = new Form<>(context, rootViewGroup, fields, pojo, listener, emptyFieldFormat, defaultFieldRequired);
    listener = null; // no longer needed, just in case clean up after it is saved on the form instance

    // Only the last field's input ends the form. When that input is a TextView, its editor action
    // (such as the keyboard's done key) calls Form.onEditorAction, which calls the completion
    // listener.
    BaseField lastField = fields.get(fields.size() - 1);
    View lastView = lastField.getInputView();
    if (lastView instanceof TextView) {
      ((TextView) lastView).setOnEditorActionListener(form);
    }

    return form;
  }

  private void addDivider(ViewGroup viewGroup, Context context) {
    View divider = new View(context);
    viewGroup.addView(divider);

    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) divider.getLayoutParams();
    // Values are in pixels: a 4-pixel line with 30 pixels of margin above and below.
    layoutParams.height = 4;
    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
    layoutParams.topMargin = 30;
    layoutParams.bottomMargin = 30;
    divider.setLayoutParams(layoutParams);
    divider.setBackground(ContextCompat.getDrawable(context, R.color.divider_color));
  }

  private void addLabel(FieldDescriptor descriptor, LinearLayout subViewGroup, Context context) {
    TextView label = new TextView(context);
    // The label text is the row's label passed through the form_label_format string resource.
    label.setText(context.getString(com.talviren.client.R.string.form_label_format, descriptor.getFieldLabel()));
    subViewGroup.addView(label);
    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) label.getLayoutParams();
    layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
    layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
    layoutParams.gravity = Gravity.CENTER_VERTICAL;
    label.setLayoutParams(layoutParams);
  }

  private void setFieldDefaults( FieldDescriptor descriptor ) {
    // Null means the descriptor left the value unset; explicit true or false values from the
    // descriptor are kept.
    if (descriptor.getShowLabels() == null) {
      descriptor.setShowLabels(this.showLabels);
    }

    if (descriptor.isRequired() == null) {
      descriptor.setRequired(defaultFieldRequired);
    }

    // For example, with a format of "%s is required" and the label "Email", the message becomes
    // "Email is required". A message the descriptor already set is kept.
    if (descriptor.getEmptyErrorMessage() == null || descriptor.getEmptyErrorMessage().isEmpty()) {
      // build has set emptyFieldFormat by now, from setEmptyFieldFormat or the default.
      descriptor.setEmptyErrorMessage(String.format(emptyFieldFormat, descriptor.getFieldLabel()));
    }
  }

  private ViewGroup getViewGroup( int rootViewGroupId, Activity activity ) {
    ViewGroup rootViewGroup = activity.findViewById(rootViewGroupId);

    // A vertical LinearLayout root is used directly. Anything else gets a new vertical
    // LinearLayout added inside it and filling it, so every cast to LinearLayout.LayoutParams in
    // build holds.
    if (rootViewGroup instanceof LinearLayout && ((LinearLayout) rootViewGroup).getOrientation() == LinearLayout.VERTICAL) {
      return rootViewGroup;
    } else {
      ViewGroup actualRoot = new LinearLayout(activity);
      ((LinearLayout) actualRoot).setOrientation(LinearLayout.VERTICAL);
      rootViewGroup.addView(actualRoot);
      actualRoot.getLayoutParams().height = LinearLayout.LayoutParams.MATCH_PARENT;
      actualRoot.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
      return actualRoot;
    }
  }

  /**
   * Kept only until the next build, which passes it to the form and then clears it.
   */
  public FormBuilder<T> withCompletedEvent( FormCompletedEventListener listener ) {
    this.listener = listener;
    return this;
  }

  public String getEmptyFieldFormat() {
    return emptyFieldFormat;
  }

  /**
   * Used as a String.format pattern, with the field label as its only argument.
   */
  public FormBuilder<T> setEmptyFieldFormat( String emptyFieldFormat ) {
    this.emptyFieldFormat = emptyFieldFormat;
    return this;
  }

  public boolean isDefaultFieldRequired() {
    return defaultFieldRequired;
  }

  /**
   * Read at build time, so it affects every descriptor without its own required value, however
   * early that descriptor was added.
   */
  public FormBuilder<T> setDefaultFieldRequired( boolean defaultFieldRequired ) {
    this.defaultFieldRequired = defaultFieldRequired;
    return this;
  }
}

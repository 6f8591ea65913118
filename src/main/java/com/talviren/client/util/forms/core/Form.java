/*
 * Holds the built fields of a form together with its model, validates the fields in order and
 * copies their values into the model by reflection. FormBuilder creates the form and attaches it
 * as the editor-action listener of the last input, so finishing that input calls the completion
 * listener. Validation is shared by isValid, getFormErrorMessage and applyToModel, and each run
 * moves focus to the first invalid field.
 */
package com.talviren.client.util.forms.core;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talviren.client.util.forms.fields.BaseField;
import com.talviren.client.util.forms.utils.ReflectionUtils;

import java.util.List;

/**
 * Contains information about the form itself. Used at the end to populate an object with values.
 *
 * @param <T>      model type referenced by this form
 */
public class Form<T extends FormPojo> implements TextView.OnEditorActionListener {
  private final Context context;
  private final ViewGroup viewGroup;
  private final List<BaseField> fields;
  private final T model;
  private final FormCompletedEventListener listener;
  private final String emptyFieldFormat;
  private final boolean defaultFieldRequired;

  Form( Context context, ViewGroup viewGroup, List<BaseField> fields, T model, FormCompletedEventListener listener, String emptyFieldFormat, boolean defaultFieldRequired ) {
    this.context = context;
    this.viewGroup = viewGroup;
    this.fields = fields;
    this.model = model;
    this.listener = listener;
    this.emptyFieldFormat = emptyFieldFormat;
    this.defaultFieldRequired = defaultFieldRequired;
  }

  /**
   * Validates before writing anything, so an invalid form leaves the model untouched. On success,
   * each field's value is written to the model field that has the same name as the form field.
   */
  public void applyToModel() {
    String errorMessage = validateFields();
    if (errorMessage != null) {
      throw new IllegalArgumentException(errorMessage);
    }

    for (BaseField baseField : fields) {
      try {
        ReflectionUtils.setFieldValue(model, baseField.getName(), baseField.getValue());
      }
      catch (NoSuchFieldException e) {
        e.printStackTrace();
        throw new RuntimeException(String.format("No such field '%s'", baseField.getName()));
      }
      catch (IllegalAccessException e) {
        e.printStackTrace();
        throw new RuntimeException(String.format("Field '%s' has restricted access", baseField.getName()));
      }
    }
  }

  /**
   * Both methods run full validation, so calling either of them also moves focus to the first
   * failing field.
   */
  public boolean isValid() { return validateFields() == null; }
  public String getFormErrorMessage() { return validateFields(); }

  private String validateFields() {
    String errorMessage;

    // return the first field's error message and focus that field
    for (BaseField baseField : fields) {
      errorMessage = baseField.validate();
      if (errorMessage != null) {
        baseField.setFocus();
        return errorMessage;
      }
    }
    return null;
  }

  public Context getContext() {
    return context;
  }

  public ViewGroup getViewGroup() {
    return viewGroup;
  }

  public List<BaseField> getFields() {
    return fields;
  }

  public T getModel() {
    return model;
  }

  @Override
  public boolean onEditorAction( TextView v, int actionId, KeyEvent event ) {
    if (listener != null) {
      listener.onCompleted();
    }

    // The action is reported as consumed whether or not a listener was given.
    return true;
  }

  public void clear() {
    for (BaseField field : fields) {
      field.clear();
    }
  }

  /**
   * Returns null for a form with no input fields.
   */
  public View getFirstFieldInput() {
    return fields.isEmpty() ? null : fields.get(0).getInputView();
  }
}

/*
 * Bundles the Android context and the model object that are handed to each field descriptor when
 * it builds its field.
 */
package com.talviren.client.util.forms.core;

import android.content.Context;

/**
 * Context object used to build fields
 */
public class BuildContext {
	private final Context androidContext;
	private final Object model;

	public BuildContext( Context androidContext, Object model ) {
		this.androidContext = androidContext;
		this.model = model;
	}

	public Context getAndroidContext() {
		return androidContext;
	}

	public Object getModel() {
		return model;
	}
}

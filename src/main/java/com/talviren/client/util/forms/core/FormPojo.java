package com.talviren.client.util.forms.core;

// An empty base class to force generic type safety
// Otherwise, a Form<Object> could be built, which is bad.
public abstract class FormPojo {}

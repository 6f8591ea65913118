/*
 * Declares what a screen offers its caller: showing and hiding progress, showing info messages as
 * text or as an int, reporting visibility and finishing state, leaving, and starting activities by
 * intent or by class, optionally for a result.
 */
package com.talviren.common.mvp;

import android.content.Intent;
import android.os.Bundle;

public interface BaseView {

  boolean isVisible();

  void showProgress(String message);

  void showProgress(int messageRes);

  void hideProgress();

  void leaveView();

  void showInfo(String msg);

  void showInfo(int messageRes);

  boolean isFinishingOrDestroyed();

  void startActivity(final Intent intent);

  void startActivity(Class<?> cls);

  void startActivity(Class<?> cls, Bundle extras);

  void startActivityForResult(Intent intent, int requestCode);

  void startActivityForResult(Class<?> activityClass, int requestCode);

  void overridePendingTransition(int enterAnim, int exitAnim);
}

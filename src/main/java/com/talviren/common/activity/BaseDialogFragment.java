/*
 * DialogFragment whose show(FragmentManager, String) adds it through a transaction and commits,
 * allowing state loss when a plain commit is refused. The transaction-based show overload is
 * disabled.
 */
package com.talviren.common.activity;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class BaseDialogFragment extends DialogFragment {
    @Override
    public void show(FragmentManager manager, String tag) {
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(this, tag);

        // This checks the fragment's own visibility; a fragment that is not visible commits with
        // state loss allowed from the start.
        if (isVisible()) {
            try {
                transaction.commit();
            } catch (IllegalStateException e) {
                // Commit again allowing state loss when the state was already saved; other failures are ignored.
                if (e.getMessage().contains("Can not perform this action after onSaveInstanceState")) {
                    transaction.commitAllowingStateLoss();
                }
            }

        } else {
            transaction.commitAllowingStateLoss();
        }
    }

    public boolean isShowing() {
        // True only when the dialog has been created and is currently on screen.
        return getDialog() != null && getDialog().isShowing();
    }


    @Override
    public int show(FragmentTransaction transaction, String tag) {
        // Callers must use the FragmentManager overload.
        throw new RuntimeException("Unsupported");
    }
}

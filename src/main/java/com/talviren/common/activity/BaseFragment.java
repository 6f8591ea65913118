/*
 * Fragment subclass with no added members, used as a common parent type.
 */
package com.talviren.common.activity;

import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {

}

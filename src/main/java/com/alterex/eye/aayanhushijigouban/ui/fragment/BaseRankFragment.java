/*
 * Empty Fragment subclass that adds no members and does not extend BaseFragment.
 */
package com.alterex.eye.aayanhushijigouban.ui.fragment;

import androidx.fragment.app.Fragment;

public class BaseRankFragment extends Fragment {

}

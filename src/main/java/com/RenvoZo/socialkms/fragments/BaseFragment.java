package com.RenvoZo.socialkms.fragments;

import androidx.fragment.app.Fragment;

/**
 * Base of the pager fragments; getTitle gives the page title, empty unless a page has one.
 */
public class BaseFragment extends Fragment {

    protected String getTitle() {
        return "";
    }
}

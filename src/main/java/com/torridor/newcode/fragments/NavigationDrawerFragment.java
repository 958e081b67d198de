package com.torridor.newcode.fragments;

import androidx.fragment.app.Fragment;

/** The navigation drawer's fragment; the screens only declare it. */
public class NavigationDrawerFragment extends Fragment {
}

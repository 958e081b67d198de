package com.torridor.newcode.newdes.adapters;

import com.RenvoZo.utility.ModulesUtility;

/**
 * Holds the click contract of the expandable module lists: screens that list modules implement
 * it to open a capsule module.
 */
public class ExpandableRecyclerAdapter {

    public interface ItemClickListener {
        void onCapsuleClicked(ModulesUtility modulesUtility);
    }
}

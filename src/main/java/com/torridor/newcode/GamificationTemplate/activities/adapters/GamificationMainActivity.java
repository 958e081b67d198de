package com.torridor.newcode.GamificationTemplate.activities.adapters;

import com.torridor.newcode.newdes.activities.ModuleListActivityNew;

/**
 * Opens a "Game" course: the course's module list, read from the same extras (is_single_mod,
 * course, position, is_link) as ModuleListActivityNew.
 */
public class GamificationMainActivity extends ModuleListActivityNew {
}

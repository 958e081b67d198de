/*
 * Shows a material's flash cards in a ViewPager. onCreate parses the cards cached in DataBase for
 * the current user and material through the inherited web-service object. The parse stores them in
 * the static WebServices.flashcardMeterialUtilities, which is read right after, so the parse must
 * come first. A FragmentStatePagerAdapter creates a FragmentTemplateOne for each card on demand
 * and releases fragments of distant pages.
 */
package com.torridor.newcode.flashcard;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.RenvoZo.R;
import com.RenvoZo.WebServices.WebServices;
import com.RenvoZo.database.DataBase;
import com.RenvoZo.utility.FlashCardUtility;
import com.RenvoZo.utility.MeterialUtility;
import com.torridor.newcode.activities.BaseActivity;

import java.util.ArrayList;

/**
 * Flash cards of the material in "meterial_utility", one FragmentTemplateOne page per card. The
 * cards are read from the cached flash-card data.
 */
public class NewFlashCardActivity extends BaseActivity {
    @BindView(R.id.pagerFlash)
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_flash_card);
        // Must follow setContentView, so that viewPager can be found in the inflated layout.
        ButterKnife.bind(this);
        MeterialUtility meterialUtility = (MeterialUtility) getIntent().getSerializableExtra("meterial_utility");
        mWebServices.getImageFlashcardData(DataBase.getInstance(this).getFlashCardData(WebServices.mLoginUtility.getUser_id(), meterialUtility.getMaterial_id()));
        // Declared final so the anonymous adapter can capture it. The adapter reads this list
        // object, so later changes to it show up after a notify.
        final ArrayList<FlashCardUtility> cards = WebServices.flashcardMeterialUtilities.getFlashCardUtilities();
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return FragmentTemplateOne.newInstance(cards.get(position));
            }

            @Override
            public int getCount() {
                return cards.size();
            }
        });
    }
}

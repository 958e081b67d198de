package com.torridor.newcode.activities;

import android.os.Bundle;
import android.text.TextUtils;

import com.RenvoZo.WebServices.WebServices;
import com.RenvoZo.play_video.FlashCard_Activity;
import com.RenvoZo.utility.FlashCardUtility;
import com.squareup.picasso.Picasso;

/**
 * Picture cards (material type IMAGECARD): the flash-card deck over the cached image-card data,
 * ending in the flash-card result. Extra "meterial_utility". The pictures of every card are
 * fetched as the deck opens, so a turned card shows its answer picture at once.
 */
public class Image_Quiz_Activity extends FlashCard_Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        for (FlashCardUtility card : WebServices.flashcardMeterialUtilities.getFlashCardUtilities()) {
            for (String url : new String[]{card.getQuestion_description_image_url(), card.getAnswer_image_url()}) {
                if (!TextUtils.isEmpty(url)) Picasso.with(this).load(url).fetch();
            }
        }
    }
}

package com.torridor.newcode.activities;

import com.RenvoZo.play_video.FlashCard_Activity;

/**
 * Picture cards (material type IMAGECARD): the flash-card deck over the cached image-card data,
 * ending in the flash-card result. Extra "meterial_utility".
 */
public class Image_Quiz_Activity extends FlashCard_Activity {
}

package com.torridor.newcode.interfaces;

/** Host of CustomDialog: called when the rating dialog is done and the host is not closed. */
public interface RatingListener {
    void onRatingBack();
}

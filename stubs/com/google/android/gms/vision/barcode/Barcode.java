// Stand-in for com.google.android.gms.vision.barcode.Barcode: a read barcode's value, with the e-mail address of a mailto: value.
package com.google.android.gms.vision.barcode;

public class Barcode {

    public static final int ALL_FORMATS = 0;

    public final String rawValue;
    public final String displayValue;
    public final Email email;

    public Barcode(String rawValue) {
        this.rawValue = rawValue;
        if (rawValue.regionMatches(true, 0, "mailto:", 0, 7)) {
            int end = rawValue.indexOf('?');
            email = new Email(rawValue.substring(7, end < 0 ? rawValue.length() : end));
            displayValue = email.address;
        } else {
            email = null;
            displayValue = rawValue;
        }
    }

    /**
     * Unlike Play services, this Email keeps only the address, not subject or body.
     */
    public static class Email {

        public final String address;

        public Email(String address) {
            this.address = address;
        }
    }
}

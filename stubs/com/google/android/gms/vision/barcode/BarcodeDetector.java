// Stand-in for com.google.android.gms.vision.barcode.BarcodeDetector: no camera frames can be had, so a test hands it a
// scanned value with detect(rawValue), which reaches the processor as the camera's frame loop would.
package com.google.android.gms.vision.barcode;

import android.content.Context;
import android.util.SparseArray;

import com.google.android.gms.vision.Detector;

public class BarcodeDetector extends Detector<Barcode> {

    private BarcodeDetector() {
    }

    /** One frame in which a single barcode holding rawValue was found. */
    public void detect(String rawValue) {
        SparseArray<Barcode> items = new SparseArray<>();
        items.put(0, new Barcode(rawValue));
        receiveDetections(items);
    }

    public static class Builder {

        public Builder(Context context) {
        }

        public Builder setBarcodeFormats(int formats) {
            return this;
        }

        public BarcodeDetector build() {
            return new BarcodeDetector();
        }
    }
}

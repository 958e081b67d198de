/*
 * Started service that plays one audio track on a loop until it is destroyed. When the material's
 * play_audio flag is "Yes", it plays the material's downloaded file; otherwise it plays a bundled
 * raw track. Only a start command that arrives with no existing player creates one, so repeated
 * starts leave the current playback alone. onDestroy stops and releases the player, and the
 * service refuses binding.
 */
package com.torridor.newcode.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.RenvoZo.R;
import com.RenvoZo.WebServices.WebServices;
import com.RenvoZo.utility.MeterialUtility;

import java.io.File;

public class AudioPlayService extends Service {
        private static final String LOGCAT = null;
        private MediaPlayer objPlayer;

        @Override
        public void onCreate() {
            super.onCreate();
        }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

            // The intent must carry a MeterialUtility under "material_utility"; with a null
            // extra, the check below throws NullPointerException. A null intent is ignored.
            if (intent == null) {
                return START_STICKY;
            }
            MeterialUtility objModuleMaterial = (MeterialUtility) intent.getSerializableExtra("material_utility");
            // Once a player exists, later start commands do nothing.
            if(objPlayer==null) {
                // The comparison ignores case; an empty or any other value falls through to the
                // bundled track.
                if (!TextUtils.isEmpty(objModuleMaterial.getPlay_audio()) && objModuleMaterial.getPlay_audio().equalsIgnoreCase("Yes")) {
                    Uri materialUri = null;

                    // The path is the app's external files dir, then ".Chapter", the logged-in
                    // user id and the material id; WebServices.mLoginUtility must already be set.
                    File file = new File(getExternalFilesDir(null) + "/.Chapter/" + WebServices.mLoginUtility.getUser_id() + "/" + objModuleMaterial.getMaterial_id());
                    if (file.exists()) {
                        materialUri = Uri.parse(file.getAbsolutePath());
                    }
                    // If the file is absent, objPlayer stays null and nothing plays, so the next
                    // start command tries again.
                    if (materialUri != null) {
                        objPlayer = MediaPlayer.create(AudioPlayService.this, materialUri);
                    }
                } else {
                    objPlayer = MediaPlayer.create(this, R.raw.cis_bg);
                }
                if (objPlayer != null) {
                    // Full volume on the left channel and silence on the right.
                    objPlayer.setVolume(1, 0);
                    objPlayer.start();
                    objPlayer.setLooping(true); // Set looping
                    Log.d(LOGCAT, "Media Player started!");
                    if (!objPlayer.isLooping()) {
                        Log.d(LOGCAT, "Problem in Playing Audio");
                    }
                }
            }
            // Asks the system to recreate the service after it is killed; the recreated call may
            // carry a null intent, which is handled above.
            return START_STICKY;
        }

        public void onStop() {
            if(objPlayer!=null) {
                objPlayer.stop();
                objPlayer.release();
            }
        }

        public void onPause() {
            if(objPlayer!=null) {
                objPlayer.stop();
                objPlayer.release();
            }
        }

        @Override
        public void onDestroy() {
            if(objPlayer!=null) {
                objPlayer.stop();
                objPlayer.release();
            }

        }

        @Override
        public IBinder onBind(Intent arg0) {
            return null;
        }
    }

/*
 * IntentService that downloads, on one call, every material of a module that still needs
 * downloading. startModuleDownload packs the material list, the module position and a media index
 * into an intent. onCreate prepares the database and web service and shows the foreground
 * notification. Each intent passes its materials through Utils.shouldDownloadMaterial, then
 * dispatches each one by type: data types are fetched from an API endpoint and saved to the
 * database, and media types are streamed to a local file. Worker threads are collected in mThreads
 * and joined before the handler returns. As a result, the completion toast, broadcast and
 * notification cancel in onDestroy follow the downloads.
 */
package com.torridor.newcode.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.RenvoZo.R;
import com.RenvoZo.WebServices.WebServices;
import com.RenvoZo.database.DataBase;
import com.RenvoZo.utility.MeterialUtility;
import com.torridor.newcode.utils.APIUtility;
import com.torridor.newcode.utils.Constants;
import com.torridor.newcode.utils.Utils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class DownloadModuleService extends IntentService {
    /**
     * modPos is reported in the broadcast from onDestroy. lastMediaPos is the list index of the
     * one media item downloaded directly on the handler thread instead of a new thread.
     */
    private int modPos = 0, lastMediaPos = 0;
    private DataBase mDatabase;
    private WebServices mWebService;
    private String modName = "";
    /**
     * Every worker thread started for the current intent; it is filled, joined and cleared only on
     * the handler thread.
     */
    private final ArrayList<Thread> mThreads = new ArrayList<Thread>();

    private NotificationManager mNM;

    private static final String ACTION_DOWNLOAD = "com.torridor.newcode.service.action.DOWNLOAD";
    private static final String EXTRA_MODULE = "com.torridor.newcode.service.extra.MODULE";
    private static final String EXTRA_MOD_POS = "com.torridor.newcode.service.extra.MOD_POS";

    public DownloadModuleService() {
        super("DownloadModuleService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mDatabase = DataBase.getInstance(this);
        mWebService = new WebServices();
        showNotification();
         Toast.makeText(this, "Downloading full module...", Toast.LENGTH_SHORT).show();
    }


    /**
     * On Android O and later the service is started in the foreground, which requires the
     * startForeground call that showNotification makes from onCreate.
     */
    public static void startModuleDownload(Context context, ArrayList<MeterialUtility> modules, int pos, String name, int lastMediaPos) {
        Intent intent = new Intent(context, DownloadModuleService.class);
        intent.setAction(ACTION_DOWNLOAD);
        intent.putExtra(EXTRA_MODULE, modules);
        intent.putExtra(EXTRA_MOD_POS, pos);
        intent.putExtra("last_media_pos", lastMediaPos);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            if (ACTION_DOWNLOAD.equals(action)) {
                final ArrayList<MeterialUtility> modules = (ArrayList<MeterialUtility>) intent.getSerializableExtra(EXTRA_MODULE);
                // A missing extra defaults to 0, so the first list entry becomes the synchronous
                // media item.
                modPos = intent.getIntExtra(EXTRA_MOD_POS, 0);
                modName = intent.getStringExtra("name");
                lastMediaPos = intent.getIntExtra("last_media_pos", 0);
                handleActionModuleDownload(modules);
            }
        }
    }

    private void handleActionModuleDownload(ArrayList<MeterialUtility> modMaterials) {
        if (modMaterials == null) {
            throw new UnsupportedOperationException("Not yet implemented");
        }

        if (modMaterials != null && modMaterials.size() > 0) {
            for (int index = 0; index < modMaterials.size(); index++) {
                // The index passed on is the position in the full list, skipped items included,
                // because downloadMedia compares it with lastMediaPos.
                if (Utils.shouldDownloadMaterial(this, modMaterials.get(index), mDatabase)) {
                    downloadMaterial(modMaterials.get(index), index);
                }
            }
            // Threads are joined in start order. On interrupt, the flag is restored and waiting
            // stops, but the remaining threads keep running.
            for (Thread thread : mThreads) {
                try {
                    thread.join();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    break;
                }
            }
            // Cleared so that a later intent handled by the same instance does not join threads
            // that already finished.
            mThreads.clear();
        }
    }

    private void downloadMaterial(MeterialUtility utility, int index) {
        // The type is upper-cased, so "Quiz" matches "QUIZ". Types not listed below are skipped
        // without any download.
        String type = utility.getMaterial_type().toUpperCase();
        switch (type) {
            case "QUIZ":
                downloadFile(utility, APIUtility.QUIZ_DETAILS);
                break;
            case "MULTIMEDIAQUIZ":
                downloadFile(utility, APIUtility.VIDEO_QUIZ_DETAILS);
                break;
            case "SURVEY":
                downloadFile(utility, APIUtility.SURVEY_DETAILS);
                break;
            case "CONTENTINSHORT":
                downloadFile(utility, APIUtility.CONTENTINSHORTS_DETAILS);
                break;
            // All seven of these media types take the same file-streaming path; only the data
            // types above go to an API endpoint.
            case "CONTENT":
            case "AUDIO":
            case "FULL TEXT":
            case "TINCAN-SCROM":
            case "FLASH":
            case "VIDEO":
            case "PDF":
                downloadMedia(utility, index);
                break;
            case "FLASHCARD":
                downloadFile(utility, APIUtility.FLASHCARD_DETAILS);
                break;
            case "IMAGECARD":
                downloadFile(utility, APIUtility.IMAGE_FLASHCARD_DETAILS);
                break;
        }
    }

    private void downloadFile(final MeterialUtility meterialUtility, final String url) {
        // Runs on its own thread; handleActionModuleDownload waits for it to finish.
        Thread thread = new Thread() {
            public void run() {
                // The form parameters sent with callServices identify the user, session, device,
                // organization, branch and the material being fetched.
                ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                nameValuePairs.add(new BasicNameValuePair("api_key", "YOUR_API_KEY"));
                nameValuePairs.add(new BasicNameValuePair("device_type", "Android"));
                nameValuePairs.add(new BasicNameValuePair("user_id", WebServices.mLoginUtility.getUser_id()));
                nameValuePairs.add(new BasicNameValuePair("session_token", APIUtility.SESSION));
                nameValuePairs.add(new BasicNameValuePair("material_id", meterialUtility.getMaterial_id()));
                nameValuePairs.add(new BasicNameValuePair("push_tokenn", "Android"));
                nameValuePairs.add(new BasicNameValuePair("device_uuid", APIUtility.DEVICEID));
                nameValuePairs.add(new BasicNameValuePair("organization_id", Constants.ORGANIZATION_ID));
                nameValuePairs.add(new BasicNameValuePair("branch_id", WebServices.mLoginUtility.getBranch_id()));
                nameValuePairs.add(new BasicNameValuePair("assign_material_id", meterialUtility.getAssign_material_id()));

                if (mWebService != null) {
                    String response = mWebService.callServices(nameValuePairs, url);
                    // Only a non-empty response that passes isValid is stored; anything else is
                    // dropped without notice.
                    if (!TextUtils.isEmpty(response) && new WebServices().isValid(response)) {
                        String type = meterialUtility.getMaterial_type().toUpperCase();
                        switch (type) {
                            case "QUIZ":
                            case "MULTIMEDIAQUIZ":
                                // Quiz responses are parsed before storing, while the other types
                                // store the raw response. SURVEY and CONTENTINSHORT share the
                                // "MySurvey" table, and both card types share "MyFlashCard".
                                String quizFinalRes = new WebServices().parseQuiz(response);
                                mDatabase.addDataToDb(WebServices.mLoginUtility.getUser_id(), meterialUtility.getMaterial_id(), quizFinalRes, "MyQuiz");
                                break;
                            case "SURVEY":
                            case "CONTENTINSHORT":
                                mDatabase.addDataToDb(WebServices.mLoginUtility.getUser_id(), meterialUtility.getMaterial_id(), response, "MySurvey");
                                break;
                            case "FLASHCARD":
                                mDatabase.addDataToDb(WebServices.mLoginUtility.getUser_id(), meterialUtility.getMaterial_id(), response, "MyFlashCard");
                                break;
                            case "IMAGECARD":
                                mDatabase.addDataToDb(WebServices.mLoginUtility.getUser_id(), meterialUtility.getMaterial_id(), response, "MyFlashCard");
                                break;
                        }
                    }
                }
            }
        };

        thread.start();
        // Added after start on the handler thread, so the join loop sees every thread this intent
        // started.
        mThreads.add(thread);
    }

    private void downloadMedia(final MeterialUtility meterialUtility, int index) {
        // The item at lastMediaPos blocks the loop until its file is written, while every other
        // media item runs concurrently. For example, with lastMediaPos 2, items 0 and 1 are
        // already on their own threads when item 2 downloads inline, and item 3 starts only after
        // item 2 finishes.
        if (index == lastMediaPos) {
            mediaDownload(meterialUtility);
        } else {
            Thread thread = new Thread() {
                public void run() {
                    mediaDownload(meterialUtility);
                }
            };

            thread.start();
            mThreads.add(thread);
        }
    }

    private void mediaDownload(MeterialUtility meterialUtility) {
        try {
            URL url = new URL(meterialUtility.getMaterial_media_file_url());
            URLConnection connection = url.openConnection();
            // Connect and read each time out after 10 seconds. The timeout exception, like any
            // other failure here, is caught at the bottom and only printed.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.connect();
            // The length is -1 when the server sends none. It is printed in whole megabytes by
            // integer division, so 5,500,000 bytes prints 5.
            int file_length = connection.getContentLength();
            System.out.println("=====file length===" + (file_length / (1024 * 1024)));
            InputStream input = new BufferedInputStream(connection.getInputStream(), 8192);
            try {
                // The destination file is chosen by Utils.getFileFromURL from the material id, and
                // FileOutputStream overwrites any earlier file there.
                File localDownloadedFile = Utils.getFileFromURL(DownloadModuleService.this, meterialUtility.getMaterial_id());
                OutputStream output = new FileOutputStream(localDownloadedFile);
                try {
                    byte data[] = new byte[1024];
                    int count;
                    // read returns -1 at end of stream, so the loop copies 1 KB chunks until then.
                    while ((count = input.read(data)) > 0) {
                        output.write(data, 0, count);
                    }
                    output.flush();
                } finally {
                    output.close();
                }
            } finally {
                input.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showNotification() {
        // Below Android O no notification is shown and the service does not enter the foreground.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String CHANNEL_ONE_ID = "my_channel_01";
            String CHANNEL_ONE_NAME = getText(R.string.app_name).toString();
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ONE_ID, CHANNEL_ONE_NAME, NotificationManager.IMPORTANCE_DEFAULT);

            mNM = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            mNM.createNotificationChannel(notificationChannel);

            Notification notification = new NotificationCompat.Builder(this, CHANNEL_ONE_ID)
                    .setSmallIcon(R.drawable.notification_transparent)
                    .setColor(getResources().getColor(R.color.yellow))
                    .setContentTitle(getText(R.string.app_name))
                    .setContentText("Downloading module..")
                    .setStyle(new NotificationCompat.BigTextStyle().bigText("Downloading module module.."))
                    .setAutoCancel(false)
                    .setContentIntent(null).build();
            // Notification id 1 is the same id that onDestroy cancels.
            mNM.notify(1, notification);

            startForeground(1, notification);
        }
    }

    @Override
    public void onDestroy() {
        // IntentService stops itself once its queue is empty. Because the handler joined its
        // threads, this runs after the downloads, and the broadcast carries modPos from the last
        // intent handled.
        super.onDestroy();
        Toast.makeText(this, "Module downloaded.", Toast.LENGTH_SHORT).show();
        Utils.sendDownloadBroadcast(this, modPos);

        if (mNM != null) {
            mNM.cancel(1);
        }
    }
}

/*
 * Lists up to four certificates from the shared certificate list as tappable rows, and opens a
 * tapped certificate in the viewer activity, downloading its PDF first when it is not already
 * stored under the user's folder. The download runs on a worker thread behind a modal progress
 * dialog showing size and percent. A second thread counts down from 30 while a main-looper handler
 * ends the wait if no bytes have arrived by zero. Each outcome is posted to a result handler as a
 * code, and every path except a completed download deletes the partial file. The flags isDownload
 * and istimeout and the one-element counter are shared by both threads, both handlers and the
 * abort button.
 */
package com.torridor.newcode.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.RenvoZo.R;
import com.RenvoZo.WebServices.WebServices;
import com.RenvoZo.myprofile.MyProfile_Activity;
import com.RenvoZo.quiz.ViewCertificateActivity;
import com.RenvoZo.utility.MeterialUtility;
import com.torridor.newcode.newdes.adapters.CourseExpandableRecyclerAdapter;
import com.torridor.newcode.server.ApiCallUtils;
import com.torridor.newcode.utils.APIUtility;
import com.torridor.newcode.utils.Utils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

public class YourCertificateFragment extends Fragment {


    private TextView tvSeeCertificate;
    private CourseExpandableRecyclerAdapter courseExpandableRecyclerAdapter;

    private TextView tvRankNo;

    private LinearLayout llAllCertificate;

    /**
     * One dialog per download attempt; each call replaces it, and the result and timeout handlers
     * dismiss it.
     */
    private Dialog mDialog;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.your_certificate_fragment_layout, container, false);
        setDataIntoViews(view);
        return view;
    }

    /**
     * The certificate list is read once, when the view is created, after the profile link is
     * wired.
     */
    private void setDataIntoViews(View view) {
        tvSeeCertificate = (TextView) view.findViewById(R.id.tv_see_certificate);
        llAllCertificate = view.findViewById(R.id.ll_all_certificate);
        tvSeeCertificate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getActivity(), MyProfile_Activity.class);
                startActivity(i);
            }
        });
        inflateAllCertificateData(ApiCallUtils.certificateList);
    }

    private void inflateAllCertificateData(ArrayList<MeterialUtility> meterialUtilityArrayList) {
        // Clears earlier rows so that rebuilding the view does not add them twice.
        llAllCertificate.removeAllViews();
        LayoutInflater vi = (LayoutInflater)getActivity(). getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // At most four rows: a list of 7 gives 4, a list of 3 gives 3, and null gives 0, so the
        // loop never touches a null list.
        int count = 4;
        if (meterialUtilityArrayList == null || meterialUtilityArrayList.size() <= 4) {
            count = meterialUtilityArrayList == null ? 0 : meterialUtilityArrayList.size();
        }
            for (int i = 0; i < count; i++) {
                View rowView1 = vi.inflate(R.layout.card_certificate_row, null);
                TextView todo_row_desc = (TextView) rowView1.findViewById(R.id.todo_row_desc);
                TextView todo_row_title=(TextView)rowView1.findViewById(R.id.todo_row_title);
                TextView todo_row_date = (TextView) rowView1.findViewById(R.id.todo_row_date);
                ImageView iv_share=(ImageView)rowView1.findViewById(R.id.iv_share);
                LinearLayout row_ll=(LinearLayout)rowView1.findViewById(R.id.row_ll);
                // Title and date are hidden, though the title still receives the material id.
                todo_row_title.setVisibility(View.GONE);
                todo_row_date.setVisibility(View.GONE);
                todo_row_title.setText(meterialUtilityArrayList.get(i).getMaterial_id());
                    todo_row_desc.setText(meterialUtilityArrayList.get(i).getTitle());
                // A final copy of the index, so each row's listeners look up their own
                // certificate.
                final int pos=i;
                // Local path is <external files dir>/.Chapter/<user id>/<material id>.pdf. It is
                // built with the row, but whether it exists is checked only at tap time.
                final File f = new File(getActivity().getExternalFilesDir(null) + "/.Chapter/" + WebServices.mLoginUtility.getUser_id() + "/" + meterialUtilityArrayList.get(pos).getMaterial_id() + ".pdf");
                iv_share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Utils.shareMaterialWithURL(getActivity(), meterialUtilityArrayList.get(pos).getUrl(), null);
                    }
                });

                row_ll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The network is checked before the local file, so an offline tap shows
                        // the toast even when the PDF is already on disk.
                        if (WebServices.isNetworkAvailable(getActivity())) {
                            APIUtility.getMixPanelManager(getActivity()).selectTabEvent(getActivity(), "Home Certificate Tab", "aa_Certificate_Tab_click");
                            if (f.exists()) {
                                Intent intent = new Intent(getActivity(), ViewCertificateActivity.class);
                                intent.putExtra("filename", f.getAbsoluteFile().getPath());
                                intent.putExtra("mat_name", meterialUtilityArrayList.get(pos).getTitle());
                                startActivity(intent);
                            } else {
                                String url = meterialUtilityArrayList.get(pos).getUrl();
                                // The name passed is the material id plus ".pdf", the same name
                                // the existence check used.
                                DownloadELearning(getActivity(), url, meterialUtilityArrayList.get(pos).getMaterial_id() + ".pdf", meterialUtilityArrayList.get(pos));
                            }
                        } else {
                            Toast.makeText(getActivity(), getResources().getText(R.string.no_internet), Toast.LENGTH_LONG).show();
                        }
                    }
                });

                llAllCertificate.addView(rowView1);
            }
    }

    String MSG = "Download Sucessfully!";

    /**
     * Resets the shared state for a new attempt: the countdown starts at 30, the timeout is armed,
     * and isDownload stays false until the first bytes are read.
     */
    private void DownloadELearning(final Context context, final String mUrl, final String filename, final MeterialUtility certificate_utils ) {
        isDownload = false;
        timeout = null;
        count = new int[]{30};
        istimeout = true;
        // Result handler, built on the thread that called this method (here the click listener on
        // the main thread). Codes: 0 completed, 1 aborted, 2 failed, 5 timed out. It dismisses the
        // dialog before acting on the code.
        @SuppressLint({"NewApi", "LongLogTag"}) final Handler handler = new Handler() {
            @Override
            public void handleMessage(@NonNull Message msg) {

                mDialog.dismiss();
                if (msg.what == 0) {
                    // A code of 0 without a path is handled like a failure, deleting the file.
                    if (FILEPATH != null) {
                        Intent intent = new Intent(context, ViewCertificateActivity.class);
                        intent.putExtra("filename", FILEPATH);
                        intent.putExtra("mat_name", certificate_utils.getTitle());
                        context.startActivity(intent);
                    } else {
                        try {
                            // Removes the partial file by the same name, then passes the name with
                            // "zip" appended to APIUtility.isDeletedFileFromURL.
                            boolean isdelete = new File(context.getExternalFilesDir(null) + "/.Chapter/" + WebServices.mLoginUtility.getUser_id() + "/" + filename).delete();
                            System.out.println("=isdelete===" + isdelete + "===" + filename);
                            APIUtility.isDeletedFileFromURL(context, filename + "zip");
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                } else if (msg.what == 5) {
                    try {
                        boolean isdelete = new File(context.getExternalFilesDir(null) + "/.Chapter/" + WebServices.mLoginUtility.getUser_id() + "/" + filename).delete();
                        System.out.println("=isdelete===" + isdelete + "===" + filename);
                        APIUtility.isDeletedFileFromURL(context, filename + "zip");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        boolean isdelete = new File(context.getExternalFilesDir(null) + "/.Chapter/" + WebServices.mLoginUtility.getUser_id() + "/" + filename).delete();
                        System.out.println("=isdelete===" + isdelete + "===" + filename);
                        APIUtility.isDeletedFileFromURL(context, filename + "zip");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        // Receives the countdown ticks on the main looper. It acts only on a tick of 0 while the
        // dialog is showing and istimeout is still true. A first chunk or an abort clears
        // istimeout, so a late zero tick is ignored.
        timeout = new Handler(Looper.getMainLooper()) {
            @SuppressLint("LongLogTag")
            @Override
            public void handleMessage(@NonNull Message msg) {
                System.out.println("value of count=" + msg.getData().getLong("count"));
                if (msg.getData().getBoolean("valid") && msg.getData().getLong("count") == 0) {
                    if (mDialog != null && mDialog.isShowing() && istimeout) {
                        try {
                            isDownload = false;
                            FILEPATH = null;
                            mDialog.dismiss();
                            // Clearing isDownload makes the download loop close its streams at the
                            // next chunk. Code 5 then deletes the partial file.
                            handler.sendEmptyMessage(5);
                            Toast.makeText(context, "Internet too slow to download", Toast.LENGTH_LONG).show();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }
            }
        };
        timeout.postDelayed(null, 0);
        // Counts down once per second until the download starts; at zero the timeout handler aborts it
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Each tick sleeps about a second and decrements the shared counter. From 30, the
                // timeout handler sees 0 after roughly 30 seconds. It ends once the download starts.
                while (count[0] > 0 && !isDownload) {
                    if (!isDownload && istimeout) {
                        try {
                            Thread.sleep(1000);
                        } catch (Exception ex) {
                        }
                        Message message = new Message();
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("valid", true);
                        bundle.putLong("count", --count[0]);
                        message.setData(bundle);
                        timeout.sendMessage(message);
                    } else if (!isDownload) {
                        --count[0];

                    }
                }
            }
        }).start();
        // Not cancelable, so only abort, a timeout or a result closes it.
        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setCancelable(false);
        mDialog.setContentView(R.layout.mprogressbar);
        final ProgressBar mBar = (ProgressBar) mDialog
                .findViewById(R.id.download_progressbar);
        mBar.setMax(100);
        final TextView title_txt = (TextView) mDialog.findViewById(R.id.title_txt);
        final TextView total_file_txt = (TextView) mDialog.findViewById(R.id.total_file_txt);
        final TextView totalPer_txt = (TextView) mDialog.findViewById(R.id.total_progress_txt);
        final Button abort_btn = (Button) mDialog.findViewById(R.id.abort_btn);
        // Stays disabled until the first chunk enables it on the UI thread, so there is no abort
        // while connecting.
        abort_btn.setEnabled(false);
        abort_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing isDownload stops the download loop at its next chunk. Clearing
                // istimeout makes the countdown drain silently. Code 1 then removes the partial
                // file.
                isDownload = false;
                FILEPATH = null;
                istimeout = false;
                MSG = "You have aborted the Download";
                mDialog.dismiss();
                handler.sendEmptyMessage(1);
            }
        });
        mDialog.show();
        new Thread() {
            public void run() {
                File file;
                InputStream input = null;
                OutputStream output = null;
                try {
                    URL url1 = new URL(mUrl);
                    URLConnection con1 = url1.openConnection();
                    // A connect or read stall longer than 10 seconds throws into the catch below,
                    // which sends code 2.
                    con1.setConnectTimeout(10000);
                    con1.setReadTimeout(10000);
                    con1.connect();
                    // This is -1 when the server sends no length. Percent then comes out as 0 or
                    // negative, a negative value is skipped by the "-" check below, and the size
                    // shows "0 MB".
                    int lenghtOfFile = con1.getContentLength();
                    System.out.println("=====file length===" + (lenghtOfFile / (1024 * 1024)));

                    // input stream to read file - with 8k buffer
                    input = new BufferedInputStream(con1.getInputStream(), 8192);
                    file = WebServices.getFileFromURL(context, filename);
                    // Output stream to write file

                    output = new FileOutputStream(file);

                    byte data[] = new byte[1024];

                    long total = 0;
                    // Marks the download as started. The countdown loop's condition then fails, so
                    // no more ticks are sent.
                    isDownload = true;
                    int count1;
                    while ((count1 = input.read(data)) != -1) {

                        // The first chunk disarms the timeout, so a slow transfer after this point
                        // is never cut off by it.
                        istimeout = false;
                        // Abort or timeout already sent its code, so this exit closes the streams
                        // and returns without a result.
                        if (!isDownload) {
                            output.flush();
                            output.close();
                            input.close();
                            return;

                        }
                        total += count1;
                        // Whole percent so far; for example, 512,000 of 2,048,000 bytes gives 25.
                        totalVal = "" + (int) ((total * 100) / lenghtOfFile);
                        totallenghtOfFile = lenghtOfFile;
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @SuppressLint("LongLogTag")
                            public void run() {
                                abort_btn.setEnabled(true);
                                if (totallenghtOfFile != -1) {
                                    // Megabytes using a 1024*1000 divisor, truncated to two
                                    // decimals. 3,000,000 bytes gives 2.9296875, shown as "2.92
                                    // MB", and 2,048,000 gives "2.0 MB".
                                    String str = "" + ((float) (totallenghtOfFile)) / (1024 * 1000);

                                    String[] str_split = str.split("\\.");
                                    total_file_txt.setText(str_split[0] + "." + str_split[1].substring(0, Math.min(2, str_split[1].length())) + " MB");
                                } else {
                                    total_file_txt.setText("0 MB");
                                }
                                title_txt.setText("Fetching... Please wait!");
                                // Skips the bar and percent text while the value is negative.
                                if (!totalVal.contains("-")) {
                                    mBar.setProgress(Integer.parseInt(totalVal));
                                    totalPer_txt.setText(Integer.valueOf(totalVal) + " %");
                                }
                            }
                        });
                        // Each chunk is written after its UI update is posted.
                        output.write(data, 0, count1);
                    }
                    output.flush();
                    output.close();
                    input.close();

                } catch (Exception e1) {
                    e1.printStackTrace();
                    Utils.closeQuietly(output);
                    Utils.closeQuietly(input);
                    MSG = "Network issues.. You have been Timed-out";
                    FILEPATH = null;
                    handler.sendEmptyMessage(2);
                    return;
                }
                // The path is set before code 0 is sent, because the result handler opens the
                // viewer only when it is set.
                FILEPATH = file.getAbsolutePath();
                handler.sendEmptyMessage(0);

            }
        }.start();
    }

    /**
     * Percent as text. The download thread writes it and the UI runnable parses it.
     */
    String totalVal ="-1";
    /**
     * A one-element array so the anonymous thread can decrement it. Each download resets it to 30.
     */
    int[] count = {10};
    /**
     * True while bytes are being read. It ends the countdown loop, and once cleared by abort or
     * timeout it stops the download loop.
     */
    private volatile boolean isDownload = true;
    Handler timeout = null;
    /**
     * Arms the timeout. The first chunk or an abort clears it.
     */
    volatile boolean istimeout = true;
    /**
     * Absolute path of the last completed download, or null after abort, timeout or failure.
     */
    private String FILEPATH = null;
    private int totallenghtOfFile = 0;


    /**
     * Stores msg in the fragment arguments under the key "msg".
     */
    public static YourCertificateFragment newInstance(String msg) {
        YourCertificateFragment yourGroupFragment = new YourCertificateFragment();
        Bundle bundle = new Bundle();
        bundle.putString("msg", msg);
        yourGroupFragment.setArguments(bundle);
        return yourGroupFragment;
    }


}

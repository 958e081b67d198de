/*
 * Shows the logged-in user's submitted suggestions as a list. It takes them from the shared list
 * that Suggestion_Main_Activity holds statically and keeps only entries whose type is SUGGESTION.
 * The fragment copies the matching entries when its view is built, and again whenever the activity
 * calls notifyData after a fetch; the inner adapter renders each entry from that copy by position.
 * Tapping a row's attachment opens an image viewer, a video player or an audio player. An audio
 * file that is not yet stored locally is downloaded first, and the download reports back through
 * the error and complete callbacks.
 */
package com.RenvoZo.Suggestions;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.RenvoZo.R;
import com.RenvoZo.WebServices.WebServices;
import com.RenvoZo.discussions.UploadListener;
import com.RenvoZo.play_video.JW_Player_Activity;
import com.RenvoZo.utility.Suggestion_Utils;
import com.torridor.newcode.utils.APIUtility;

import java.io.File;
import java.util.ArrayList;

public class Suggestion_History extends Fragment implements UploadListener {
    /**
     * Holds only the SUGGESTION entries. notifyData replaces this field with a new list rather
     * than changing it, so the adapter reads the field at each call instead of keeping a
     * reference.
     */
    private ArrayList<Suggestion_Utils> suggestionUtilsArrayList = new ArrayList<>();
    private ListAdapter adapter;
    private ListView listview;
    private LayoutInflater mInflater;
    WebServices webServices;
    LinearLayout ll_below;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.suggestion_history, container, false);
        webServices = new WebServices();
        ll_below = view.findViewById(R.id.ll_below);
        listview = view.findViewById(R.id.listview);

        // The adapter builds every row with this inflater. Getting it dereferences getActivity(),
        // so the fragment must be attached at this point.
        mInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        ll_below.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), Create_Suggestion.class);
                // The host activity's onActivityResult also receives this result and refetches for
                // any request code, which is how a newly created suggestion reaches this list.
                startActivityForResult(i, 200);

            }
        });

        // The type match ignores case, so "suggestion" and "SUGGESTION" both pass, and entries of
        // other types are left to the other tab. If the shared list is still empty because the
        // fetch has not returned, the list starts empty and notifyData fills it later.
        for (int k = 0; k < Suggestion_Main_Activity.suggestionUtilsArrayList.size(); k++) {
            if (Suggestion_Main_Activity.suggestionUtilsArrayList.get(k).getType().equalsIgnoreCase("SUGGESTION")) {
                suggestionUtilsArrayList.add(Suggestion_Main_Activity.suggestionUtilsArrayList.get(k));
            }
        }
        adapter = new ListAdapter();
        listview.setAdapter(adapter);

        return view;
    }


    /**
     * The activity calls this after it replaces the shared list. It builds a new filtered list
     * instead of clearing the old one, then refreshes the adapter. Before onCreateView the adapter
     * is null, so only the list is rebuilt.
     */
    public void notifyData() {
        suggestionUtilsArrayList = new ArrayList<>();
        for (int k = 0; k < Suggestion_Main_Activity.suggestionUtilsArrayList.size(); k++) {
            if (Suggestion_Main_Activity.suggestionUtilsArrayList.get(k).getType().equalsIgnoreCase("SUGGESTION")) {
                suggestionUtilsArrayList.add(Suggestion_Main_Activity.suggestionUtilsArrayList.get(k));
            }
        }
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    @Override
    public void error(String error) {
        Toast.makeText(getActivity(), error, Toast.LENGTH_LONG).show();
    }

    @Override
    public void complete(int index, String filepath, String type) {
        Intent i = new Intent(getActivity(), Play_Audio_Activity.class);
        i.putExtra("file_path", filepath);
        i.putExtra("screen", "");
        startActivity(i);
    }


    /**
     * Row adapter over suggestionUtilsArrayList. getView reads entries directly by position, so
     * nothing here goes through getItem or getItemId.
     */
    class ListAdapter extends BaseAdapter {

        @Override
        public int getCount() {

            return suggestionUtilsArrayList.size();

        }

        @Override
        public View getView(final int position, View convertView, ViewGroup viewGroup) {

            View view = mInflater.inflate(R.layout.suggestion_query_row, null);
            TextView sub_txt = view.findViewById(R.id.sub_txt);
            TextView desc_txt = view.findViewById(R.id.desc_txt);
            TextView resp_txt = view.findViewById(R.id.resp_txt);
            TextView date_txt = view.findViewById(R.id.date_txt);
            final LinearLayout view_att_ll = view.findViewById(R.id.view_att_ll);

            // An empty file URL means the entry has no attachment, so the attachment area is
            // hidden; any other value shows it.
            if (!suggestionUtilsArrayList.get(position).getFile_url().equalsIgnoreCase("")) {
                view_att_ll.setVisibility(View.VISIBLE);
            } else {
                view_att_ll.setVisibility(View.GONE);
            }


            // Html.fromHtml renders the labels in bold. Category and message are joined into the
            // same HTML string, so any markup they contain is rendered as well.
            sub_txt.setText(Html.fromHtml("<b>Subject : </b> " + suggestionUtilsArrayList.get(position).getCategory()));
            desc_txt.setText(Html.fromHtml("<b>Suggestion : </b> " + suggestionUtilsArrayList.get(position).getMessage()));

            String resp = "";
            // The server marks an unanswered entry with the string "false", in any case; any other
            // value is shown as the response text. For example, "false" gives "Response :
            // Unanswered".
            if (!suggestionUtilsArrayList.get(position).getAnswers()
                    .equalsIgnoreCase("false")) {
                resp = suggestionUtilsArrayList.get(position).getAnswers();

            } else {
                resp = "Unanswered";

            }

            resp_txt.setText("Response : " + resp);
            date_txt.setText("Submitted on : " + suggestionUtilsArrayList.get(position).getAdded_on());


            view_att_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // IMAGE is matched ignoring case. VIDEO and AUDIO are case-sensitive substring
                    // checks, so a type such as AUDIO_MP3 still counts as audio.
                    if (suggestionUtilsArrayList.get(position).getFile_type().equalsIgnoreCase("IMAGE")) {

                        Intent i = new Intent(getActivity(), Image_Show_Activity.class);
                        i.putExtra("imgurl", suggestionUtilsArrayList.get(position)
                                .getFile_url());
                        i.putExtra("imguri", "");
                        i.putExtra("userid", suggestionUtilsArrayList.get(position)
                                .getUser_id());
                        startActivity(i);

                    } else if (suggestionUtilsArrayList.get(position)
                            .getFile_type().contains("VIDEO")) {

                        Intent i = new Intent(getActivity(), JW_Player_Activity.class);
                        i.putExtra("file_path", suggestionUtilsArrayList.get(position)
                                .getFile_url());
                        i.putExtra("screen", "");
                        startActivity(i);

                    } else if (suggestionUtilsArrayList.get(position)
                            .getFile_type().contains("AUDIO")) {

                        // Downloads for the user are kept under the app's external files directory
                        // in .Chapter/<user id>/Downloaded/. The folder is created the first time
                        // it is needed.
                        File folderPath = new File(getActivity().getExternalFilesDir(null) + "/.Chapter/" +
                                WebServices.mLoginUtility.getUser_id()
                                + "/Downloaded/");

                        if (!folderPath.exists()) {
                            folderPath.mkdirs();
                        }
                        String file_url = suggestionUtilsArrayList.get(position)
                                .getFile_url();
                        // The file name is the URL's last path segment. For .../media/clip.mp3,
                        // lastIndexOf gives "/clip.mp3" and substring(1) leaves "clip.mp3". The
                        // URL must contain a slash.
                        String fileName = file_url.substring(file_url.lastIndexOf("/")).substring(1);

                        File file = new File(folderPath, fileName);

                        // The local copy only decides whether a download is needed. When the file
                        // is present, the player is given file_url as the path.
                        if (file.exists()) {
                            Intent i = new Intent(getActivity(), Play_Audio_Activity.class);
                            i.putExtra("file_path",
                                    file_url);
                            i.putExtra("screen", "");
                            startActivity(i);

                        } else {
                            // Not stored locally yet: download it under fileName. This fragment is
                            // the listener, so complete() opens the player when the download
                            // finishes and error() shows a toast.
                            new APIUtility().DownloadFIle(getActivity(), file_url, fileName, Suggestion_History.this);
                        }
                    }
                }
            });

            return view;
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }
    }

}

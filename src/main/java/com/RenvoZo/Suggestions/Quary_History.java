/*
 * Lists the entries of Suggestion_Main_Activity.suggestionUtilsArrayList whose type is "query".
 * Each row shows the area, the query, the response and who submitted it, plus an attachment link
 * when a file URL is present. Tapping that link opens an image viewer or a video player; for audio
 * it plays an existing download or asks APIUtility to download the file, with this fragment as the
 * UploadListener. notifyData rebuilds the filtered list from the shared static list and refreshes
 * the adapter.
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

import androidx.fragment.app.Fragment;

import com.RenvoZo.R;
import com.RenvoZo.WebServices.WebServices;
import com.RenvoZo.discussions.UploadListener;
import com.RenvoZo.play_video.JW_Player_Activity;
import com.RenvoZo.utility.Suggestion_Utils;
import com.torridor.newcode.utils.APIUtility;

import java.io.File;
import java.util.ArrayList;

public class Quary_History extends Fragment implements UploadListener {
    WebServices webServices;
    LinearLayout ll_below;
    private ListView listview;
    /**
     * A filtered copy that holds the same Suggestion_Utils objects as the shared list in
     * Suggestion_Main_Activity.
     */
    private ArrayList<Suggestion_Utils> suggestionUtilsArrayList = new ArrayList<>();
    private LayoutInflater mInflater;
    private ListAdapter adapter;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.query_history, container, false);
        webServices = new WebServices();
        ll_below = (LinearLayout) view.findViewById(R.id.ll_below);
        listview = (ListView) view.findViewById(R.id.listview);
        mInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);


        ll_below.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(getActivity(), Create_Query.class);
                // Request code 200 identifies the Create_Query result; this fragment does not
                // override onActivityResult.
                startActivityForResult(intent, 200);

            }
        });
        // Type matching ignores case, so "Query" and "QUERY" are both kept.
        for (int i = 0; i < Suggestion_Main_Activity.suggestionUtilsArrayList.size(); i++) {
            if (Suggestion_Main_Activity.suggestionUtilsArrayList.get(i).getType().equalsIgnoreCase("query")) {
                suggestionUtilsArrayList.add(Suggestion_Main_Activity.suggestionUtilsArrayList.get(i));
            }
        }
        adapter = new ListAdapter();
        listview.setAdapter(adapter);
        return view;
    }

    public void notifyData() {
        // Assigns a new list rather than clearing the old one. The adapter reads the field on each
        // call, so it sees the new list.
        suggestionUtilsArrayList = new ArrayList<>();
        for (int i = 0; i < Suggestion_Main_Activity.suggestionUtilsArrayList.size(); i++) {
            if (Suggestion_Main_Activity.suggestionUtilsArrayList.get(i).getType().equalsIgnoreCase("query")) {
                suggestionUtilsArrayList.add(Suggestion_Main_Activity.suggestionUtilsArrayList.get(i));
            }
        }
        // The adapter is null until onCreateView has run, so a notifyData call before that only
        // rebuilds the list.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void error(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
    }

    @Override
    public void complete(int media_id, String url, String responsesss) {
        // The url from the download callback becomes "file_path", and the empty "screen" value
        // hides the upload controls in Play_Audio_Activity.
        Intent intent = new Intent(getActivity(), Play_Audio_Activity.class);
        intent.putExtra("file_path", url);
        intent.putExtra("screen", "");
        startActivity(intent);
    }

    class ListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return suggestionUtilsArrayList.size();
        }


        /**
         * The adapter reads rows by position from suggestionUtilsArrayList, so item and id lookups
         * are not needed here.
         */
        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {


            View child = mInflater.inflate(R.layout.suggestion_query_row, null);
            TextView sub_txt = (TextView) child.findViewById(R.id.sub_txt);
            TextView desc_txt = (TextView) child.findViewById(R.id.desc_txt);
            TextView resp_txt = (TextView) child.findViewById(R.id.resp_txt);
            TextView date_txt = (TextView) child.findViewById(R.id.date_txt);
            LinearLayout view_att_ll = (LinearLayout) child.findViewById(R.id.view_att_ll);
            // An empty file URL hides the attachment link; a null URL is not handled here.
            if (!suggestionUtilsArrayList.get(position).getFile_url().equalsIgnoreCase("")) {
                view_att_ll.setVisibility(View.VISIBLE);
            } else {
                view_att_ll.setVisibility(View.GONE);
            }
            sub_txt.setText(Html.fromHtml("<b>Area : </b> " + suggestionUtilsArrayList.get(position).getCategory()));
            desc_txt.setText(Html.fromHtml("<b>Query : </b> " + suggestionUtilsArrayList.get(position).getMessage()));
            // A stored answer of the text "false" is shown as "Unanswered"; any other value is
            // shown as is.
            resp_txt.setText("Response : " + (!suggestionUtilsArrayList.get(position).getAnswers().equalsIgnoreCase("false") ? suggestionUtilsArrayList.get(position).getAnswers() : "Unanswered"));
            date_txt.setText("Submitted on : " + suggestionUtilsArrayList.get(position).getAdded_on() + " by " + suggestionUtilsArrayList.get(position).getFirstname());

            view_att_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // IMAGE is matched exactly, ignoring case. VIDEO and AUDIO use contains(),
                    // which is case-sensitive, so a lowercase type matches no branch and the tap
                    // does nothing.
                    if (suggestionUtilsArrayList.get(position).getFile_type().equalsIgnoreCase("IMAGE")) {
                        Intent intent = new Intent(getActivity(), Image_Show_Activity.class);
                        intent.putExtra("imgurl", suggestionUtilsArrayList.get(position).getFile_url());
                        // An empty "imguri" leaves the choice between the cached copy and a
                        // download to Image_Show_Activity.
                        intent.putExtra("imguri", "");
                        intent.putExtra("userid", suggestionUtilsArrayList.get(position).getUser_id());
                        startActivity(intent);
                    } else if (suggestionUtilsArrayList.get(position).getFile_type().contains("VIDEO")) {
                        Intent intent = new Intent(getActivity(), JW_Player_Activity.class);
                        intent.putExtra("file_path", suggestionUtilsArrayList.get(position).getFile_url());
                        intent.putExtra("screen", "");
                        startActivity(intent);
                    } else if (suggestionUtilsArrayList.get(position).getFile_type().contains("AUDIO")) {
                        // Uses the same .Chapter/<user id>/Downloaded folder as
                        // Image_Show_Activity.getFileFromURL, but looks up the bare file name,
                        // without the first-name prefix.
                        File f = new File(getActivity().getExternalFilesDir(null) + "/.Chapter/" + WebServices.mLoginUtility.getUser_id() + "/Downloaded/");
                        if (!f.exists()) {
                            f.mkdirs();
                        }
                        String audio_url = suggestionUtilsArrayList.get(position).getFile_url();
                        // E.g. a URL ending in /media/note.mp3 gives "note.mp3" once the leading
                        // slash is stripped.
                        String filename = audio_url.substring(audio_url.lastIndexOf("/"));
                        filename = filename.substring(1);
                        File f1 = new File(f, filename);
                        if (f1.exists()) {
                            Intent intent = new Intent(getActivity(), Play_Audio_Activity.class);
                            // Even when the local copy exists, the remote URL, not the local path,
                            // is passed as "file_path".
                            intent.putExtra("file_path", audio_url);
                            intent.putExtra("screen", "");
                            startActivity(intent);
                        } else {
                            // The download result arrives in this fragment's complete, which opens
                            // the player, or in error, which shows a toast.
                            new APIUtility().DownloadFIle(getActivity(),audio_url, filename, Quary_History.this);
                        }
                    }
                }
            });
            return child;
        }
    }

}

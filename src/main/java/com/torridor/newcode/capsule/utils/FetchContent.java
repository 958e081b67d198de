package com.torridor.newcode.capsule.utils;

import android.content.Context;

import com.RenvoZo.WebServices.WebServices;
import com.RenvoZo.database.DataBase;
import com.RenvoZo.utility.MeterialUtility;
import com.torridor.newcode.capsule.model.Capsule;

import java.io.File;
import java.util.ArrayList;

/**
 * Prepares the capsule page of each material of a capsule module, at the material's index in
 * the shared capsule list: the cached quiz or content-in-shorts data, or the video's file or URL.
 * Pages arrive in any order, so the list is padded with empty pages up to the index.
 */
public class FetchContent {
    private Context mContext;
    private DataBase dataBase;
    private ArrayList<Capsule> mCapsuleList;
    private WebServices webServices = new WebServices();

    public FetchContent(Context context, DataBase dataBase, ArrayList<MeterialUtility> mList, ArrayList<Capsule> mCapsuleList) {
        this.mContext = context;
        this.dataBase = dataBase;
        this.mCapsuleList = mCapsuleList;
    }

    /** A downloaded video ("<id>.mp4" or "<id>" under .Chapter/<user id>/) plays from disk, otherwise from its URL. */
    public void playVideo(int index, MeterialUtility meterialUtility) {
        String folder = mContext.getExternalFilesDir(null) + "/.Chapter/" + WebServices.mLoginUtility.getUser_id() + "/";
        File file = new File(folder + meterialUtility.getMaterial_id() + ".mp4");
        if (!file.exists()) {
            file = new File(folder + meterialUtility.getMaterial_id());
        }
        setCapsule(index, meterialUtility, meterialUtility.getTitle(), file.exists() ? file.getAbsolutePath() : meterialUtility.getMaterial_media_file_url());
    }

    /** The quiz as MaterialOpenController cached it ("MyQuiz"). */
    public void fetchQuizData(int index, MeterialUtility meterialUtility) {
        String data = dataBase.getQuizData(WebServices.mLoginUtility.getUser_id(), meterialUtility.getMaterial_id());
        int questions = webServices.parseQuestionData(data).getData_utils().size();
        setCapsule(index, meterialUtility, meterialUtility.getTitle() + " (" + questions + " questions)", data);
    }

    /** The cards as MaterialOpenController cached them ("MySurvey"). */
    public void fetchContentInShorts(int index, MeterialUtility meterialUtility) {
        String data = dataBase.getSurveyData(WebServices.mLoginUtility.getUser_id(), meterialUtility.getMaterial_id());
        int cards = webServices.parseContentInShortsData(data).size();
        setCapsule(index, meterialUtility, meterialUtility.getTitle() + " (" + cards + " cards)", data);
    }

    private void setCapsule(int index, MeterialUtility meterialUtility, String title, String content) {
        // indexOf gives -1 for a material no longer in the list; it has no page.
        if (index < 0) {
            return;
        }
        while (mCapsuleList.size() <= index) {
            mCapsuleList.add(new Capsule());
        }
        Capsule capsule = mCapsuleList.get(index);
        capsule.setMaterial_id(meterialUtility.getMaterial_id());
        capsule.setMaterial_type(meterialUtility.getMaterial_type());
        capsule.setTitle(title);
        capsule.setContent(content);
    }
}

/*
 * Shows the user's rank on the home screen, with a link to the full leaderboard. On view creation
 * it asks ApiCallUtils for leaderboard data, passing itself as the RankInterface. The
 * getMyRankData callback copies the rank from the shared login data into the rank text, so the
 * rank view must be bound before the request. The link is handed to the host activity, which must
 * implement SeeAllRankListener.
 */
package com.torridor.newcode.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.RenvoZo.R;
import com.RenvoZo.WebServices.WebServices;
import com.torridor.newcode.models.TopRanker;
import com.torridor.newcode.newdes.adapters.CourseExpandableRecyclerAdapter;
import com.torridor.newcode.server.ApiCallUtils;
import com.torridor.newcode.utils.APIUtility;

import java.util.ArrayList;

public class YourRankFragment extends Fragment implements ApiCallUtils.RankInterface {


    private ArrayList<TopRanker> topRankerArrayList = new ArrayList<>();

    private TextView tvSeeRank;

    private CourseExpandableRecyclerAdapter courseExpandableRecyclerAdapter;

    private TextView tvRankNo;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.your_rank_fragment_layout, container, false);
        setDataIntoViews(view);
        return view;
    }

    private void setDataIntoViews(View view) {
        tvRankNo = (TextView) view.findViewById(R.id.tv_rank_no);
        tvSeeRank = (TextView) view.findViewById(R.id.tv_see_rank);
        // The rank view is bound above, before this request, so the callback has a view to write
        // to.
        topRankerArrayList = ApiCallUtils.getLeaderboardData(this,getActivity(),new WebServices(),false);
        tvSeeRank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                APIUtility.getMixPanelManager( getActivity()).selectTabEvent( getActivity(), "Home See All Rank Tab", "aa_See_All_Rank_Tab_click");
                // The cast throws ClassCastException if the host activity does not implement
                // SeeAllRankListener.
                SeeAllRankListener mCallback = (SeeAllRankListener) getActivity();
                mCallback.openAllRankScreen();
            }
        });
    }


    public static YourRankFragment newInstance(String msg) {
        YourRankFragment yourGroupFragment = new YourRankFragment();
        Bundle bundle = new Bundle();
        bundle.putString("msg", msg);
        yourGroupFragment.setArguments(bundle);
        return yourGroupFragment;
    }

    @Override
    public void getMyRankData() {
        // Reads the rank from the shared login data rather than from the leaderboard list.
        tvRankNo.setText(WebServices.mLoginUtility.getRank());

    }

    /**
     * Implemented by the host activity to switch to the full rank screen.
     */
    public interface SeeAllRankListener{
        void openAllRankScreen();
    }
}

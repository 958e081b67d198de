package com.RenvoZo.home;

import com.RenvoZo.R;
import com.RenvoZo.utility.FlowingCourseUtils;
import com.RenvoZo.utility.MeterialUtility;

import java.util.ArrayList;

/**
 * Every assigned assessment (quiz and video quiz of the learning and survey courses). A row
 * opens its quiz.
 */
public class AssessmentListActivity extends All_Video_Audio_BucketActivity {

    @Override
    protected int layout() {
        return R.layout.activity_assessment_list;
    }

    /** Refilled on every return, so results of a quiz just taken show. */
    @Override
    protected ArrayList<MeterialUtility> materials() {
        return FlowingCourseUtils.getAllAssessmentMaterials();
    }
}

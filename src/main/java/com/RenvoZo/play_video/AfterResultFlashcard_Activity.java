/*
 * Shows flashcards again after a result screen, in a ViewPager: either every card from
 * FlashCardResult.flashCardUtilities, or one card picked by index from the material in
 * WebServices.flashcardMeterialUtilities. onCreate reads the intent extras into list, pos and
 * total. CustomPagerAdapter then inflates one page per card and hands it to a renderer chosen by
 * the material's template string; the renderer fills in HTML text, Picasso images, or cached and
 * Base64-decoded bitmaps. Ticking either radio button writes "1" or "2" into the card's userAns,
 * then a background thread and a main-thread Handler move to the next page about 500 ms later. The
 * done and back buttons copy each userAns into the card with the same id in the shared WebServices
 * list, then open FlashCardResult and finish.
 */
package com.RenvoZo.play_video;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.RenvoZo.CustomView.AutoLogout;
import com.RenvoZo.R;
import com.RenvoZo.WebServices.WebServices;
import com.RenvoZo.database.DataBase;
import com.RenvoZo.utility.FlashCardUtility;
import com.RenvoZo.utility.MeterialUtility;
import com.torridor.newcode.activities.BaseActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Every page shares state held in fields: list is the card source for the adapter and all
 * renderers, pos offsets the numbers shown, and isQuesClick decides which image the question image
 * view opens.
 */
public class AfterResultFlashcard_Activity extends BaseActivity {
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.back)
    ImageView back;
    private ImageView next_img;
    private ImageView prev_img;
    CustomPagerAdapter pagerAdapter;
    @BindView(R.id.title_txt)
    TextView title_txt;
    @BindView(R.id.done_btn)
    Button done_btn;
    @BindView(R.id.total_txt)
    TextView total_txt;
    /**
     * Denominator of both counters, from the "total" extra with default 1. It is not compared with
     * list.size(), so one card taken from a set of 10 shows as n/10.
     */
    private int total = 1;
    /**
     * Holds the bitmap last read from the local image database in the offline answer path of
     * showDefaultTemplate, where it is written and read on the UI thread.
     */
    private Bitmap imageBitmap;
    private ProgressDialog dialog;
    WebServices webServices;
    @BindView(R.id.question_txt)
    TextView question_txt;
    @BindView(R.id.img_view)
    ImageView img_view;
    @BindView(R.id.revealanswer_btn)
    Button revealanswer_btn;
    @BindView(R.id.radioButton)
    RadioButton radioButton;
    @BindView(R.id.radioButton2)
    RadioButton radioButton2;
    @BindView(R.id.footer)
    RelativeLayout footer;
    private boolean isoffline = false;
    @BindView(R.id.know_ll)
    LinearLayout know_ll;
    @BindView(R.id.remember_ll)
    LinearLayout remember_ll;
    private DataBase dataBase;
    private MeterialUtility meterialUtility;

    /**
     * Passed through unchanged from the "seen_count" extra (default 1) to FlashCardResult when
     * leaving by done or back.
     */
    private int seenCount;
    /**
     * Cards shown, one per page; the adapter count and every renderer index into it. In "all" mode
     * this is the same list object as FlashCardResult.flashCardUtilities, so userAns changes land
     * on those objects directly.
     */
    private ArrayList<FlashCardUtility> list = new ArrayList<>();
    /**
     * Static, so it keeps the text of the card whose image was last opened full screen even after
     * this activity finishes; it is assigned just before FullScreenImageActivity is started.
     */
    static String ImgString = "";
    /**
     * Chooses which URL and which text a tap on the question image view passes on; the template
     * renderers set it to true.
     */
    boolean isQuesClick = true;
    /**
     * Decimal card index kept as a string and parsed on each use; it stays "0" in "all" mode.
     * Added to the page index so numbers shown match the card's place in the full set.
     */
    private String pos = "0";
    private String flashPosition = "1";

    /**
     * Expects a "position" extra that is either "all" (any case) or a decimal index; anything else
     * makes Integer.parseInt throw. The page-change listener is added after setCurrentItem(0), so
     * the first page's button state is set directly here, not through onPageSelected.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife binds after setContentView because the bound views only exist once the
        // layout is inflated.
        setContentView(R.layout.flashcard_activity);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ButterKnife.bind(this);
        prev_img = findViewById(R.id.prev_img);
        next_img = findViewById(R.id.next_img);
        // The pager opens on page 0, which has no previous page, so the back arrow starts hidden.
        prev_img.setVisibility(View.GONE);
        webServices = new WebServices();
        footer.setVisibility(View.VISIBLE);
        // The material, seen count and total do not change which cards load; they are only shown
        // or forwarded to FlashCardResult.
        meterialUtility = (MeterialUtility) getIntent().getSerializableExtra("meterial_utility");
        seenCount = getIntent().getIntExtra("seen_count", 1);
        total = getIntent().getIntExtra("total", 1);
        flashPosition = getIntent().getStringExtra("position");
        dataBase = DataBase.getInstance(this);
        // Replaced outright in "all" mode; in index mode it ends up with at most one card.
        list = new ArrayList<>();
        if (getIntent().getStringExtra("position").equalsIgnoreCase("all")) {
            // Shares the result screen's list object instead of copying it.
            list = FlashCardResult.flashCardUtilities;
        } else {
            pos = getIntent().getStringExtra("position");
            // An index past the end of the shared list leaves list empty, which leads to the
            // no-flashcard dialog below. Example: with 5 cards, position "5" fails the check and
            // nothing is added.
            if (Integer.parseInt(pos) < WebServices.flashcardMeterialUtilities.getFlashCardUtilities().size()) {
                list.add(WebServices.flashcardMeterialUtilities.getFlashCardUtilities().get(Integer.parseInt(pos)));
            }
        }

        title_txt.setText(WebServices.flashcardMeterialUtilities.getTitle());
        // With no cards the adapter is never set, so the pager stays empty while the dialog shows.
        if (list.size() == 0) {
            total_txt.setText("");
            done_btn.setVisibility(View.GONE);
            noFlashCardData();
        } else {
            pagerAdapter = new CustomPagerAdapter(this);
            viewpager.setAdapter(pagerAdapter);
            viewpager.setCurrentItem(0);
            // A single card is both first and last page, and onPageSelected will not fire for it,
            // so done is shown at once.
            if (list.size() - 1 == 0) {
                done_btn.setVisibility(View.VISIBLE);
            } else {
                done_btn.setVisibility(View.GONE);
            }

            // With pos "3" and total 10 this reads "4/10"; in "all" mode pos is "0", so the first
            // page reads "1/total".
            total_txt.setText(Integer.parseInt(pos) + 1 + "/" + total);
        }
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The last page swaps the next arrow for the done button; any earlier page shows
                // the arrow and hides done.
                if (position == list.size() - 1) {
                    next_img.setVisibility(View.GONE);
                    done_btn.setVisibility(View.VISIBLE);
                } else {
                    done_btn.setVisibility(View.GONE);
                    next_img.setVisibility(View.VISIBLE);
                }
                // The back arrow is shown on every page after the first.
                if (viewpager.getCurrentItem() == 0) {
                    prev_img.setVisibility(View.GONE);
                } else {
                    prev_img.setVisibility(View.VISIBLE);
                }
                // The counter adds the page to pos, so in all-cards mode it follows the page
                // shown.
                total_txt.setText(Integer.parseInt(pos) + position + 1 + "/" + total);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        next_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moves one page forward; the bound check stops the last page from asking for a
                // page past the end.
                int position = getItem(+1);
                if (position < list.size()) {
                    viewpager.setCurrentItem(position);
                }
            }
        });
        prev_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moves one page back; prev_img is hidden on page 0, so this runs from later
                // pages.
                int position = getItem(-1);
                if (position < list.size()) {
                    viewpager.setCurrentItem(position);
                }
            }
        });
        done_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Writes answers back before leaving. For each card shown, the first card in the
                // shared list whose id matches ignoring case gets its userAns, and the inner loop
                // stops there; cards with no match are skipped. With 1 card shown and 20 shared,
                // at most 20 comparisons are made.
                ArrayList<FlashCardUtility> flashCardUtilities = WebServices.flashcardMeterialUtilities.getFlashCardUtilities();
                for (int listIndex = 0; listIndex < list.size(); listIndex++) {
                    for (int cardIndex = 0; cardIndex < flashCardUtilities.size(); cardIndex++) {
                        if (list.get(listIndex).getFlash_card_id().equalsIgnoreCase(flashCardUtilities.get(cardIndex).getFlash_card_id())) {
                            flashCardUtilities.get(cardIndex).setUserAns(list.get(listIndex).getUserAns());
                            break;
                        }
                    }
                }
                WebServices.flashcardMeterialUtilities.setFlashCardUtilities(flashCardUtilities);
                // Carries the material, seen count, title and allotted time to FlashCardResult.
                // finish() takes this screen off the back stack, so backing out of the result does
                // not return here.
                Intent i = new Intent(AfterResultFlashcard_Activity.this, FlashCardResult.class);
                i.putExtra("meterial_utility", meterialUtility);
                i.putExtra("seen_count", seenCount);
                i.putExtra("name", title_txt.getText().toString());
                i.putExtra("time", WebServices.flashcardMeterialUtilities.getAlloted_time());
                startActivity(i);
                finish();
            }
        });
        // Same steps as done, so leaving by the back arrow also keeps the answers given on this
        // screen.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<FlashCardUtility> flashCardUtilities = WebServices.flashcardMeterialUtilities.getFlashCardUtilities();
                for (int listIndex = 0; listIndex < list.size(); listIndex++) {
                    for (int cardIndex = 0; cardIndex < flashCardUtilities.size(); cardIndex++) {
                        if (list.get(listIndex).getFlash_card_id().equalsIgnoreCase(flashCardUtilities.get(cardIndex).getFlash_card_id())) {
                            flashCardUtilities.get(cardIndex).setUserAns(list.get(listIndex).getUserAns());
                            break;
                        }
                    }
                }
                WebServices.flashcardMeterialUtilities.setFlashCardUtilities(flashCardUtilities);
                Intent i = new Intent(AfterResultFlashcard_Activity.this, FlashCardResult.class);
                i.putExtra("meterial_utility", meterialUtility);
                i.putExtra("name", title_txt.getText().toString());
                i.putExtra("seen_count", seenCount);
                i.putExtra("time", WebServices.flashcardMeterialUtilities.getAlloted_time());
                startActivity(i);
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new AutoLogout is made on every resume and handed this activity.
        AutoLogout autoLogout = new AutoLogout();
        autoLogout.autoLogout(this);
    }

    /**
     * Shown when list is empty after onCreate; its positive button finishes the activity and
     * returns to the previous screen.
     */
    private void noFlashCardData() {
        new AlertDialog.Builder(this)
                .setTitle("No FlashCard")
                .setMessage("Not Available FlashCard for you.")
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .show();
    }

    /**
     * Returns the page offset by i from the current one, for example page 2 with +1 gives 3. The
     * result is not clamped, so callers check it against list.size().
     */
    private int getItem(int i) {
        return viewpager.getCurrentItem() + i;
    }
    /**
     * Renders a card with its answer already showing. It resets the page, restores the saved
     * userAns to the radio buttons, draws the question as HTML text or a Picasso image, and then
     * shows the answer with no reveal step. instantiateItem calls it before the radio listeners
     * are attached, so restoring a checked button records nothing and does not start the
     * auto-advance.
     */
    private void showTemplate4(final CustomPagerAdapter.MyHolder holder, final int position) {
        holder.ll_template_2.setVisibility(View.GONE);
        holder.ll_template_1.setVisibility(View.VISIBLE);
        holder.revealanswer_btn.setVisibility(View.GONE);
        // Both buttons are cleared first so that a card without a "1" or "2" answer shows neither
        // checked.
        holder.radioButton2.setChecked(false);
        holder.radioButton.setChecked(false);
        holder.main.setBackgroundResource(R.drawable.rect_roud_cornor_shape);
        // With pos "2" and total 10 this reads "Page 3/10  "; the trailing spaces are
        // part of the text.
        holder.tvFlashcardCount.setText("Page " + (Integer.parseInt(pos) + position + 1) + "/" + total + "  ");
        // setTextSize with a bare float is in scaled pixels (sp), so these sizes follow the user's
        // font scale.
        holder.tvFlashcardCount.setTextSize(19);
        holder.question_txt.setTextSize(19);
        holder.answer_txt.setTextSize(17.5f);
        holder.progress_bar.setVisibility(View.GONE);
        // Only "1" and "2" are recognised; any other userAns leaves both buttons unchecked.
        if (list.get(position).getUserAns().equalsIgnoreCase("1")) {
            holder.radioButton.setChecked(true);
        } else if (list.get(position).getUserAns().equalsIgnoreCase("2")) {
            holder.radioButton2.setChecked(true);
        }
        // Is_question_image "0" means a text question; any other value takes the image branch.
        if (list.get(position).getIs_question_image().equalsIgnoreCase("0")) {
            holder.question_txt.setVisibility(View.VISIBLE);
            holder.img_view.setVisibility(View.GONE);
            holder.question_txt.setText(Html.fromHtml(list.get(position).getQuestion_description()));
        } else {
            holder.question_txt.setVisibility(View.GONE);
            holder.img_view.setVisibility(View.VISIBLE);
            isQuesClick = true;
            holder.progress_bar.setVisibility(View.GONE);

            // An empty URL skips the load and leaves the image view visible with whatever drawable
            // the layout gives it.
            if (!TextUtils.isEmpty(list.get(position).getQuestion_description_image_url())) {
                Picasso.with(this).load(list.get(position).getQuestion_description_image_url())
                        .placeholder(R.drawable.image_loader)
                        .error(R.drawable.splash_logo)
                        .into(holder.img_view);
            }
        }
        // showAnswer hides img_view1, the answer image; an image answer is shown again below.
        showAnswer(holder, position);
        // A text answer shows ans_ll at once with the slide-in animation, but know_ll and
        // remember_ll stay as instantiateItem left them, hidden. An image answer shows img_view1
        // and both of those rows.
        if (list.get(position).getIs_answer_image().equalsIgnoreCase("0")) {

            holder.revealanswer_btn.setVisibility(View.GONE);
            holder.ans_ll.setVisibility(View.VISIBLE);
            holder.ans_ll.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_in_up));
        } else {
            holder.revealanswer_btn.setVisibility(View.GONE);
            holder.img_view1.setVisibility(View.VISIBLE);
            holder.img_view1.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_in_up));
            holder.know_ll.setVisibility(View.VISIBLE);
            holder.remember_ll.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Renders a card whose answer stays hidden until the reveal button is pressed. It hides the
     * rating rows, restores the saved userAns and draws the question. showAnswer then fills the
     * answer views without showing ans_ll, which instantiateItem has already hidden. Like
     * showTemplate4, it runs before the radio listeners are set.
     */
    private void showTemplate1(final CustomPagerAdapter.MyHolder holder, final int position) {

        holder.know_ll.setVisibility(View.GONE);
        holder.ll_template_1.setVisibility(View.VISIBLE);
        holder.ll_template_2.setVisibility(View.GONE);
        holder.remember_ll.setVisibility(View.GONE);
        holder.radioButton2.setChecked(false);
        holder.radioButton.setChecked(false);
        isQuesClick = true;
        holder.progress_bar.setVisibility(View.GONE);
        if (list.get(position).getUserAns().equalsIgnoreCase("1")) {
            holder.radioButton.setChecked(true);
        } else if (list.get(position).getUserAns().equalsIgnoreCase("2")) {
            holder.radioButton2.setChecked(true);
        }
        if (list.get(position).getIs_question_image().equalsIgnoreCase("0")) {
            holder.question_txt.setVisibility(View.VISIBLE);
            holder.img_view.setVisibility(View.GONE);
            holder.question_txt.setText(Html.fromHtml(list.get(position).getQuestion_description()));
        } else {
            holder.question_txt.setVisibility(View.GONE);
            holder.img_view.setVisibility(View.VISIBLE);
            // For an image question, the question image is also loaded into img_view1. showAnswer
            // then hides img_view1 and, for an image answer, loads the answer image into it;
            // Picasso cancels the earlier request for the same target, so the answer image is what
            // stays there.
            holder.img_view1.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(list.get(position).getQuestion_description_image_url())) {
                Picasso.with(this).load(list.get(position).getQuestion_description_image_url())
                        .placeholder(R.drawable.image_loader)
                        .error(R.drawable.splash_logo)
                        .into(holder.img_view);
                Picasso.with(this).load(list.get(position).getQuestion_description_image_url())
                        .placeholder(R.drawable.image_loader)
                        .error(R.drawable.splash_logo)
                        .into(holder.img_view1);
            }
        }
        showAnswer(holder,position);

    }


    /**
     * Fills the answer views for one card and leaves revealing to the caller. A text answer goes
     * as HTML into answer_txt with img_view1 hidden. An image answer is loaded into img_view1
     * while it is still hidden, so a later reveal only has to change visibility.
     */
    private void showAnswer(final CustomPagerAdapter.MyHolder holder, final int position) {
        holder.progress_bar.setVisibility(View.GONE);

        if (list.get(position).getIs_answer_image().equalsIgnoreCase("0")) {

            holder.answer_txt.setVisibility(View.VISIBLE);
            holder.img_view1.setVisibility(View.GONE);
            holder.answer_txt.setText(Html.fromHtml(list.get(position).getAnswer()));
        } else {
            holder.answer_txt.setVisibility(View.GONE);
            holder.img_view1.setVisibility(View.GONE);
            holder.progress_bar.setVisibility(View.GONE);

            if (!TextUtils.isEmpty(list.get(position).getAnswer_image_url())) {
                Picasso.with(this).load(list.get(position).getAnswer_image_url())
                        .placeholder(R.drawable.image_loader)
                        .error(R.drawable.splash_logo)
                        .into(holder.img_view1);

            }
        }

    }


    /**
     * Dispatches on the template string by exact, case-sensitive match. "TEMPLATE-1" and
     * "TEMPLATE-4" have their own renderers; every other value, TEMPLATE-5 included, gets
     * showDefaultTemplate. A null template draws nothing, leaving only the visibility set in
     * instantiateItem.
     */
    private void show(CustomPagerAdapter.MyHolder holder, int position) {
        if (WebServices.flashcardMeterialUtilities.getMaterial_templete() != null) {
            switch (WebServices.flashcardMeterialUtilities.getMaterial_templete()) {
                case "TEMPLATE-1":
                    showTemplate1(holder, position);
                    break;
                case "TEMPLATE-4":
                    showTemplate4(holder, position);
                    break;
                default:
                    showDefaultTemplate(holder, position);
                    break;
            }
        }
    }

    /**
     * Inflates a fresh page on every instantiateItem call, with no view reuse. Each page gets its
     * own MyHolder and listeners that capture its page index. getCount reads list each time, so
     * the adapter follows whatever list holds.
     */
    public class CustomPagerAdapter extends PagerAdapter {

        private Context mContext;

        public CustomPagerAdapter(Context context) {
            mContext = context;
        }

        @Override
        public Object instantiateItem(ViewGroup collection, final int position) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            final MyHolder holder = new MyHolder();
            // attachToRoot is false because the page is added to the pager explicitly before it is
            // returned.
            ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.flashcard_pager_row, collection, false);
            holder.question_txt = layout.findViewById(R.id.question_txt);
            holder.answer_txt = layout.findViewById(R.id.answer_txt);
            holder.tvQuestion = layout.findViewById(R.id.tv_question);
            holder.tvTitle = layout.findViewById(R.id.tv_title);
            holder.tvQuestionNo = layout.findViewById(R.id.tv_question_no);
            holder.tvQuestion6 = layout.findViewById(R.id.tv_question_6);
            holder.tvAnswer = layout.findViewById(R.id.tv_answer);
            holder.tvAns = layout.findViewById(R.id.tv_ans);
            holder.scrollview = layout.findViewById(R.id.scrollview);
            holder.tvQuesNo = layout.findViewById(R.id.tv_ques_no);
            holder.tvFlashcardCount = layout.findViewById(R.id.tv_no_of_flashcard);
            holder.know_ll = layout.findViewById(R.id.know_ll);
            holder.ans_ll = layout.findViewById(R.id.ans_ll);
            holder.revealanswer_btn = layout.findViewById(R.id.revealanswer_btn);
            holder.remember_ll = layout.findViewById(R.id.remember_ll);
            holder.main = layout.findViewById(R.id.main);
            holder.footer = layout.findViewById(R.id.footer);
            holder.radioButton = layout.findViewById(R.id.radioButton);
            holder.radioButton2 = layout.findViewById(R.id.radioButton2);
            holder.img_view = layout.findViewById(R.id.img_view);
            holder.ivQues = layout.findViewById(R.id.iv_ques);
            holder.ivQuestion = layout.findViewById(R.id.iv_question);
            holder.ivAns = layout.findViewById(R.id.iv_ans);
            holder.ivAnswer = layout.findViewById(R.id.iv_answer);
            holder.progress_bar = layout.findViewById(R.id.progress_bar);
            holder.img_view1 = layout.findViewById(R.id.img_view1);
            holder.progress_bar1 = layout.findViewById(R.id.progress_bar1);
            holder.ll_template_1 = layout.findViewById(R.id.ll_template_1);
            holder.ll_template_2 = layout.findViewById(R.id.ll_template_2);

            holder.ll_template_6 = (LinearLayout) layout.findViewById(R.id.ll_template_6);

            // Answer and rating rows start hidden for every template; the renderers or the reveal
            // button show them again.
            holder.ans_ll.setVisibility(View.GONE);
            holder.know_ll.setVisibility(View.GONE);
            holder.remember_ll.setVisibility(View.GONE);
            // TEMPLATE-6 is matched ignoring case. Unlike the other templates, it uses
            // ll_template_6, filled by showNewFlashcard, and hides both other template layouts.
            if("TEMPLATE-6".equalsIgnoreCase(WebServices.flashcardMeterialUtilities.getMaterial_templete())
            ){
                holder.ll_template_1.setVisibility(View.GONE);
                holder.ll_template_2.setVisibility(View.GONE);
                holder.ll_template_6.setVisibility(View.VISIBLE);
                showNewFlashcard(holder, position);
            }else {
                holder.ll_template_6.setVisibility(View.GONE);
                show(holder, position);

            }

            // For TEMPLATE-5 only the button label changes; the page itself comes from the default
            // renderer through show().
            if (WebServices.flashcardMeterialUtilities.getMaterial_templete() != null
                    && WebServices.flashcardMeterialUtilities.getMaterial_templete().equalsIgnoreCase("TEMPLATE-5")) {


                holder.revealanswer_btn.setText("Tap to continue");
            }
            // The default branch is written first, but Java still tries every case label before
            // falling to it. TEMPLATE-1, the default and a null template all do the same thing:
            // hide the button and slide in ans_ll for a text answer or img_view1 for an image
            // answer, together with both rating rows.
            holder.revealanswer_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (WebServices.flashcardMeterialUtilities.getMaterial_templete() != null) {
                        switch (WebServices.flashcardMeterialUtilities.getMaterial_templete()) {
                            default:
                                if (list.get(position).getIs_answer_image().equalsIgnoreCase("0")) {
                                    holder.revealanswer_btn.setVisibility(View.GONE);
                                    holder.ans_ll.setVisibility(View.VISIBLE);
                                    holder.ans_ll.startAnimation(AnimationUtils.loadAnimation(AfterResultFlashcard_Activity.this, R.anim.slide_in_up));
                                    holder.know_ll.setVisibility(View.VISIBLE);
                                    holder.remember_ll.setVisibility(View.VISIBLE);
                                } else {
                                    holder.revealanswer_btn.setVisibility(View.GONE);
                                    holder.img_view1.setVisibility(View.VISIBLE);
                                    holder.img_view1.startAnimation(AnimationUtils.loadAnimation(AfterResultFlashcard_Activity.this, R.anim.slide_in_up));
                                    holder.know_ll.setVisibility(View.VISIBLE);
                                    holder.remember_ll.setVisibility(View.VISIBLE);
                                }
                                break;
                            case "TEMPLATE-1":
                                if (list.get(position).getIs_answer_image().equalsIgnoreCase("0")) {

                                    holder.revealanswer_btn.setVisibility(View.GONE);
                                    holder.ans_ll.setVisibility(View.VISIBLE);
                                    holder.ans_ll.startAnimation(AnimationUtils.loadAnimation(AfterResultFlashcard_Activity.this, R.anim.slide_in_up));
                                    holder.know_ll.setVisibility(View.VISIBLE);
                                    holder.remember_ll.setVisibility(View.VISIBLE);
                                } else {
                                    holder.revealanswer_btn.setVisibility(View.GONE);
                                    holder.img_view1.setVisibility(View.VISIBLE);
                                    holder.img_view1.startAnimation(AnimationUtils.loadAnimation(AfterResultFlashcard_Activity.this, R.anim.slide_in_up));
                                    holder.know_ll.setVisibility(View.VISIBLE);
                                    holder.remember_ll.setVisibility(View.VISIBLE);
                                }
                                break;
                            // TEMPLATE-4 swaps ll_template_2 for ans_ll with no animation and
                            // leaves the button and rating rows as they were.
                            case "TEMPLATE-4":
                                holder.ll_template_2.setVisibility(View.GONE);
                                holder.ans_ll.setVisibility(View.VISIBLE);

                                break;
                            // TEMPLATE-6 pages get both question and answer from showNewFlashcard,
                            // so the button does nothing here.
                            case "TEMPLATE-6":

                                break;
                        }
                    } else {
                        if (list.get(position).getIs_answer_image().equalsIgnoreCase("0")) {

                            holder.revealanswer_btn.setVisibility(View.GONE);
                            holder.ans_ll.setVisibility(View.VISIBLE);
                            holder.ans_ll.startAnimation(AnimationUtils.loadAnimation(AfterResultFlashcard_Activity.this, R.anim.slide_in_up));
                            holder.know_ll.setVisibility(View.VISIBLE);
                            holder.remember_ll.setVisibility(View.VISIBLE);
                        } else {
                            holder.revealanswer_btn.setVisibility(View.GONE);
                            holder.img_view1.setVisibility(View.VISIBLE);
                            holder.img_view1.startAnimation(AnimationUtils.loadAnimation(AfterResultFlashcard_Activity.this, R.anim.slide_in_up));
                            holder.know_ll.setVisibility(View.VISIBLE);
                            holder.remember_ll.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });
            // Records answer "1" for this card, then auto-advances. setChecked(false) on the other
            // button calls its listener with isChecked false, which it ignores. setChecked(true)
            // on this button changes nothing, so this listener does not run again. The answer
            // lives only on the list entry until done or back copies it to the shared list.
            holder.radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    if (isChecked == true) {
                        holder.radioButton2.setChecked(false);
                        holder.radioButton.setChecked(true);
                        list.get(position).setUserAns("1");
                        // A Handler built with no looper binds to the thread running this
                        // listener, the UI thread, so handleMessage may touch views and the pager.
                        final Handler handler = new Handler() {
                            @Override
                            public void handleMessage(Message msg) {
                                // This position is still the captured card index; the local
                                // variable of the same name only takes effect from its declaration
                                // below.
                                if (!TextUtils.isEmpty(list.get(position).getQuestion_description_image_url())) {
                                    Picasso.with(AfterResultFlashcard_Activity.this).load(list.get(position).getQuestion_description_image_url())
                                            .placeholder(R.drawable.image_loader)
                                            .error(R.drawable.splash_logo)
                                            .into(holder.img_view);
                                }
                                // Advances from whatever page is current when the message arrives,
                                // not from this card's page, so a swipe during the wait changes
                                // the target. On the last page the check fails and nothing moves.
                                int position = getItem(+1);
                                if (position < list.size()) {
                                    viewpager.setCurrentItem(position);
                                }
                            }


                        };
                        // Move to the next card after a short delay
                        Thread t = new Thread() {
                            public void run() {
                                try {
                                    // The message is sent from finally, so an interrupted sleep
                                    // still advances the pager, only sooner.
                                    sleep(500);
                                } catch (java.lang.InterruptedException e) {
                                } finally {
                                    handler.sendEmptyMessage(0);
                                }
                            }
                        };
                        t.start();
                    }
                }
            });

            // Mirrors radioButton's listener but records answer "2", with the same 500 ms
            // auto-advance and the same bound check on the last page.
            holder.radioButton2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    if (isChecked == true) {
                        holder.radioButton2.setChecked(true);
                        holder.radioButton.setChecked(false);
                        list.get(position).setUserAns("2");
                        final Handler handler = new Handler() {
                            @Override
                            public void handleMessage(Message msg) {
                                if (!TextUtils.isEmpty(list.get(position).getQuestion_description_image_url())) {
                                    Picasso.with(AfterResultFlashcard_Activity.this).load(list.get(position).getQuestion_description_image_url())
                                            .placeholder(R.drawable.image_loader)
                                            .error(R.drawable.splash_logo)
                                            .into(holder.img_view);
                                }
                                int position = getItem(+1);
                                if (position < list.size()) {
                                    viewpager.setCurrentItem(position);
                                }
                            }


                        };
                        Thread t = new Thread() {
                            public void run() {
                                try {
                                    sleep(500);
                                } catch (java.lang.InterruptedException e) {
                                } finally {
                                    handler.sendEmptyMessage(0);
                                }
                            }
                        };
                        t.start();
                    }
                }
            });


            // Opens the full-screen viewer for this card. The URL goes in the "imgurl" extra, and
            // the matching card text goes through the static ImgString, which is set before
            // startActivity.
            holder.img_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(AfterResultFlashcard_Activity.this, FullScreenImageActivity.class);
                    if (isQuesClick) {
                        intent.putExtra("imgurl", list.get(position).getQuestion_description_image_url());
                    } else {
                        intent.putExtra("imgurl", list.get(position).getAnswer_image_url());
                    }

                    if (isQuesClick) {
                        ImgString = list.get(position).getQuestion_description();
                    } else {
                        ImgString = list.get(position).getAnswer();
                    }
                    startActivity(intent);

                }
            });
            // The answer image view always opens with the answer URL and answer text of this
            // page's card.
            holder.img_view1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(AfterResultFlashcard_Activity.this, FullScreenImageActivity.class);
                    intent.putExtra("imgurl", list.get(position).getAnswer_image_url());
                    ImgString = list.get(position).getAnswer();
                    startActivity(intent);
                }
            });
            ((ViewPager) collection).addView(layout);
            // The returned layout is the page key; isViewFromObject matches it against views by
            // identity.
            return layout;
        }

        /**
         * Fills a TEMPLATE-6 page with question and answer both visible at once. The number is pos
         * plus page plus one, as in the other renderers. Each side is HTML text when its flag is
         * "0" and otherwise a Picasso image; the launcher icon serves as placeholder, as error
         * image, and as the image shown when the URL is empty.
         */
        private void showNewFlashcard(MyHolder holder, int position) {
            if (holder != null) {
                if (position != -1) {
                    holder.tvTitle.setText(WebServices.flashcardMeterialUtilities.getTitle());
                    holder.tvQuestionNo.setText("" + (Integer.parseInt(pos) + position + 1));
                    if (list.get(position).getIs_question_image().equalsIgnoreCase("0")) {
                        holder.ivQuestion.setVisibility(View.GONE);
                        holder.tvQuestion6.setVisibility(View.VISIBLE);
                        holder.tvQuestion6.setText(Html.fromHtml(list.get(position).getQuestion_description()));
                    } else {
                        holder.ivQuestion.setVisibility(View.VISIBLE);
                        holder.tvQuestion6.setVisibility(View.GONE);
                        if(!TextUtils.isEmpty(list.get(position).getQuestion_description_image_url())){
                            Picasso.with(AfterResultFlashcard_Activity.this)
                                    .load(list.get(position).getQuestion_description_image_url())
                                    .placeholder(R.mipmap.ic_launcher)
                                    .error(R.mipmap.ic_launcher)
                                    .into(holder.ivQuestion);
                        }else {
                            Picasso.with(AfterResultFlashcard_Activity.this)
                                    .load(R.mipmap.ic_launcher)
                                    .into(holder.ivQuestion);
                        }
                    }

                    if (list.get(position).getIs_answer_image().equalsIgnoreCase("0")) {
                        holder.ivAnswer.setVisibility(View.GONE);
                        holder.tvAnswer.setVisibility(View.VISIBLE);
                        holder.tvAnswer.setText(Html.fromHtml(list.get(position).getAnswer()));
                    } else {
                        holder.ivAnswer.setVisibility(View.VISIBLE);
                        holder.tvAnswer.setVisibility(View.GONE);
                        if(!TextUtils.isEmpty(list.get(position).getAnswer_image_url())){
                            Picasso.with(AfterResultFlashcard_Activity.this)
                                    .load(list.get(position).getAnswer_image_url())
                                    .placeholder(R.mipmap.ic_launcher)
                                    .error(R.mipmap.ic_launcher)
                                    .into(holder.ivAnswer);
                        }else {
                            Picasso.with(AfterResultFlashcard_Activity.this)
                                    .load(R.mipmap.ic_launcher)
                                    .into(holder.ivAnswer);
                        }

                    }

                }
            }
        }

        /**
         * Only detaches the view, nothing is cached. Returning to a page builds it again through
         * instantiateItem, with userAns restored from list.
         */
        @Override
        public void destroyItem(ViewGroup collection, int position, Object view) {
            collection.removeView((View) view);
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == ((View) object);
        }

        /**
         * View references for one page of flashcard_pager_row, built once per page and captured by
         * that page's listeners and image handlers.
         */
        class MyHolder {
            LinearLayout ll_template_6;
            TextView question_txt, answer_txt, tvQuestion, tvQuesNo, tvTitle, tvQuestionNo, tvQuestion6, tvAnswer;
            ScrollView scrollview;
            ImageView img_view, img_view1, ivQues, ivAns;
            ProgressBar progress_bar, progress_bar1;
            RadioButton radioButton, radioButton2;
            LinearLayout know_ll, ans_ll, remember_ll, ll_template_1, ll_template_2;
            Button revealanswer_btn;
            RelativeLayout footer, main;
            TextView tvFlashcardCount, tvAns;
            ImageView ivQuestion, ivAnswer;
        }

    }


    /**
     * Renders the default layout with question and answer views filled in up front. The parameter
     * pos is the page index and hides the field of the same name, so the counter reads this.pos.
     * Example: this.pos "2" and page 0 give question number 3.
     */
    private void showDefaultTemplate(CustomPagerAdapter.MyHolder holder, int pos) {

        holder.ll_template_2.setVisibility(View.VISIBLE);
        holder.tvQuesNo.setText("" + (Integer.parseInt(this.pos) + pos + 1));

        if (list.get(pos).getIs_question_image().equalsIgnoreCase("0")) {
            holder.tvQuestion.setVisibility(View.VISIBLE);
            holder.img_view.setVisibility(View.GONE);
            holder.tvQuestion.setText(Html.fromHtml(list.get(pos).getQuestion_description()));
        } else {

            holder.tvQuestion.setVisibility(View.GONE);
            holder.ivQues.setVisibility(View.VISIBLE);
            holder.img_view.setVisibility(View.VISIBLE);
            // A non-empty question image URL is loaded into both ivQues and img_view.
            if (!TextUtils.isEmpty(list.get(pos).getQuestion_description_image_url())) {
                Picasso.with(this).load(list.get(pos).getQuestion_description_image_url())
                        .placeholder(R.drawable.image_loader)
                        .error(R.drawable.splash_logo)
                        .into(holder.ivQues);
                Picasso.with(this).load(list.get(pos).getQuestion_description_image_url())
                        .placeholder(R.drawable.image_loader)
                        .error(R.drawable.splash_logo)
                        .into(holder.img_view);
            }
        }

        // As elsewhere, "0" means a text answer shown as HTML; any other value makes the answer an
        // image in ivAns.
        if (list.get(pos).getIs_answer_image().equalsIgnoreCase("0")) {
            holder.tvAns.setVisibility(View.VISIBLE);
            holder.ivAns.setVisibility(View.GONE);
            holder.tvAns.setText(Html.fromHtml(list.get(pos).getAnswer()));
        } else {
            holder.tvAns.setVisibility(View.GONE);
            holder.ivAns.setVisibility(View.VISIBLE);
            if (!WebServices.isNetworkAvailable(this)) {
                // Offline: use the cached image, else decode the stored Base64 data
                imageBitmap = dataBase.getImage(WebServices.mLoginUtility.getUser_id(), list.get(pos).getAnswer_image_url());
                if (imageBitmap != null) {
                    holder.ivAns.setImageBitmap(imageBitmap);
                } else {
                    // decodeByteArray returns null when the bytes are not an image, and
                    // setImageBitmap(null) then leaves the view empty.
                    byte[] decodedString = Base64.decode(list.get(pos).getAnswer_image_url(), Base64.DEFAULT);
                    Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                    holder.ivAns.setImageBitmap(decodedByte);
                }
            } else {
                // Online, the image is fetched on a new thread and handed to this UI-thread
                // handler in Message.obj. A fetched bitmap is shown and stored in the database
                // under the user id and URL, the same key the offline branch reads; a null result
                // falls back to Base64-decoding the URL value.
                final Handler handler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        holder.progress_bar.setVisibility(View.GONE);
                        Bitmap fetched = (Bitmap) msg.obj;
                        if (fetched != null) {
                            holder.ivAns.setImageBitmap(fetched);
                            dataBase.addImage(WebServices.mLoginUtility.getUser_id(), list.get(pos).getAnswer_image_url(), fetched);
                        } else {
                            byte[] decodedString = Base64.decode(list.get(pos).getAnswer_image_url(), Base64.DEFAULT);
                            Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                            holder.ivAns.setImageBitmap(decodedByte);
                        }
                    }
                };

                Thread t = new Thread() {
                    public void run() {
                        // getImage runs off the UI thread, and its result, null included, is
                        // always posted back to the handler.
                        Bitmap fetched = webServices.getImage(list.get(pos).getAnswer_image_url());
                        handler.sendMessage(handler.obtainMessage(0, fetched));
                    }
                };
                t.start();
            }
        }

    }


    private void showDefaultTemplate(FlashCard_Activity.CustomPagerAdapter.MyHolder holder, int pos) {

        holder.ll_template_2.setVisibility(View.VISIBLE);
        holder.ll_template_1.setVisibility(View.GONE);
        holder.tvQuesNo.setText(flashPosition);

        if (list.get(pos).getIs_question_image().equalsIgnoreCase("0")) {
            holder.tvQuestion.setVisibility(View.VISIBLE);
            holder.img_view.setVisibility(View.GONE);
            holder.tvQuestion.setText(Html.fromHtml(list.get(pos).getQuestion_description()));
        } else {
            holder.progress_bar.setVisibility(View.VISIBLE);
            holder.tvQuestion.setVisibility(View.GONE);
            holder.ivQues.setVisibility(View.VISIBLE);
            if (!WebServices.isNetworkAvailable(this)) {
                imageBitmap = dataBase.getImage(WebServices.mLoginUtility.getUser_id(), list.get(pos).getQuestion_description_image_url());
                if (imageBitmap != null) {
                    holder.ivQues.setImageBitmap(imageBitmap);
                    holder.progress_bar.setVisibility(View.GONE);
                    return;
                } else {
                    byte[] decodedString = Base64.decode(list.get(pos).getQuestion_description(), Base64.DEFAULT);
                    Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                    holder.ivQues.setImageBitmap(decodedByte);
                    holder.progress_bar.setVisibility(View.GONE);
                }
            } else {
                final Handler handler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        holder.progress_bar.setVisibility(View.GONE);
                        if (imageBitmap != null) {
                            holder.ivQues.setImageBitmap(imageBitmap);
                            dataBase.addImage(WebServices.mLoginUtility.getUser_id(), list.get(pos).getQuestion_description_image_url(), imageBitmap);
                        } else {
                            byte[] decodedString = Base64.decode(list.get(pos).getQuestion_description(), Base64.DEFAULT);
                            Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                            holder.ivQues.setImageBitmap(decodedByte);
                        }
                    }
                };

                Thread t = new Thread() {
                    public void run() {
                        imageBitmap = webServices.getImage(list.get(pos).getQuestion_description_image_url());
                        handler.sendEmptyMessage(0);
                    }
                };
                t.start();
            }
        }

        if (list.get(pos).getIs_answer_image().equalsIgnoreCase("0")) {
            holder.tvAns.setVisibility(View.VISIBLE);
            holder.ivAns.setVisibility(View.GONE);
            holder.tvAns.setText(Html.fromHtml(list.get(pos).getAnswer()));
        } else {
            holder.tvAns.setVisibility(View.GONE);
            holder.ivAns.setVisibility(View.VISIBLE);
            if (!WebServices.isNetworkAvailable(this)) {
                imageBitmap = dataBase.getImage(WebServices.mLoginUtility.getUser_id(), list.get(pos).getAnswer_image_url());
                if (imageBitmap != null) {
                    holder.ivAns.setImageBitmap(imageBitmap);
                } else {
                    byte[] decodedString = Base64.decode(list.get(pos).getAnswer_image_url(), Base64.DEFAULT);
                    Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                    holder.ivAns.setImageBitmap(decodedByte);
                }
            } else {

                final Handler handler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        holder.progress_bar.setVisibility(View.GONE);
                        if (imageBitmap != null) {
                            holder.ivAns.setImageBitmap(imageBitmap);
                            dataBase.addImage(WebServices.mLoginUtility.getUser_id(), list.get(pos).getAnswer_image_url(), imageBitmap);
                        } else {
                            byte[] decodedString = Base64.decode(list.get(pos).getAnswer_image_url(), Base64.DEFAULT);
                            Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                            holder.ivAns.setImageBitmap(decodedByte);
                        }
                    }
                };

                Thread t = new Thread() {
                    public void run() {
                        imageBitmap = webServices.getImage(list.get(pos).getAnswer_image_url());
                        handler.sendEmptyMessage(0);
                    }
                };
                t.start();
            }
        }

    }

    private void showTemplate1(FlashCard_Activity.CustomPagerAdapter.MyHolder holder, final int position) {

        holder.ll_template_2.setVisibility(View.GONE);
        holder.ll_template_1.setVisibility(View.VISIBLE);
        holder.radioButton2.setChecked(false);
        holder.radioButton.setChecked(false);

        holder.tvFlashcardCount.setText("Flashcard " + flashPosition + "/" + list.size() + "   ");

        holder.tvFlashcardCount.setTextSize(18);
        holder.progress_bar.setVisibility(View.GONE);
        if (list.get(position).getUserAns().equalsIgnoreCase("1")) {
            holder.radioButton.setChecked(true);
        } else if (list.get(position).getUserAns().equalsIgnoreCase("2")) {
            holder.radioButton2.setChecked(true);
        }

        if (list.get(position).getIs_question_image().equalsIgnoreCase("0")) {
            holder.question_txt.setVisibility(View.VISIBLE);
            holder.img_view.setVisibility(View.GONE);
            holder.question_txt.setText(Html.fromHtml(list.get(position).getQuestion_description()));
        } else {
            holder.progress_bar.setVisibility(View.GONE);
            holder.question_txt.setVisibility(View.GONE);
            holder.img_view.setVisibility(View.VISIBLE);
            isQuesClick = true;
            if (!TextUtils.isEmpty(list.get(position).getQuestion_description_image_url()))
                Picasso.with(this).load(list.get(position).getQuestion_description_image_url())
                        .placeholder(R.drawable.image_loader)
                        .error(R.drawable.splash_logo)
                        .into(holder.img_view);
        }

        showAnswer(holder, position);
    }

    private void showAnswer(final FlashCard_Activity.CustomPagerAdapter.MyHolder holder, final int position) {
        holder.progress_bar.setVisibility(View.GONE);
        if (list.get(position).getIs_answer_image().equalsIgnoreCase("0")) {
            holder.img_view1.setVisibility(View.GONE);
            holder.answer_txt.setText(Html.fromHtml(list.get(position).getAnswer()));
            holder.ans_ll.setVisibility(View.GONE);
            holder.know_ll.setVisibility(View.GONE);

        } else {
            holder.img_view1.setVisibility(View.VISIBLE);
            holder.know_ll.setVisibility(View.GONE);
            holder.remember_ll.setVisibility(View.GONE);

            if (!TextUtils.isEmpty(list.get(position).getQuestion_description_image_url()))
                Picasso.with(this).load(list.get(position).getQuestion_description_image_url())
                        .placeholder(R.drawable.image_loader)
                        .error(R.drawable.splash_logo)
                        .into(holder.img_view1);
        }

    }

}

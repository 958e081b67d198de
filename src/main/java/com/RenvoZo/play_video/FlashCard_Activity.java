/*
 * Builds a swipeable deck from the cached flash-card rows of the material passed in, one page per
 * card, and tracks how far the user got. onCreate loads the cards through WebServices into the
 * shared flashcardMeterialUtilities data. It then either shows an empty-deck dialog or wires the
 * pager. Every page change goes through showPosition, which updates the counter, the arrows, the
 * done button and the highest page reached. Picking an answer on a page stores it on the card and
 * advances the pager after a short delay. Back and done both go through openResult, which hands
 * seenCount to the result screen and closes this one.
 */
package com.RenvoZo.play_video;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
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
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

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
 * The flash-card deck of the material in "meterial_utility". The cards come from the cached
 * flash-card data. Each page shows a card's question; "Reveal Answer" shows the answer and the two
 * choices, "I know this" (answer "1") and "Need to revise" (answer "2"), which move on to the next
 * card. Done or back opens FlashCardResult with the number of cards seen.
 */
public class FlashCard_Activity extends BaseActivity {
    /**
     * The views are looked up in onCreate. The visibility of next, prev and done is set only by
     * showPosition.
     */
    ViewPager viewpager;
    ImageView next_img, prev_img;
    TextView title_txt, total_txt;
    Button done_btn;
    CustomPagerAdapter pagerAdapter;
    private MeterialUtility meterialUtility;
    /**
     * Starts empty and is replaced in onCreate. Its size sets the page count, the counter text and
     * which arrows show.
     */
    private ArrayList<FlashCardUtility> list = new ArrayList<>();
    /**
     * Highest 1-based page number reached. It starts at 1 because the first card is shown on open,
     * and it only grows, so swiping back never lowers it.
     */
    private int seenCount = 1;
    /**
     * Created with the activity on the main thread, so the delayed auto-advance posted from the
     * answer listener also runs there.
     */
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.flashcard_activity);
        viewpager = findViewById(R.id.viewpager);
        next_img = findViewById(R.id.next_img);
        prev_img = findViewById(R.id.prev_img);
        title_txt = findViewById(R.id.title_txt);
        total_txt = findViewById(R.id.total_txt);
        done_btn = findViewById(R.id.done_btn);
        // The material must be in the intent, because its id is read on the next line without a
        // null check.
        meterialUtility = (MeterialUtility) getIntent().getSerializableExtra("meterial_utility");
        // Passes this user's cached flash-card rows for the material to getImageFlashcardData. The
        // next two lines read the cards and the title back from
        // WebServices.flashcardMeterialUtilities, so this call must come first.
        mWebServices.getImageFlashcardData(DataBase.getInstance(this).getFlashCardData(WebServices.mLoginUtility.getUser_id(), meterialUtility.getMaterial_id()));
        list = WebServices.flashcardMeterialUtilities.getFlashCardUtilities();
        title_txt.setText(WebServices.flashcardMeterialUtilities.getTitle());
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // With no cards, the pager is never set up and showPosition never runs. The dialog's
        // button closes the screen, and back also just finishes because onBackPressed checks the
        // same empty list.
        if (list.size() == 0) {
            done_btn.setVisibility(View.GONE);
            new AlertDialog.Builder(this)
                    .setTitle("No FlashCard")
                    .setMessage("Not Available FlashCard for you.")
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    })
                    .show();
            return;
        }
        pagerAdapter = new CustomPagerAdapter(this);
        viewpager.setAdapter(pagerAdapter);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Every swipe or arrow tap ends here, which keeps the counter, the arrows, the
                // done button and seenCount in step with the visible page.
                showPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // ViewPager does not report the initial page through onPageSelected, so the first card's
        // state is set by hand.
        showPosition(0);
        next_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The next arrow is hidden on the last page, so this does not step past the end.
                viewpager.setCurrentItem(viewpager.getCurrentItem() + 1);
            }
        });
        prev_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewpager.setCurrentItem(viewpager.getCurrentItem() - 1);
            }
        });
        done_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openResult();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs the auto-logout check each time the screen comes back to the front.
        AutoLogout.autoLogout(this);
    }

    @Override
    public void onBackPressed() {
        if (list.size() == 0) {
            finish();
        } else {
            // Back on a deck opens the result screen rather than just closing, so the number of
            // cards seen is reported on this path too.
            openResult();
        }
    }

    private void showPosition(int position) {
        // Example: starting at 1, reaching page index 4 sets 5, and swiping back to index 2 keeps
        // 5.
        seenCount = Math.max(seenCount, position + 1);
        // Shows a 1-based counter; for example, index 0 of a 10-card deck reads 1/10.
        total_txt.setText((position + 1) + "/" + list.size());
        prev_img.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        // On the last page, next hides and done shows. With a single card, index 0 is both first
        // and last, so both arrows hide and done shows at once.
        next_img.setVisibility(position == list.size() - 1 ? View.GONE : View.VISIBLE);
        done_btn.setVisibility(position == list.size() - 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * Passes the material and seenCount on, then finishes so that back from the result screen does
     * not return to this deck.
     */
    private void openResult() {
        Intent intent = new Intent(this, FlashCardResult.class);
        intent.putExtra("meterial_utility", meterialUtility);
        intent.putExtra("seen_count", seenCount);
        startActivity(intent);
        finish();
    }

    /** Text, or the image when the flag is not "0" and there is a URL. */
    private void showContent(TextView textView, ImageView imageView, String isImage, String text, String url) {
        // Only the exact string "0" forces text. A null flag with a non-empty URL still shows the
        // image, and any flag with an empty or null URL falls back to text.
        boolean image = !"0".equals(isImage) && !TextUtils.isEmpty(url);
        textView.setVisibility(image ? View.GONE : View.VISIBLE);
        imageView.setVisibility(image ? View.VISIBLE : View.GONE);
        if (image) {
            // Picasso loads the image asynchronously, showing image_loader until the download ends
            // and splash_logo if it fails.
            Picasso.with(this).load(url).placeholder(R.drawable.image_loader).error(R.drawable.splash_logo).into(imageView);
        } else {
            // Card text is treated as HTML, so its tags are rendered rather than shown.
            textView.setText(Html.fromHtml(text));
        }
    }

    /**
     * One page per card. TEMPLATE-1 shows the question in the first block with a card counter,
     * other templates in the second block; TEMPLATE-4 shows the answer at once.
     */
    public class CustomPagerAdapter extends PagerAdapter {
        private Context mContext;

        public CustomPagerAdapter(Context context) {
            mContext = context;
        }

        @Override
        public Object instantiateItem(ViewGroup collection, final int position) {
            ViewGroup layout = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.flashcard_pager_row, collection, false);
            final MyHolder holder = new MyHolder();
            holder.ll_template_1 = layout.findViewById(R.id.ll_template_1);
            holder.ll_template_2 = layout.findViewById(R.id.ll_template_2);
            holder.ans_ll = layout.findViewById(R.id.ans_ll);
            holder.know_ll = layout.findViewById(R.id.know_ll);
            holder.remember_ll = layout.findViewById(R.id.remember_ll);
            holder.tvQuesNo = layout.findViewById(R.id.tv_ques_no);
            holder.tvQuestion = layout.findViewById(R.id.tv_question);
            holder.tvAns = layout.findViewById(R.id.tv_ans);
            holder.tvFlashcardCount = layout.findViewById(R.id.tv_no_of_flashcard);
            holder.question_txt = layout.findViewById(R.id.question_txt);
            holder.answer_txt = layout.findViewById(R.id.answer_txt);
            holder.img_view = layout.findViewById(R.id.img_view);
            holder.img_view1 = layout.findViewById(R.id.img_view1);
            holder.ivQues = layout.findViewById(R.id.iv_ques);
            holder.ivAns = layout.findViewById(R.id.iv_ans);
            holder.progress_bar = layout.findViewById(R.id.progress_bar);
            holder.radioButton = layout.findViewById(R.id.radioButton);
            holder.radioButton2 = layout.findViewById(R.id.radioButton2);
            final Button revealanswer_btn = layout.findViewById(R.id.revealanswer_btn);

            // The card and position are final, so the listeners below keep the page they were made
            // for even after the user swipes elsewhere.
            final FlashCardUtility card = list.get(position);
            // The template belongs to the whole deck, not to the card, so every page uses the same
            // layout block.
            String template = WebServices.flashcardMeterialUtilities.getMaterial_templete();
            boolean templateOne = "TEMPLATE-1".equalsIgnoreCase(template);
            holder.ll_template_1.setVisibility(templateOne ? View.VISIBLE : View.GONE);
            holder.ll_template_2.setVisibility(templateOne ? View.GONE : View.VISIBLE);
            (templateOne ? holder.tvFlashcardCount : holder.tvQuesNo).setText("Flashcard " + (position + 1) + "/" + list.size());
            showContent(templateOne ? holder.question_txt : holder.tvQuestion, templateOne ? holder.img_view : holder.ivQues,
                    card.getIs_question_image(), card.getQuestion_description(), card.getQuestion_description_image_url());
            // The answer appears through answer_txt or ivAns instead, and tvAns stays hidden on
            // every page.
            holder.tvAns.setVisibility(View.GONE);
            showContent(holder.answer_txt, holder.ivAns, card.getIs_answer_image(), card.getAnswer(), card.getAnswer_image_url());
            // Restores the saved choice before the listeners are attached further down, so the
            // restore does not trigger the auto-advance. A card with no saved answer leaves both
            // buttons unchecked.
            holder.radioButton.setChecked("1".equals(card.getUserAns()));
            holder.radioButton2.setChecked("2".equals(card.getUserAns()));
            // TEMPLATE-5 only relabels the button; a tap still reveals the answer as on any other
            // template.
            if ("TEMPLATE-5".equalsIgnoreCase(template)) revealanswer_btn.setText("Tap to continue");

            // Hides the button and shows the answer block and both choices. Both the tap and the
            // pre-reveal below use it.
            final Runnable reveal = new Runnable() {
                @Override
                public void run() {
                    revealanswer_btn.setVisibility(View.GONE);
                    holder.ans_ll.setVisibility(View.VISIBLE);
                    holder.know_ll.setVisibility(View.VISIBLE);
                    holder.remember_ll.setVisibility(View.VISIBLE);
                }
            };
            // A page whose card already has an answer, or any TEMPLATE-4 page, opens revealed and
            // without the slide-in. This way, revisiting a card keeps its answer shown.
            if (!TextUtils.isEmpty(card.getUserAns()) || "TEMPLATE-4".equalsIgnoreCase(template)) reveal.run();
            revealanswer_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reveal.run();
                    // The slide-in plays only on a tap, and it starts after the block has been
                    // made visible.
                    holder.ans_ll.startAnimation(AnimationUtils.loadAnimation(FlashCard_Activity.this, R.anim.slide_in_up));
                }
            });
            // One listener serves both buttons and keeps them exclusive by hand.
            CompoundButton.OnCheckedChangeListener answer = new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                    // Unchecking the other button fires this listener again with false. Returning
                    // here stops that second call from recording an answer or advancing twice.
                    if (!isChecked) return;
                    boolean know = button == holder.radioButton;
                    (know ? holder.radioButton2 : holder.radioButton).setChecked(false);
                    // The choice is stored on the card object, which the restore step above reads
                    // when the page is rebuilt.
                    card.setUserAns(know ? "1" : "2");
                    // A short pause lets the tick show before the next card.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Goes to the page after this card, not after whichever page is
                            // current. On the last card the index is past the end, which ViewPager
                            // clamps to the last page, so done remains the way out.
                            viewpager.setCurrentItem(position + 1);
                        }
                    }, 500);
                }
            };
            holder.radioButton.setOnCheckedChangeListener(answer);
            holder.radioButton2.setOnCheckedChangeListener(answer);
            // The page must be added to the container here. The layout is also returned as the key
            // that isViewFromObject compares by identity.
            collection.addView(layout);
            return layout;
        }

        @Override
        public void destroyItem(ViewGroup collection, int position, Object view) {
            // The key is the page view itself, so it can be removed directly.
            collection.removeView((View) view);
        }

        @Override
        public int getCount() {
            // The adapter is only created for a non-empty list, so the pager always has at least
            // one page.
            return list.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * A plain bag of one page's views, filled once per instantiateItem and not reused between
         * pages.
         */
        class MyHolder {
            LinearLayout ll_template_1, ll_template_2, ans_ll, know_ll, remember_ll;
            TextView tvQuesNo, tvQuestion, tvAns, tvFlashcardCount, question_txt, answer_txt;
            ImageView img_view, img_view1, ivQues, ivAns;
            ProgressBar progress_bar;
            RadioButton radioButton, radioButton2;
        }
    }
}

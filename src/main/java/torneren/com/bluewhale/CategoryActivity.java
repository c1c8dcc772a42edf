/*
 * Runs a twelve-category multiple-choice quiz, together with banner and interstitial ads. Category
 * unlocks are stored in a private SharedPreferences file. Tapping an unlocked category reads that
 * category's raw text file into a list of rows and starts a timer-driven question cycle. Each
 * cycle draws one row without putting it back, shows it, and waits for a tap that scores the
 * answer and schedules the next cycle. After ten questions a score of at least 60 unlocks the next
 * category. The score is then handed to ResultActivity and this screen finishes.
 */
package torneren.com.bluewhale;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * One screen holds both the category grid and the game view and switches between them by
 * visibility. The game state lives in instance fields shared between the click listeners and the
 * timer callback, and is reset only by creating a new activity.
 */
public class CategoryActivity extends Activity {
    /**
     * Name of the SharedPreferences file. Only the presence of the keys level_one to level_twelve
     * is ever checked, never their stored string values.
     */
    public static final String MY_PREFS_NAME = "MyPrefsFile";
    private InterstitialAd interstitial;
    AdRequest request;
    private AdView adView_cat,adView_maingame;
    LinearLayout install_btn,ad_layout;
    ImageView close_ad;
    Intent intent;
    Bundle result_score_bundle;
    TextView one,two,three,four,five,six,ten,seven,eight,nine,eleveln,twelve ,score,question_num,question,opt1,opt2,opt3,opt4,level_num;
    MediaPlayer click;
    LinearLayout cat_layout,game_layout,select_category_one,select_category_two,select_category_three,select_category_four,select_category_five,
            select_category_six,select_category_seven,select_category_eight,select_category_nine,select_category_ten,select_category_eleven,select_category_twelve
            ,options_one_bg,options_two_bg,options_three_bg,options_four_bg;
    Typeface font, font_two;
    Timer timer;
    Random random;
    ArrayList<String> arrayList;
    SharedPreferences sharedpreferences;
    /**
     * Raw resource id of the question file for the category currently chosen.
     */
    int rawFeild = 0 ;
    /**
     * counter counts questions drawn in this round and ends the round at 10. counter_q_num is the
     * number shown to the player. score_counter grows by 10 per correct answer. _index is the list
     * position of the last random draw.
     */
    int _index = 0,counter = 0 , counter_q_num = 0,score_counter = 0;

    /**
     * Holds the current row and its parsed parts. ans1 is always the correct answer, because every
     * option listener compares against it.
     */
    String randomRow = "", question_str = "", ans1 = "", ans2 = "", ans3 = "", ans4 = "";
    Boolean level1 = true ,level2 = false ,level3 = false ,level4 = false,level5 = false,
            level6 = false,level7 = false, level8 = false;

    /**
     * Sets up the ads, sounds, fonts and views, then unlocks category one and reveals the labels
     * of every category whose key is already stored.
     */
    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);

        adView_cat = (AdView) findViewById(R.id.adView_cat);
        adView_maingame = (AdView) findViewById(R.id.adView_maingame);
        // One AdRequest is built and reused for both banners and the interstitial.
        request = new AdRequest.Builder().build();
        adView_cat.loadAd(request);
        adView_maingame.loadAd(request);

        interstitial = new InterstitialAd(CategoryActivity.this);
        interstitial.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        interstitial.loadAd(request);
        // The listener shows the interstitial as soon as it finishes loading, so it can appear
        // over the category grid without any user action.
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                displayInterstitial();
            }

        });

        // This short player is restarted on every category tap and every option tap. It is
        // released in onDestroy.
        click = MediaPlayer.create(getApplicationContext(),R.raw.bubble);
        font = Typeface.createFromAsset(getAssets(), "bubble.ttf");
        font_two = Typeface.createFromAsset(getAssets(), "california.TTF");
        // The intent and bundle are created once here. Each round's end reuses them to carry the
        // final score under the key "result".
        intent = new Intent(this, ResultActivity.class);
        result_score_bundle = new Bundle();

        one = (TextView) findViewById(R.id.tv_one);
        two = (TextView) findViewById(R.id.tv_two);
        three =(TextView) findViewById(R.id.tv_three);
        four =(TextView) findViewById(R.id.tv_four);
        five = (TextView) findViewById(R.id.tv_five);
        six = (TextView) findViewById(R.id.tv_six);
        seven =(TextView) findViewById(R.id.tv_seven);
        eight =(TextView) findViewById(R.id.tv_eight);
        nine = (TextView) findViewById(R.id.tv_nine);
        ten = (TextView) findViewById(R.id.tv_ten);
        eleveln =(TextView) findViewById(R.id.tv_eleven);
        twelve =(TextView) findViewById(R.id.tv_twelve);
        level_num = (TextView) findViewById(R.id.level_num);
        question_num = (TextView) findViewById(R.id.question_num_tv);
        score = (TextView) findViewById(R.id.score_tv);
        question = (TextView) findViewById(R.id.question_tv);
        opt1 = (TextView) findViewById(R.id.option_one);
        opt2 = (TextView) findViewById(R.id.option_two);
        opt3 = (TextView) findViewById(R.id.option_three);
        opt4 = (TextView) findViewById(R.id.option_four);
        select_category_one = (LinearLayout) findViewById(R.id.select_category_one);
        select_category_two = (LinearLayout) findViewById(R.id.select_category_two);
        select_category_three = (LinearLayout) findViewById(R.id.select_category_three);
        select_category_four = (LinearLayout) findViewById(R.id.select_category_four);
        select_category_five = (LinearLayout) findViewById(R.id.select_category_five);
        select_category_six = (LinearLayout) findViewById(R.id.select_category_six);
        select_category_seven = (LinearLayout) findViewById(R.id.select_category_seven);
        select_category_eight = (LinearLayout) findViewById(R.id.select_category_eight);
        select_category_nine = (LinearLayout) findViewById(R.id.select_category_nine);
        select_category_ten = (LinearLayout) findViewById(R.id.select_category_ten);
        select_category_eleven = (LinearLayout) findViewById(R.id.select_category_eleven);
        select_category_twelve = (LinearLayout) findViewById(R.id.select_category_twelve);
        cat_layout = (LinearLayout)findViewById(R.id.cat_layout);
        game_layout = (LinearLayout)findViewById(R.id.game_layout);
        options_one_bg = (LinearLayout)findViewById(R.id.options_one_bg);
        options_two_bg = (LinearLayout)findViewById(R.id.options_two_bg);
        options_three_bg = (LinearLayout)findViewById(R.id.options_three_bg);
        options_four_bg = (LinearLayout)findViewById(R.id.options_four_bg);


        one.setTypeface(font);
        two.setTypeface(font);
        three.setTypeface(font);
        four.setTypeface(font);
        five.setTypeface(font);
        six.setTypeface(font);
        seven.setTypeface(font);
        eight.setTypeface(font);
        nine.setTypeface(font);
        ten.setTypeface(font);
        eleveln.setTypeface(font);
        twelve.setTypeface(font);
        level_num.setTypeface(font);
        question_num.setTypeface(font_two);
        score.setTypeface(font_two);
        question.setTypeface(font_two);
        opt1.setTypeface(font_two);
        opt2.setTypeface(font_two);
        opt3.setTypeface(font_two);
        opt4.setTypeface(font_two);
        one.setVisibility(View.VISIBLE);
        close_ad = (ImageView)findViewById(R.id.close_ad);
        ad_layout =(LinearLayout)findViewById(R.id.ad);
        install_btn = (LinearLayout)findViewById(R.id.install);
        // Writing level_one on every start means the first category is always unlocked, even on a
        // fresh install.
        sharedpreferences = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("level_one", "level one completed");
        editor.apply();
        // The listeners only read currentLevel when a tap happens, so setting it on the next line
        // still counts for category one, which never assigns its own level.
        cat_btn_click();

        // The checks below run in ascending order, and each one that passes overwrites the level
        // label. The label therefore ends on the highest stored key: with level_two and
        // level_three stored it shows "Level 3". Each passing check also swaps in the unlocked
        // background and shows that category's label.
        currentLevel = 1;
        //showing level numbers
        if (sharedpreferences.contains("level_two"))
        {
            level_num.setText("Level 2");
            select_category_two.setBackgroundResource(R.drawable.select_category_blank);
            two.setVisibility(View.VISIBLE);
        }
        if (sharedpreferences.contains("level_three"))
        {
            level_num.setText("Level 3");
            select_category_three.setBackgroundResource(R.drawable.select_category_blank);
            three.setVisibility(View.VISIBLE);
        }
        if (sharedpreferences.contains("level_four"))
        {
            level_num.setText("Level 4");
            select_category_four.setBackgroundResource(R.drawable.select_category_blank);
            four.setVisibility(View.VISIBLE);
        }
        if (sharedpreferences.contains("level_five"))
        {
            level_num.setText("Level 5");
            select_category_five.setBackgroundResource(R.drawable.select_category_blank);
            five.setVisibility(View.VISIBLE);
        }
        if (sharedpreferences.contains("level_six"))
        {
            level_num.setText("Level 6");
            select_category_six.setBackgroundResource(R.drawable.select_category_blank);
            six.setVisibility(View.VISIBLE);
        }
        if (sharedpreferences.contains("level_seven"))
        {
            level_num.setText("Level 7");
            select_category_seven.setBackgroundResource(R.drawable.select_category_blank);
            seven.setVisibility(View.VISIBLE);
        }
        if (sharedpreferences.contains("level_eight"))
        {
            level_num.setText("Level 8");
            select_category_eight.setBackgroundResource(R.drawable.select_category_blank);
            eight.setVisibility(View.VISIBLE);
        }
        if (sharedpreferences.contains("level_nine"))
        {
            level_num.setText("Level 9");
            select_category_nine.setBackgroundResource(R.drawable.select_category_blank);
            nine.setVisibility(View.VISIBLE);
        }
        if (sharedpreferences.contains("level_ten"))
        {
            level_num.setText("Level 10");
            select_category_ten.setBackgroundResource(R.drawable.select_category_blank);
            ten.setVisibility(View.VISIBLE);
        }
        if (sharedpreferences.contains("level_eleven"))
        {
            level_num.setText("Level 11");
            select_category_eleven.setBackgroundResource(R.drawable.select_category_blank);
            eleveln.setVisibility(View.VISIBLE);
        }
        if (sharedpreferences.contains("level_twelve"))
        {
            level_num.setText("Level 12");
            select_category_twelve.setBackgroundResource(R.drawable.select_category_blank);
            twelve.setVisibility(View.VISIBLE);
        }

        // INVISIBLE hides the ad panel but keeps its space in the layout.
        close_ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ad_layout.setVisibility(View.INVISIBLE);
            }
        });

        // Opens the store listing through an ACTION_VIEW intent, leaving the choice of app to the
        // system.
        install_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent t = new Intent(Intent.ACTION_VIEW);
                t.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.otherapp"));
                startActivity(t);
            }
        });

    }

    /**
     * Attaches one listener to each of the twelve category tiles. Every listener follows the same
     * steps: play the click, check that category's key, and if it is present switch to the game
     * view, load that category's questions into a new list and start the first cycle. Without the
     * key it only shows a short "Access Denied!" toast.
     */
    private void cat_btn_click() {
        select_category_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click.start();
                // The key is checked again at tap time, not just in onCreate, so a tile whose key
                // is missing stays locked even though its listener is attached.
                if (sharedpreferences.contains("level_one"))
                {
                    cat_layout.setVisibility(View.INVISIBLE);
                    game_layout.setVisibility(View.VISIBLE);
                    // Category one keeps currentLevel at the 1 set in onCreate; every other
                    // category assigns its own level before loading.
                    rawFeild = R.raw.country_questions;
                    // A new list is created before reading, because readFileFunc appends to
                    // whatever list arrayList holds.
                    arrayList = new ArrayList<>();
                    level1 = true;

                    try {
                        // If reading fails, the trace is printed and the game still starts with
                        // whatever rows were read. With no rows, the first draw calls
                        // Random.nextInt with a bound of 0, which throws.
                        readFileFunc(rawFeild);
                    }
                    catch (IOException e) {
                        e.printStackTrace();
                    }

                    // Listeners are attached before the first cycle runs, so the options answer
                    // taps as soon as the first question appears.
                    viewsInitializerFunc();
                    mainGameLoop();
                }
                else
                {
                    Toast.makeText(getApplicationContext(),"Access Denied!",Toast.LENGTH_SHORT).show();
                }
            }
        });

        select_category_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click.start();
                if (sharedpreferences.contains("level_two"))
                {
                    // Read when the round ends, to pick which next category key to write.
                    currentLevel = 2;
                    cat_layout.setVisibility(View.INVISIBLE);
                    game_layout.setVisibility(View.VISIBLE);
                    rawFeild = R.raw.cric_questions;
                    arrayList = new ArrayList<>();
                    level2 = true;

                    try {
                        readFileFunc(rawFeild);
                    }
                    catch (IOException e) {
                        e.printStackTrace();
                    }
                    viewsInitializerFunc();
                    mainGameLoop();
                }
                else
                {
                    Toast.makeText(getApplicationContext(),"Access Denied!",Toast.LENGTH_SHORT).show();
                }
            }
        });

        select_category_three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click.start();
                if (sharedpreferences.contains("level_three"))
                {
                    currentLevel = 3;
                    cat_layout.setVisibility(View.INVISIBLE);
                    game_layout.setVisibility(View.VISIBLE);
                    rawFeild = R.raw.soccer_questions;
                    arrayList = new ArrayList<>();
                    level3 = true;

                    try {
                        readFileFunc(rawFeild);
                    }
                    catch (IOException e) {
                        e.printStackTrace();
                    }

                    viewsInitializerFunc();
                    mainGameLoop();
                }
                else
                {
                    Toast.makeText(getApplicationContext(),"Access Denied!",Toast.LENGTH_SHORT).show();
                }
            }
        });

        select_category_four.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click.start();
                if (sharedpreferences.contains("level_four"))
                {
                    currentLevel = 4;
                    cat_layout.setVisibility(View.INVISIBLE);
                    game_layout.setVisibility(View.VISIBLE);
                    rawFeild = R.raw.tennis_questions;
                    arrayList = new ArrayList<>();
                    level4 = true;

                    try {
                        readFileFunc(rawFeild);
                    }
                    catch (IOException e) {
                        e.printStackTrace();
                    }

                    viewsInitializerFunc();
                    mainGameLoop();
                }
                else
                {
                    Toast.makeText(getApplicationContext(),"Access Denied!",Toast.LENGTH_SHORT).show();
                }
            }
        });

        select_category_five.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click.start();
                if (sharedpreferences.contains("level_five"))
                {
                    currentLevel = 5;
                    cat_layout.setVisibility(View.INVISIBLE);
                    game_layout.setVisibility(View.VISIBLE);
                    rawFeild = R.raw.social_questions;
                    arrayList = new ArrayList<>();
                    level5 = true;

                    try {
                        readFileFunc(rawFeild);
                    }
                    catch (IOException e) {
                        e.printStackTrace();
                    }

                    viewsInitializerFunc();
                    mainGameLoop();
                }
                else
                {
                    Toast.makeText(getApplicationContext(),"Access Denied!",Toast.LENGTH_SHORT).show();
                }
            }
        });

        select_category_six.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click.start();
                if (sharedpreferences.contains("level_six"))
                {
                    currentLevel = 6;
                    cat_layout.setVisibility(View.INVISIBLE);
                    game_layout.setVisibility(View.VISIBLE);
                    rawFeild = R.raw.programming_questions;
                    arrayList = new ArrayList<>();
                    level6 = true;

                    try {
                        readFileFunc(rawFeild);
                    }
                    catch (IOException e) {
                        e.printStackTrace();
                    }

                    viewsInitializerFunc();
                    mainGameLoop();
                }
                else
                {
                    Toast.makeText(getApplicationContext(),"Access Denied!",Toast.LENGTH_SHORT).show();
                }
            }
        });

        select_category_seven.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click.start();
                if (sharedpreferences.contains("level_seven"))
                {
                    currentLevel = 7;
                    cat_layout.setVisibility(View.INVISIBLE);
                    game_layout.setVisibility(View.VISIBLE);
                    rawFeild = R.raw.continents_questions;
                    arrayList = new ArrayList<>();
                    level7 = true;

                    try {
                        readFileFunc(rawFeild);
                    }
                    catch (IOException e) {
                        e.printStackTrace();
                    }

                    viewsInitializerFunc();
                    mainGameLoop();
                }
                else
                {
                    Toast.makeText(getApplicationContext(),"Access Denied!",Toast.LENGTH_SHORT).show();
                }
            }
        });

        select_category_eight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click.start();
                if (sharedpreferences.contains("level_eight"))
                {
                    currentLevel = 8;
                    cat_layout.setVisibility(View.INVISIBLE);
                    game_layout.setVisibility(View.VISIBLE);
                    rawFeild = R.raw.medical_questions;
                    arrayList = new ArrayList<>();
                    level8 = true;

                    try {
                        readFileFunc(rawFeild);
                    }
                    catch (IOException e) {
                        e.printStackTrace();
                    }

                    viewsInitializerFunc();
                    mainGameLoop();
                }
                else
                {
                    Toast.makeText(getApplicationContext(),"Access Denied!",Toast.LENGTH_SHORT).show();
                }
            }
        });

        select_category_nine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click.start();
                if (sharedpreferences.contains("level_nine"))
                {
                    currentLevel = 9;
                    cat_layout.setVisibility(View.INVISIBLE);
                    game_layout.setVisibility(View.VISIBLE);
                    rawFeild = R.raw.addition;
                    arrayList = new ArrayList<>();
                    level8 = true;

                    try {
                        readFileFunc(rawFeild);
                    }
                    catch (IOException e) {
                        e.printStackTrace();
                    }

                    viewsInitializerFunc();
                    mainGameLoop();
                }
                else
                {
                    Toast.makeText(getApplicationContext(),"Access Denied!",Toast.LENGTH_SHORT).show();
                }
            }
        });

        select_category_ten.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click.start();
                if (sharedpreferences.contains("level_ten"))
                {
                    currentLevel = 10;
                    cat_layout.setVisibility(View.INVISIBLE);
                    game_layout.setVisibility(View.VISIBLE);
                    rawFeild = R.raw.spell_five;
                    arrayList = new ArrayList<>();
                    level8 = true;

                    try {
                        readFileFunc(rawFeild);
                    }
                    catch (IOException e) {
                        e.printStackTrace();
                    }

                    viewsInitializerFunc();
                    mainGameLoop();
                }
                else
                {
                    Toast.makeText(getApplicationContext(),"Access Denied!",Toast.LENGTH_SHORT).show();
                }
            }
        });

        select_category_eleven.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click.start();
                if (sharedpreferences.contains("level_eleven"))
                {
                    currentLevel = 11;
                    cat_layout.setVisibility(View.INVISIBLE);
                    game_layout.setVisibility(View.VISIBLE);
                    rawFeild = R.raw.general;
                    arrayList = new ArrayList<>();
                    level8 = true;

                    try {
                        readFileFunc(rawFeild);
                    }
                    catch (IOException e) {
                        e.printStackTrace();
                    }

                    viewsInitializerFunc();
                    mainGameLoop();
                }
                else
                {
                    Toast.makeText(getApplicationContext(),"Access Denied!",Toast.LENGTH_SHORT).show();
                }
            }
        });

        select_category_twelve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click.start();
                if (sharedpreferences.contains("level_twelve"))
                {
                    currentLevel = 12;
                    cat_layout.setVisibility(View.INVISIBLE);
                    game_layout.setVisibility(View.VISIBLE);
                    rawFeild = R.raw.general_two;
                    arrayList = new ArrayList<>();
                    level8 = true;

                    try {
                        readFileFunc(rawFeild);
                    }
                    catch (IOException e) {
                        e.printStackTrace();
                    }

                    viewsInitializerFunc();
                    mainGameLoop();
                }
                else
                {
                    Toast.makeText(getApplicationContext(),"Access Denied!",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Level of the category being played, from 1 to 12. It is set to 1 in onCreate and reassigned
     * by category taps two to twelve.
     */
    int currentLevel = 0;
    /**
     * Schedules a single cycle 1.2 seconds ahead. The cycle is called once when a category opens
     * and again after every option tap, so each answer is followed by a pause before the next
     * question or the result screen.
     */
    private void mainGameLoop() {
        // A new Timer is created on every call, and each one runs a single task.
        timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {

                // TimerTask runs on the Timer's background thread. Views may only be changed on
                // the UI thread, so all the work is posted there.
                runOnUiThread(new Runnable() {
                    @SuppressLint("SetTextI18n")
                    public void run() {

                        // counter reaches 10 only after ten rows have been drawn, so the eleventh
                        // cycle, the one that follows the tenth answer, ends the round.
                        if (counter == 10)
                        {
                            // Each correct answer adds 10, so 60 means at least six of the ten
                            // answers were right. For example, 6 right gives 60 and passes, while
                            // 5 right gives 50 and does not.
                            if (score_counter >= 60)
                            {
                                // Each passed level n from 1 to 11 stores the key for level n+1
                                // and shows that tile as unlocked. Passing level 12 writes no key.
                                // apply() saves asynchronously, which is enough because the key is
                                // next read on a later onCreate.
                                if (currentLevel == 1)
                                {
                                    select_category_two.setBackgroundResource(R.drawable.select_category_blank);
                                    SharedPreferences.Editor editor = sharedpreferences.edit();
                                    editor.putString("level_two", "level one completed");
                                    editor.apply();
                                }

                                if (currentLevel == 2) {
                                    SharedPreferences.Editor editor = sharedpreferences.edit();
                                    editor.putString("level_three", "level two completed");
                                    editor.apply();
                                    select_category_three.setBackgroundResource(R.drawable.select_category_blank);
                                }

                                //three is four
                                if (currentLevel == 3) {
                                    select_category_four.setBackgroundResource(R.drawable.select_category_blank);
                                    SharedPreferences.Editor editor = sharedpreferences.edit();
                                    editor.putString("level_four", "level three completed");
                                    editor.apply();
                                }

                                //four is five
                                if (currentLevel == 4)
                                {
                                    select_category_five.setBackgroundResource(R.drawable.select_category_blank);
                                    SharedPreferences.Editor editor = sharedpreferences.edit();
                                    editor.putString("level_five", "level four completed");
                                    editor.apply();

                                }

                                //five is six
                                if (currentLevel == 5)
                                {
                                    select_category_six.setBackgroundResource(R.drawable.select_category_blank);
                                    SharedPreferences.Editor editor = sharedpreferences.edit();
                                    editor.putString("level_six", "level five completed");
                                    editor.apply();
                                }

                                //six is seven
                                if (currentLevel == 6)
                                {
                                    select_category_seven.setBackgroundResource(R.drawable.select_category_blank);
                                    SharedPreferences.Editor editor = sharedpreferences.edit();
                                    editor.putString("level_seven", "level six completed");
                                    editor.apply();
                                }

                                //seven is eight
                                if (currentLevel == 7)
                                {
                                    select_category_eight.setBackgroundResource(R.drawable.select_category_blank);
                                    SharedPreferences.Editor editor = sharedpreferences.edit();
                                    editor.putString("level_eight", "level seven completed");
                                    editor.apply();
                                }

                                //eight is nine
                                if (currentLevel == 8)
                                {
                                    select_category_nine.setBackgroundResource(R.drawable.select_category_blank);
                                    SharedPreferences.Editor editor = sharedpreferences.edit();
                                    editor.putString("level_nine", "level eight completed");
                                    editor.apply();
                                }

                                //nine is ten
                                if (currentLevel == 9)
                                {
                                    select_category_ten.setBackgroundResource(R.drawable.select_category_blank);
                                    SharedPreferences.Editor editor = sharedpreferences.edit();
                                    editor.putString("level_ten", "level nine completed");
                                    editor.apply();
                                }

                                //ten is eleven
                                if (currentLevel == 10)
                                {
                                    select_category_eleven.setBackgroundResource(R.drawable.select_category_blank);
                                    SharedPreferences.Editor editor = sharedpreferences.edit();
                                    editor.putString("level_eleven", "level ten completed");
                                    editor.apply();
                                }

                                if (currentLevel == 11)
                                {
                                    select_category_twelve.setBackgroundResource(R.drawable.select_category_blank);
                                    SharedPreferences.Editor editor = sharedpreferences.edit();
                                    editor.putString("level_twelve", "level eleven completed");
                                    editor.apply();
                                }

                                // Both outcomes send the score to ResultActivity the same way; the
                                // branches differ only in the unlock above.
                                result_score_bundle.putInt("result", score_counter);
                                intent.putExtras(result_score_bundle);
                                startActivity(intent);
                                // Finishing closes this screen instead of leaving it under the
                                // result screen. The next visit creates a new activity whose
                                // counters start again from 0.
                                finish();
                            }
                            else
                            {
                                // A failed round unlocks nothing but still shows the score.
                                result_score_bundle.putInt("result", score_counter);
                                intent.putExtras(result_score_bundle);
                                startActivity(intent);
                                finish();
                            }
                        }
                        else {
                            // Both counters rise together. The displayed number runs from 1 on the
                            // first question to 10 on the last.
                            counter++;
                            counter_q_num++;
                            question_num.setText(counter_q_num + "");
                            // With one row left it is taken directly. This also skips the random
                            // helper, which never returns 0.
                            if (arrayList.size() == 1) {
                                randomRow = arrayList.get(0);
                                arrayList.remove(0);
                            } else {
                                // Draws an index from 0 to size-1 and removes that row, so no row
                                // repeats within a round. A file with fewer than ten usable rows
                                // leaves the list empty before the round ends, and the next draw
                                // throws.
                                _index = randomNumberGeneratorFunc(0, arrayList.size() - 1);
                                randomRow = arrayList.get(_index);
                                arrayList.remove(_index);
                            }
                        }
                            // This runs after both branches. On the closing cycle it shows the
                            // previous row again while the activity is finishing.
                            splitRowFunc(randomRow);
                            // Each cycle resets all four backgrounds, clearing the correct or
                            // wrong colour left by the last tap.
                            options_one_bg.setBackgroundResource(R.drawable.options_bg);
                            options_two_bg.setBackgroundResource(R.drawable.options_bg);
                            options_three_bg.setBackgroundResource(R.drawable.options_bg);
                            options_four_bg.setBackgroundResource(R.drawable.options_bg);
                            // Options are enabled again only here, 1.2 seconds after a tap
                            // disabled them, so the answer colour stays visible and further taps
                            // are ignored until the next question is shown.
                            opt1.setClickable(true);
                            opt2.setClickable(true);
                            opt3.setClickable(true);
                            opt4.setClickable(true);
                    }
                });
            }
        };
        // One-shot schedule, not repeating: the next cycle depends on another mainGameLoop call
        // from an option tap.
        timer.schedule(task, 1200); //delay time
    }

    /**
     * Returns a uniform integer from min to max inclusive, except that a result of 0 is replaced
     * with 1. With min 0 and max 3, draws of 0 and 1 both return 1. A new Random is created on
     * each call.
     */
    public int randomNumberGeneratorFunc(int min,int max)
    {
        random = new Random();
        // nextInt(n) returns 0 to n-1, so adding min gives min to max. A negative bound, as when
        // max is min-1, makes nextInt throw.
        int randomNum = random.nextInt((max - min) + 1) + min;
        // Can only trigger when min is 0. The 1 to 4 range used for option placement never reaches
        // it.
        if (randomNum == 0)
        {
            randomNum = 1;
        }
        return randomNum;
    }

    /**
     * Slot from 1 to 4 where the correct answer was placed for the current question.
     */
    int _correctIndex = 0;

    /**
     * Expects rows in the form question#answer@answer@answer@answer with the correct answer first.
     * For example, "Q?#A@B@C@D" gives the question "Q?" and ans1 to ans4 of A, B, C and D. A row
     * with no '#' or fewer than four answers makes the array access below throw.
     */
    private void splitRowFunc(String randomRow) {
        String[] splittedArray = randomRow.split("#");
        question_str = splittedArray[0];
        // Only the text after the first '#' is split. Any further '#' text is dropped, and answers
        // past the fourth are ignored.
        String[] ans = splittedArray[1].split("@");
        ans1 = ans[0];
        ans2 = ans[1];
        ans3 = ans[2];
        ans4 = ans[3];
        displayInformationFunc();
    }

    /**
     * Puts the question on screen, then places the correct answer in a random slot and fills the
     * other three slots with the remaining answers in order.
     */
    private void displayInformationFunc() {
        question.setText(question_str);

        // The slot comes from the 1 to 4 range, so exactly one of the four branches below runs.
        _correctIndex = randomNumberGeneratorFunc(1,4);
        if (_correctIndex == 1)
        {
            opt1.setText(ans1);
        }
        else if (_correctIndex == 2)
        {
            opt2.setText(ans1);
        }
        else if (_correctIndex == 3)
        {
            opt3.setText(ans1);
        }
        else if (_correctIndex == 4)
        {
            opt4.setText(ans1);
        }

        // The slot holding ans1 is found again by comparing texts, testing slots 1 to 4 in order,
        // and that slot's branch fills the other three. For example, with slot 3 chosen: opt3
        // shows ans1, opt2 shows ans2, opt1 shows ans3 and opt4 shows ans4.
        if (opt1.getText().equals(ans1))
        {
            opt2.setText(ans2);
            opt3.setText(ans3);
            opt4.setText(ans4);
        }
        else if (opt2.getText().equals(ans1))
        {
            opt1.setText(ans2);
            opt3.setText(ans3);
            opt4.setText(ans4);
        }
        else if (opt3.getText().equals(ans1))
        {
            opt2.setText(ans2);
            opt1.setText(ans3);
            opt4.setText(ans4);
        }
        else if (opt4.getText().equals(ans1))
        {
            opt2.setText(ans2);
            opt1.setText(ans3);
            opt3.setText(ans4);
        }
    }

    /**
     * Attaches the four option listeners, which work the same way for their own option and
     * background. They are re-attached each time a category opens, replacing the previous ones.
     */
    private void viewsInitializerFunc() {

        opt1.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View v) {
                click.start();
                // The match ignores case and compares only against ans1, the correct answer from
                // the row.
                if (opt1.getText().toString().equalsIgnoreCase(ans1))
                {
                    // Ten points per correct answer, so ten questions give at most 100.
                    score_counter = score_counter+10;
                    score.setText("Score : "+score_counter);
                    options_one_bg.setBackgroundResource(R.drawable.correct_ans);
                    // This only schedules the next cycle 1.2 seconds ahead, so disabling the
                    // options right after it still takes effect before the next question appears.
                    mainGameLoop();
                    // All four options are disabled, so a second tap cannot add points or schedule
                    // another cycle for the same question.
                    opt1.setClickable(false);
                    opt2.setClickable(false);
                    opt3.setClickable(false);
                    opt4.setClickable(false);
                }
                else
                {
                    // A wrong tap colours the chosen option but does not highlight the correct
                    // one. No points are added, but the round still moves on.
                    options_one_bg.setBackgroundResource(R.drawable.wrong_ans);
                    mainGameLoop();
                    opt1.setClickable(false);
                    opt2.setClickable(false);
                    opt3.setClickable(false);
                    opt4.setClickable(false);
                }
            }
        });

        opt2.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View v) {
                click.start();
                if (opt2.getText().toString().equalsIgnoreCase(ans1))
                {
                    score_counter = score_counter+10;
                    score.setText("Score : "+score_counter);
                    options_two_bg.setBackgroundResource(R.drawable.correct_ans);
                    mainGameLoop();
                    opt1.setClickable(false);
                    opt2.setClickable(false);
                    opt3.setClickable(false);
                    opt4.setClickable(false);
                }
                else
                {
                    options_two_bg.setBackgroundResource(R.drawable.wrong_ans);
                    mainGameLoop();
                    opt1.setClickable(false);
                    opt2.setClickable(false);
                    opt3.setClickable(false);
                    opt4.setClickable(false);

                }
            }
        });
        opt3.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View v) {
                click.start();
                if (opt3.getText().toString().equalsIgnoreCase(ans1))
                {
                    score_counter = score_counter+10;
                    score.setText("Score : "+score_counter);
                    options_three_bg.setBackgroundResource(R.drawable.correct_ans);
                    mainGameLoop();
                    opt1.setClickable(false);
                    opt2.setClickable(false);
                    opt3.setClickable(false);
                    opt4.setClickable(false);
                }
                else
                {
                    options_three_bg.setBackgroundResource(R.drawable.wrong_ans);
                    mainGameLoop();
                    opt1.setClickable(false);
                    opt2.setClickable(false);
                    opt3.setClickable(false);
                    opt4.setClickable(false);
                }
            }
        });
        opt4.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View v) {
                click.start();
                if (opt4.getText().toString().equalsIgnoreCase(ans1))
                {
                    score_counter = score_counter+10;
                    score.setText("Score : "+score_counter);
                    options_four_bg.setBackgroundResource(R.drawable.correct_ans);
                    mainGameLoop();
                    opt1.setClickable(false);
                    opt2.setClickable(false);
                    opt3.setClickable(false);
                    opt4.setClickable(false);
                }
                else
                {
                    options_four_bg.setBackgroundResource(R.drawable.wrong_ans);
                    mainGameLoop();
                    opt1.setClickable(false);
                    opt2.setClickable(false);
                    opt3.setClickable(false);
                    opt4.setClickable(false);
                }
            }
        });

    }

    /**
     * Appends every line of the raw resource to arrayList, including blank ones, one row per line.
     * The caller must assign a list first.
     */
    private void readFileFunc(int rawFeild) throws IOException {
        InputStream inputStream = getResources().openRawResource(rawFeild);
        // The reader uses the platform default charset, which is UTF-8 on Android.
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
        String line;
        if (inputStream != null) {
            while ((line = reader.readLine()) != null) {
                arrayList.add(line);
            }
        }
        // Closing the underlying stream releases the resource; the reader itself is not closed
        // separately.
        inputStream.close();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        // Resumes the two banners, which take part in the activity lifecycle through resume and
        // destroy.
        adView_cat.resume();
        adView_maingame.resume();
        super.onResume();
    }
    /**
     * Called from the load listener. The isLoaded check avoids calling show before an ad is ready.
     */
    public void displayInterstitial() {
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }

    @Override
    public void onDestroy() {
        // Tears down both banners and releases the click player. No listener calls click.start()
        // once the activity is destroyed.
        adView_cat.destroy();
        adView_maingame.destroy();
        click.release();
        super.onDestroy();
    }
}

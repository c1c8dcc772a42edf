/*
 * Shows the score of a finished level, read from the launching intent's "result" extra, both as a
 * number and as one of four panels: failed, one star, two stars or three stars. It also loads a
 * banner ad and an interstitial ad, and the interstitial is shown as soon as it finishes loading.
 * Every way out of the screen (the menu button, the next or replay button, and the back key)
 * starts CategoryActivity and finishes this activity.
 */
package torneren.com.bluewhale;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class ResultActivity extends Activity {
    private AdView adView;
    AdRequest request;
    private InterstitialAd interstitial;
    TextView score, score_heading, level_completed;
    Typeface font_cali;
    /**
     * Stays 0 when the intent carries no extras.
     */
    int result = 0;
    LinearLayout menu_btn, next_btn, one_star, two_star, three_stars,failed;
    MediaPlayer click;
    Bundle bundle;
    Intent intent;


    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);
        adView = (AdView) findViewById(R.id.adView);
        request = new AdRequest.Builder()
                .build();
        adView.loadAd(request);

        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        // Begin loading the interstitial.
        interstitial.loadAd(request);


        // The listener shows the interstitial as soon as its load finishes.
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                displayInterstitial();
            }
        });


        menu_btn = (LinearLayout) findViewById(R.id.menu_btn);
        next_btn = (LinearLayout) findViewById(R.id.next_btn);
        one_star = (LinearLayout) findViewById(R.id.one_star_layout);
        two_star = (LinearLayout) findViewById(R.id.two_star_layout);
        three_stars = (LinearLayout) findViewById(R.id.three_star_layout);
        failed = (LinearLayout)findViewById(R.id.failed_layout);
        click = MediaPlayer.create(getApplicationContext(), R.raw.bubble);
        bundle = getIntent().getExtras();
        if (bundle != null) {
            // getInt returns 0 when the key is absent, so a missing score falls into the failed
            // band.
            result = bundle.getInt("result");

        }


        intent = new Intent(ResultActivity.this, CategoryActivity.class);
        score = (TextView) findViewById(R.id.score_result);
        score_heading = (TextView) findViewById(R.id.your_score_heading);
        level_completed = (TextView) findViewById(R.id.level_completed_tv);
        font_cali = Typeface.createFromAsset(getAssets(), "california.TTF");
        score_heading.setTypeface(font_cali);
        score.setTypeface(font_cali);
        level_completed.setTypeface(font_cali);


        // The score bands are: below 60 fails, 60–70 gives one star, 71–90 two stars, and 91–100
        // three stars. For example, 75 fails the first two tests, matches result > 70 && result <=
        // 90, and shows two stars. A score above 100 matches no branch, so no panel becomes
        // visible, but the number is still displayed.
        if (result < 60) {
            failed.setVisibility(View.VISIBLE);
            // On failure only the next button's image changes to replay; its click handler below
            // still opens CategoryActivity.
            next_btn.setBackgroundResource(R.drawable.replay_btn);
            level_completed.setText("Level Failed!");
        } else if (result >= 60 && result <= 70) {
            one_star.setVisibility(View.VISIBLE);
        } else if (result > 70 && result <= 90) {
            two_star.setVisibility(View.VISIBLE);
        } else if (result > 90 && result <= 100) {
            three_stars.setVisibility(View.VISIBLE);
        }

        // Concatenating with "" turns the int into text. setText with a bare int would be treated
        // as a string resource id.
        score.setText("" + result);


        menu_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click.start();
                startActivity(intent);
                // finish removes this screen, so pressing back from the category screen does not
                // return to the result.
                finish();

            }
        });

        next_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click.start();
                startActivity(intent);
                finish();

            }
        });
    }


    @Override
    public void onBackPressed() {

        // Back behaves like the menu button: it goes to the category screen and closes this one.
        startActivity(intent);
        finish();
    }


    @Override
    protected void onResume() {
        adView.resume();
        super.onResume();
    }


    public void displayInterstitial() {
        // show is only called once loading has completed.
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }

    @Override
    public void onDestroy() {
        adView.destroy();
        click.release();
        super.onDestroy();
    }
}

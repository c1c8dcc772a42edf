/*
 * Runs the home screen. After a three-second splash it shows the main menu, loads a banner ad and
 * wires up the menu buttons. The settings, sound and music buttons are two-state toggles, each
 * keeping its state in an int counter that flips between 0 and 1. The sound toggle sets the
 * sound_on flag, which the start button reads before opening CategoryActivity. The sound and music
 * toggles also write their choice to the private preferences file. The back key opens an exit
 * dialog inside the layout instead of leaving, and onDestroy releases the ad view and both media
 * players.
 */
package torneren.com.bluewhale;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends Activity {

    LinearLayout settings, start, share,main;
    LinearLayout splash;
    ImageView sound, music;
    /**
     * Each counter is a two-state toggle: 0 means the first branch of its click handler runs on
     * the next click, and 1 means the second branch does.
     */
    int counter_settings = 0, counter_sound = 0, counter_music = 0;
    /**
     * Read by the start button to decide whether to play the click sound and attach the "key"
     * extra.
     */
    Boolean sound_on = true;
    Animation rotate,move,reverse_move;
    AdRequest request;
    private AdView adView;
    LinearLayout anim_layout, anim_bg;
    Timer t;
    MediaPlayer background_music, click;
    SharedPreferences sharedpreferences;
    public static final String MY_PREFS_NAME = "MyPrefsFile";
    Bundle bundle;
    /**
     * A single Intent is reused for every start click, so extras put on it in one click stay there
     * unless they are removed.
     */
    Intent intent;
    LinearLayout dialog_layout,sWomen;
    ImageView no,yes,rate;
    /**
     * 0 means the next back press opens the exit dialog; 1 means it closes it.
     */
    int counter_back =0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);


        adView = (AdView) findViewById(R.id.adView);
        request = new AdRequest.Builder()
                .build();
        adView.loadAd(request);
        // The music player is created here but only started by the music toggle. The click player
        // is shared by the settings, start and share buttons.
        background_music = MediaPlayer.create(getApplicationContext(), R.raw.music);
        click = MediaPlayer.create(getApplicationContext(), R.raw.bubble);
        sharedpreferences = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);

        // Create a new Bundle
        bundle = new Bundle();
        settings = (LinearLayout) findViewById(R.id.settings);
        start = (LinearLayout) findViewById(R.id.start_btn);
        share = (LinearLayout) findViewById(R.id.share_btn);
        splash = (LinearLayout) findViewById(R.id.splash);
        main = (LinearLayout) findViewById(R.id.main_screen);
        anim_layout = (LinearLayout) findViewById(R.id.animation_layout);
        anim_bg = (LinearLayout) findViewById(R.id.anim_bg);
        dialog_layout = (LinearLayout)findViewById(R.id.back_dialog);
        sWomen = (LinearLayout)findViewById(R.id.sWomen);
        sound = (ImageView) findViewById(R.id.image_one);
        music = (ImageView) findViewById(R.id.image_two);
        yes = (ImageView) findViewById(R.id.yes);
        no = (ImageView) findViewById(R.id.cancel);
        rate = (ImageView) findViewById(R.id.rate);
        intent = new Intent(MainActivity.this, CategoryActivity.class);

        move = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.move);
        rotate = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate);
        reverse_move = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.reverse_move);

        // Define and instantiate the timer
        t = new Timer ();

        // Define the task to perform
        TimerTask task_counter = new TimerTask() {
            @Override
            public void run() {
                // TimerTask code runs on the Timer's own background thread, so the visibility
                // changes are posted to the UI thread. Views must only be changed from that
                // thread.
                runOnUiThread(new Runnable() {
                    public void run() {
                        splash.setVisibility(View.INVISIBLE);
                        main.setVisibility(View.VISIBLE);
                    }
                });
            }
        };
        // Runs once, 3000 ms after onCreate, and swaps the splash for the main screen.
        t.schedule(task_counter, 3000);




        settings.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                click.start();
                // Opening reveals anim_layout, slides anim_bg in and spins both icons. Closing
                // only plays reverse_move and leaves anim_layout's visibility unchanged.
                if (counter_settings == 0) {
                    counter_settings += 1;
                    settings.setBackgroundResource(R.drawable.settings_small);
                    anim_layout.setVisibility(View.VISIBLE);

                    anim_bg.startAnimation(move);
                    sound.startAnimation(rotate);
                    music.startAnimation(rotate);

                } else if (counter_settings == 1) {
                    counter_settings = 0;
                    settings.setBackgroundResource(R.drawable.settings);
                    anim_bg.startAnimation(reverse_move);


                }


            }
        });

        sound.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (counter_sound == 0) {
                    counter_sound += 1;
                    sound.setImageResource(R.drawable.sound_off);
                    // Each state writes its own key instead of overwriting one key. After toggling
                    // off and then on, both "click_off" and "click_on" are present in the
                    // preferences.
                    SharedPreferences.Editor editor = sharedpreferences.edit();
                    editor.putString("click_off", "turn sound off");
                    editor.apply();
                    sound_on = false;



                } else if (counter_sound == 1) {
                    counter_sound = 0;
                    sound.setImageResource(R.drawable.sound_on);
                    SharedPreferences.Editor editor = sharedpreferences.edit();
                    editor.putString("click_on", "turn sound on");
                    editor.apply();
                    sound_on = true;

                }
            }

        });

        music.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (counter_music == 0) {
                    counter_music += 1;


                    music.setImageResource(R.drawable.music_on);
                    SharedPreferences.Editor editor = sharedpreferences.edit();
                    editor.putString("background_on", "turn music on");
                    editor.apply();

                    // The old player is released and a new one created because a stopped
                    // MediaPlayer cannot start again without being prepared. This also covers the
                    // first click, when the player from onCreate has never been started.
                    background_music.release();
                    background_music = MediaPlayer.create(getApplicationContext(), R.raw.music);
                    background_music.start();
                    background_music.setLooping(true);

                } else if (counter_music == 1) {

                    counter_music = 0;
                    music.setImageResource(R.drawable.music_off);
                    SharedPreferences.Editor editor = sharedpreferences.edit();
                    editor.putString("background_off", "turn music off");
                    editor.apply();
                    // stop leaves the player in the Stopped state; the next "on" click replaces it
                    // with a fresh player.
                    background_music.stop();

                }
            }

        });


        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With sound on, the click plays and "key"="Click_on" travels in the extras. With
                // sound off, the extra is removed so a value from an earlier click does not linger
                // in the reused intent.
                if (sound_on) {

                    click.start();
                    bundle.putString("key", "Click_on");
                    intent.putExtras(bundle);
                    startActivity(intent);

                } else {

                    intent.removeExtra("key");
                    startActivity(intent);
                }

            }
        });

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click.start();
                String intentString = "Blue Whale Game!\n" + "http://play.google.com/store/apps/details?id=" +
                        getPackageName();
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, intentString);
                sendIntent.setType("text/plain");
                // Starting an ACTION_SEND intent that no app can handle would throw, so the share
                // sheet only opens when some activity resolves it.
                if (sendIntent.resolveActivity(getPackageManager()) != null) {
                    startActivity(sendIntent);
                }

            }
        });
    }


    @Override
    public void onBackPressed() {

        // A first press shows the dialog and a second press hides it; the "no" button also hides
        // it and resets the counter.
        if (counter_back == 0) {
            counter_back += 1;
            dialog_layout.setVisibility(View.VISIBLE);
            // The listeners are set again each time the dialog opens. Setting a click listener
            // replaces the previous one, so they do not accumulate.
            yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    System.exit(0);
                }
            });

            sWomen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                    browserIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.companionapp"));
                    startActivity(browserIntent);
                }
            });

            no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Resetting the counter means the next back press opens the dialog again
                    // instead of trying to close it.
                    counter_back = 0;
                    dialog_layout.setVisibility(View.INVISIBLE);
                }
            });

            rate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Uri uri = Uri.parse("market://details?id=" + getPackageName());
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    // On API 21 and above, the store page opens as its own document task and is
                    // not kept in history.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    }
                    try {
                        startActivity(goToMarket);
                    } catch (ActivityNotFoundException e) {
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                    }
                }
            });


        } else if (counter_back == 1) {
            counter_back = 0;
            dialog_layout.setVisibility(View.INVISIBLE);
        }

    }


    @Override
    protected void onResume() {
        // The banner ad follows the activity lifecycle: it resumes here and is destroyed in
        // onDestroy.
        adView.resume();
        super.onResume();
    }

    @Override
    public void onDestroy() {
        adView.destroy();
        // Both players are released because they hold native media resources that outlive the
        // activity otherwise.
        background_music.release();
        click.release();
        super.onDestroy();
    }


}

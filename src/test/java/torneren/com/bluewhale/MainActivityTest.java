/*
 * Robolectric tests of MainActivity: the splash giving way to the menu, the settings panel's
 * animations, the sound and music switches and the preference keys they store, Start, Share and
 * the exit dialog's buttons. Each test launches the activity through the launcher intent from
 * BlueWhaleHost. prefs reads the same preferences file the activity writes, and app() builds an
 * installed app that the shadow package manager can resolve an intent to, so a test decides
 * whether an intent has a taker. Sound and music state is checked both on the switch icons and on
 * the players' shadow states.
 */
package torneren.com.bluewhale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer.State;

public class MainActivityTest extends BlueWhaleHost {

    /**
     * Same file name and mode as the activity uses, so the keys written by its switches are
     * visible here.
     */
    private static SharedPreferences prefs(MainActivity activity) {
        return activity.getSharedPreferences(MainActivity.MY_PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** An installed app that takes the intent it is registered for. */
    private static ResolveInfo app() {
        // Package and class names are filled in so the shadow package manager has a complete
        // activity to report as a match.
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.name = "org.example.App";
        info.activityInfo.applicationInfo = new ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = info.activityInfo.packageName = "org.example";
        return info;
    }

    @Test
    public void splashThenMenu() throws Exception {
        MainActivity activity = launch();
        // The launcher intent must resolve to MainActivity, that is, the manifest declares it as
        // the MAIN and LAUNCHER entry.
        assertEquals(MainActivity.class.getName(),
                activity.getPackageManager().resolveActivity(launcher(), 0).activityInfo.name);
        View splash = activity.findViewById(R.id.splash), main = activity.findViewById(R.id.main_screen);
        assertEquals(View.VISIBLE, splash.getVisibility());
        assertEquals(View.INVISIBLE, main.getVisibility());
        // The splash hides on a real-time timer, so waitFor idles the main looper until the menu
        // appears.
        waitFor(() -> main.getVisibility() == View.VISIBLE);
        assertEquals(View.INVISIBLE, splash.getVisibility());
    }

    @Test
    public void settingsPanel() {
        MainActivity activity = launch();
        View settings = activity.findViewById(R.id.settings), animBg = activity.findViewById(R.id.anim_bg);
        // The first click opens the panel, shrinks the settings icon and starts move and rotate;
        // the second restores the icon and runs reverse_move.
        settings.performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.animation_layout).getVisibility());
        assertEquals(R.drawable.settings_small, resourceOf(settings.getBackground()));
        assertEquals(activity.move, animBg.getAnimation());
        assertEquals(activity.rotate, activity.findViewById(R.id.image_one).getAnimation());
        settings.performClick();
        assertEquals(R.drawable.settings, resourceOf(settings.getBackground()));
        assertEquals(activity.reverse_move, animBg.getAnimation());
    }

    @Test
    public void soundSwitch() {
        MainActivity activity = launch();
        View sound = activity.findViewById(R.id.image_one), start = activity.findViewById(R.id.start_btn);
        // Sound off: the icon changes, click_off is stored, and Start then sends no "key" extra
        // and leaves the click player PREPARED, not played.
        sound.performClick();
        assertEquals(R.drawable.sound_off, resourceOf(((ImageView) sound).getDrawable()));
        assertTrue(prefs(activity).contains("click_off"));
        start.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(CategoryActivity.class.getName(), opened.getComponent().getClassName());
        assertNull(opened.getStringExtra("key"));
        assertEquals(State.PREPARED, shadowOf(activity.click).getState());

        // Sound back on stores click_on; Start now passes "Click_on" as "key" and plays the click.
        sound.performClick();
        assertEquals(R.drawable.sound_on, resourceOf(((ImageView) sound).getDrawable()));
        assertTrue(prefs(activity).contains("click_on"));
        start.performClick();
        assertEquals("Click_on", shadowOf(activity).getNextStartedActivity().getStringExtra("key"));
        assertEquals(State.STARTED, shadowOf(activity.click).getState());

        // A third switch turns sound off again, so the extra disappears.
        sound.performClick();
        start.performClick();
        assertNull("sound off again", shadowOf(activity).getNextStartedActivity().getStringExtra("key"));
    }

    @Test
    public void musicSwitch() {
        ActivityController<MainActivity> screen = mainScreen();
        MainActivity activity = screen.get();
        ImageView music = activity.findViewById(R.id.image_two);
        // Keep the first player: switching music on must release it (END) and play a new one that
        // loops.
        MediaPlayer previous = activity.background_music;
        music.performClick();
        assertEquals(State.END, shadowOf(previous).getState());
        assertEquals(R.drawable.music_on, resourceOf(music.getDrawable()));
        assertTrue(prefs(activity).contains("background_on"));
        assertTrue(activity.background_music.isPlaying());
        assertTrue(activity.background_music.isLooping());
        // Switching off stops the player, and destroying the activity releases both the music and
        // click players.
        music.performClick();
        assertEquals(R.drawable.music_off, resourceOf(music.getDrawable()));
        assertTrue(prefs(activity).contains("background_off"));
        assertEquals(State.STOPPED, shadowOf(activity.background_music).getState());
        screen.destroy();
        assertEquals(State.END, shadowOf(activity.background_music).getState());
        assertEquals(State.END, shadowOf(activity.click).getState());
    }

    @Test
    public void startOpensCategories() {
        MainActivity activity = launch();
        activity.findViewById(R.id.start_btn).performClick();
        assertEquals(new ComponentName(activity, CategoryActivity.class),
                shadowOf(activity).getNextStartedActivity().getComponent());
    }

    @Test
    public void share() {
        MainActivity activity = launch();
        View share = activity.findViewById(R.id.share_btn);
        share.performClick();
        // With no app resolving ACTION_SEND of text/plain, the share click starts nothing.
        assertNull("no app takes text/plain", shadowOf(activity).getNextStartedActivity());

        // Once app() takes that intent the share goes through, its text being the game name and
        // the store link on a second line.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_SEND).setType("text/plain"), app());
        share.performClick();
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("text/plain", sent.getType());
        assertEquals("Blue Whale Game!\nhttp://play.google.com/store/apps/details?id=torneren.com.bluewhale",
                sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void exitDialog() throws Exception {
        MainActivity activity = launch();
        View dialog = activity.findViewById(R.id.back_dialog);
        // Back toggles the dialog: the first press shows it, the second hides it, and Cancel hides
        // it as well.
        activity.onBackPressed();
        assertEquals(View.VISIBLE, dialog.getVisibility());
        activity.onBackPressed();
        assertEquals(View.INVISIBLE, dialog.getVisibility());
        activity.onBackPressed();
        activity.findViewById(R.id.cancel).performClick();
        assertEquals(View.INVISIBLE, dialog.getVisibility());

        activity.onBackPressed();
        // Rate opens the market: link of this package; sWomen opens the store page of another
        // package.
        activity.findViewById(R.id.rate).performClick();
        assertEquals(Uri.parse("market://details?id=torneren.com.bluewhale"),
                shadowOf(activity).getNextStartedActivity().getData());
        activity.findViewById(R.id.sWomen).performClick();
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.example.companionapp"),
                shadowOf(activity).getNextStartedActivity().getData());

        String store = "http://play.google.com/store/apps/details?id=torneren.com.bluewhale";
        // With checkActivities on, an intent that no app resolves cannot start; only the web store
        // link has a taker here, and Rate must end up starting it.
        shadowOf(activity.getApplication()).checkActivities(true);
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse(store)), app());
        activity.findViewById(R.id.rate).performClick();
        assertEquals(Uri.parse(store),
                shadowOf(activity).getNextStartedActivity().getData());
    }
}

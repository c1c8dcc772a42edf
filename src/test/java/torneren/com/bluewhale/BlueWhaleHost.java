package torneren.com.bluewhale;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Looper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.function.BooleanSupplier;

/** The host's part: Robolectric starts the app as Android's launcher would and plays its sounds. */
@RunWith(RobolectricTestRunner.class)
public abstract class BlueWhaleHost {

    @Before
    public void playSounds() {
        // Without a MediaInfo for a data source, Robolectric's ShadowMediaPlayer will not prepare
        // it, so every sound the app creates would fail.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo());
    }

    /** The intent with which Android's launcher starts the app. */
    static Intent launcher() {
        // setPackage keeps resolution inside this app's manifest.
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("torneren.com.bluewhale");
    }

    /** MainActivity started by the launcher intent; its controller can also destroy it. */
    static ActivityController<MainActivity> mainScreen() {
        // setup() takes the activity through create, start and resume, so its views exist.
        return Robolectric.buildActivity(MainActivity.class, launcher()).setup();
    }

    static MainActivity launch() {
        return mainScreen().get();
    }

    /** The category screen as MainActivity's Start opens it, with these levels stored as open. */
    static CategoryActivity categories(String... openLevels) {
        // Stored before launch, so the activities read these levels when they are created.
        SharedPreferences.Editor editor = RuntimeEnvironment.getApplication()
                .getSharedPreferences(MainActivity.MY_PREFS_NAME, Context.MODE_PRIVATE).edit();
        for (String level : openLevels) {
            editor.putString(level, "completed");
        }
        // commit, not apply: the values must be written before the next activity reads them.
        editor.commit();
        MainActivity main = launch();
        main.findViewById(R.id.start_btn).performClick();
        // Built from the intent Start sent, so whatever MainActivity put in it reaches
        // CategoryActivity.
        return Robolectric.buildActivity(CategoryActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /** The app's timers run in real time and post to the main looper: idle it until the check holds. */
    static void waitFor(BooleanSupplier check) throws InterruptedException {
        // 300 tries of 50 ms give up after about 15 s, and then the assert fails.
        for (int i = 0; i < 300 && !check.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(check.getAsBoolean());
    }

    static int resourceOf(Drawable drawable) {
        return shadowOf(drawable).getCreatedFromResId();
    }
}

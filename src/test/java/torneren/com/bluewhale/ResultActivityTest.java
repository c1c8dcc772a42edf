/*
 * Tests of the result screen, built from an intent carrying the score in its "result" extra the
 * way CategoryActivity sends it: the score text, which one of four panels shows for each score,
 * the failed title and replay button, and that Menu, Next and Back each return to the category
 * map, finish, and release the click player on destroy.
 */
package torneren.com.bluewhale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer.State;

public class ResultActivityTest extends BlueWhaleHost {

    /** The result screen as CategoryActivity opens it after a round. */
    private static ActivityController<ResultActivity> result(int score) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResultActivity.class).putExtra("result", score);
        return Robolectric.buildActivity(ResultActivity.class, intent).setup();
    }

    @Test
    public void scoreAndStars() {
        int[] panels = {R.id.failed_layout, R.id.one_star_layout, R.id.two_star_layout, R.id.three_star_layout};
        // Pairs of {score, panel index}: 50 shows failed, 60 and 70 one star, 80 and 90 two stars,
        // 100 three; only the listed panel may be visible.
        int[][] shownFor = {{50, 0}, {60, 1}, {70, 1}, {80, 2}, {90, 2}, {100, 3}};
        for (int[] score : shownFor) {
            ResultActivity activity = result(score[0]).get();
            assertEquals("" + score[0], ((TextView) activity.findViewById(R.id.score_result)).getText().toString());
            for (int i = 0; i < panels.length; i++) {
                assertEquals("score " + score[0], i == score[1],
                        activity.findViewById(panels[i]).getVisibility() == View.VISIBLE);
            }
        }
        ResultActivity failed = result(50).get();
        assertEquals("Level Failed!", ((TextView) failed.findViewById(R.id.level_completed_tv)).getText().toString());
        assertEquals(R.drawable.replay_btn, resourceOf(failed.findViewById(R.id.next_btn).getBackground()));
    }

    @Test
    public void backToTheMap() {
        ComponentName map = new ComponentName(RuntimeEnvironment.getApplication(), CategoryActivity.class);
        // 0 takes the back key path instead of a view click; each way gets a fresh screen so
        // earlier started intents do not mix in.
        for (int way : new int[] {R.id.menu_btn, R.id.next_btn, 0}) {
            ActivityController<ResultActivity> screen = result(80);
            ResultActivity activity = screen.get();
            if (way == 0) {
                activity.onBackPressed();
            } else {
                activity.findViewById(way).performClick();
            }
            assertEquals(map, shadowOf(activity).getNextStartedActivity().getComponent());
            assertTrue(activity.isFinishing());
            screen.destroy();
            assertEquals(State.END, shadowOf(activity.click).getState());
        }
    }
}

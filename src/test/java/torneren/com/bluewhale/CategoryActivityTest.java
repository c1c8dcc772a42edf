/*
 * Robolectric tests of the category screen: the level map built from stored open levels, a locked
 * category, a full ten-question round that leads to the result screen, unlocking the next level,
 * the promo panel and the raw question banks. Each test gets its screen from categories(), which
 * stores the given level keys and then opens CategoryActivity through MainActivity's Start click.
 * playRound reads the category's bank, finds the row of each shown question by its text and option
 * set, and clicks the right option or its neighbour, checking the mark and the score after each
 * click. NUMBERS, CATEGORIES and BANKS are read together by category position, 0 being the first
 * of twelve.
 */
package torneren.com.bluewhale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CategoryActivityTest extends BlueWhaleHost {

    /**
     * Number labels of the twelve categories, in the same order as CATEGORIES and BANKS, so index
     * i is category i + 1.
     */
    private static final int[] NUMBERS = {R.id.tv_one, R.id.tv_two, R.id.tv_three, R.id.tv_four, R.id.tv_five,
            R.id.tv_six, R.id.tv_seven, R.id.tv_eight, R.id.tv_nine, R.id.tv_ten, R.id.tv_eleven, R.id.tv_twelve};
    private static final int[] CATEGORIES = {R.id.select_category_one, R.id.select_category_two,
            R.id.select_category_three, R.id.select_category_four, R.id.select_category_five,
            R.id.select_category_six, R.id.select_category_seven, R.id.select_category_eight,
            R.id.select_category_nine, R.id.select_category_ten, R.id.select_category_eleven,
            R.id.select_category_twelve};
    /**
     * Question bank for each category, parallel to CATEGORIES: playRound looks up BANKS[c] to
     * match what CATEGORIES[c] shows.
     */
    private static final int[] BANKS = {R.raw.country_questions, R.raw.cric_questions, R.raw.soccer_questions,
            R.raw.tennis_questions, R.raw.social_questions, R.raw.programming_questions,
            R.raw.continents_questions, R.raw.medical_questions, R.raw.addition, R.raw.spell_five,
            R.raw.general, R.raw.general_two};
    /**
     * OPTIONS and MARKS line up by index: MARKS[k] is the view whose background tells whether
     * OPTIONS[k] was right.
     */
    private static final int[] OPTIONS = {R.id.option_one, R.id.option_two, R.id.option_three, R.id.option_four};
    private static final int[] MARKS = {R.id.options_one_bg, R.id.options_two_bg, R.id.options_three_bg,
            R.id.options_four_bg};

    /** A question bank's rows, each {question, right, wrong, wrong, wrong}. */
    private static List<String[]> bank(int raw) throws Exception {
        List<String[]> rows = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                RuntimeEnvironment.getApplication().getResources().openRawResource(raw)))) {
            for (String line; (line = reader.readLine()) != null; ) {
                // A line needs a question, '#', the right answer, then exactly three '@'-led wrong
                // answers, with no '#' or '@' inside any text; a failing line becomes the
                // assertion message.
                assertTrue(line, line.matches("[^#@]+#[^#@]+(@[^#@]+){3}"));
                // Splitting on either sign gives five fields, e.g. "Q#A@B@C@D" gives {Q, A, B, C,
                // D}, so index 1 is the right answer.
                rows.add(line.split("[#@]"));
            }
        }
        return rows;
    }

    /** Plays the ten questions of a category, the first `right` answered right and the rest wrong. */
    private static Intent playRound(CategoryActivity activity, int category, int right) throws Exception {
        List<String[]> rows = bank(BANKS[category]);
        activity.findViewById(CATEGORIES[category]).performClick();
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.cat_layout).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.game_layout).getVisibility());
        TextView number = activity.findViewById(R.id.question_num_tv), question = activity.findViewById(R.id.question_tv);
        Set<Integer> rightAt = new HashSet<>();
        for (int n = 1; n <= 10; n++) {
            String asked = "" + n;
            // Questions advance on the app's real-time timers, so wait until the counter reads n
            // before reading the question and its options.
            waitFor(() -> number.getText().toString().equals(asked));
            List<String> shown = new ArrayList<>();
            for (int option : OPTIONS) {
                shown.add(((TextView) activity.findViewById(option)).getText().toString());
            }
            // A row matches only if its question text and all four of its answers are on screen;
            // get() fails the test when nothing matches, and the first match wins if several do.
            String[] row = rows.stream().filter(r -> r[0].equals(question.getText().toString())
                    && shown.containsAll(Arrays.asList(r).subList(1, 5))).findFirst().get();
            // For the first `right` questions pick the right option, after that the next one round
            // the four, e.g. right answer at index 3 gives pick 0.
            int at = shown.indexOf(row[1]), pick = n <= right ? at : (at + 1) % 4;
            rightAt.add(at);
            activity.findViewById(OPTIONS[pick]).performClick();
            assertEquals(n <= right ? R.drawable.correct_ans : R.drawable.wrong_ans,
                    resourceOf(activity.findViewById(MARKS[pick]).getBackground()));
            // Only right answers add 10 each, so with right = 7 the score reads 70 from question 7
            // to question 10.
            assertEquals("Score : " + 10 * Math.min(n, right),
                    ((TextView) activity.findViewById(R.id.score_tv)).getText().toString());
        }
        // More than one position for the right answer over ten questions shows the options are
        // shuffled per question.
        assertTrue("the right answer stands at a random option", rightAt.size() > 1);
        // After the tenth answer the activity starts the next screen on a timer and finishes; the
        // started intent is returned for the caller to check.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertTrue(activity.isFinishing());
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void levelMap() {
        // With no level stored only category 1 is open and the label reads Level 1.
        assertEquals("Level 1", ((TextView) categories().findViewById(R.id.level_num)).getText().toString());

        CategoryActivity activity = categories("level_three", "level_seven");
        assertEquals("Level 7", ((TextView) activity.findViewById(R.id.level_num)).getText().toString());
        for (int i = 0; i < NUMBERS.length; i++) {
            // Positions 0, 2 and 6 are categories 1, 3 and 7: only these show their number and the
            // blank background, the others stay hidden and locked.
            boolean open = i == 0 || i == 2 || i == 6;
            assertEquals("category " + (i + 1), open ? View.VISIBLE : View.INVISIBLE,
                    activity.findViewById(NUMBERS[i]).getVisibility());
            assertEquals("category " + (i + 1), open, resourceOf(activity.findViewById(CATEGORIES[i])
                    .getBackground()) == R.drawable.select_category_blank);
        }
    }

    @Test
    public void lockedCategory() {
        CategoryActivity activity = categories();
        activity.findViewById(R.id.select_category_two).performClick();
        // A locked category answers with a toast and leaves the map up without starting a game.
        assertEquals("Access Denied!", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cat_layout).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.game_layout).getVisibility());
    }

    @Test
    public void playRoundOpensResult() throws Exception {
        // Seven of ten right in category 1 must give 70, both in the intent's "result" extra and
        // on the result screen.
        Intent result = playRound(categories(), 0, 7);
        assertEquals(new ComponentName(RuntimeEnvironment.getApplication(), ResultActivity.class),
                result.getComponent());
        assertEquals(70, result.getIntExtra("result", -1));
        ResultActivity shown = Robolectric.buildActivity(ResultActivity.class, result).setup().get();
        assertEquals("70", ((TextView) shown.findViewById(R.id.score_result)).getText().toString());
        // A fresh screen taken through setup and destroy must release its click player, leaving it
        // in END.
        CategoryActivity closed = Robolectric.buildActivity(CategoryActivity.class).setup().destroy().get();
        assertEquals(State.END, shadowOf(closed.click).getState());
    }

    @Test
    public void unlockNextLevel() throws Exception {
        // With category 11 open, six right answers out of ten turn category 12's background blank
        // and store level_twelve.
        CategoryActivity activity = categories("level_eleven");
        playRound(activity, 10, 6);
        assertEquals(R.drawable.select_category_blank,
                resourceOf(activity.findViewById(R.id.select_category_twelve).getBackground()));
        assertTrue(activity.sharedpreferences.contains("level_twelve"));

        activity = categories();
        // Five right answers (50) in category 1 do not store level_two, while six (60) above did
        // store level_twelve.
        playRound(activity, 0, 5);
        assertFalse(activity.sharedpreferences.contains("level_two"));
    }

    @Test
    public void promoPanel() {
        CategoryActivity activity = categories();
        // Closing hides the promo panel; Install then opens a store page for another package.
        activity.findViewById(R.id.close_ad).performClick();
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.ad).getVisibility());
        activity.findViewById(R.id.install).performClick();
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.example.otherapp"),
                shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void everyBankHoldsTenWellFormedQuestions() throws Exception {
        // Every bank must pass bank()'s line format check and hold at least ten rows, enough for
        // one round.
        for (int raw : BANKS) {
            assertTrue(RuntimeEnvironment.getApplication().getResources().getResourceName(raw),
                    bank(raw).size() >= 10);
        }
    }
}

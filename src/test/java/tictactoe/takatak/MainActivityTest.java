/*
 * Drives MainActivity by Robolectric clicks and reads back the button texts, the dialogue text and
 * the last text-to-speech utterance. It covers the empty start, one O answered by one X, the AI's
 * blocking, both ways to reset, and speech shutdown on destroy.
 */
package tictactoe.takatak;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.Menu;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * JUnit makes a new instance for each test, so every test starts from its own freshly set-up
     * activity.
     */
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    String spoken() {
        return shadowOf(activity.tts).getLastSpokenText();
    }

    /** The squares' marks, "." for an empty one. */
    String marks() {
        StringBuilder marks = new StringBuilder();
        for (int row = 1; row <= 3; row++)
            for (int col = 1; col <= 3; col++) {
                // Trimmed so that blank button text counts as empty; marks come out row by row, in
                // the same order as GameOverTest's board strings.
                String mark = activity.buttons[row][col].getText().toString().trim();
                marks.append(mark.isEmpty() ? "." : mark);
            }
        return marks.toString();
    }

    void assertNewGame() {
        assertEquals(".........", marks());
        for (int row = 1; row <= 3; row++)
            for (int col = 1; col <= 3; col++) assertTrue(activity.buttons[row][col].isEnabled());
        // The shown prompt ends in a full stop, and the spoken one in an exclamation mark.
        assertEquals("Click a button to start.", activity.textView.getText().toString());
        assertEquals("Click a button to start!", spoken());
    }

    @Test
    public void opensOnAnEmptyBoard() {
        assertNewGame();
    }

    @Test
    public void tapMarksOAndTheAiOneXOnAFreeSquare() {
        Button five = activity.findViewById(R.id.five);
        five.performClick();
        assertEquals("O", five.getText().toString());
        assertFalse(five.isEnabled());
        String marks = marks();
        // The nine squares hold one O, exactly one X and seven empty squares.
        assertEquals(1, marks.replaceAll("[^X]", "").length());
        assertEquals(7, marks.replaceAll("[^.]", "").length());
        assertEquals("Takatak.Next Turn!", spoken());

        // Tapping the taken square again must leave every mark unchanged, the AI's X included.
        five.performClick();
        assertEquals(marks, marks());
    }

    @Test
    public void aiBlocksTwoInALine() {
        // O is set at (1,1) in the model only, bypassing its button. Tapping (1,2) then gives two
        // O in the top row, which the AI must block at (1,3).
        activity.cells[1][1] = 0;
        activity.buttons[1][2].performClick();
        assertEquals("X", activity.buttons[1][3].getText().toString());
    }

    @Test
    public void destroyShutsTheSpeechEngineDown() {
        // Uses its own controller, since the shared activity is never destroyed.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.destroy();
        assertTrue(shadowOf(controller.get().tts).isShutdown());
    }

    @Test
    public void newGameButtonClearsTheBoard() {
        activity.findViewById(R.id.five).performClick();
        activity.findViewById(R.id.newgame).performClick();
        assertNewGame();
    }

    @Test
    public void menuNewGameClearsTheBoard() {
        activity.findViewById(R.id.five).performClick();
        Menu menu = shadowOf(activity).getOptionsMenu();
        assertEquals("New Game", menu.getItem(0).getTitle().toString());
        // Runs the first item's action directly, as if it had been picked from the menu.
        menu.performIdentifierAction(menu.getItem(0).getItemId(), 0);
        assertNewGame();
    }
}

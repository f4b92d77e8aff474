/*
 * Checks the three ways a game ends: each case presets the board, makes one tap, and expects the
 * verdict both shown and spoken, with every square disabled afterwards.
 */
package tictactoe.takatak;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameOverTest {
    /** Lays the board out as cells "O", "X" or "." row by row, taps square (row, col), checks the verdict and that no square is left to tap. */
    void assertTapEnds(String board, int row, int col, String verdict) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // indexOf stores O as 0, X as 1 and an empty square as 2. Board index i goes to the
        // 1-based row i/3+1 and column i%3+1, so i=5 is (2,3).
        for (int i = 0; i < 9; i++) activity.cells[i / 3 + 1][i % 3 + 1] = "OX.".indexOf(board.charAt(i));
        activity.buttons[row][col].performClick();
        assertEquals(verdict, activity.textView.getText().toString());
        assertEquals(verdict, shadowOf(activity.tts).getLastSpokenText());
        for (int i = 0; i < 9; i++) assertFalse(activity.buttons[i / 3 + 1][i % 3 + 1].isEnabled());
    }

    @Test
    public void playerCompletingALineWins() {
        assertTapEnds("OO.......", 1, 3, "Game over. You win!");
    }

    @Test
    public void aiCompletingALineWins() {
        // The player's O at (3,2) leaves (2,2) open, so the AI's X completes row 2.
        assertTapEnds(".O.X.X...", 3, 2, "Game over. You lost!");
    }

    @Test
    public void fullBoardWithoutALineIsADraw() {
        // Tapping the last empty square gives O X O / O X X / X O O, which has no line.
        assertTapEnds("OXOOXXXO.", 3, 3, "Game over. It's a draw!");
    }
}

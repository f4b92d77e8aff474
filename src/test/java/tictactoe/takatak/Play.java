/*
 * Runs the game interactively in a terminal. main starts JUnit on this class, so play() runs
 * inside Robolectric's Android sandbox and reads commands from standard input, one line at a time,
 * until end of input. Each valid command clicks a square, the New Game button or the first
 * options-menu item. show then prints the board, the dialogue text and the last spoken text.
 */
package tictactoe.takatak;

import static org.robolectric.Shadows.shadowOf;

import android.view.Menu;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Starts the app: launches MainActivity in Robolectric, its host here, and taps what standard input says. */
@RunWith(RobolectricTestRunner.class)
public class Play {
    /**
     * Digits 1 to 9 index this array from 0, so "5" clicks R.id.five. show prints the squares in
     * the same order, three to a row.
     */
    static final int[] SQUARES = {R.id.one, R.id.two, R.id.three, R.id.four, R.id.five, R.id.six, R.id.seven, R.id.eight, R.id.nine};

    /**
     * The exit status is 0 only when play() finishes without failure.
     */
    public static void main(String[] args) {
        // Robolectric leaves a thread running: exit explicitly.
        System.exit(JUnitCore.runClasses(Play.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void play() throws IOException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        show(activity);
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            if (line.equals("new")) {
                activity.findViewById(R.id.newgame).performClick();
            } else if (line.equals("menu")) {
                Menu menu = shadowOf(activity).getOptionsMenu();
                menu.performIdentifierAction(menu.getItem(0).getItemId(), 0);
            } else if (line.matches("[1-9]")) {
                activity.findViewById(SQUARES[line.charAt(0) - '1']).performClick();
            } else {
                // An unknown line only prints help, and continue skips redrawing the board.
                System.out.println("Type 1 to 9, new or menu.");
                continue;
            }
            show(activity);
        }
    }

    private static void show(MainActivity activity) {
        for (int i = 0; i < 9; i++) {
            String mark = ((TextView) activity.findViewById(SQUARES[i])).getText().toString().trim();
            System.out.print((mark.isEmpty() ? "." : mark) + (i % 3 == 2 ? "\n" : " "));
        }
        System.out.println("Shown: " + ((TextView) activity.findViewById(R.id.dialogue)).getText());
        System.out.println("Spoken: " + shadowOf(activity.tts).getLastSpokenText());
    }
}

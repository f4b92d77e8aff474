/*
 * Runs a tic-tac-toe game against the device. A 3x3 grid of buttons mirrors the integer board in
 * cells. setBoard resets both on create, on the new-game button and on any menu item. A player tap
 * goes through MyClickListener, which marks the square and calls checkBoard; if play continues,
 * AI.takeTurn answers, and its markSquare calls checkBoard again. Text-to-speech announces prompts
 * and results, and an ad banner is loaded once at start. Both arrays are sized 4 so that rows and
 * columns are indexed 1 to 3, and index 0 is never used.
 */
package tictactoe.takatak;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.Locale;
import java.util.Random;

public class MainActivity extends Activity implements View.OnClickListener {
    /**
     * Created in onCreate and shut down in onDestroy. Every speak call uses the four-argument form
     * from Lollipop on and the older three-argument form below it.
     */
    TextToSpeech tts;
    Button buttons[][];
    int cells[][]; // 0 = player's mark, 1 = AI's mark, 2 = empty
    /**
     * Shared loop counters, used by both setBoard and checkBoard instead of local variables.
     */
    int row, col;
    TextView textView;
    Button newgame;
    AI ai;
    private AdView mAdView;
    int moveCount = 0;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        tts = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                // The language is set and the prompt spoken only when the engine did not report an
                // error.
                if (status != TextToSpeech.ERROR)
                {
                    tts.setLanguage(Locale.UK);
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) tts.speak("Click a button to start!", TextToSpeech.QUEUE_FLUSH, null, null);
                    else tts.speak("Click a button to start!", TextToSpeech.QUEUE_FLUSH, null);
                }
            }
        });

        newgame = findViewById(R.id.newgame);
        setBoard();
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        newgame.setOnClickListener(this);

    }

    @Override
    protected void onDestroy() {
        tts.shutdown();
        super.onDestroy();
    }



    public void onClick(View v) {

        switch(v.getId()) {

            case R.id.newgame:
                setBoard();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        menu.add("New Game");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        setBoard();
        return true;
    }
    /**
     * Rebuilds the game with a new AI and fresh arrays, so every cell starts at 0 until the loop
     * below sets rows and columns 1 to 3 to 2.
     */
    private void setBoard() {
        ai = new AI();
        buttons = new Button[4][4];
        cells = new int[4][4];
        textView = findViewById(R.id.dialogue);
        // Buttons are mapped with columns reversed, so R.id.one lands at row 1, column 3 and
        // R.id.three at row 1, column 1. This decides which cell each screen button writes to.
        buttons[1][3] = findViewById(R.id.one);
        buttons[1][2] = findViewById(R.id.two);
        buttons[1][1] = findViewById(R.id.three);
        buttons[2][3] = findViewById(R.id.four);
        buttons[2][2] = findViewById(R.id.five);
        buttons[2][1] = findViewById(R.id.six);
        buttons[3][3] = findViewById(R.id.seven);
        buttons[3][2] = findViewById(R.id.eight);
        buttons[3][1] = findViewById(R.id.nine);
        for(row = 1; row <= 3; row++)
            for(col = 1; col<= 3; col++)
                cells[row][col] = 2; // 2 = nothing on square
        textView.setText("Click a button to start.");
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) tts.speak("Click a button to start!", TextToSpeech.QUEUE_FLUSH, null, null);
        else tts.speak("Click a button to start!", TextToSpeech.QUEUE_FLUSH, null);
        for(row = 1; row <= 3; row++)
            for(col= 1; col <= 3; col++) {
                // Each listener keeps its own copy of row and col from construction, so later
                // changes to the shared counters do not affect it. Every reset replaces the
                // previous listener.
                buttons[row][col].setOnClickListener(new MyClickListener(row, col));
            // Only buttons that play has disabled are cleared and re-enabled, since a button that
            // was never pressed is still enabled.
            if( !buttons[row][col].isEnabled()){
                buttons[row][col].setText(" ");
                buttons[row][col].setEnabled(true);
            }
        }

    }

    /**
     * Plays the device side by writing 1 into cells and X on the button, reading and changing the
     * activity's arrays directly.
     */
    private class AI {
        // Blocks the first line in which the player already holds two squares; otherwise picks a random empty square.
        public void takeTurn() {
            // Each branch tests one empty square against the lines through it. For example, if
            // cells[1][2] and cells[1][3] are both 0 and cells[1][1] is 2, the AI takes row 1,
            // column 1. Squares are tried in order from [1][1] to [3][3], and the first match
            // wins.
            if (cells[1][1] == 2 && (cells[1][2] == 0 && cells[1][3] == 0 || cells[2][2] == 0 && cells[3][3] == 0 || cells[2][1] == 0 && cells[3][1] == 0)) {
                markSquare(1, 1);
            }
            else if (cells[1][2] == 2 && (cells[2][2] == 0 && cells[3][2] == 0 || cells[1][1] == 0 && cells[1][3] == 0)) {
                markSquare(1, 2);
            }
            else if (cells[1][3] == 2 && (cells[1][1] == 0 && cells[1][2] == 0 || cells[3][1] == 0 && cells[2][2] == 0 || cells[2][3] == 0 && cells[3][3] == 0)) {
                markSquare(1, 3);
            }
            else if (cells[2][1] == 2 && (cells[2][2] == 0 && cells[2][3] == 0 || cells[1][1] == 0 && cells[3][1] == 0)) {
                markSquare(2, 1);
            }
            else if (cells[2][2] == 2 && (cells[1][1] == 0 && cells[3][3] == 0 || cells[1][2] == 0 && cells[3][2] == 0 || cells[3][1] == 0 && cells[1][3] == 0 || cells[2][1] == 0 && cells[2][3] == 0)) {
                markSquare(2, 2);
            }
            else if (cells[2][3] == 2 && (cells[2][1] == 0 && cells[2][2] == 0 || cells[1][3] == 0 && cells[3][3] == 0)) {
                markSquare(2, 3);
            }
            else if (cells[3][1] == 2 && (cells[1][1] == 0 && cells[2][1] == 0 || cells[3][2] == 0 && cells[3][3] == 0 || cells[2][2] == 0 && cells[1][3] == 0)) {
                markSquare(3, 1);
            }
            else if (cells[3][2] == 2 && (cells[1][2] == 0 && cells[2][2] == 0 || cells[3][1] == 0 && cells[3][3] == 0)) {
                markSquare(3, 2);
            }
            else if (cells[3][3] == 2 && (cells[1][1] == 0 && cells[2][2] == 0 || cells[1][3] == 0 && cells[2][3] == 0 || cells[3][1] == 0 && cells[3][2] == 0)) {
                markSquare(3, 3);
            }
            else {
                // Draws both indices from 0 to 3 and retries until neither is 0 and the cell is
                // empty. takeTurn is only reached after checkBoard found an empty cell, so the
                // loop ends.
                Random rand = new Random();
                int x = rand.nextInt(4);
                int y = rand.nextInt(4);
                while (x == 0 || y == 0 || cells[x][y] != 2) {
                    x = rand.nextInt(4);
                    y = rand.nextInt(4);
                }
                markSquare(x, y);
            }
        }


                private void markSquare(int x, int y) {
            // Disabling the button stops later taps on this square, because MyClickListener
            // ignores disabled buttons.
            buttons[x][y].setEnabled(false);
            buttons[x][y].setText("X");
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            tts.speak("Takatak.Next Turn!", TextToSpeech.QUEUE_FLUSH, null, null);
            else tts.speak("Takatak.Next Turn!", TextToSpeech.QUEUE_FLUSH, null);
            cells[x][y] = 1;
            // The boolean result is not used here; checkBoard itself shows the outcome and
            // disables the board when the game ends.
            checkBoard();
        }
    }


    class MyClickListener implements android.view.View.OnClickListener {
        int x,y;

        public MyClickListener(int x, int y) {
            this.x = x;
            this.y = y;
        }

        @Override
        public void onClick(View view) {
            // The enabled check ignores a second tap on a taken square and any tap after the game
            // has ended.
            if (buttons[x][y].isEnabled()) {
                buttons[x][y].setEnabled(false);
                buttons[x][y].setText("O");
                cells[x][y] = 0;
                textView.setText("");
                // The AI moves only when the player's mark did not end the game.
                if (!checkBoard())
                    ai.takeTurn();
            }
        }
    }

    /**
     * Checks the player's eight lines first, then the AI's, then looks for any empty cell. It
     * returns true and disables every button when either side has three in a row or the board is
     * full.
     */
    private boolean checkBoard() {
        boolean gameOver = false;
        if (cells[1][1] == 0 && cells[2][2] == 0 && cells[3][3] == 0 ||
                cells[1][3] == 0 && cells[2][2] == 0 && cells[3][1] == 0 ||
                cells[1][2] == 0 && cells[2][2] == 0 && cells[3][2] == 0 ||
                cells[1][3] == 0 && cells[2][3] == 0 && cells[3][3] == 0 ||
                cells[1][1] == 0 && cells[1][2] == 0 && cells[1][3] == 0 ||
                cells[2][1] == 0 && cells[2][2] == 0 && cells[2][3] == 0 ||
                cells[3][1] == 0 && cells[3][2] == 0 && cells[3][3] == 0 ||
                cells[1][1] == 0 && cells[2][1] == 0 && cells[3][1] == 0
                ) {
            textView.setText("Game over. You win!");
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            tts.speak("Game over. You win!", TextToSpeech.QUEUE_FLUSH, null, null);
            else tts.speak("Game over. You win!", TextToSpeech.QUEUE_FLUSH, null);
            gameOver = true;
        } else if (cells[1][1] == 1 && cells[2][2] == 1 && cells[3][3] == 1 ||
                cells[1][3] == 1 && cells[2][2] == 1 && cells[3][1] == 1 ||
                cells[1][2] == 1 && cells[2][2] == 1 && cells[3][2] == 1 ||
                cells[1][3] == 1 && cells[2][3] == 1 && cells[3][3] == 1 ||
                cells[1][1] == 1 && cells[1][2] == 1 && cells[1][3] == 1 ||
                cells[2][1] == 1 && cells[2][2] == 1 && cells[2][3] == 1 ||
                cells[3][1] == 1 && cells[3][2] == 1 && cells[3][3] == 1 ||
                cells[1][1] == 1 && cells[2][1] == 1 && cells[3][1] == 1
                ) {
            textView.setText("Game over. You lost!");
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            tts.speak("Game over. You lost!", TextToSpeech.QUEUE_FLUSH, null, null);
            else tts.speak("Game over. You lost!", TextToSpeech.QUEUE_FLUSH, null);
            gameOver = true;
        } else {
            boolean gameNotOver = false;
            // The break leaves only the inner loop, so the outer loop keeps scanning, but
            // gameNotOver stays true once any empty cell is found.
            for(row = 1; row <= 3; row++)
                for(col= 1; col <= 3; col++){
                    if (cells[row][col] == 2) {
                        gameNotOver = true;
                        break;
                    }
                }
            if ( !gameNotOver ) {
                gameOver = true;
                textView.setText("Game over. It's a draw!");
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                tts.speak("Game over. It's a draw!", TextToSpeech.QUEUE_FLUSH, null, null);
                else tts.speak("Game over. It's a draw!", TextToSpeech.QUEUE_FLUSH, null);
            }
        }
        // Disabling all nine buttons ends play, because every tap handler checks isEnabled first.
        if (gameOver)
            for(row = 1; row <= 3; row++)
                for(col= 1; col <= 3; col++)
                    buttons[row][col].setEnabled(false);
        return gameOver;
    }
}

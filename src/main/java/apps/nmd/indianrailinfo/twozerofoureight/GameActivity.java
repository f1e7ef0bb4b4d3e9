/*
 * Builds a 4x4 grid of TextViews in code and routes every touch through a GestureDetector, whose
 * fling callback picks a direction and calls move. move rewrites the shared board array and score,
 * adds a tile if anything changed, and redraws through showBoard. onCreate must create scoreView
 * and cells before the first showBoard call, and it starts the game with two tiles.
 */
package apps.nmd.indianrailinfo.twozerofoureight;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Random;

/**
 * 2048 on a 4x4 board built in code. A fling slides all tiles that way, equal neighbours merge once
 * per move and add their sum to the score, and a move that changes the board adds a new tile.
 */
public class GameActivity extends AppCompatActivity {
    /**
     * row and col turn these values plus a line index i and step j into board coordinates.
     */
    static final int LEFT = 0, RIGHT = 1, UP = 2, DOWN = 3;

    final int[][] board = new int[4][4];
    final TextView[][] cells = new TextView[4][4];
    int score = 0;
    TextView scoreView;
    private final Random random = new Random();
    private GestureDetector gestureDetector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 72 dp in pixels: at density 2.0 each cell is 144 px and the score padding is 36 px.
        int size = (int) (72 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        scoreView = new TextView(this);
        scoreView.setTextSize(22);
        scoreView.setPadding(0, size / 4, 0, size / 4);
        root.addView(scoreView);
        for (int r = 0; r < 4; r++) {
            LinearLayout row = new LinearLayout(this);
            for (int c = 0; c < 4; c++) {
                TextView cell = new TextView(this);
                cell.setGravity(Gravity.CENTER);
                cell.setTextSize(24);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
                params.setMargins(4, 4, 4, 4);
                row.addView(cell, params);
                cells[r][c] = cell;
            }
            root.addView(row);
        }
        setContentView(root);
        gestureDetector = new GestureDetector(this, new FlingListener());
        addTile();
        addTile();
        showBoard();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The detector sees each event before normal dispatch, so a fling anywhere on screen
        // counts and the views still receive it.
        gestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Slides and merges toward the given side. Returns whether any tile moved; only then is a new
     * tile added.
     */
    boolean move(int direction) {
        boolean moved = false;
        for (int i = 0; i < 4; i++) {
            // j counts from the side the tiles move toward.
            int[] line = new int[4];
            // k is the next free slot in line and pending is the last tile not yet merged. For
            // 2,2,2,4: the first two 2s give line[0]=4 and score+4, the third 2 becomes pending,
            // and the 4 then pushes it to line[1], leaving [4,2,4,0]. Clearing pending after a
            // merge keeps the new 4 from merging again.
            int k = 0, pending = 0;
            for (int j = 0; j < 4; j++) {
                int v = board[row(direction, i, j)][col(direction, i, j)];
                if (v == 0) {
                    continue;
                }
                if (pending == v) {
                    line[k++] = v * 2;
                    score += v * 2;
                    pending = 0;
                } else {
                    if (pending != 0) {
                        line[k++] = pending;
                    }
                    pending = v;
                }
            }
            if (pending != 0) {
                line[k] = pending;
            }
            // Comparing cell by cell means moved is set only when a value really changes, so a
            // fling with nothing to slide adds no tile.
            for (int j = 0; j < 4; j++) {
                int r = row(direction, i, j), c = col(direction, i, j);
                if (board[r][c] != line[j]) {
                    board[r][c] = line[j];
                    moved = true;
                }
            }
        }
        if (moved) {
            addTile();
        }
        showBoard();
        return moved;
    }

    /**
     * For DOWN, i=1, j=0 maps to row 3, column 1, so the bottom cell is read first.
     */
    private static int row(int direction, int i, int j) {
        if (direction == LEFT || direction == RIGHT) {
            return i;
        }
        return direction == UP ? j : 3 - j;
    }

    private static int col(int direction, int i, int j) {
        if (direction == UP || direction == DOWN) {
            return i;
        }
        return direction == LEFT ? j : 3 - j;
    }

    /**
     * Puts a 2 (one time in ten a 4) on a random empty cell.
     */
    private void addTile() {
        int empty = 0;
        for (int[] r : board) {
            for (int v : r) {
                if (v == 0) {
                    empty++;
                }
            }
        }
        if (empty == 0) {
            return;
        }
        // pick counts down over the empty cells in row-major order. With 3 empties and pick=1, the
        // second empty cell gets the tile. Once past zero it never equals zero again, so exactly
        // one cell is filled.
        int pick = random.nextInt(empty);
        for (int r = 0; r < 4; r++) {
            for (int c = 0; c < 4; c++) {
                if (board[r][c] == 0 && pick-- == 0) {
                    board[r][c] = random.nextInt(10) == 0 ? 4 : 2;
                }
            }
        }
    }

    /**
     * Checking only the right and lower neighbour covers every adjacent pair once.
     */
    boolean canMove() {
        for (int r = 0; r < 4; r++) {
            for (int c = 0; c < 4; c++) {
                if (board[r][c] == 0
                        || (c < 3 && board[r][c] == board[r][c + 1])
                        || (r < 3 && board[r][c] == board[r + 1][c])) {
                    return true;
                }
            }
        }
        return false;
    }

    private void showBoard() {
        for (int r = 0; r < 4; r++) {
            for (int c = 0; c < 4; c++) {
                int v = board[r][c];
                cells[r][c].setText(v == 0 ? "" : String.valueOf(v));
                cells[r][c].setBackgroundColor(v == 0 ? Color.rgb(205, 193, 180) : Color.rgb(238, 228, 218));
            }
        }
        // This only changes the label; flings are still handled after game over.
        scoreView.setText(canMove() ? "Score: " + score : "Game over! Score: " + score);
    }

    private class FlingListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            // Returning true here lets the detector keep tracking the gesture so onFling is
            // reported.
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // The larger velocity axis decides, and ties go vertical. Screen y grows downward, so
            // a positive velocityY means DOWN.
            if (Math.abs(velocityX) > Math.abs(velocityY)) {
                move(velocityX > 0 ? RIGHT : LEFT);
            } else {
                move(velocityY > 0 ? DOWN : UP);
            }
            return true;
        }
    }
}

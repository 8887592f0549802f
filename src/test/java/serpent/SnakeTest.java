/*
 * Tests the Snake applet end to end: each test gets a fresh applet started through AppletHost and
 * the game object it creates, then drives it with menu clicks, key events handed straight to the
 * game's key listeners, and single game steps taken under the game's monitor. Tests that step by
 * hand call pause() first, so only this thread moves the snake, and feed() and crash() build on
 * step() and moveFood(). The static Snake.localRun is reset in close() so one test's setting
 * cannot reach the next.
 */
package serpent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.BorderLayout;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import javax.swing.JFrame;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import host.AppletHost;

/**
 * Starts the applet as the host does and drives it as a user would. Tests that must not race the
 * game thread check Pause first and then step the game themselves, holding its monitor.
 */
public class SnakeTest {

	/**
	 * Set anew by open() before each test; frame is the host window that close() disposes.
	 */
	private Snake snake;
	private SnakeGame game;
	private JFrame frame;

	@Before
	public void open() throws Exception {
		snake = new Snake();
		frame = AppletHost.start(snake);
		// Polls for up to 500 times 20 ms, about ten seconds, for init() to create the game; if it
		// never does, game stays null and awaitStart() fails with a NullPointerException.
		for (int i = 0; i < 500 && snake.snakeGam == null; i++) {
			Thread.sleep(20);
		}
		game = snake.snakeGam;
		awaitStart();
	}

	/** Waits until the game thread has made the first step of a game. */
	private void awaitStart() throws InterruptedException {
		for (int i = 0; i < 500 && game.state == SnakeGame.GAMESTART; i++) {
			Thread.sleep(20);
		}
		// After the first step the state must have left GAMESTART for GAMERIGHT, the snake's
		// opening heading.
		assertEquals(SnakeGame.GAMERIGHT, game.state);
	}

	private void newGame() throws InterruptedException {
		// doClick runs the item's listeners on this thread before returning, so awaitStart() sees
		// the restarted game.
		snake.jMenuItemStart.doClick();
		awaitStart();
	}

	@After
	public void close() {
		// Static, so a test that set it to false would otherwise leave the next test acting as the
		// site run.
		Snake.localRun = true;
		snake.stop();
		// With the clock on, the clock thread waits on the game's monitor instead of spinning.
		snake.timeOn = true;
		frame.dispose();
	}

	private void pause() {
		snake.jCheckBoxMenuItemPause.doClick();
		// The click toggles, so this assertion also catches calling pause() on a game that was
		// already paused.
		assertTrue(snake.paused);
		// A step already under way ends first, then the food goes to a corner that no test passes.
		synchronized (game) {
			// The corner is column 0 and the last row, for example (0, 29) in a grid with 30 rows.
			moveFood(0, game.arrGameField[0].length - 1);
		}
	}

	private void moveFood(int x, int y) {
		// Clearing the old cell keeps exactly one food cell, and the coordinates must follow it,
		// or the next call would clear the wrong cell.
		game.arrGameField[game.mapFoodX][game.mapFoodY] = SnakeGame.EMPTY;
		game.arrGameField[x][y] = SnakeGame.FOOD;
		game.mapFoodX = x;
		game.mapFoodY = y;
	}

	private void step() {
		synchronized (game) {
			game.stepGamePlay();
		}
	}

	private void press(int keyCode) {
		// Letter keys are passed as chars, which works because 'X', 'Z', 'P' and 'H' equal their
		// VK_ codes.
		KeyEvent e = new KeyEvent(game, KeyEvent.KEY_PRESSED, 0, 0, keyCode, KeyEvent.CHAR_UNDEFINED);
		// Calling the listeners directly makes the key take effect at once on this thread, without
		// the event queue.
		for (KeyListener l : game.getKeyListeners()) {
			l.keyPressed(e);
		}
	}

	/** Steers with the key, then steps until the game is over. */
	private void crash(int keyCode) {
		press(keyCode);
		// Has no step limit; it relies on the chosen heading reaching a wall or the body.
		while (!game.gameOver) {
			step();
		}
	}

	/** Puts the food on the cell ahead of the head, steps onto it and moves the new food aside. */
	private void feed() {
		// The cell one step ahead on the current heading: with the head at (12, 7) moving right
		// the food goes to (13, 7).
		int x = game.mapHeadX + (game.state == SnakeGame.GAMERIGHT ? 1 : game.state == SnakeGame.GAMELEFT ? -1 : 0);
		int y = game.mapHeadY + (game.state == SnakeGame.GAMEDOWN ? 1 : game.state == SnakeGame.GAMEUP ? -1 : 0);
		moveFood(x, y);
		step();
		// Eating places new food somewhere on the grid; moving it to the corner keeps later steps
		// from eating it by chance.
		moveFood(0, game.arrGameField[0].length - 1);
	}

	/** Counts the food cells, or with food false the snake's cells. */
	private int count(boolean food) {
		int n = 0;
		for (int[] column : game.arrGameField) {
			for (int cell : column) {
				// Snake cells hold positive values, so any cell above zero is counted as body.
				if (food ? cell == SnakeGame.FOOD : cell > 0) {
					n++;
				}
			}
		}
		return n;
	}

	@Test
	public void startShowsMenuSidePanelGridSnakeAndFood() {
		pause();
		assertEquals("File", snake.jMenuFile.getText());
		assertEquals("New Game", snake.jMenuFile.getItem(0).getText());
		assertEquals("Pause", snake.jMenuFile.getItem(1).getText());
		assertEquals("Music", snake.jMenuFile.getItem(2).getText());
		assertTrue(snake.jCheckBoxMenuItemSound.getState());
		assertEquals(" Speed", snake.jLbSpeedTitle.getText());
		assertEquals(" Points", snake.jLbFoodTitle.getText());
		assertEquals(" Time", snake.jLbTimeTitle.getText());
		assertEquals(" Progress", snake.jLbPathTitle.getText());
		assertTrue(game.isShowing());
		// One array column per 10 pixels of the game's width.
		assertEquals(game.getWidth() / 10, game.arrGameField.length);
		assertEquals(7, game.mapHeadY);
		// The head starts on row 7, its column offset by traversedPath and TAIL.
		assertEquals(10 + game.traversedPath - SnakeGame.TAIL, game.mapHeadX);
		assertEquals(2, count(false));
		assertEquals(1, count(true));
	}

	@Test
	public void arrowKeysTurnTheSnake() {
		pause();
		int x = game.mapHeadX;
		int y = game.mapHeadY;
		press(KeyEvent.VK_UP);
		step();
		assertEquals(y - 1, game.mapHeadY);
		press(KeyEvent.VK_DOWN);
		step();
		assertEquals(y - 2, game.mapHeadY);
		press(KeyEvent.VK_LEFT);
		step();
		assertEquals(x - 1, game.mapHeadX);
	}

	@Test
	public void eatingScoresGrowsAndPlacesNewFood() {
		pause();
		feed();
		assertEquals("1", snake.jLbFood.getText());
		assertEquals(2, count(false));
		assertEquals(1, count(true));
		assertEquals(2, game.speed);
		// Growth shows one step after eating: 2 cells become 3, then stay 3.
		step();
		assertEquals(3, count(false));
		step();
		assertEquals(3, count(false));
	}

	@Test
	public void hittingTheWallEndsTheGame() throws Exception {
		pause();
		crash(KeyEvent.VK_UP);
		assertEquals(0, game.mapHeadY);
		assertEquals(SnakeGame.GAMEOVER, game.state);
		assertTrue(snake.gameOver);
		assertFalse(snake.timeOn);
		String time = snake.jLbTime.getText();
		// After game over neither a key nor the pause item changes the state, and the pause click
		// only clears the flag.
		press(KeyEvent.VK_LEFT);
		snake.jCheckBoxMenuItemPause.doClick();
		step();
		assertEquals(SnakeGame.GAMEOVER, game.state);
		assertFalse(snake.paused);
		Thread.sleep(1200);
		// The clock stopped at game over, so the label is unchanged 1.2 seconds later.
		assertEquals(time, snake.jLbTime.getText());
	}

	@Test
	public void newGameStartsAgainEvenWhenPaused() throws Exception {
		pause();
		feed();
		// Raising the speed first shows that New Game resets it to 1.
		press('X');
		newGame();
		assertFalse(snake.paused);
		assertFalse(snake.jCheckBoxMenuItemPause.isSelected());
		assertEquals("0", snake.jLbFood.getText());
		assertEquals(1, game.speed);
		assertEquals(2, count(false));
	}

	@Test
	public void pauseFromMenuAndKeyStopsAndResumesPlay() throws Exception {
		pause();
		int x = game.mapHeadX;
		Thread.sleep(1300);
		assertEquals(x, game.mapHeadX);
		snake.jCheckBoxMenuItemPause.doClick();
		assertFalse(snake.paused);
		Thread.sleep(1300);
		assertTrue(game.mapHeadX > x);
		press('P');
		assertTrue(snake.paused);
		assertTrue(snake.jCheckBoxMenuItemPause.isSelected());
		press('P');
		assertFalse(snake.paused);
		assertFalse(snake.jCheckBoxMenuItemPause.isSelected());
	}

	@Test
	public void musicItemStartsAndStopsTheTune() {
		snake.jCheckBoxMenuItemSound.doClick();
		assertFalse(game.sound);
		snake.jCheckBoxMenuItemSound.doClick();
		assertTrue(game.sound);
		assertNotNull(SnakeGame.gameSound);
	}

	@Test
	public void keysXAndZChangeTheSpeed() {
		pause();
		press('X');
		press('X');
		press('Z');
		step();
		// From 1, two X presses give 3 and one Z gives 2; the label follows after the step.
		assertEquals(2, game.speed);
		assertEquals("2", snake.jLbSpeed.getText());
	}

	@Test
	public void keyHHaltsUntilAnArrowKey() {
		pause();
		int x = game.mapHeadX;
		press('H');
		step();
		step();
		assertEquals(x, game.mapHeadX);
		press(KeyEvent.VK_DOWN);
		step();
		// Row 7 plus one step down.
		assertEquals(8, game.mapHeadY);
	}

	@Test
	public void clockCountsAndFreezesWhilePaused() throws Exception {
		Thread.sleep(2200);
		assertTrue(snake.jLbTime.getText().matches("0:0:[1-3]"));
		// 3725 seconds is 1 h 2 min 5 s, so after about three more seconds the label reads 1:2 and
		// 5 to 9 seconds, in hours:minutes:seconds.
		snake.timeCTh.startTime -= 3725;
		Thread.sleep(1100);
		assertTrue(snake.jLbTime.getText().matches("1:2:[5-9]"));
		pause();
		Thread.sleep(1100);
		String time = snake.jLbTime.getText();
		Thread.sleep(1100);
		assertEquals(time, snake.jLbTime.getText());
		snake.jMenuItemStart.doClick();
		Thread.sleep(1500);
		assertTrue(snake.jLbTime.getText().matches("0:0:[01]"));
	}

	@Test
	public void stopPausesAndSilencesAndStartRestoresMusic() {
		snake.stop();
		assertTrue(snake.paused);
		assertTrue(snake.jCheckBoxMenuItemPause.isSelected());
		assertFalse(game.sound);
		snake.start();
		assertTrue(game.sound);
		assertTrue(snake.jCheckBoxMenuItemSound.getState());
		snake.jCheckBoxMenuItemSound.doClick();
		snake.stop();
		snake.start();
		// A sound setting the user turned off stays off across stop() and start().
		assertFalse(snake.jCheckBoxMenuItemSound.getState());
	}

	@Test
	public void statisticsAreSentOnlyFromTheSiteAfterALevel() throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream sent = new ByteArrayOutputStream();
		System.setOut(new PrintStream(sent, true));
		try {
			pause();
			feed();
			crash(KeyEvent.VK_UP);
			// With localRun true nothing is sent even though food was eaten.
			assertEquals("", sent.toString());
			Snake.localRun = false;
			newGame();
			pause();
			crash(KeyEvent.VK_UP);
			// A site run that ends without eating sends nothing either.
			assertEquals("", sent.toString());
			newGame();
			pause();
			feed();
			crash(KeyEvent.VK_UP);
			// InfoSender prints the game name and the result after its prefix, so this line shows
			// one call.
			assertTrue(sent.toString().contains("snake 0"));
		}
		finally {
			System.setOut(out);
		}
	}

	@Test
	public void adStripIsAtTheBottom() {
		BorderLayout layout = (BorderLayout) snake.getContentPane().getLayout();
		assertTrue(layout.getLayoutComponent(BorderLayout.SOUTH).isShowing());
	}

	@Test
	public void noReversalInOneStep() {
		pause();
		int x = game.mapHeadX;
		press(KeyEvent.VK_LEFT);
		// The LEFT press reverses the heading and is ignored; UP is taken, and the later LEFT does
		// not apply in the same step.
		press(KeyEvent.VK_UP);
		press(KeyEvent.VK_LEFT);
		step();
		assertEquals(x, game.mapHeadX);
		assertEquals(6, game.mapHeadY);
		assertFalse(game.gameOver);
	}

	@Test
	public void wallAndBodyCollisions() throws Exception {
		pause();
		crash(KeyEvent.VK_RIGHT);
		assertEquals(game.arrGameField.length - 1, game.mapHeadX);
		newGame();
		pause();
		crash(KeyEvent.VK_DOWN);
		assertEquals(game.arrGameField[0].length - 1, game.mapHeadY);
		newGame();
		pause();
		feed();
		feed();
		feed();
		press(KeyEvent.VK_UP);
		step();
		press(KeyEvent.VK_LEFT);
		step();
		press(KeyEvent.VK_DOWN);
		step();
		assertTrue(game.gameOver);
		// After three meals the snake is long enough that up, left, down turns the head back into
		// its own body on row 6.
		assertEquals(6, game.mapHeadY);
	}

	@Test
	public void rpgRaisesSpeedAtPowersOfTwo() {
		pause();
		// Speed rises by one when the food count reaches a power of two: 1 gives 2, 2 gives 3, 4
		// gives 4 and 8 gives 5.
		int[] speeds = {2, 3, 3, 4, 4, 4, 4, 5};
		for (int i = 0; i < speeds.length; i++) {
			feed();
			assertEquals("food " + (i + 1), speeds[i], game.speed);
		}
	}

	@Test
	public void speedStaysWithinBoundsAndSpeedOfLocksIt() {
		pause();
		press('Z');
		assertEquals(1, game.speed);
		// Far above any limit: X leaves it there, and with speedOf set Z no longer lowers it
		// either.
		game.speed = 1000;
		press('X');
		assertEquals(1000, game.speed);
		game.speedOf = true;
		press('Z');
		assertEquals(1000, game.speed);
	}
}

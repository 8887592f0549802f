/*
 * Applies menu choices to the state that Snake and SnakeGame share. New Game resets the flags,
 * clears the pause check box and zeroes the clock. The sound item starts or stops music, and the
 * pause item flips paused and timeOn. Threads blocked on the snakeGam monitor are woken with
 * notifyAll so they see the new flags.
 */
package serpent;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

public class MyMenuListener implements ActionListener, ItemListener {

	
	
	Snake snake;
	SnakeGame snakeGam;

    public MyMenuListener(Snake snake, SnakeGame snakeGam) {
        this.snake = snake;
        this.snakeGam = snakeGam;
        
    }
	
    public void actionPerformed(ActionEvent e) {
    	String arg = e.getActionCommand();
    	
    	// Commands are matched by their localized label, so this only works while the menu item's
    	// text comes from the same bundle key.
    	if (arg.equals(snake.resourceBundle.getString("NewGame"))) {
    		snakeGam.state = SnakeGame.GAMESTART;
    		snake.gameOver = false;
    		snake.timeOn = true;
    		// Unchecking the pause item fires itemStateChanged if it was checked; paused is still
    		// set directly because that handler returns early when the game is over.
    		snake.jCheckBoxMenuItemPause.setSelected(false);
    		snake.paused = false;
    		if (!snake.paused) {
		    	synchronized (snakeGam) {
    		    	snakeGam.notifyAll();
    		    }
    		}
    		snake.timeCTh.zero();
        	
        	snakeGam.requestFocusInWindow();
    	}
    }
     
    public void itemStateChanged(ItemEvent e) {
		if (e.getItem() == snake.jCheckBoxMenuItemSound) {
		
			if (snake.jCheckBoxMenuItemSound.getState()) {
				snakeGam.sound = true;
        		snakeGam.startSound();
			}
			else {
				snakeGam.sound = false;
        		snakeGam.stopSound();
			}
		}
		
		if (e.getItem() == snake.jCheckBoxMenuItemPause) {
			if (snakeGam.gameOver) {
				return;
			}
			if (snake.paused) {
				snake.paused = false;
				snake.timeOn = true;
			}
			else {
				snake.paused = true;
				snake.timeOn = false;
			}
		}
		// This runs for every item event, sound included, so a sound toggle also wakes the game
		// loop and the clock thread whenever the game is not paused.
		if (!snake.paused) {
	    	synchronized (snakeGam) {
	    		snakeGam.notifyAll();
	    	}
		}
    }
}

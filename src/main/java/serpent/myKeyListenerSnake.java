/*
 * Turns key presses into changes on a SnakeGame. Arrow keys set its state to a new direction, H
 * sets the pause state, X and Z change speed, and P toggles the Snake pause menu item. Nothing
 * happens once the game is over.
 */
package serpent;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

public class myKeyListenerSnake  implements KeyListener {

SnakeGame snakeGam;
Snake snake;
int buffTailX;
int buffTailY;
int buffKill;


public myKeyListenerSnake(SnakeGame snakeGam, Snake snake) {
    this.snakeGam = snakeGam;
    this.snake = snake;
}
    public void keyTyped(KeyEvent e) {}




    public void keyPressed(KeyEvent e) {

if (snakeGam.gameOver){
return;
}

switch (e.getKeyCode()) {
    case KeyEvent.VK_LEFT:
        // Compares with stateControl, the direction of the last executed step, rather than state.
        // Two quick presses within one step thus cannot reverse the snake: while moving right, Up
        // then Left before the next step leaves Left rejected.
        if (snakeGam.stateControl != snakeGam.GAMERIGHT && snakeGam.stateControl != snakeGam.GAMELEFT) {
            snakeGam.state =  snakeGam.GAMELEFT;
        }
        break;

    case KeyEvent.VK_RIGHT:
        if (snakeGam.stateControl != snakeGam.GAMERIGHT && snakeGam.stateControl != snakeGam.GAMELEFT) {
            snakeGam.state =  snakeGam.GAMERIGHT;
        }
        break;

    case KeyEvent.VK_UP:
        if (snakeGam.stateControl != snakeGam.GAMEUP && snakeGam.stateControl != snakeGam.GAMEDOWN) {
            snakeGam.state =  snakeGam.GAMEUP;
        }
        break;

    case KeyEvent.VK_DOWN:
        if (snakeGam.stateControl != snakeGam.GAMEUP && snakeGam.stateControl != snakeGam.GAMEDOWN) {
            snakeGam.state =  snakeGam.GAMEDOWN;
        }
        break;

    case 'H':
        snakeGam.state = snakeGam.GAMEPAUSE;
        break;
    // Speed changes by hand only when the speedOf option is off, and only within 1 to 1000.
    case 'X':
	if(!snakeGam.speedOf && snakeGam.speed<1000){
	    snakeGam.speed++;
	}
	break;

    case 'Z':
	if(!snakeGam.speedOf && snakeGam.speed>1){
	    snakeGam.speed--;
	}
	break;

    // Only flips the selection of the Snake pause menu item.
    case 'P':
	if(snake.paused){
	  snake.jCheckBoxMenuItemPause.setSelected(false);
	}
	else {
	  snake.jCheckBoxMenuItemPause.setSelected(true);
	}
	break;
    default:
    break;
} // switch
	
} // keyPressed() 
	


public void keyReleased(KeyEvent e) {
}

 

}

/*
 * Runs a grid snake game on an AWT canvas. A field array of 10-pixel cells records empty cells,
 * food and numbered path steps, and each call to stepGamePlay moves the head one cell in the
 * direction held in state. The first step with state GAMESTART builds the field, the off-screen
 * buffer and a two-cell snake. Later steps cut the tail through cutTail, test walls, body and
 * food, then redraw through paintGame into the buffer that paint copies to the screen. Eating
 * calls gameFoodOver, which places new food and keeps the tail for one step; a crash calls
 * gameOver, which animates the end and flags the owning Snake object. Direction changes come from
 * outside by writing state, which is checked against stateControl.
 */
package serpent;

import java.applet.AudioClip;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.net.URL;
import java.util.HashMap;
import java.util.Random;

public class SnakeGame extends Canvas {

// Декларация констант
public static final short GAMESTART = 100;
public static final short GAMELEFT = 11;
public static final short GAMEDOWN = 12;
public static final short GAMERIGHT = 13;
public static final short GAMEUP = 14;
public static final short GAMEFOODOVER = 15;
public static final short GAMEPAUSE = 16;
public static final short GAMEOVER = 17;
// Значения ячеек поля: ноль - ячейка свободна, -1 - еда, положительное число - шаг пути змеи
public static final short EMPTY = 0;
public static final short HEAD = 1;
public static final short TAIL = 2;
public static final short FOOD = -1;
/************************************************/

// Декларация переменных класса
public static AudioClip gameSound = null; //Звуковое сопровождение
private AudioClip mySoundGame;
private AudioClip mySoundGameOver;
private AudioClip mySoundGameFood;
private URL urlSnake;

private Image myImage;
private Image myImageHeadE;
private Image myImageHeadS;
private Image myImageHeadW;
private Image myImageHeadN;
private Dimension dim;
private Snake snake;
private Random randInt;
private boolean preview = true;
private boolean saveTail;  //Устанавливается после наезда змеи на еду
protected String msgWar = ""; //предупреждение. Сообщение

protected int numTail; //номер шага пути, на котором находится хвост
protected int traversedPath; //пройденный путь
/**
 * Counts how many times traversedPath has been reset to zero after reaching Integer.MAX_VALUE.
 */
protected int countTravPath;
protected int countOut;
protected int mapTailX;
protected int mapTailY;
protected int mapHeadX;
protected int mapHeadY;
protected int mapFoodX;
protected int mapFoodY;
/**
 * Cell the tail last left; clearItem repaints it in the field colour and gameOver greys it.
 */
protected int mapClearTailX;
protected int mapClearTailY;

/**
 * Indexed [column][row] with one entry per 10-pixel cell; the head cell holds traversedPath and
 * the tail cell holds numTail.
 */
protected int[][] arrGameField;
protected Image bufferSnake = null;
/**
 * Settings map read in the constructor, and read again for "Speed" at each game start.
 */
protected HashMap hmOp;
protected Graphics graphSnake;
protected Color colorField; //цвет поля, фона
protected Color colorSnake; //цвет змеи
protected boolean sound; //если true, в гл. меню Sound состояние checked, и звук играет
protected boolean net;
protected boolean speedOf;
protected boolean rpg; // текущий режим - с возрастанием скорости
protected int speed;
protected int state; //состояние змеи, направление движения
protected int speedInc; // шаг увеличения скорости

protected int stateControl; // направление, выполненное на последнем шаге
/**
 * Doubles each time rpg mode raises the speed, so speed-ups come after 1, 2, 4, 8 and so on foods
 * eaten.
 */
private int levelThreshold = 1;  // количество съеденного, которое нужно для превышения уровня
protected boolean gameOver; // если true - GAME OVER!
protected boolean gameInit;
protected int rePointX; //Размеры поля, кратные размеру клетки (10 пикселей)
protected int rePointY;
	

/**
 * Reads every setting from the map under fixed keys. A value of the wrong type stops the reading
 * at that key and leaves a warning in msgWar, so later settings keep their defaults. It then
 * paints the background and loads images and sounds through Load.
 */
public SnakeGame(Snake snake, HashMap hash) {

this.snake = snake;
hmOp = hash;
randInt = new Random();

try {
    state = GAMESTART;
    colorField = (Color) hmOp.get("ColorFont");
    colorSnake = (Color) hmOp.get("ColorSnake"); 
    speed = ((Integer) hmOp.get("Speed")).intValue();
    sound = ((Boolean) hmOp.get("Sound")).booleanValue();
    net = ((Boolean) hmOp.get("Net")).booleanValue();
    speedOf = ((Boolean) hmOp.get("SpeedOf")).booleanValue();
    rpg = ((Boolean) hmOp.get("Rpg")).booleanValue(); 
    speedInc = ((Integer) hmOp.get("SpeedInc")).intValue();	
}
catch(java.lang.ClassCastException e) {
    msgWar = "Произошло исключение при инициализации настроек";
}
//в конструкторе "окрашивание" канвы
setBackground(colorField);
Load();
preview = false;
} // SnakeGame()


/**
 * Advances the game one tick according to state. For a direction it records that direction in
 * stateControl and cuts the tail first, so the cell the tail leaves is free for the head. It then
 * moves the head and takes one of four outcomes. Leaving the field or landing on a body cell
 * (value above HEAD) undoes the move and ends the game. Food goes to gameFoodOver, and any other
 * cell gets the next path number.
 */
public void stepGamePlay() throws IllegalArgumentException, NullPointerException {
try {
    switch (state) {
        case GAMELEFT:
            stateControl = state;
            cutTail();
            mapHeadX--;
            // The bound is checked before the array read, so leaving the left edge ends the game
            // without an index exception. The head is stepped back so gameOver greys the last cell
            // on the field.
            if (mapHeadX < 0) {
                mapHeadX++;
                gameOver();
                state = GAMEOVER;
                gameOver = true;
            }
            else if (arrGameField[mapHeadX][mapHeadY] > HEAD) {
                mapHeadX++;
                gameOver();
                state = GAMEOVER;
                gameOver = true;
            }
            else if (arrGameField[mapHeadX][mapHeadY] == FOOD) {
                gameFoodOver();
            }
            else{  //Продолжить игру
                // After Integer.MAX_VALUE steps the path count restarts at 0 and countTravPath
                // records the restart.
                if(traversedPath >= Integer.MAX_VALUE){traversedPath = 0; countTravPath++;}
                // The new head cell gets the next step number: a head numbered 7 moves and the new
                // cell becomes 8. cutTail later follows these numbers to move the tail.
                traversedPath++;
                arrGameField[mapHeadX][mapHeadY] = traversedPath;
            }

            paintGame();
        break;
        case GAMEDOWN:
            stateControl = state;
            cutTail();
            mapHeadY++;
            // rePointY/10 is the row count, so row indices run from 0 to rePointY/10 - 1.
            if (mapHeadY >= rePointY/10) {
                mapHeadY--;
                gameOver();
                state = GAMEOVER;
                gameOver = true;
            }
            else if (arrGameField[mapHeadX][mapHeadY] > HEAD) {
            mapHeadY--;
            gameOver();
            state = GAMEOVER;
            gameOver = true;
            }
            else if (arrGameField[mapHeadX][mapHeadY] == FOOD) {
                gameFoodOver();
            }

            else{  //Продолжить игру
                //Если достигнут Integer.MAX_VALUE, счет пути начинается заново
                if(traversedPath >= Integer.MAX_VALUE){traversedPath = 0; countTravPath++;}
                traversedPath++;
                arrGameField[mapHeadX][mapHeadY] = traversedPath;
            }

            paintGame();
        break;
        case GAMERIGHT:
            stateControl = state;
            cutTail();
            mapHeadX++;
            // Same bound for columns: a 300-pixel field has 30 columns, so index 30 ends the game.
            if (mapHeadX >= rePointX/10) {
                mapHeadX--;
                gameOver();
                state = GAMEOVER;
                gameOver = true;
            }
            else if (arrGameField[mapHeadX][mapHeadY] > HEAD) {
                mapHeadX--;
                gameOver();
                state = GAMEOVER;
                gameOver = true;
            }
            else if (arrGameField[mapHeadX][mapHeadY] == FOOD) {
                gameFoodOver();
            }
            else{  //Продолжить игру
                if(traversedPath >= Integer.MAX_VALUE){traversedPath = 0; countTravPath++;}
                traversedPath++;
                arrGameField[mapHeadX][mapHeadY] = traversedPath;
            }

            paintGame();
        break;
        case GAMEUP:
            stateControl = state;
            cutTail();
            mapHeadY--;
            if (mapHeadY < 0) {
                mapHeadY++;
                gameOver();
                state = GAMEOVER;
                gameOver = true;
            }
            else if (arrGameField[mapHeadX][mapHeadY] > HEAD) {
                mapHeadY++;
                gameOver();
                state = GAMEOVER;
                gameOver = true;
            }
            else if (arrGameField[mapHeadX][mapHeadY] == FOOD) {
                gameFoodOver();
            }
            else{  //Продолжить игру
                if(traversedPath >= Integer.MAX_VALUE){traversedPath = 0; countTravPath++;}
                traversedPath++;
                arrGameField[mapHeadX][mapHeadY] = traversedPath;
            }

            paintGame();
            break;
        case GAMESTART:
            // The new snake lies head right, so a left arrow before its first move is ignored.
            stateControl = GAMERIGHT;
            clearBuffer();
            initGame();
            // Speed is reloaded from the settings, so the rpg speed-ups of the last game are
            // dropped.
            speed = ((Integer) hmOp.get("Speed")).intValue();
            // Resets the food counter label, which gameFoodOver reads back as the count.
            snake.jLbFood.setText("0");
            gameOver = false;
            snake.gameOver = false;
            snake.timeOn = true; //реактивировать таймер
            snake.paused = false;

            //Начальная змейка из двух клеток, записывается в массив.
            //Движение начинается вправо (GAMERIGHT)
            mapTailX = 9;
            mapTailY = 7;
            mapHeadX = 10;
            mapHeadY = 7;
            arrGameField[mapTailX][mapTailY] = HEAD;

            // numTail starts at the tail's number 1 and traversedPath at the head's number 2, so
            // each cutTail looks for numTail+1 next to the tail.
            saveTail = false;
            numTail = HEAD;
            traversedPath = TAIL;
            arrGameField[mapHeadX][mapHeadY] = traversedPath;
            gameRandFood();
            paintGame();
            // From here the snake moves right until a key handler writes another direction into
            // state.
            state = GAMERIGHT;
        break;
    } //switch
} catch(ArrayIndexOutOfBoundsException e) {
gameOver();
state = GAMEOVER;
gameOver = true;
} //catch
} //stepGamePlay()




/**
 * Fetches the first food image and the crash and food sounds relative to the Snake applet's code
 * base. Any exception leaves a warning in msgWar instead of failing construction.
 */
public void Load() {

   urlSnake = snake.getCodeBase();
   try{
       myImage = snake.getImage(urlSnake,"serpent/images/iabloko.jpg");
       mySoundGameOver = snake.getAudioClip(urlSnake, "audio/snake/Shlep2.wav");
       mySoundGameFood = snake.getAudioClip(urlSnake, "audio/snake/Niam2.wav");
   }
   catch (Exception e) {
   msgWar = "Музыкальный файл не найден";
   }
}//Load



/**
 * Starts the looping background tune on a daemon thread, so loading does not block the caller and
 * the thread does not keep the JVM running.
 */
public void startSound() {
Thread t;
//Мелодия загружается один раз, затем используется сохраненный клип
if (gameSound == null)
t=new Thread(new SoundLoader(snake, urlSnake, "audio/snake/QuadroScripkaCut.wav"));
else
t=new Thread(new SoundLoader(gameSound));
t.setDaemon(true);
t.start();
}//startSound


public void stopSound() {
	if (gameSound != null) gameSound.stop();
}//stopSound


public void playSoundOver() {
mySoundGameOver.play();
}

public void playSoundFood() {
mySoundGameFood.play();
}


/**
 * Prepares a fresh game. It syncs the Sound menu item with the sound setting and starts the tune,
 * sizes the off-screen buffer to the canvas's current size, builds the field array from it and
 * resets the level threshold to 1. The canvas must already have its size, since the grid is
 * derived from getSize().
 */
public synchronized void initGame() {/*Создание площадки и создание начального состояния*/

if(sound){
    snake.jCheckBoxMenuItemSound.setState(true);
    startSound();
}
else snake.jCheckBoxMenuItemSound.setState(false);

dim = getSize();
bufferSnake = createImage(dim.width, dim.height);
graphSnake = bufferSnake.getGraphics();

//Размеры поля округляются вниз до целого числа клеток
rePointX = dim.width-dim.width%10;
rePointY = dim.height-dim.height%10;

// Для создания матрицы
arrGameField = new int[rePointX / 10][rePointY / 10];
for (int i = 0; i < rePointX / 10; i++) {
    for (int j = 0; j < rePointY / 10; j++) {
        arrGameField[i][j] = EMPTY;
    }
}
if(net)drawNet();

setLevelThreshold(1);
gameInit = true;

} // initGame()


/**
 * Draws random cells until one is EMPTY and marks it FOOD, so food never lands on the snake; it
 * then picks a new food image.
 */
public void gameRandFood() { /*Рисование еды*/
boolean searching = true;    /*в произвольном месте*/

try {
    while(searching){
    mapFoodX = randInt.nextInt(rePointX/10);
    mapFoodY = randInt.nextInt(rePointY/10);

    if (arrGameField[mapFoodX][mapFoodY] == EMPTY) {
        arrGameField[mapFoodX][mapFoodY] = FOOD;
        searching = false;
        } //if
    } // while
	
//Выбор картинки еды
int p = (int) Math.round(Math.random()*6);	
	switch(p) {
	case 0:	
		myImage = snake.getImage(urlSnake, "serpent/images/iabloko.jpg");
		break;
	case 1:
		myImage = snake.getImage(urlSnake, "serpent/images/apelsin.jpg");	
		break;
	case 2:
		myImage = snake.getImage(urlSnake, "serpent/images/apelsin2.jpg");
		break;	
	case 3:
		myImage = snake.getImage(urlSnake, "serpent/images/banan.jpg");
		break;
	case 4:
		myImage = snake.getImage(urlSnake, "serpent/images/orex.jpg");
		break;
	case 5:
		myImage = snake.getImage(urlSnake, "serpent/images/vishnia.jpg");
		break;
	case 6:
		myImage = snake.getImage(urlSnake, "serpent/images/vishnia2.jpg");
		break;
	} // switch


} //try
catch (IllegalArgumentException ex) {}

} // gameRandFood()


/**
 * Skips the background clear of the default update and copies the buffer at once, which avoids
 * flicker between frames.
 */
@Override
public void update(Graphics g) {
paint(g);
} // update()



/**
 * Shows a loading text until initGame has created the buffer.
 */
@Override
public void paint(Graphics g) {/*вывод буфера на экран*/

if (bufferSnake == null) {
	g.drawString("Loading...", getWidth()/2, getHeight()/2);
	return;
}

g.drawImage(bufferSnake, 0, 0, this);
} // paint()



/**
 * Draws grid lines every 10 pixels in the buffer's current colour. It then fills the strips right
 * of rePointX and below rePointY, which lie outside the field array, with that same colour.
 */
public void drawNet() {/*Рисуем сетку*/

for (int i = 0; i < dim.width; i += 10) {
    graphSnake.drawLine(i, 0, i, dim.height);
    for (int j = 0; j < dim.height; j += 10) {
        graphSnake.drawLine(i, j, dim.width, j);
    }
}

//Закрашиваем неполные клетки у правого и нижнего края
if(rePointX < dim.width) graphSnake.fillRect(rePointX,0,(dim.width-rePointX), dim.height);
if(rePointY < dim.height) graphSnake.fillRect(0,rePointY,dim.width, (dim.height-rePointY));

} // drawNet()



/**
 * Ends a game: plays the crash sound, stops the tune and marks the Snake object as over and
 * unpaused with its timer off. It then greys the head, greys every other snake cell with a 200 ms
 * pause and a repaint per cell, and writes a centred red GAME OVER. Snake.sendStat runs only if
 * the level threshold has grown past 1, which happens only in rpg mode after at least one
 * speed-up.
 */
private void gameOver() {
    playSoundOver();
    stopSound();
    
    snake.gameOver = true;
    snake.paused = false;
    snake.timeOn = false;

    Color col = graphSnake.getColor();
    graphSnake.setColor(new Color(150, 150, 150));
    graphSnake.fillRect(mapHeadX * 10, mapHeadY * 10, 10, 10);
    
    //Закрашиваем тело змеи по одной клетке
    try{
        Thread.sleep(200);
        for(int i=0; i < arrGameField.length; i++) {
            for(int j=0; j < arrGameField[i].length; j++){
                // Cells above EMPTY are the snake; the head cell, numbered traversedPath, was
                // already greyed.
                if(arrGameField[i][j] > EMPTY  && arrGameField[i][j] != traversedPath){
                graphSnake.fillRect(i*10, j*10, 10, 10);


            Thread.sleep(200);
            repaint();
                }
            }
        }
    }
    catch(InterruptedException e){

    }
    graphSnake.fillRect(mapClearTailX * 10, mapClearTailY * 10, 10, 10);
    Font tempFont = getFont();   
    Font fontHead = new Font("Arial Black", Font.BOLD, 24);
    graphSnake.setFont(fontHead);
    FontMetrics fm = getFontMetrics(fontHead);
    int textWidth = fm.stringWidth("GAME OVER!!!");
    graphSnake.setColor(Color.RED);
    graphSnake.drawString("GAME OVER!!!", (dim.width-textWidth)/2, (dim.height)/2);
    // Restores the previous colour and font so later drawing into the buffer is unaffected.
    graphSnake.setColor(col);
    graphSnake.setFont(tempFont);

    if(getLevelThreshold()>1) Snake.sendStat(Snake.gameName, 0);
} // gameOver()





/**
 * Handles the head moving onto food. It paints the food cell in the snake colour, gives the head
 * cell the next path number, places new food and adds one to the food label. It also sets
 * saveTail, so the next cutTail keeps the tail and the snake grows by one cell.
 */
private void gameFoodOver() {

playSoundFood();
                 
Color col = graphSnake.getColor();
graphSnake.setColor(colorSnake);
graphSnake.fillRect(mapFoodX * 10, mapFoodY * 10, 10, 10);
graphSnake.setColor(col);

if(traversedPath >= Integer.MAX_VALUE){traversedPath = 0; countTravPath++;}
traversedPath++;
arrGameField[mapHeadX][mapHeadY] = traversedPath;
gameRandFood();

  // The food count is kept only in the label text, which is read back and incremented here.
  int t = Integer.parseInt(snake.jLbFood.getText())+1;
  snake.jLbFood.setText(String.valueOf(t));

saveTail = true; //на следующем шаге хвост не отрезается

// In rpg mode the speed rises by speedInc each time the count reaches the threshold, and the
// threshold then doubles. With threshold 1 the first food speeds up and sets it to 2; food 2 then
// sets it to 4, and food 4 sets it to 8.
if(rpg){
  if(t >= getLevelThreshold()){
      speed += speedInc; setLevelThreshold(2*getLevelThreshold());
  }
}

} // gameFoodOver()





/**
 * Fills every body cell in the snake colour, skipping the head (numbered traversedPath) and cells
 * holding 1. It then draws the head shaped by direction and updates the path and speed labels.
 */
private synchronized void paintSnake() {/*Рисуем змею в массиве*/

Color col = graphSnake.getColor();
graphSnake.setColor(colorSnake);
for (int i = 0; i < arrGameField.length; i++) {
	for (int j = 0; j < arrGameField[i].length; j++) {
	    if(arrGameField[i][j] > HEAD  && arrGameField[i][j] != traversedPath){
		graphSnake.fillRect(i * 10, j * 10, 10, 10);
            }
	} // for j
} // for i


//*********** голова змеи по направлению движения ***************
if(state==GAMERIGHT){
	graphSnake.setColor(colorField);
        graphSnake.fillRect(mapHeadX * 10, mapHeadY * 10, 9, 8);

	graphSnake.setColor(colorSnake);
	graphSnake.fillRect(mapHeadX * 10, mapHeadY * 10, 4, 10);
	graphSnake.fillOval(mapHeadX * 10, mapHeadY * 10, 10, 10);

	graphSnake.setColor(Color.YELLOW);
	graphSnake.fillOval(1 + (mapHeadX * 10 + 2), 3 + (mapHeadY * 10), 4, 4);
}
if(state==GAMEDOWN){
	graphSnake.setColor(colorField);
        graphSnake.fillRect(mapHeadX * 10, mapHeadY * 10, 9, 8);

	graphSnake.setColor(colorSnake);
	graphSnake.fillRect((mapHeadX * 10), (mapHeadY * 10), 10, 4);
	graphSnake.fillOval(mapHeadX * 10, mapHeadY * 10, 10, 10);
	graphSnake.setColor(Color.YELLOW);
	graphSnake.fillOval(1 + (mapHeadX * 10 + 2), 3 + (mapHeadY * 10), 4, 4);

}
if(state==GAMELEFT){
	graphSnake.setColor(colorField);
        graphSnake.fillRect(mapHeadX * 10, mapHeadY * 10, 9, 8);
    
	graphSnake.setColor(colorSnake);
	graphSnake.fillRect((mapHeadX * 10+6), (mapHeadY * 10), 4, 10);
	graphSnake.fillOval(mapHeadX * 10, mapHeadY * 10, 10, 10);
	graphSnake.setColor(Color.YELLOW);
	graphSnake.fillOval(1 + (mapHeadX * 10 + 2), 3 + (mapHeadY * 10), 4, 4);

} 
if(state==GAMEUP){
	graphSnake.setColor(colorField);
        graphSnake.fillRect(mapHeadX * 10, mapHeadY * 10, 9, 8);
    
	graphSnake.setColor(colorSnake);
	graphSnake.fillRect((mapHeadX * 10), (mapHeadY * 10+6), 10, 4);
	graphSnake.fillOval(mapHeadX * 10, mapHeadY * 10, 10, 10);


	graphSnake.setColor(Color.YELLOW);
	graphSnake.fillOval(1 + (mapHeadX * 10 + 2), 3 + (mapHeadY * 10), 4, 4);
}
//*************************************************************************

graphSnake.setColor(col);
snake.jLbPath.setText("" + traversedPath);
snake.jLbSpeed.setText("" + speed);

} // paintSnake()



/**
 * Fills the field area of the buffer with the field colour and redraws the grid in black when the
 * net option is on.
 */
private synchronized void clearBuffer() {   /*Очистка от змеи буфера экрана (double buffer)*/

Color col = graphSnake.getColor();
graphSnake.setColor(colorField);
graphSnake.fillRect(0, 0, rePointX, rePointY);
if (net) {
  graphSnake.setColor(Color.BLACK);
  drawNet();
}
graphSnake.setColor(col);
} // clearBuffer()


/**
 * Erases the cell the tail last left and redraws its grid outline when the net is on; paintGame
 * calls it before drawing the snake.
 */
public synchronized void clearItem() { /*Очистка следа змея на экране*/

Color col = graphSnake.getColor();
graphSnake.setColor(colorField);
graphSnake.fillRect(mapClearTailX * 10, mapClearTailY * 10, 10, 10);
graphSnake.setColor(col);
if(net){graphSnake.drawRect(mapClearTailX * 10, mapClearTailY * 10, 10, 10);}
} // clearItem()





/**
 * Moves the tail one step unless saveTail is set, then clears saveTail. The old tail cell is
 * emptied and remembered for clearItem, numTail is raised and the tail moves to the neighbour
 * holding that number. Example: the tail is at (9,7) numbered 1 and (10,7) holds 2. The cut
 * empties (9,7), numTail becomes 2 and the first check moves the tail to (10,7).
 */
public synchronized void cutTail() { /*Отрезать хвост*/

if (!saveTail) {
    try {

      arrGameField[mapTailX][mapTailY] = EMPTY;
      mapClearTailX = mapTailX;
      mapClearTailY = mapTailY;
      numTail++;
      //Хвост переходит в соседнюю клетку со следующим номером пути
      if (mapTailX < rePointX/10 - 1 && arrGameField[mapTailX + 1][mapTailY] == numTail)
      mapTailX++;
      if (mapTailY < rePointY/10 - 1 && arrGameField[mapTailX][mapTailY + 1] == numTail)
      mapTailY++;
      if (mapTailX > 0 && arrGameField[mapTailX - 1][mapTailY] == numTail)
      mapTailX--;
      if (mapTailY > 0 && arrGameField[mapTailX][mapTailY - 1] == numTail)
      mapTailY--;

    } catch (ArrayIndexOutOfBoundsException e) {
        gameOver();
        state = GAMEOVER;
        gameOver = true;
    } //catch
} //if
saveTail = false;
} // cutTail()





/**
 * Redraws after a step: it erases the vacated tail cell and draws the snake and the food image. It
 * skips this once the game is over, so the buffer keeps the gameOver drawing, but requests a
 * repaint either way.
 */
public synchronized void paintGame() { /*рисование всего при смене состояния*/

if (!gameOver) {
	clearItem();
	paintSnake();
	graphSnake.drawImage(myImage, mapFoodX * 10, mapFoodY * 10, null);
}//if
repaint();

} // paintGame()

public int getLevelThreshold() {
    return levelThreshold;
} //getLevelThreshold

public void setLevelThreshold(int levelThreshold) {
    this.levelThreshold = levelThreshold;
} //setLevelThreshold

}

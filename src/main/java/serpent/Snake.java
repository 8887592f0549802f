/*
 * Snake game applet. init builds the menus, a side panel of score labels and the option map hmOp,
 * then starts GameThread. GameThread creates SnakeGame, starts the clock thread, attaches
 * listeners and runs the step loop. The event thread, game thread and clock thread coordinate
 * through the paused, gameOver and timeOn flags and through wait/notifyAll on the snakeGam
 * monitor. stop pauses the game and mutes it when the applet is left; start turns music back on if
 * it was on; destroy ends the loop.
 */
package serpent;

import adv.AdvPanel;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.util.HashMap;
import java.util.ResourceBundle;

import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollBar;
import javax.swing.SwingConstants;

import stat.InfoSender;

public class Snake extends JApplet {

	/**
	 * Static and loaded in init; MyMenuListener compares action commands against strings from it.
	 */
	public static ResourceBundle resourceBundle;
	public static final String gameName = "snake";
	/**
	 * Stays true unless init finds the code base host is one of two listed hosts; sendStat sends
	 * results only when it is false.
	 */
	public static boolean localRun = true;
	protected boolean finHeadGame;
	protected boolean finOptionsGame;
	protected boolean finGame;

	/**
	 * A RuntimeException from the sender is dropped here, so the caller never sees it.
	 */
	public static void sendStat(String game, int result) {
		if (!localRun) {
			try {
				InfoSender.sendInfo(game, result);
			}
			catch (RuntimeException e){

			}
		}
	}

	private boolean runOptionsGame = true;
	protected boolean runGame;
	protected boolean paused;
	protected boolean gameOver;
	/**
	 * The clock thread polls this without holding a lock; volatile makes writes from the event
	 * thread visible to it.
	 */
	protected volatile boolean timeOn = false;
	
	protected GameThread thGame;
	
	protected Container contPan = getContentPane();
	protected Dimension dimContPan;
	
	protected SnakeGame snakeGam = null;
	protected CardLayout cardLayout;
	protected JButton jBtOpParam;
	protected JCheckBox jCheckSpeedOf;
	protected JCheckBox jCheckSound;
	protected JCheckBox jCheckNet;
	
	protected JPanel jPanSpeedInc = new JPanel();
	protected JScrollBar jScrBarSpeedInc;
	protected JLabel jLbSpeedInc;
	protected JPanel jPanGame = new JPanel();
	protected JPanel jPanBase = new JPanel();
	protected JPanel jPanGameResult = new JPanel();
	protected JPanel jPanResultSpeed = new JPanel();
	protected JPanel jPanResultFood = new JPanel();
	protected JPanel jPanResultTime = new JPanel();
	protected JPanel jPanResultPath = new JPanel();
	
	protected JLabel jLbSpeedTitle;
	protected JLabel jLbSpeed;
	protected JLabel jLbFoodTitle;
	protected JLabel jLbFood;
	protected JLabel jLbTimeTitle;
	protected JLabel jLbTime;
	protected JLabel jLbPathTitle;
	protected JLabel jLbPath;
	protected JLabel jLbLine1;
	protected JLabel jLbLine2;	
	protected JLabel jLbLine3;	
	protected JLabel jLbLine4;
	
	protected JMenuBar jMenuBarGame;
	protected JMenu jMenuFile;
	protected JMenu jMenuHelp;
	protected JMenuItem jMenuItemStart;
	protected JMenuItem jMenuItemSave;
	protected JMenuItem jMenuItemQuit;
	protected JMenuItem jMenuItemHelp;
	protected JCheckBoxMenuItem jCheckBoxMenuItemPause;
	protected JCheckBoxMenuItem jCheckBoxMenuItemSound;
	
	/**
	 * Initial option values, boxed, passed to the SnakeGame constructor.
	 */
	protected HashMap hmOp;
	
	protected TimeCountingThread timeCTh;
	
	protected int speed = 1;
	protected boolean speedOf = false;
	protected Color colorFont = new Color(130, 200, 50);
	protected Color colorSnake = Color.RED;
	protected boolean sound = true;
	protected boolean net = true;
	protected boolean rpg = true;
	protected int speedInc = 1;
	
    public void init() {
    	if (getCodeBase().getHost().equalsIgnoreCase("gamesite.example") ||
    			getCodeBase().getHost().equalsIgnoreCase("www.gamesite.example")) {
    		localRun = false;
	    }
      	resourceBundle = ResourceBundle.getBundle("serpent/res/strings");
	  

		contPan.setSize(400 , 300);
		add(jPanBase);
		add(new AdvPanel(this, 12).getPanel(), BorderLayout.SOUTH);
		// Cards are shown by name; only "cardGame" is added here.
		jPanBase.setLayout(cardLayout = new CardLayout());
		jPanBase.add(jPanGame, "cardGame");

		hmOp = new HashMap();
		hmOp.put("Speed", Integer.valueOf(speed));
		hmOp.put("SpeedOf", Boolean.valueOf(speedOf));
		hmOp.put("ColorFont", colorFont);
		hmOp.put("ColorSnake", colorSnake);
		hmOp.put("Sound", Boolean.valueOf(sound));
		hmOp.put("Net", Boolean.valueOf(net));
		hmOp.put("Rpg", Boolean.valueOf(rpg));
		hmOp.put("SpeedInc", Integer.valueOf(speedInc));

		jPanGame.setLayout(new BorderLayout());
		
		// Heavyweight popups let the menus draw above heavyweight components in the applet.
		JPopupMenu.setDefaultLightWeightPopupEnabled(false);
		
		jMenuBarGame = new JMenuBar();
		jMenuFile = new JMenu(resourceBundle.getString("File"));
		jMenuHelp = new JMenu(resourceBundle.getString("Help"));
		jMenuItemStart = new JMenuItem(resourceBundle.getString("NewGame"));
		jMenuItemHelp = new JMenuItem(resourceBundle.getString("Help"));
		jCheckBoxMenuItemPause = new JCheckBoxMenuItem(resourceBundle.getString("Pause"));
		jCheckBoxMenuItemSound = new JCheckBoxMenuItem(resourceBundle.getString("Music"));

		jMenuFile.add(jMenuItemStart);
		jMenuFile.add(jCheckBoxMenuItemPause);
		jMenuFile.add(jCheckBoxMenuItemSound);
		jMenuBarGame.add(jMenuFile);
		setJMenuBar(jMenuBarGame);
		
		jPanGame.add(jPanGameResult , BorderLayout.EAST);
		// Four stacked groups, each three rows: a title, a right-aligned value and an underline
		// label.
		jPanGameResult.setLayout(new GridLayout(4, 1));
		jPanResultSpeed.setLayout(new GridLayout(3, 1));
		jPanResultFood.setLayout(new GridLayout(3, 1));
		jPanResultTime.setLayout(new GridLayout(3, 1));
		jPanResultPath.setLayout(new GridLayout(3, 1));
		
		jLbSpeedTitle = new JLabel(" " + resourceBundle.getString("Speed"));
		jLbSpeedTitle.setForeground(Color.YELLOW);
		jLbSpeed = new JLabel("0");
		jLbSpeed.setForeground(Color.WHITE);
		jLbSpeed.setHorizontalAlignment(SwingConstants.TRAILING);
		jLbFoodTitle = new JLabel(" " + resourceBundle.getString("Points"));
		jLbFoodTitle.setForeground(Color.YELLOW);
		jLbFood = new JLabel("0");
		jLbFood.setForeground(Color.WHITE);
		jLbFood.setHorizontalAlignment(SwingConstants.TRAILING);
		jLbTimeTitle = new JLabel(" " + resourceBundle.getString("Time"));
		jLbTimeTitle.setForeground(Color.YELLOW);
		jLbTime = new JLabel("0");
		jLbTime.setForeground(Color.WHITE);
		jLbTime.setHorizontalAlignment(SwingConstants.TRAILING);
		jLbPathTitle = new JLabel(" " + resourceBundle.getString("Progress"));
		jLbPathTitle.setForeground(Color.YELLOW);
		jLbPath = new JLabel("2");
		jLbPath.setForeground(Color.WHITE);
		jLbPath.setHorizontalAlignment(SwingConstants.TRAILING);
		
		jLbLine1 = new JLabel("__________");
		jLbLine2 = new JLabel("__________");
		jLbLine3 = new JLabel("__________");
		jLbLine4 = new JLabel("__________");
		jPanGameResult.setBackground(Color.GRAY);
		
		jPanResultSpeed.setBackground(Color.GRAY);
		jPanResultFood.setBackground(Color.GRAY);
		jPanResultTime.setBackground(Color.GRAY);
		jPanResultPath.setBackground(Color.GRAY);
		
		jPanGameResult.add(jPanResultSpeed);
		jPanGameResult.add(jPanResultFood);
		jPanGameResult.add(jPanResultTime);
		jPanGameResult.add(jPanResultPath);
		jPanResultSpeed.add(jLbSpeedTitle);
		jPanResultSpeed.add(jLbSpeed);
		jPanResultSpeed.add(jLbLine1);
		jPanResultFood.add(jLbFoodTitle);
		jPanResultFood.add(jLbFood);
		jPanResultFood.add(jLbLine2);
		jPanResultTime.add(jLbTimeTitle);
		jPanResultTime.add(jLbTime);
		jPanResultTime.add(jLbLine3);
		jPanResultPath.add(jLbPathTitle);
		jPanResultPath.add(jLbPath);
		jPanResultPath.add(jLbLine4);
		
		// Started last because run() adds the game component and listeners to the widgets built
		// above.
		thGame  = new GameThread(this);
		thGame.setPriority(Thread.MAX_PRIORITY);
		thGame.start();
	}
	
    /**
     * Checking the sound item fires the menu listener, which calls startSound.
     */
    public void start() {
    	try {
    		if (sound) {
    			jCheckBoxMenuItemSound.setState(true);
    		}
    	}
    	catch(NullPointerException e) { }
    }
    
    /**
     * Records the sound choice before muting, so start can restore it. Checking Pause fires the
     * listener, which sets paused and clears timeOn.
     */
    public void stop() {
    	try {
    		sound = jCheckBoxMenuItemSound.getState();
    		if (!jCheckBoxMenuItemPause.getState()) {
    			jCheckBoxMenuItemPause.setSelected(true);
    		}
    		if (jCheckBoxMenuItemSound.getState()) {
    			jCheckBoxMenuItemSound.setState(false);
    		}
    	}
    	catch (NullPointerException e) { }	
    }
    
    public void destroy() {
    	// Ends the game loop; the interrupt wakes it if stop() left it paused.
    	finGame = true;
    	thGame.interrupt();
    }
	
	/**
	 * Owns the game loop. Each step runs inside synchronized(snakeGam), the same monitor that the
	 * menu listener notifies and that the clock thread waits on.
	 */
	class GameThread extends Thread {
		
		private JApplet jAppl;
		
		public GameThread(JApplet jAppl) {
			this.jAppl = jAppl;
		}
		
		public synchronized void GameOn() {

			notifyAll();
		}
			
		public void run() {
			
			// snakeGam stays null until this line runs on the game thread.
			snakeGam = new SnakeGame((Snake)jAppl, hmOp);
			
			jPanGame.add(snakeGam, BorderLayout.CENTER);
			
			snakeGam.setMinimumSize(new Dimension(330, 174));
			snakeGam.setMaximumSize(getContentPane().getSize());
			
			// Game area = content pane minus the side panel's width and the menu bar's height.
			snakeGam.setSize(getContentPane().getWidth() - jPanGameResult.getWidth(), 
								getContentPane().getHeight() - jMenuBarGame.getHeight());
			snakeGam.repaint();
			
			synchronized (snakeGam) {
				snakeGam.initGame();
			}
			
			// Started only after snakeGam exists, because the clock waits on snakeGam's monitor.
			timeCTh = new TimeCountingThread(this);
			timeCTh.start();
			
			snakeGam.addKeyListener(new myKeyListenerSnake(snakeGam, (Snake)jAppl));
			
			jAppl.getContentPane().validate();

			snakeGam.requestFocusInWindow();
			
			// Listeners are attached only once snakeGam exists, since every handler dereferences
			// it.
			MyMenuListener menuLis = new MyMenuListener((Snake)jAppl, snakeGam);
			jMenuItemStart.addActionListener(menuLis);
			jCheckBoxMenuItemPause.addItemListener(menuLis);
			jCheckBoxMenuItemSound.addItemListener(menuLis);
			
			// Each pass takes the monitor and does one step unless paused, copying SnakeGame's
			// game-over flag into this applet. If paused, it waits until the menu listener calls
			// notifyAll or destroy interrupts it. The sleep below runs outside the lock so the
			// event thread can take it.
			do {
				try {
					synchronized(snakeGam) {
						if (!paused) {
							snakeGam.stepGamePlay();
							if (snakeGam.gameOver) {
								gameOver = true;
							}
						}
						
						if (paused) {
							synchronized(snakeGam) {
								try {
									snakeGam.wait();
								}
								catch (InterruptedException ex) { }
							}
						}
					}
				}
				catch (IllegalArgumentException ex) {
					System.exit(1);
				}
				catch (NullPointerException ex) {
					System.exit(1);
				}
	
				// Delay per step: speed 1 gives 600 ms; otherwise 1000/speed with integer
				// division, e.g. speed 2 gives 500 ms and speed 4 gives 250 ms.
				try {
					if (snakeGam.speed == 1) {
						Thread.sleep(600);
					}
					else { 
						Thread.sleep(1000 / snakeGam.speed);
					}
				}
				catch (InterruptedException ex) { }
				
			} while (!finGame);
			// Reached after destroy sets finGame.
			snakeGam = null;
		}
	}

	/**
	 * Daemon at minimum priority, so it does not keep the VM alive. It refreshes jLbTime about
	 * once a second, counting whole seconds.
	 */
	class TimeCountingThread extends Thread {
		
		protected long startTime;
		protected long currentTime;
		protected Object snake;
		
		/**
		 * Makes elapsed time zero from now; MyMenuListener calls it on New Game.
		 */
		public void zero() {
			startTime = System.currentTimeMillis() / 1000;
			currentTime = (System.currentTimeMillis() / 1000 - startTime);
		}

		public synchronized void timeOn() {
			
			notifyAll();
		}
		
		public TimeCountingThread(Object snake) {
			this.snake = snake;
			setDaemon(true);
			setPriority(Thread.MIN_PRIORITY);
		}
		
	
		public void run() {
			try {		
				// Whole seconds; elapsed time is always now - startTime.
				startTime = System.currentTimeMillis() / 1000;
				while (true) {
					if (!timeOn) {
						// While the clock is off, startTime becomes now - currentTime, so elapsed
						// time stays frozen. Example: currentTime 30 and now 1000 give startTime
						// 970.
						startTime += (System.currentTimeMillis() / 1000 - currentTime - startTime);
					}
					if (gameOver && (!timeOn)) {
						// When the game is over and the clock is off, the base moves to now, so
						// the next run counts from zero.
						startTime = System.currentTimeMillis() / 1000;
					}
					if (timeOn) {
						currentTime = System.currentTimeMillis() / 1000 - startTime;
						// No zero padding: 3725 s shows as 1:2:5.
						jLbTime.setText(currentTime / 3600 + ":" + (currentTime % 3600) / 60 + ":" + currentTime % 60);
						// Blocks until a notifyAll on snakeGam. Afterwards startTime is shifted by
						// the same formula, so the time spent waiting is not counted.
						if (paused || gameOver) {
							synchronized(snakeGam) {
								try {
									snakeGam.wait();
								}
								catch (InterruptedException ex) { }
							}
							startTime += (System.currentTimeMillis() / 1000 - currentTime - startTime);
						}
						try {
							Thread.sleep(1000);
						}
						catch (InterruptedException ex) { }
					}
				}
			}
			catch (NullPointerException e) {
			}
		}
	}
}

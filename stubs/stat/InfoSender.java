package stat;

/**
 * Stand-in for the game site's statistics server: nothing is sent anywhere. It prints the game and
 * the result it was given on one line, so a run shows that it was called.
 */
public class InfoSender {

	public static void sendInfo(String game, int result) {
		System.out.println("InfoSender.sendInfo " + game + " " + result);
	}
}

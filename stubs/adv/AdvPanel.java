package adv;

import javax.swing.JApplet;
import javax.swing.JPanel;

/**
 * Stand-in for the ad service's panel: the real service is not rebuilt here. It hands back a plain
 * panel for the strip at the bottom of the applet.
 */
public class AdvPanel {

	private JPanel panel = new JPanel();

	public AdvPanel(JApplet applet, int id) {
	}

	public JPanel getPanel() {
		return panel;
	}
}

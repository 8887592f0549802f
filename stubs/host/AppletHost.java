package host;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.JFrame;

import serpent.Snake;

/**
 * Stand-in for the applet host (appletviewer or a browser plug-in), which Java 17 no longer has.
 * It does the host's part and no more: the code base is where the applet's classes and resources
 * are loaded from, the applet sits in a 400x300 window that is shown before init() and start(),
 * stop() and start() follow iconifying and restoring, and closing the window ends the program.
 */
public class AppletHost implements AppletStub, AppletContext {

	private Applet applet;
	private URL codeBase;
	// Clips are kept by URL, as appletviewer did, so each sound is loaded once.
	private HashMap<URL, AudioClip> audioClips = new HashMap<URL, AudioClip>();

	public static void main(String[] args) {
		start(new Snake());
	}

	public static JFrame start(final Applet applet) {
		final AppletHost host = new AppletHost();
		host.applet = applet;
		host.codeBase = applet.getClass().getProtectionDomain().getCodeSource().getLocation();
		applet.setStub(host);
		applet.setPreferredSize(new Dimension(400, 300));
		JFrame frame = new JFrame(applet.getClass().getName());
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.add(applet);
		frame.pack();
		frame.addWindowListener(new WindowAdapter() {
			public void windowIconified(WindowEvent e) {
				applet.stop();
			}

			public void windowDeiconified(WindowEvent e) {
				applet.start();
			}
		});
		frame.setVisible(true);
		applet.init();
		applet.start();
		return frame;
	}

	public boolean isActive() {
		return true;
	}

	public URL getDocumentBase() {
		return codeBase;
	}

	public URL getCodeBase() {
		return codeBase;
	}

	public String getParameter(String name) {
		return null;
	}

	public AppletContext getAppletContext() {
		return this;
	}

	public void appletResize(int width, int height) {
	}

	public synchronized AudioClip getAudioClip(URL url) {
		AudioClip clip = audioClips.get(url);
		if (clip == null) {
			clip = Applet.newAudioClip(url);
			audioClips.put(url, clip);
		}
		return clip;
	}

	public Image getImage(URL url) {
		return Toolkit.getDefaultToolkit().getImage(url);
	}

	public Applet getApplet(String name) {
		return null;
	}

	public Enumeration<Applet> getApplets() {
		return Collections.enumeration(Collections.singleton(applet));
	}

	public void showDocument(URL url) {
	}

	public void showDocument(URL url, String target) {
	}

	public void showStatus(String status) {
	}

	public void setStream(String key, InputStream stream) {
	}

	public InputStream getStream(String key) {
		return null;
	}

	public Iterator<String> getStreamKeys() {
		return Collections.emptyIterator();
	}
}

/*
 * Loops an audio clip on its own thread. The clip is either one passed in, or one first loaded
 * from an applet URL and stored in SnakeGame.gameSound so later runs reuse it.
 */
package serpent;

import java.applet.Applet;
import java.applet.AudioClip;
import java.net.URL;

class SoundLoader implements Runnable {
private AudioClip clip = null;
private Applet applet;
private URL baseURL;
private String relURL;

SoundLoader(AudioClip clip) {
this.clip = clip; 
}

SoundLoader(Applet applet, URL baseURL, String relURL) {
this.applet = applet;
this.baseURL = baseURL;
this.relURL = relURL;
}

public void run() {
if (clip == null) {
	clip = applet.getAudioClip(baseURL, relURL);
        SnakeGame.gameSound = clip; // static değişkene değeri koyalım
}
clip.loop();
}

} // SoundLoader class

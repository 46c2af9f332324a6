/* Stand-in for the handset's media API: shows an image, or plays a sound in the emulator. */
package com.vodafone.v10.system.media;

import java.io.ByteArrayInputStream;
import javax.microedition.lcdui.*;
import javax.microedition.media.*;

public class MediaPlayer extends Canvas {

    byte[] data;
    String type; // a sound's content type, null for an image
    private Image image;
    private Player sound;

    public MediaPlayer(byte[] data) {
        this.data = data;
    }

    public void play() throws Exception {
        if (type == null) {
            image = Image.createImage(data, 0, data.length);
            repaint();
        } else {
            sound = Manager.createPlayer(new ByteArrayInputStream(data), type);
            sound.start();
        }
    }

    public void stop() {
        if (sound != null) {
            sound.close();
        }
    }

    protected void paint(Graphics g) {
        g.setColor(0xFFFFFF);
        g.fillRect(0, 0, getWidth(), getHeight());
        if (image != null) {
            g.drawImage(image, getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
        }
    }
}

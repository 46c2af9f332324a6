/*
 * Starts the ResourceViewer MIDlet headless against a temporary resource store and drives it
 * through its display. Each test gets fresh folders 0 and 1 and a relaunch. Helpers poll for the
 * expected screen, fire commands by label, and read the list back as one string. Standard output
 * is captured so tests can check the MIDlet's "Oops" reports.
 */
import static org.junit.Assert.*;

import java.io.*;
import javax.microedition.lcdui.*;
import javax.microedition.midlet.MIDlet;
import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.microemu.*;
import org.microemu.device.ui.CommandUI;

public class ResourceViewerTest {
    static final ByteArrayOutputStream out = new ByteArrayOutputStream();
    static {
        // The redirect runs once per class, so restart() clears the buffer before each launch.
        System.setOut(new PrintStream(out, true));
    }
    @Rule public TemporaryFolder store = new TemporaryFolder();
    MIDlet midlet;
    DisplayAccess access;
    javax.microedition.lcdui.List list;

    @Before
    public void start() throws Exception {
        // A new RGB image is all zeros, so a.jpg is a real black JPEG.
        java.awt.image.BufferedImage black = new java.awt.image.BufferedImage(400, 400, 1);
        javax.imageio.ImageIO.write(black, "jpg", new File(store.newFolder("1"), "a.jpg"));
        store.newFolder("0");
        // Every other file gets the same bytes, so B.JPG and f.jpg are not decodable images.
        for (String name : "1/B.JPG 1/c.mid 0/d.mid 0/e.MP3 0/f.jpg 0/g.wav".split(" ")) {
            new FileOutputStream(new File(store.getRoot(), name)).write("MThd\0\0\0\6\0\0\0\1\0`MTrk\0\0\0\0".getBytes());
        }
        restart();
    }

    void restart() throws Exception {
        // The store stub reads this property to locate folders 0 and 1.
        System.setProperty("resources", store.getRoot().getPath());
        out.reset();
        org.microemu.app.Headless.main(new String[] {"ResourceViewer"});
        midlet = MIDletBridge.getCurrentMIDlet();
        access = MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
        list = (javax.microedition.lcdui.List) shown(Screen.class);
    }

    Displayable shown(Class<?> type) throws Exception {
        // This waits about 5 seconds at most, then returns whatever is current, so the caller's
        // assertion reports a timeout.
        for (int i = 0; i < 500 && !type.isInstance(access.getCurrent()); i++) {
            Thread.sleep(10);
        }
        return access.getCurrent();
    }

    void fire(String label) {
        // If no command has the label, nothing happens.
        for (Object ui : access.getCurrentUI().getCommandsUI()) {
            Command command = ((CommandUI) ui).getCommand();
            if (command.getLabel().equals(label)) {
                access.commandAction(command, access.getCurrent());
            }
        }
    }

    void play(int index) {
        list.setSelectedIndex(index, true);
        fire("Play");
    }

    String listed() {
        String listed = list.getTitle();
        for (int i = 0; i < list.size(); i++) {
            listed += " " + list.getString(i);
        }
        return listed;
    }

    @Test
    public void listsImagesAndSounds() {
        // Sorting puts folder 1 first, and uppercase before lowercase (B.JPG before a.jpg). c.mid,
        // f.jpg and g.wav are expected to be left out.
        assertEquals("Resources: B.JPG a.jpg d.mid e.MP3", listed());
    }

    @Test
    public void playShowsTheImage() throws Exception {
        // Index 1 is a.jpg, the only decodable image.
        play(1);
        shown(Canvas.class);
        Image screen = Image.createImage(9, 9);
        access.paint(screen.getGraphics());
        int[] pixel = new int[1];
        screen.getRGB(pixel, 0, 1, 4, 4, 1, 1);
        // The mask drops alpha and low channel bits that JPEG may shift. The white background fill
        // would fail this check.
        assertEquals(0, pixel[0] & 0xF0F0F0);
    }

    @Test
    public void backReturnsToTheList() throws Exception {
        play(1);
        shown(Canvas.class);
        fire("Exit");
        assertSame(list, shown(Screen.class));
    }

    @Test
    public void playsASoundWhileTheListStays() {
        // Index 2 is d.mid.
        play(2);
        assertSame(list, access.getCurrent());
        assertFalse(out.toString().contains("Oops"));
    }

    @Test
    public void exitDestroysTheMIDlet() {
        fire("Exit");
        assertNull(MIDletBridge.getMIDletContext(midlet));
    }

    @Test
    public void reportsMissingStoreAndTitle() throws Exception {
        // Moving folder 0 away makes its list() call return null.
        new File(store.getRoot(), "0").renameTo(store.newFolder("moved"));
        restart();
        assertTrue(out.toString().contains("Oops! getResourceNames null"));
        assertEquals("Resources: B.JPG a.jpg", listed());
        new File(store.getRoot(), "1/a.jpg").delete();
        play(1);
        // The colon tells this report apart from the earlier "Oops!" still in the buffer. Reading
        // the deleted file throws.
        assertTrue(out.toString().contains("Oops:"));
        assertSame(list, access.getCurrent());
    }
}

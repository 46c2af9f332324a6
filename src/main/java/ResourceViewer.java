/*
 * Lists the JPG images of resource operator 1 and the MID and MP3 sounds of resource operator 0 in
 * one implicit list, then plays the chosen entry through one shared MediaPlayer. The constructor
 * fills the list once and startApp shows it. Choosing an entry stops the current playback, picks
 * the operator again from the name's extension, loads the resource by title and plays it. Only
 * images bring the player on screen, and its back command returns to the list.
 */
import com.vodafone.v10.system.media.MediaPlayer;
import com.vodafone.v10.system.media.ResourceOperator;
import com.vodafone.v10.system.media.ResourceOperatorManager;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;
import javax.microedition.midlet.MIDlet;

public class ResourceViewer extends MIDlet implements CommandListener
{

    private Display display;
    private List list;
    private Command exitCommand = new Command("Exit", Command.CANCEL, 0);
    private Command playCommand = new Command("Play", Command.OK, 0);
    private Command backCommand = new Command("Exit", Command.CANCEL, 0);
    private MediaPlayer mediaPlayer = new MediaPlayer((byte[])null);


    public ResourceViewer() {
        display = Display.getDisplay(this);
        list = new List("Resources:", List.IMPLICIT);
        list.addCommand(exitCommand);
        list.addCommand(playCommand);
          
        // Making Play the select command means choosing an item fires Play without opening a menu.
        list.setSelectCommand(playCommand);
        list.setCommandListener(this);



        

        // One try covers both operators, so an exception while listing images also skips listing
        // the sounds.
        try {
		String[] ls;
		// operator 1 holds the image resources
		ResourceOperator operator = ResourceOperatorManager.getResourceOperator(1);
		ls = operator.getResourceNames();
		if(ls!=null) {
			for(int i=0;i<ls.length;i++) {
				// The name is uppercased only for the test, so "a.jpg" matches while the list
				// keeps the original spelling.
				if(ls[i].toUpperCase().endsWith(".JPG"))
					list.append(ls[i], null);
			}
		} else {
			System.out.println("Oops! getResourceNames null");
		}
		
		// operator 0 holds the sound resources
		operator = ResourceOperatorManager.getResourceOperator(0);
		ls = operator.getResourceNames();
		if(ls!=null) {
			for(int i=0;i<ls.length;i++) {
				if(ls[i].toUpperCase().endsWith(".MID") || ls[i].toUpperCase().endsWith(".MP3"))
					list.append(ls[i], null);
			}
		} else {
			System.out.println("Oops! getResourceNames null");
		}
	} catch(Exception ve) {
		System.out.println("Oops:"+ve.getMessage());
	}
	
	

    }

    public final void startApp() {
        display.setCurrent(list);
    }

    public final void pauseApp() {
    }

    public final void destroyApp(boolean unconditional) {
        display.setCurrent(null);
    }

    public final void commandAction(Command c, Displayable s) {
        if (c == exitCommand) {
            destroyApp(false);
            notifyDestroyed();
        }
        else if(c==playCommand) {
        	int index=list.getSelectedIndex();
        	// An empty list has no selection and reports -1.
        	if(index==-1) return;
        	
		// A failure while stopping is ignored so that the new entry still loads.
		try { mediaPlayer.stop(); } catch(Exception fe) { }

		try {

				String res = list.getString(index).toUpperCase();
				// For example "song.mp3" becomes "SONG.MP3" and maps to operator 0, while
				// "pic.jpg" maps to operator 1.
				int operatorNumber=(res.endsWith(".MID") || res.endsWith(".MP3"))?0:1;
				ResourceOperator operator = ResourceOperatorManager.getResourceOperator(operatorNumber);
				operator.setResourceByTitle(mediaPlayer, list.getString(index));
				// Sounds play while the list stays on screen.
				if(operatorNumber==1) {
					mediaPlayer.addCommand(backCommand);
					mediaPlayer.setCommandListener(this);
					display.setCurrent(mediaPlayer);
				}
				mediaPlayer.play();
			} catch(Exception e) {
				System.out.println("Oops:"+e.getMessage());
			}
			System.gc();			

        } else if(c==backCommand) {
		display.setCurrent(list);
        }
    }
}

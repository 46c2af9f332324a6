/* Stand-in for the handset's media API: one operator's resources, the files of its folder. */
package com.vodafone.v10.system.media;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

public class ResourceOperator {

    private final File folder;

    ResourceOperator(File folder) {
        this.folder = folder;
    }

    public String[] getResourceNames() {
        String[] names = folder.list();
        if (names != null) {
            Arrays.sort(names);
        }
        return names;
    }

    public void setResourceByTitle(MediaPlayer player, String title) throws IOException {
        player.data = Files.readAllBytes(new File(folder, title).toPath());
        String name = title.toUpperCase();
        player.type = name.endsWith(".MID") ? "audio/midi" : name.endsWith(".MP3") ? "audio/mpeg" : null;
    }
}

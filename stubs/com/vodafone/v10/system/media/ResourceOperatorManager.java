/* Stand-in for the handset's media API: its store is a folder, -Dresources or stubs/resources. */
package com.vodafone.v10.system.media;

import java.io.File;

public class ResourceOperatorManager {

    public static ResourceOperator getResourceOperator(int number) {
        String store = System.getProperty("resources");
        return new ResourceOperator(new File(store == null ? "stubs/resources" : store, "" + number));
    }
}

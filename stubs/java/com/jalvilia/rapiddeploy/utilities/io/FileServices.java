// Stand-in for the host deployment server's framework: text to and from streams, in UTF-8.
package com.jalvilia.rapiddeploy.utilities.io;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.apache.commons.io.IOUtils;

public final class FileServices {

    private FileServices() {
    }

    public static InputStream stringToStream(String text) {
        return IOUtils.toInputStream(text, StandardCharsets.UTF_8);
    }

    public static String streamToString(InputStream stream) throws IOException {
        return IOUtils.toString(stream, StandardCharsets.UTF_8);
    }
}

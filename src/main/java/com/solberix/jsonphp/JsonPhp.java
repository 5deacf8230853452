package com.solberix.jsonphp;

/**
 * The server's settings, parsed from the settings reply. The raw reply is saved as well.
 */
public class JsonPhp {
    private static JsonPhp instance;

    public static void setInstance(JsonPhp jsonPhp) {
        instance = jsonPhp;
    }
}

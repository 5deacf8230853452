package com.solberix.encoding;

public class MessageDecoder {

    /**
     * Turns the HTML entities that the server escapes message text with back into characters.
     */
    public static String decode(String text) {
        return text.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
                .replace("&#039;", "'").replace("&amp;", "&");
    }
}

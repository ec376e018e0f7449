/* Stand-in for the Novate HTTP library (not served by any registry): the error a request callback
 * receives, carrying a message. */
package com.tamic.novate;

public class Throwable extends Exception {

    public Throwable(String message) {
        super(message);
    }
}

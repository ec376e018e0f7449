/* Stand-in for the Novate HTTP library (not served by any registry): a request's callback, given
 * the response body or the failure, with the request's tag. */
package com.tamic.novate.b;

public interface d {

    void a(Object tag, String response);

    void a(Object tag, com.tamic.novate.Throwable e);
}

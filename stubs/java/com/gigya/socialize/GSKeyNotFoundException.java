// Stand-in for the Gigya sign-in SDK: thrown by GSObject's getters when a key is absent.
package com.gigya.socialize;

public class GSKeyNotFoundException extends Exception {

    public GSKeyNotFoundException(String key) {
        super("GSObject does not contain a value for key " + key);
    }
}

// Plain stand-in for the KuKlu SDK: only the members this app calls.
package com.kuklu.common;

public class f {

    public static void a(Object object) {
        if (object == null) {
            throw new NullPointerException();
        }
    }
}

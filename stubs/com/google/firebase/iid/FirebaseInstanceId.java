/*
 * Stand-in for Firebase's instance ID (not the real Firebase SDK): the token is made once for this
 * install and kept for the life of the process; no server is asked.
 */
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {
    private static FirebaseInstanceId instance;
    private String token;

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) instance = new FirebaseInstanceId();
        return instance;
    }

    public synchronized String getToken() {
        // Never null; Firebase's getToken can return null until fetched.
        if (token == null) token = UUID.randomUUID().toString();
        return token;
    }
}

/*
 * Stand-in for Firebase's incoming message (not the real Firebase SDK): the message's data, taken
 * from the extras of the intent that brought it.
 */
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    private final Map<String, String> data = new HashMap<>();

    public RemoteMessage(Bundle extras) {
        if (extras == null) return;
        // Keeps all extras; Firebase drops reserved ones, like from.
        for (String key : extras.keySet()) data.put(key, String.valueOf(extras.get(key)));
    }

    public Map<String, String> getData() {
        return data;
    }
}

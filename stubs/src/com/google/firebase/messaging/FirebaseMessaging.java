package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

/**
 * Stand-in for Firebase Cloud Messaging's client, whose push servers can't be reached here: the
 * token is made on the device, once, and handed out as a completed task.
 */
public class FirebaseMessaging {
    private static FirebaseMessaging instance;
    private String token;

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    public synchronized Task<String> getToken() {
        if (token == null) {
            // The token is kept only in memory, so each new process gets a new one, unlike
            // Firebase's stored token.
            token = UUID.randomUUID().toString();
        }
        return Tasks.forResult(token);
    }
}

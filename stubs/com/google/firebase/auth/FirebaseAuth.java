// Stand-in for Firebase Authentication, a sign-in service that is not rebuilt here: it holds the
// signed-in user for this process and signs a phone number in at once, with no SMS or code.
package com.google.firebase.auth;

public class FirebaseAuth {
    private static final FirebaseAuth instance = new FirebaseAuth();

    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return instance;
    }

    /** The signed-in user, or null while nobody is. */
    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public FirebaseUser signInWithPhoneNumber(String phoneNumber) {
        currentUser = new FirebaseUser(phoneNumber);
        return currentUser;
    }

    public interface AuthStateListener {
    }
}

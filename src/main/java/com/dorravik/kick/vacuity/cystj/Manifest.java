package com.dorravik.kick.vacuity.cystj;

/**
 * Holds only constants; the class is final and has no instance members.
 */
public final class Manifest {

    public static final class permission {

        /**
         * Permission to receive remote notifications from the Google Cloud Messaging service
         */
        public static final String C2D_MESSAGE = "my.kick.test.permission.C2D_MESSAGE";
    }
}

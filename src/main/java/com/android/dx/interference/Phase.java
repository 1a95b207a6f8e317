package com.android.dx.interference;

/** The next step of an {@link InterferenceBuilder}'s walk; DONE when the walk is finished. */
enum Phase {
    DONE, FINISH, COPY, VISIT
}

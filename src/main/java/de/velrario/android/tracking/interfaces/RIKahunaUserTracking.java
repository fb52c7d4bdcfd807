/*
 * Declares a logout call and one login call per identifier kind: three social-network ids, a
 * username, an email, or a username with an email.
 */
package de.velrario.android.tracking.interfaces;

public interface RIKahunaUserTracking {

    void trackLogout();

    void trackFacebookLogin(String facebookId);

    void trackTwitterLogin(String twitterId);

    void trackLinkedinLogin(String linkedinId);

    void trackUsernameAndEmailLogin(String username, String email);

    void trackUsernameLogin(String username);

    void trackEmailLogin(String email);

}

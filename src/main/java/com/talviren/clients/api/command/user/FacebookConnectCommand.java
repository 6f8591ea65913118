package com.talviren.clients.api.command.user;

import com.talviren.common.api.command.BaseCommand;

/**
 * Carries an access token, an email and an id for connecting an account, as three independent
 * nullable strings.
 */
public class FacebookConnectCommand extends BaseCommand {
    /**
     * Stored exactly as given; nothing here checks that the token belongs to facebookId.
     */
    private String accessToken;
    private String email;
    private String facebookId;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getFacebookId() {
        return facebookId;
    }

    public void setFacebookId(String facebookId) {
        this.facebookId = facebookId;
    }
}

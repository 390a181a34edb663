/*
 * Holds a reserve API URL with the user name and password that go with it, as three independent
 * strings with plain getters and setters.
 */
package com.lenovo.psref.entity;

public class ReserveAPIURLEntiry {
    private String ReserveApiUrl;
    private String ReserveUserName;
    /**
     * Stored and returned unchanged; nothing here checks that the URL, user name and password are
     * set together.
     */
    private String ReservePassword;

    public String getReserveApiUrl() {
        return ReserveApiUrl;
    }

    public void setReserveApiUrl(String reserveApiUrl) {
        ReserveApiUrl = reserveApiUrl;
    }

    public String getReserveUserName() {
        return ReserveUserName;
    }

    public void setReserveUserName(String reserveUserName) {
        ReserveUserName = reserveUserName;
    }

    public String getReservePassword() {
        return ReservePassword;
    }

    public void setReservePassword(String reservePassword) {
        ReservePassword = reservePassword;
    }
}

/*
 * Holds a SIP account's settings: the server address and port, the account id and password, and
 * the ICE and TURN flags with the TURN server's address and credentials. Values are set and read
 * through accessors with no checks or conversion.
 */
package com.elvolio.supermarket.linephone.siptru;

/** The SIP account: server, credentials and NAT traversal (enableIce / enableTurn: 1 on, 0 off). */
public class OpenSipBean {
    private String sipIp;
    /**
     * The port is kept as text, exactly as given, not parsed to a number.
     */
    private String sipPort;
    private String sipId;
    private String sipPassword;
    /**
     * Stored as an int flag; values other than 1 and 0 are kept unchanged.
     */
    private int enableIce;
    private int enableTurn;
    /**
     * The TURN relay used for NAT traversal; turnUser and turnPassword are its credentials,
     * separate from the SIP account's.
     */
    private String turnServer;
    private String turnUser;
    private String turnPassword;

    public String getSipIp() {
        return sipIp;
    }

    public void setSipIp(String sipIp) {
        this.sipIp = sipIp;
    }

    public String getSipPort() {
        return sipPort;
    }

    public void setSipPort(String sipPort) {
        this.sipPort = sipPort;
    }

    public String getSipId() {
        return sipId;
    }

    public void setSipId(String sipId) {
        this.sipId = sipId;
    }

    public String getSipPassword() {
        return sipPassword;
    }

    public void setSipPassword(String sipPassword) {
        this.sipPassword = sipPassword;
    }

    public int getEnableIce() {
        return enableIce;
    }

    public void setEnableIce(int enableIce) {
        this.enableIce = enableIce;
    }

    public void setEnableTurn(int enableTurn) {
        this.enableTurn = enableTurn;
    }

    public String getTurnServer() {
        return turnServer;
    }

    public void setTurnServer(String turnServer) {
        this.turnServer = turnServer;
    }

    public String getTurnUser() {
        return turnUser;
    }

    public void setTurnUser(String turnUser) {
        this.turnUser = turnUser;
    }

    public String getTurnPassword() {
        return turnPassword;
    }

    public void setTurnPassword(String turnPassword) {
        this.turnPassword = turnPassword;
    }
}

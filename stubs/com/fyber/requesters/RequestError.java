// Stand-in for the Fyber SDK: no offer or ad is ever available.
package com.fyber.requesters;

public enum RequestError {
    CONNECTION_ERROR;

    public String getDescription() {
        return "Fyber service unreachable";
    }
}

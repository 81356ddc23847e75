/*
 * Gson-decoded verify.json reply; channel is null when that field is absent.
 */
package com.renmetix.app.bean;

public class ChannelBean {
    String[] channel;

    public String[] getChannel() {
        return channel;
    }
}

/*
 * Wraps one message string that is set by the constructor and can be replaced later through the
 * setter; there is no no-argument constructor.
 */
package com.elvolio.supermarket.bean;

//通用Bean
public class CommandBean {
    private String commandMsg;

    public CommandBean(String commandMsg) {
        this.commandMsg = commandMsg;
    }

    public String getCommandMsg() {
        return commandMsg;
    }

    public void setCommandMsg(String commandMsg) {
        this.commandMsg = commandMsg;
    }
}

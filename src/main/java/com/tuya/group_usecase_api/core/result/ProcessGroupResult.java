package com.tuya.group_usecase_api.core.result;

/** Progress of a save: how many of total devices are done. */
public class ProcessGroupResult implements IGroupResult {

    private final int total;
    private int process;

    public ProcessGroupResult(int total) {
        this.total = total;
    }

    public int getTotal() {
        return total;
    }

    public int getProcess() {
        return process;
    }

    public void setProcess(int process) {
        this.process = process;
    }
}

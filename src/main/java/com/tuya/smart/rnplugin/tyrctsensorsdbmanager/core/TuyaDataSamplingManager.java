package com.tuya.smart.rnplugin.tyrctsensorsdbmanager.core;

import com.tuya.smart.rnplugin.tyrctsensorsdbmanager.db.SensorsData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Thins sensor samples for a chart: samples are cut into periods, and each period keeps at most
 * MAX_POINTS of them, evenly spaced, always with its first and last sample.
 */
public class TuyaDataSamplingManager {

    static final int MAX_POINTS = 60;

    /**
     * Sorts the samples by time and groups them into consecutive periods of periodMs, counted
     * from the first sample; periods without samples are left out.
     */
    public List<List<SensorsData>> divideData(List<SensorsData> data, long periodMs) {
        List<SensorsData> sorted = new ArrayList<>(data);
        Collections.sort(sorted, Comparator.comparingLong(d -> d.timeStamp));
        List<List<SensorsData>> groups = new ArrayList<>();
        List<SensorsData> group = null;
        long groupStart = 0;
        for (SensorsData d : sorted) {
            if (group == null || d.timeStamp >= groupStart + periodMs) {
                groupStart = group == null ? d.timeStamp
                        : groupStart + (d.timeStamp - groupStart) / periodMs * periodMs;
                group = new ArrayList<>();
                groups.add(group);
            }
            group.add(d);
        }
        return groups;
    }

    public List<List<SensorsData>> dataSampling(List<List<SensorsData>> groups) {
        List<List<SensorsData>> sampled = new ArrayList<>(groups.size());
        for (List<SensorsData> group : groups) {
            if (group.size() <= MAX_POINTS) {
                sampled.add(group);
                continue;
            }
            List<SensorsData> kept = new ArrayList<>(MAX_POINTS);
            for (int i = 0; i < MAX_POINTS; i++) {
                kept.add(group.get((int) ((long) i * (group.size() - 1) / (MAX_POINTS - 1))));
            }
            sampled.add(kept);
        }
        return sampled;
    }
}

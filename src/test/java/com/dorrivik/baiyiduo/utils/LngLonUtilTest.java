package com.dorrivik.baiyiduo.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * GCJ-02 to BD-09, as the Baidu navigation choice sends it: {latitude, longitude}.
 */
public class LngLonUtilTest {

    @Test
    public void convertsGcj02ToBd09LatitudeFirst() {
        // Tian'anmen: GCJ-02 39.908823, 116.397470 is BD-09 39.915166, 116.403843.
        double[] bd = LngLonUtil.gcj02_To_Bd09(39.908823, 116.397470);
        assertEquals(39.915166, bd[0], 1e-5);
        assertEquals(116.403843, bd[1], 1e-5);
    }

}

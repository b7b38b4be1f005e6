/*
 * Checks that a Request built with every field set, including the bytes block and the options map,
 * parses back from its bytes with the same values. It then checks that two messages written
 * length-prefixed to one stream read back in order, and last how empty, truncated and null input
 * are handled.
 */
package com.tuya.smart.speech.bean;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;

import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

public class RequestTest {

    @Test
    public void buildSerialiseAndParse() throws Exception {
        Request request = Request.newBuilder().setRequestId("r1").setSessionId("s1").setType("asr").setHomeId(300)
                .setBlock(ByteString.copyFrom(new byte[]{1, 2, 3})).putOptions("lang", "zh").build();

        Request parsed = Request.parseFrom(request.toByteArray());
        assertEquals("r1", parsed.getRequestId());
        assertEquals("s1", parsed.getSessionId());
        assertEquals("asr", parsed.getType());
        assertEquals(300, parsed.getHomeId());
        assertArrayEquals(new byte[]{1, 2, 3}, parsed.getBlock().toByteArray());
        assertEquals("zh", parsed.getOptionsOrThrow("lang"));
        // A missing options key gives the supplied default and reports absent, and
        // getOptionsOrThrow throws for it.
        assertEquals("en", parsed.getOptionsOrDefault("voice", "en"));
        assertFalse(parsed.containsOptions("voice"));
        assertThrows(IllegalArgumentException.class, () -> parsed.getOptionsOrThrow("voice"));

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        request.writeDelimitedTo(out);
        // Only homeId differs from request, so the second read can be told apart from the first.
        Request.newBuilder(request).setHomeId(7).build().writeDelimitedTo(out);
        ByteArrayInputStream in = new ByteArrayInputStream(out.toByteArray());
        assertEquals(request, Request.parseDelimitedFrom(in));
        assertEquals(7, Request.parseDelimitedFrom(in).getHomeId());

        assertEquals(0, Request.parseFrom(new byte[0]).getSerializedSize());
        // 0x0a starts a length-delimited field 1 that claims 5 bytes, but only 1 byte follows.
        assertThrows(InvalidProtocolBufferException.class, () -> Request.parseFrom(new byte[]{0x0a, 0x05, 'a'}));
        // String setters on the builder reject null.
        assertThrows(NullPointerException.class, () -> Request.newBuilder().setRequestId(null));
    }
}

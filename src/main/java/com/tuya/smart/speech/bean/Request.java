/*
 * Holds one speech request as a protobuf lite message and converts it to and from the protobuf
 * wire format. The message has three text fields, a 64-bit home number, a raw byte block and a
 * string-to-string options map. Callers cannot change an instance: the private setters are reached
 * only through the nested Builder, which calls copyOnWrite before each change so messages it
 * already built keep their values. Encoding runs through getSerializedSize and writeTo; decoding
 * runs through the parseFrom overloads, which hand DEFAULT_INSTANCE to the library so it can reach
 * dynamicMethod for a fresh instance and the MERGE_FROM_STREAM loop. The shared default instance
 * is frozen in the static block and serves as the template for builders, parsers and the clear
 * methods.
 */
package com.tuya.smart.speech.bean;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MapEntryLite;
import com.google.protobuf.MapFieldLite;
import com.google.protobuf.Parser;
import com.google.protobuf.WireFormat;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.Map;

public final class Request extends GeneratedMessageLite<Request, Request.Builder> implements RequestOrBuilder {
    /**
     * Field numbers match the tags used in writeTo and in the parse loop; changing one means data
     * encoded under the old number is no longer read into that field.
     */
    public static final int BLOCK_FIELD_NUMBER = 5;
    /**
     * Shared empty message; its options map is made immutable in the static block, so any change
     * must go through a mutable copy.
     */
    private static final Request DEFAULT_INSTANCE = new Request();
    public static final int HOMEID_FIELD_NUMBER = 4;
    public static final int OPTIONS_FIELD_NUMBER = 6;
    /**
     * Created lazily in dynamicMethod under a lock; volatile lets the double-checked read see a
     * fully built parser.
     */
    private static volatile Parser<Request> PARSER = null;
    public static final int REQUESTID_FIELD_NUMBER = 1;
    public static final int SESSIONID_FIELD_NUMBER = 2;
    public static final int TYPE_FIELD_NUMBER = 3;
    private int bitField0_;
    /**
     * These defaults equal the wire defaults, so a field left at "", 0 or empty bytes is not
     * written and reads back with the same value.
     */
    private ByteString block_ = ByteString.EMPTY;
    private long homeId_;
    /**
     * Starts as the library's shared empty map field, which is not mutable;
     * internalGetMutableOptions replaces it with a copy before the first write.
     */
    private MapFieldLite<String, String> options_ = MapFieldLite.emptyMapField();
    private String requestId_ = "";
    private String sessionId_ = "";
    private String type_ = "";

    /**
     * Mutable front end that holds a working Request in instance, reads straight from it, and
     * calls copyOnWrite before every change so a message returned by build keeps its values.
     */
    public static final class Builder extends com.google.protobuf.GeneratedMessageLite.Builder<Request, Builder> implements RequestOrBuilder {
        private Builder() {
            // Starts from the frozen default, so a new builder begins with every field empty and
            // no options.
            super(Request.DEFAULT_INSTANCE);
        }

        public String getRequestId() {
            return ((Request) this.instance).getRequestId();
        }

        public ByteString getRequestIdBytes() {
            return ((Request) this.instance).getRequestIdBytes();
        }

        public Builder setRequestId(String value) {
            copyOnWrite();
            ((Request) this.instance).setRequestId(value);
            return this;
        }

        public Builder clearRequestId() {
            copyOnWrite();
            ((Request) this.instance).clearRequestId();
            return this;
        }

        public Builder setRequestIdBytes(ByteString value) {
            copyOnWrite();
            ((Request) this.instance).setRequestIdBytes(value);
            return this;
        }

        public String getSessionId() {
            return ((Request) this.instance).getSessionId();
        }

        public ByteString getSessionIdBytes() {
            return ((Request) this.instance).getSessionIdBytes();
        }

        public Builder setSessionId(String value) {
            copyOnWrite();
            ((Request) this.instance).setSessionId(value);
            return this;
        }

        public Builder clearSessionId() {
            copyOnWrite();
            ((Request) this.instance).clearSessionId();
            return this;
        }

        public Builder setSessionIdBytes(ByteString value) {
            copyOnWrite();
            ((Request) this.instance).setSessionIdBytes(value);
            return this;
        }

        public String getType() {
            return ((Request) this.instance).getType();
        }

        public ByteString getTypeBytes() {
            return ((Request) this.instance).getTypeBytes();
        }

        public Builder setType(String value) {
            copyOnWrite();
            ((Request) this.instance).setType(value);
            return this;
        }

        public Builder clearType() {
            copyOnWrite();
            ((Request) this.instance).clearType();
            return this;
        }

        public Builder setTypeBytes(ByteString value) {
            copyOnWrite();
            ((Request) this.instance).setTypeBytes(value);
            return this;
        }

        public long getHomeId() {
            return ((Request) this.instance).getHomeId();
        }

        public Builder setHomeId(long value) {
            copyOnWrite();
            ((Request) this.instance).setHomeId(value);
            return this;
        }

        public Builder clearHomeId() {
            copyOnWrite();
            ((Request) this.instance).clearHomeId();
            return this;
        }

        public ByteString getBlock() {
            return ((Request) this.instance).getBlock();
        }

        public Builder setBlock(ByteString value) {
            copyOnWrite();
            ((Request) this.instance).setBlock(value);
            return this;
        }

        public Builder clearBlock() {
            copyOnWrite();
            ((Request) this.instance).clearBlock();
            return this;
        }

        public int getOptionsCount() {
            // Reads the wrapped map without copyOnWrite, since counting does not change it.
            return ((Request) this.instance).getOptionsMap().size();
        }

        public boolean containsOptions(String key) {
            if (key != null) {
                return ((Request) this.instance).getOptionsMap().containsKey(key);
            }
            // throw null raises a NullPointerException, so a null key is rejected rather than
            // looked up.
            throw null;
        }

        public Builder clearOptions() {
            copyOnWrite();
            ((Request) this.instance).getMutableOptionsMap().clear();
            return this;
        }

        public Builder removeOptions(String key) {
            if (key != null) {
                copyOnWrite();
                ((Request) this.instance).getMutableOptionsMap().remove(key);
                return this;
            }
            throw null;
        }

        @Deprecated
        public Map<String, String> getOptions() {
            return getOptionsMap();
        }

        public Map<String, String> getOptionsMap() {
            // Read-only view; changes must go through putOptions, removeOptions, putAllOptions or
            // clearOptions.
            return Collections.unmodifiableMap(((Request) this.instance).getOptionsMap());
        }

        public String getOptionsOrDefault(String key, String defaultValue) {
            if (key != null) {
                Map<String, String> map = ((Request) this.instance).getOptionsMap();
                // Example: with options {"lang" -> "en"}, key "lang" gives "en" and key "x" gives
                // defaultValue.
                return map.containsKey(key) ? (String) map.get(key) : defaultValue;
            } else {
                throw null;
            }
        }

        public String getOptionsOrThrow(String key) {
            if (key == null) {
                throw null;
            }
            Map<String, String> map = ((Request) this.instance).getOptionsMap();
            if (map.containsKey(key)) {
                return (String) map.get(key);
            }
            // An absent key is reported as IllegalArgumentException rather than as a null result.
            throw new IllegalArgumentException();
        }

        /**
         * Both key and value must be non-null; the checks come before copyOnWrite, so a rejected
         * call leaves the builder untouched.
         */
        public Builder putOptions(String key, String value) {
            if (key == null) {
                throw null;
            } else if (value != null) {
                copyOnWrite();
                ((Request) this.instance).getMutableOptionsMap().put(key, value);
                return this;
            } else {
                throw null;
            }
        }

        public Builder putAllOptions(Map<String, String> values) {
            copyOnWrite();
            ((Request) this.instance).getMutableOptionsMap().putAll(values);
            return this;
        }
    }

    private static final class OptionsDefaultEntryHolder {
        /**
         * Describes how one options entry is encoded: a nested record whose key and value are both
         * strings defaulting to "". Held in its own class so it is created only when that class is
         * first used.
         */
        static final MapEntryLite<String, String> defaultEntry = MapEntryLite.newDefaultInstance(WireFormat.FieldType.STRING, "", WireFormat.FieldType.STRING, "");
    }

    private Request() {
    }

    public String getRequestId() {
        return this.requestId_;
    }

    public ByteString getRequestIdBytes() {
        // Encodes to UTF-8 anew on every call; the stored form is the String.
        return ByteString.copyFromUtf8(this.requestId_);
    }

    private void setRequestId(String value) {
        if (value != null) {
            this.requestId_ = value;
            return;
        }
        throw null;
    }

    private void clearRequestId() {
        // Resets to the default instance's value, which is "".
        this.requestId_ = getDefaultInstance().getRequestId();
    }

    private void setRequestIdBytes(ByteString value) {
        if (value != null) {
            // Rejects byte strings that are not valid UTF-8 before converting, so the string field
            // never holds undecodable text.
            checkByteStringIsUtf8(value);
            this.requestId_ = value.toStringUtf8();
            return;
        }
        throw null;
    }

    public String getSessionId() {
        return this.sessionId_;
    }

    public ByteString getSessionIdBytes() {
        return ByteString.copyFromUtf8(this.sessionId_);
    }

    private void setSessionId(String value) {
        if (value != null) {
            this.sessionId_ = value;
            return;
        }
        throw null;
    }

    private void clearSessionId() {
        this.sessionId_ = getDefaultInstance().getSessionId();
    }

    private void setSessionIdBytes(ByteString value) {
        if (value != null) {
            checkByteStringIsUtf8(value);
            this.sessionId_ = value.toStringUtf8();
            return;
        }
        throw null;
    }

    public String getType() {
        return this.type_;
    }

    public ByteString getTypeBytes() {
        return ByteString.copyFromUtf8(this.type_);
    }

    private void setType(String value) {
        if (value != null) {
            this.type_ = value;
            return;
        }
        throw null;
    }

    private void clearType() {
        this.type_ = getDefaultInstance().getType();
    }

    private void setTypeBytes(ByteString value) {
        if (value != null) {
            checkByteStringIsUtf8(value);
            this.type_ = value.toStringUtf8();
            return;
        }
        throw null;
    }

    public long getHomeId() {
        return this.homeId_;
    }

    /**
     * Any long is accepted; 0 is the default and is left out when encoding.
     */
    private void setHomeId(long value) {
        this.homeId_ = value;
    }

    private void clearHomeId() {
        this.homeId_ = 0;
    }

    public ByteString getBlock() {
        return this.block_;
    }

    private void setBlock(ByteString value) {
        if (value != null) {
            this.block_ = value;
            return;
        }
        throw null;
    }

    private void clearBlock() {
        // Resets to ByteString.EMPTY taken from the default instance.
        this.block_ = getDefaultInstance().getBlock();
    }

    private MapFieldLite<String, String> internalGetOptions() {
        return this.options_;
    }

    private MapFieldLite<String, String> internalGetMutableOptions() {
        // The copy is made only once; later writes reuse the now-mutable map. The default instance
        // and parsed instances hold an immutable map after makeImmutable.
        if (!this.options_.isMutable()) {
            this.options_ = this.options_.mutableCopy();
        }
        return this.options_;
    }

    public int getOptionsCount() {
        return internalGetOptions().size();
    }

    public boolean containsOptions(String key) {
        if (key != null) {
            return internalGetOptions().containsKey(key);
        }
        throw null;
    }

    @Deprecated
    public Map<String, String> getOptions() {
        return getOptionsMap();
    }

    public Map<String, String> getOptionsMap() {
        // Read-only view of the live map, not a snapshot.
        return Collections.unmodifiableMap(internalGetOptions());
    }

    public String getOptionsOrDefault(String key, String defaultValue) {
        if (key != null) {
            MapFieldLite<String, String> map = internalGetOptions();
            return map.containsKey(key) ? (String) map.get(key) : defaultValue;
        } else {
            throw null;
        }
    }

    public String getOptionsOrThrow(String key) {
        if (key == null) {
            throw null;
        }
        MapFieldLite<String, String> map = internalGetOptions();
        if (map.containsKey(key)) {
            return (String) map.get(key);
        }
        throw new IllegalArgumentException();
    }

    /**
     * Private; the Builder reaches it only after copyOnWrite.
     */
    private Map<String, String> getMutableOptionsMap() {
        return internalGetMutableOptions();
    }

    /**
     * Writes fields in ascending field number and skips default values. Example: requestId "ab",
     * homeId 0 and no options produce only field 1: tag byte 10, length byte 2, then the two
     * bytes.
     */
    public void writeTo(CodedOutputStream output) throws IOException {
        if (!this.requestId_.isEmpty()) {
            output.writeString(1, getRequestId());
        }
        if (!this.sessionId_.isEmpty()) {
            output.writeString(2, getSessionId());
        }
        if (!this.type_.isEmpty()) {
            output.writeString(3, getType());
        }
        long j = this.homeId_;
        if (j != 0) {
            output.writeInt64(4, j);
        }
        if (!this.block_.isEmpty()) {
            output.writeBytes(5, this.block_);
        }
        // Each map entry is written as its own field-6 record, so an empty map writes nothing and
        // entry order follows the map's iteration.
        for (java.util.Map.Entry<String, String> entry : internalGetOptions().entrySet()) {
            OptionsDefaultEntryHolder.defaultEntry.serializeTo(output, 6, entry.getKey(), entry.getValue());
        }
    }

    public int getSerializedSize() {
        // -1 means not yet computed; any other value is returned from the cache, which relies on
        // the message not changing after it is built.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if (!this.requestId_.isEmpty()) {
            // Example: requestId "abc" costs 1 tag byte, 1 length byte and 3 data bytes, so size
            // becomes 5.
            size = 0 + CodedOutputStream.computeStringSize(1, getRequestId());
        }
        if (!this.sessionId_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(2, getSessionId());
        }
        if (!this.type_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(3, getType());
        }
        long j = this.homeId_;
        if (j != 0) {
            // int64 is encoded as a varint, so a negative homeId takes 10 bytes plus the 1-byte
            // tag.
            size += CodedOutputStream.computeInt64Size(4, j);
        }
        if (!this.block_.isEmpty()) {
            size += CodedOutputStream.computeBytesSize(5, this.block_);
        }
        for (java.util.Map.Entry<String, String> entry : internalGetOptions().entrySet()) {
            // Each entry's size includes its field-6 tag and length prefix, matching what writeTo
            // emits.
            size += OptionsDefaultEntryHolder.defaultEntry.computeMessageSize(6, entry.getKey(), entry.getValue());
        }
        // Must agree with writeTo byte for byte, since callers size output buffers from this
        // value.
        this.memoizedSerializedSize = size;
        return size;
    }

    public static Request parseFrom(ByteString data) throws InvalidProtocolBufferException {
        // Each parse helper delegates to the library with the default instance as template; the
        // library obtains a fresh Request through NEW_MUTABLE_INSTANCE and fills it through
        // MERGE_FROM_STREAM.
        return (Request) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Request parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (Request) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Request parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return (Request) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Request parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (Request) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Request parseFrom(InputStream input) throws IOException {
        return (Request) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Request parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (Request) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Request parseDelimitedFrom(InputStream input) throws IOException {
        // Reads a varint length prefix first and then that many bytes as one message, so several
        // messages can follow each other in one stream.
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static Request parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Request parseFrom(CodedInputStream input) throws IOException {
        return (Request) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Request parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (Request) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        // The default's toBuilder yields a new Builder through the NEW_BUILDER case.
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(Request prototype) {
        // Starts from the empty default and merges prototype in, so the builder holds prototype's
        // non-default values.
        return (Builder) ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
    }

    /**
     * Single dispatch point the library calls for creation, freezing, merging, parsing and parser
     * lookup; unhandled cases throw UnsupportedOperationException.
     */
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new Request();
            case IS_INITIALIZED:
                // A non-null result signals the message is initialized; there are no required
                // fields to check.
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                // Freezes only the options map; the other fields hold Strings, a long or a
                // ByteString, which cannot be changed in place.
                this.options_.makeImmutable();
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                Request other = (Request) arg1;
                // Each visit gets presence flags in which an empty string or 0 counts as absent,
                // so in a merge a non-empty value in other replaces this one and an empty one
                // leaves it.
                this.requestId_ = visitor.visitString(!this.requestId_.isEmpty(), this.requestId_, !other.requestId_.isEmpty(), other.requestId_);
                this.sessionId_ = visitor.visitString(!this.sessionId_.isEmpty(), this.sessionId_, !other.sessionId_.isEmpty(), other.sessionId_);
                this.type_ = visitor.visitString(!this.type_.isEmpty(), this.type_, !other.type_.isEmpty(), other.type_);
                this.homeId_ = visitor.visitLong(this.homeId_ != 0, this.homeId_, other.homeId_ != 0, other.homeId_);
                // Presence here is tested by reference against ByteString.EMPTY, not by isEmpty.
                this.block_ = visitor.visitByteString(this.block_ != ByteString.EMPTY, this.block_, other.block_ != ByteString.EMPTY, other.block_);
                // Entries from other are combined with this map; in a merge, keys present in other
                // overwrite matching keys.
                this.options_ = visitor.visitMap(this.options_, other.internalGetOptions());
                if (visitor == MergeFromVisitor.INSTANCE) {
                    this.bitField0_ |= other.bitField0_;
                }
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        // Tag = (field number << 3) | wire type; 0 marks the end of input.
                        int tag = input.readTag();
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 10) {
                            // readStringRequireUtf8 fails on invalid UTF-8 with
                            // InvalidProtocolBufferException, handled below.
                            this.requestId_ = input.readStringRequireUtf8();
                        } else if (tag == 18) {
                            this.sessionId_ = input.readStringRequireUtf8();
                        } else if (tag == 26) {
                            this.type_ = input.readStringRequireUtf8();
                        } else if (tag == 32) {
                            this.homeId_ = input.readInt64();
                        } else if (tag == 42) {
                            this.block_ = input.readBytes();
                        } else if (tag != 50) {
                            if (!input.skipField(tag)) {
                                done = true;
                            }
                        } else {
                            // Field-6 records accumulate into one map; a repeated key keeps the
                            // value read last.
                            if (!this.options_.isMutable()) {
                                this.options_ = this.options_.mutableCopy();
                            }
                            OptionsDefaultEntryHolder.defaultEntry.parseInto(this.options_, input, extensionRegistry);
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Wraps the parse error, with the partly filled message attached, in an
                        // unchecked exception so it can leave dynamicMethod, which declares no
                        // checked exceptions.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e2) {
                        // Plain I/O failures are converted to the same exception type, keeping the
                        // original message text.
                        throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                    }
                }
                // Falls out of the switch to the final return of DEFAULT_INSTANCE; the parsed data
                // lives in this.
                break;
            }
            case GET_DEFAULT_INSTANCE:
                break;
            case GET_PARSER:
                if (PARSER == null) {
                    synchronized (Request.class) {
                        if (PARSER == null) {
                            // The parser creates each new message from DEFAULT_INSTANCE.
                            PARSER = new DefaultInstanceBasedParser<Request>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
        return DEFAULT_INSTANCE;
    }

    public static Request getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<Request> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    static {
        // Freezing the default makes its options map immutable, which is why every writer first
        // copies the map.
        DEFAULT_INSTANCE.makeImmutable();
    }
}

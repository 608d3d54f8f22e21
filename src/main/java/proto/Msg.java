package proto;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class Msg {
    private static Descriptors.FileDescriptor descriptor = Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(new String[]{"\n\tmsg.proto\u0012\u0005proto\";\n\u0005Proto\u0012\u000b\n\u0003ver\u0018\u0001 \u0001(\u0005\u0012\n\n\u0002op\u0018\u0002 \u0001(\u0005\u0012\u000b\n\u0003seq\u0018\u0003 \u0001(\u0005\u0012\f\n\u0004body\u0018\u0004 \u0001(\fb\u0006proto3"}, new Descriptors.FileDescriptor[0]);
    private static final Descriptors.Descriptor internal_static_proto_Proto_descriptor = (Descriptors.Descriptor) getDescriptor().getMessageTypes().get(0);
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_proto_Proto_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_proto_Proto_descriptor, new String[]{"Ver", "Op", "Seq", "Body"});

    private Msg() {
    }

    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }

    public static void registerAllExtensions(ExtensionRegistry registry) {
        registerAllExtensions((ExtensionRegistryLite) registry);
    }

    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

    public static final class Proto extends GeneratedMessageV3 implements ProtoOrBuilder {
        public static final int BODY_FIELD_NUMBER = 4;
        private static final Proto DEFAULT_INSTANCE = new Proto();
        public static final int OP_FIELD_NUMBER = 2;
        private static final Parser<Proto> PARSER = new AbstractParser<Proto>() {
            public Proto parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                Builder builder = Proto.newBuilder();
                try {
                    builder.mergeFrom(input, extensionRegistry);
                    return builder.buildPartial();
                } catch (InvalidProtocolBufferException e) {
                    throw e.setUnfinishedMessage(builder.buildPartial());
                } catch (UninitializedMessageException e2) {
                    throw e2.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
                } catch (IOException e3) {
                    throw new InvalidProtocolBufferException(e3).setUnfinishedMessage(builder.buildPartial());
                }
            }
        };
        public static final int SEQ_FIELD_NUMBER = 3;
        public static final int VER_FIELD_NUMBER = 1;
        private static final long serialVersionUID = 0;
        private ByteString body_;
        private byte memoizedIsInitialized;
        private int op_;
        private int seq_;
        private int ver_;

        private Proto(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
            this.ver_ = 0;
            this.op_ = 0;
            this.seq_ = 0;
            this.body_ = ByteString.EMPTY;
            this.memoizedIsInitialized = -1;
        }

        private Proto() {
            this.ver_ = 0;
            this.op_ = 0;
            this.seq_ = 0;
            this.body_ = ByteString.EMPTY;
            this.memoizedIsInitialized = -1;
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return Msg.internal_static_proto_Proto_descriptor;
        }

        public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return Msg.internal_static_proto_Proto_fieldAccessorTable.ensureFieldAccessorsInitialized(Proto.class, Builder.class);
        }

        public int getVer() {
            return this.ver_;
        }

        public int getOp() {
            return this.op_;
        }

        public int getSeq() {
            return this.seq_;
        }

        public ByteString getBody() {
            return this.body_;
        }

        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            }
            if (isInitialized == 0) {
                return false;
            }
            this.memoizedIsInitialized = 1;
            return true;
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            if (this.ver_ != 0) {
                output.writeInt32(1, this.ver_);
            }
            if (this.op_ != 0) {
                output.writeInt32(2, this.op_);
            }
            if (this.seq_ != 0) {
                output.writeInt32(3, this.seq_);
            }
            if (!this.body_.isEmpty()) {
                output.writeBytes(4, this.body_);
            }
            getUnknownFields().writeTo(output);
        }

        public int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1) {
                return size;
            }
            int size2 = 0;
            if (this.ver_ != 0) {
                size2 = 0 + CodedOutputStream.computeInt32Size(1, this.ver_);
            }
            if (this.op_ != 0) {
                size2 += CodedOutputStream.computeInt32Size(2, this.op_);
            }
            if (this.seq_ != 0) {
                size2 += CodedOutputStream.computeInt32Size(3, this.seq_);
            }
            if (!this.body_.isEmpty()) {
                size2 += CodedOutputStream.computeBytesSize(4, this.body_);
            }
            int size3 = size2 + getUnknownFields().getSerializedSize();
            this.memoizedSize = size3;
            return size3;
        }

        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof Proto)) {
                return super.equals(obj);
            }
            Proto other = (Proto) obj;
            return ((((getVer() != other.getVer()) || getOp() != other.getOp()) || getSeq() != other.getSeq()) || !getBody().equals(other.getBody())) ? false : getUnknownFields().equals(other.getUnknownFields());
        }

        public int hashCode() {
            int i = this.memoizedHashCode;
            if (i != 0) {
                return i;
            }
            int hash = ((((((((((((((((((779 + Msg.internal_static_proto_Proto_descriptor.hashCode()) * 37) + 1) * 53) + getVer()) * 37) + 2) * 53) + getOp()) * 37) + 3) * 53) + getSeq()) * 37) + 4) * 53) + getBody().hashCode()) * 29) + getUnknownFields().hashCode();
            this.memoizedHashCode = hash;
            return hash;
        }

        public static Proto parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static Proto parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static Proto parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static Proto parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static Proto parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static Proto parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static Proto parseFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static Proto parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static Proto parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }

        public static Proto parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static Proto parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static Proto parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(Proto prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        public Builder toBuilder() {
            return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
        }

        public Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            return new Builder(parent);
        }

        public static Proto getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<Proto> parser() {
            return PARSER;
        }

        public Parser<Proto> getParserForType() {
            return PARSER;
        }

        public Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
            return new Proto();
        }

        public Proto getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements ProtoOrBuilder {
            private int bitField0_;
            private ByteString body_ = ByteString.EMPTY;
            private int op_;
            private int seq_;
            private int ver_;

            public static final Descriptors.Descriptor getDescriptor() {
                return Msg.internal_static_proto_Proto_descriptor;
            }

            public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return Msg.internal_static_proto_Proto_fieldAccessorTable.ensureFieldAccessorsInitialized(Proto.class, Builder.class);
            }

            private Builder() {
            }

            private Builder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
            }

            public Builder clear() {
                super.clear();
                this.bitField0_ = 0;
                this.ver_ = 0;
                this.op_ = 0;
                this.seq_ = 0;
                this.body_ = ByteString.EMPTY;
                return this;
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return Msg.internal_static_proto_Proto_descriptor;
            }

            public Proto getDefaultInstanceForType() {
                return Proto.getDefaultInstance();
            }

            public Proto build() {
                Proto result = buildPartial();
                if (result.isInitialized()) {
                    return result;
                }
                throw newUninitializedMessageException(result);
            }

            public Proto buildPartial() {
                Proto result = new Proto(this);
                if (this.bitField0_ != 0) {
                    buildPartial0(result);
                }
                onBuilt();
                return result;
            }

            private void buildPartial0(Proto result) {
                int from_bitField0_ = this.bitField0_;
                if ((from_bitField0_ & 1) != 0) {
                    result.ver_ = this.ver_;
                }
                if ((from_bitField0_ & 2) != 0) {
                    result.op_ = this.op_;
                }
                if ((from_bitField0_ & 4) != 0) {
                    result.seq_ = this.seq_;
                }
                if ((from_bitField0_ & 8) != 0) {
                    result.body_ = this.body_;
                }
            }

            public Builder clone() {
                return (Builder) super.clone();
            }

            public Builder setField(Descriptors.FieldDescriptor field, Object value) {
                return (Builder) super.setField(field, value);
            }

            public Builder clearField(Descriptors.FieldDescriptor field) {
                return (Builder) super.clearField(field);
            }

            public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
                return (Builder) super.clearOneof(oneof);
            }

            public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                return (Builder) super.setRepeatedField(field, index, value);
            }

            public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                return (Builder) super.addRepeatedField(field, value);
            }

            public Builder mergeFrom(Message other) {
                if (other instanceof Proto) {
                    return mergeFrom((Proto) other);
                }
                super.mergeFrom(other);
                return this;
            }

            public Builder mergeFrom(Proto other) {
                if (other == Proto.getDefaultInstance()) {
                    return this;
                }
                if (other.getVer() != 0) {
                    setVer(other.getVer());
                }
                if (other.getOp() != 0) {
                    setOp(other.getOp());
                }
                if (other.getSeq() != 0) {
                    setSeq(other.getSeq());
                }
                if (other.getBody() != ByteString.EMPTY) {
                    setBody(other.getBody());
                }
                mergeUnknownFields(other.getUnknownFields());
                onChanged();
                return this;
            }

            public final boolean isInitialized() {
                return true;
            }

            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                extensionRegistry.getClass();
                boolean done = false;
                while (!done) {
                    try {
                        try {
                            int tag = input.readTag();
                            if (tag == 0) {
                                done = true;
                            } else if (tag == 8) {
                                this.ver_ = input.readInt32();
                                this.bitField0_ |= 1;
                            } else if (tag == 16) {
                                this.op_ = input.readInt32();
                                this.bitField0_ |= 2;
                            } else if (tag == 24) {
                                this.seq_ = input.readInt32();
                                this.bitField0_ |= 4;
                            } else if (tag == 34) {
                                this.body_ = input.readBytes();
                                this.bitField0_ |= 8;
                            } else if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                                done = true;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            throw e.unwrapIOException();
                        }
                    } catch (Throwable th) {
                        onChanged();
                        throw th;
                    }
                }
                onChanged();
                return this;
            }

            public int getVer() {
                return this.ver_;
            }

            public Builder setVer(int value) {
                this.ver_ = value;
                this.bitField0_ |= 1;
                onChanged();
                return this;
            }

            public Builder clearVer() {
                this.bitField0_ &= -2;
                this.ver_ = 0;
                onChanged();
                return this;
            }

            public int getOp() {
                return this.op_;
            }

            public Builder setOp(int value) {
                this.op_ = value;
                this.bitField0_ |= 2;
                onChanged();
                return this;
            }

            public Builder clearOp() {
                this.bitField0_ &= -3;
                this.op_ = 0;
                onChanged();
                return this;
            }

            public int getSeq() {
                return this.seq_;
            }

            public Builder setSeq(int value) {
                this.seq_ = value;
                this.bitField0_ |= 4;
                onChanged();
                return this;
            }

            public Builder clearSeq() {
                this.bitField0_ &= -5;
                this.seq_ = 0;
                onChanged();
                return this;
            }

            public ByteString getBody() {
                return this.body_;
            }

            public Builder setBody(ByteString value) {
                value.getClass();
                this.body_ = value;
                this.bitField0_ |= 8;
                onChanged();
                return this;
            }

            public Builder clearBody() {
                this.bitField0_ &= -9;
                this.body_ = Proto.getDefaultInstance().getBody();
                onChanged();
                return this;
            }

            public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
                return (Builder) super.setUnknownFields(unknownFields);
            }

            public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return (Builder) super.mergeUnknownFields(unknownFields);
            }
        }
    }

    public interface ProtoOrBuilder extends MessageOrBuilder {
        ByteString getBody();

        int getOp();

        int getSeq();

        int getVer();
    }
}

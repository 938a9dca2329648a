package com.moloco.sdk;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

/**
 * Field-less protobuf lite message.
 */
public final class ProtoMessage extends GeneratedMessageLite<ProtoMessage, ProtoMessage.ProtoMessageBuilder> implements MessageLiteOrBuilder {
  private static final ProtoMessage DEFAULT_INSTANCE;
  private static volatile Parser<ProtoMessage> PARSER;

  private ProtoMessage() {
  }

  static ProtoMessage getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static ProtoMessageBuilder newBuilder() {
    return DEFAULT_INSTANCE.createBuilder();
  }

  protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new ProtoMessage();
      }

      case NEW_BUILDER: {
        return new ProtoMessageBuilder();
      }

      case BUILD_MESSAGE_INFO: {
        Object[] objects;
        objects = null;
        String info;
        info = "\u0000\u0000";
        return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }

      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }

      case GET_PARSER: {
        Parser<ProtoMessage> parser = PARSER;
        if (parser == null) {
          synchronized (ProtoMessage.class) {
            parser = PARSER;
            if (parser == null) {
              PARSER = parser = new DefaultInstanceBasedParser<ProtoMessage>(
                  DEFAULT_INSTANCE);

            }
          }
        }
        return parser;
      }

      case GET_MEMOIZED_IS_INITIALIZED: {
        return (byte) 1;
      }

      case SET_MEMOIZED_IS_INITIALIZED: {
        return null;
      }

      default:
        break;
    }
    throw new UnsupportedOperationException();
  }

  static {
    DEFAULT_INSTANCE = new ProtoMessage();

    registerDefaultInstance(ProtoMessage.class, DEFAULT_INSTANCE);
  }

  public static final class ProtoMessageBuilder extends GeneratedMessageLite.Builder<ProtoMessage, ProtoMessageBuilder> implements MessageLiteOrBuilder {
    private ProtoMessageBuilder() {
      super(ProtoMessage.getDefaultInstance());
    }
  }
}

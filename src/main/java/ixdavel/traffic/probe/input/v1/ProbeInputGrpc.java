/*
 * Defines the gRPC bindings for a probe input service with two calls: a unary Push (one
 * PushRequest in, one PushResponse out) and a bidirectional streaming PushStreamed (Probe messages
 * in, PushStreamedResponse messages out). The method descriptors and the service descriptor are
 * each built once on first use and cached in volatile static fields with double-checked locking.
 * Servers extend ProbeInputImplBase, whose bindService wraps the overridden methods in
 * MethodHandlers keyed by integer method ids. Clients create an async, blocking or future stub
 * from a Channel. Only the async stub can make the streaming call.
 */
package ixdavel.traffic.probe.input.v1;

public final class ProbeInputGrpc {

  private ProbeInputGrpc() {}

  /**
   * Prefix of both full method names and the name of the service descriptor; peers using a
   * different name will not find these methods.
   */
  public static final String SERVICE_NAME = "ixdavel.traffic.probe.input.v1.ProbeInput";

  // Static method descriptors that strictly reflect the proto.
  private static volatile io.grpc.MethodDescriptor<ProbeService.PushRequest,
      ProbeService.PushResponse> getPushMethod;

  public static io.grpc.MethodDescriptor<ProbeService.PushRequest,
      ProbeService.PushResponse> getPushMethod() {
    // The volatile field is read into a local so the common path costs one volatile read; the
    // second check inside the lock stops two racing threads from each building and publishing a
    // descriptor.
    io.grpc.MethodDescriptor<ProbeService.PushRequest, ProbeService.PushResponse> getPushMethod;
    if ((getPushMethod = ProbeInputGrpc.getPushMethod) == null) {
      synchronized (ProbeInputGrpc.class) {
        if ((getPushMethod = ProbeInputGrpc.getPushMethod) == null) {
          // A unary call carries one PushRequest and gets one PushResponse. The full name is
          // "ixdavel.traffic.probe.input.v1.ProbeInput/Push", and clients and servers must
          // agree on it exactly.
          ProbeInputGrpc.getPushMethod = getPushMethod =
              io.grpc.MethodDescriptor.<ProbeService.PushRequest, ProbeService.PushResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "Push"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  ProbeService.PushRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  ProbeService.PushResponse.getDefaultInstance()))
              .build();
        }
      }
    }
    return getPushMethod;
  }

  private static volatile io.grpc.MethodDescriptor<ProbeService.Probe,
      ProbeService.PushStreamedResponse> getPushStreamedMethod;

  public static io.grpc.MethodDescriptor<ProbeService.Probe,
      ProbeService.PushStreamedResponse> getPushStreamedMethod() {
    io.grpc.MethodDescriptor<ProbeService.Probe, ProbeService.PushStreamedResponse> getPushStreamedMethod;
    if ((getPushStreamedMethod = ProbeInputGrpc.getPushStreamedMethod) == null) {
      synchronized (ProbeInputGrpc.class) {
        if ((getPushStreamedMethod = ProbeInputGrpc.getPushStreamedMethod) == null) {
          // Bidirectional means client and server each send any number of messages independently
          // on one call; the full name is
          // "ixdavel.traffic.probe.input.v1.ProbeInput/PushStreamed", and both marshallers parse
          // with the protobuf lite default instance of their message type.
          ProbeInputGrpc.getPushStreamedMethod = getPushStreamedMethod =
              io.grpc.MethodDescriptor.<ProbeService.Probe, ProbeService.PushStreamedResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.BIDI_STREAMING)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "PushStreamed"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  ProbeService.Probe.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  ProbeService.PushStreamedResponse.getDefaultInstance()))
              .build();
        }
      }
    }
    return getPushStreamedMethod;
  }

  /**
   * Creates a new async stub that supports all call types for the service
   */
  public static ProbeInputStub newStub(io.grpc.Channel channel) {
    // AbstractStub uses this factory both for the first stub and for later copies made with
    // changed call options.
    io.grpc.stub.AbstractStub.StubFactory<ProbeInputStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<ProbeInputStub>() {
        @java.lang.Override
        public ProbeInputStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new ProbeInputStub(channel, callOptions);
        }
      };
    return ProbeInputStub.newStub(factory, channel);
  }

  /**
   * Creates a new blocking-style stub that supports unary and streaming output calls on the service
   */
  public static ProbeInputBlockingStub newBlockingStub(
      io.grpc.Channel channel) {
    io.grpc.stub.AbstractStub.StubFactory<ProbeInputBlockingStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<ProbeInputBlockingStub>() {
        @java.lang.Override
        public ProbeInputBlockingStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new ProbeInputBlockingStub(channel, callOptions);
        }
      };
    return ProbeInputBlockingStub.newStub(factory, channel);
  }

  /**
   * Creates a new ListenableFuture-style stub that supports unary calls on the service
   */
  public static ProbeInputFutureStub newFutureStub(
      io.grpc.Channel channel) {
    io.grpc.stub.AbstractStub.StubFactory<ProbeInputFutureStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<ProbeInputFutureStub>() {
        @java.lang.Override
        public ProbeInputFutureStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new ProbeInputFutureStub(channel, callOptions);
        }
      };
    return ProbeInputFutureStub.newStub(factory, channel);
  }

  public static abstract class ProbeInputImplBase implements io.grpc.BindableService {

    /**
     * Unless overridden, the client receives an UNIMPLEMENTED status for Push.
     */
    public void push(ProbeService.PushRequest request,
        io.grpc.stub.StreamObserver<ProbeService.PushResponse> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getPushMethod(), responseObserver);
    }

    public io.grpc.stub.StreamObserver<ProbeService.Probe> pushStreamed(
        io.grpc.stub.StreamObserver<ProbeService.PushStreamedResponse> responseObserver) {
      // Unless overridden, the call is closed with UNIMPLEMENTED and the returned observer ignores
      // any Probe messages the client sends.
      return io.grpc.stub.ServerCalls.asyncUnimplementedStreamingCall(getPushStreamedMethod(), responseObserver);
    }

    /**
     * Each descriptor is paired with a handler carrying its METHODID constant, and that id must
     * match the case that handles it in MethodHandlers.
     */
    @java.lang.Override public final io.grpc.ServerServiceDefinition bindService() {
      return io.grpc.ServerServiceDefinition.builder(getServiceDescriptor())
          .addMethod(
            getPushMethod(),
            io.grpc.stub.ServerCalls.asyncUnaryCall(
              new MethodHandlers<
                ProbeService.PushRequest,
                ProbeService.PushResponse>(
                  this, METHODID_PUSH)))
          .addMethod(
            getPushStreamedMethod(),
            io.grpc.stub.ServerCalls.asyncBidiStreamingCall(
              new MethodHandlers<
                ProbeService.Probe,
                ProbeService.PushStreamedResponse>(
                  this, METHODID_PUSH_STREAMED)))
          .build();
    }
  }

  public static final class ProbeInputStub extends io.grpc.stub.AbstractAsyncStub<ProbeInputStub> {
    /**
     * Only newStub and build can create stubs, so every instance is tied to a channel and call
     * options.
     */
    private ProbeInputStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @java.lang.Override
    public ProbeInputStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new ProbeInputStub(channel, callOptions);
    }

    public void push(ProbeService.PushRequest request,
        io.grpc.stub.StreamObserver<ProbeService.PushResponse> responseObserver) {
      // Returns at once; the response or error is delivered later to responseObserver.
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getPushMethod(), getCallOptions()), request, responseObserver);
    }

    public io.grpc.stub.StreamObserver<ProbeService.Probe> pushStreamed(
        io.grpc.stub.StreamObserver<ProbeService.PushStreamedResponse> responseObserver) {
      // The caller writes Probe messages to the returned observer and calls onCompleted when done
      // sending, while server responses arrive on responseObserver.
      return io.grpc.stub.ClientCalls.asyncBidiStreamingCall(
          getChannel().newCall(getPushStreamedMethod(), getCallOptions()), responseObserver);
    }
  }

  public static final class ProbeInputBlockingStub extends io.grpc.stub.AbstractBlockingStub<ProbeInputBlockingStub> {
    private ProbeInputBlockingStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @java.lang.Override
    public ProbeInputBlockingStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new ProbeInputBlockingStub(channel, callOptions);
    }

    /**
     * Blocks the calling thread until the server replies; a failed call surfaces as a
     * StatusRuntimeException.
     */
    public ProbeService.PushResponse push(ProbeService.PushRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getPushMethod(), getCallOptions(), request);
    }
  }

  public static final class ProbeInputFutureStub extends io.grpc.stub.AbstractFutureStub<ProbeInputFutureStub> {
    private ProbeInputFutureStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @java.lang.Override
    public ProbeInputFutureStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new ProbeInputFutureStub(channel, callOptions);
    }

    public com.google.common.util.concurrent.ListenableFuture<ProbeService.PushResponse> push(
        ProbeService.PushRequest request) {
      // The future completes with the single response or fails with the call's status.
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getPushMethod(), getCallOptions()), request);
    }
  }

  /**
   * The ids are only local dispatch keys for MethodHandlers, so they must stay distinct and agree
   * with bindService and the switch cases.
   */
  private static final int METHODID_PUSH = 0;
  private static final int METHODID_PUSH_STREAMED = 1;

  public static final class MethodHandlers<Req, Resp> implements
      io.grpc.stub.ServerCalls.UnaryMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.ServerStreamingMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.ClientStreamingMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.BidiStreamingMethod<Req, Resp> {
    private final ProbeInputImplBase serviceImpl;
    private final int methodId;

    /**
     * One handler instance is created per method in bindService, sharing the service
     * implementation.
     */
    public MethodHandlers(ProbeInputImplBase serviceImpl, int methodId) {
      this.serviceImpl = serviceImpl;
      this.methodId = methodId;
    }

    @java.lang.Override
    @java.lang.SuppressWarnings("unchecked")
    public void invoke(Req request, io.grpc.stub.StreamObserver<Resp> responseObserver) {
      switch (methodId) {
        case METHODID_PUSH:
          serviceImpl.push((ProbeService.PushRequest) request,
              (io.grpc.stub.StreamObserver<ProbeService.PushResponse>) responseObserver);
          break;
        default:
          // Reached only if an id is bound with a call type that does not match it, for example a
          // streaming id under asyncUnaryCall.
          throw new AssertionError();
      }
    }

    @java.lang.Override
    @java.lang.SuppressWarnings("unchecked")
    public io.grpc.stub.StreamObserver<Req> invoke(
        io.grpc.stub.StreamObserver<Resp> responseObserver) {
      switch (methodId) {
        case METHODID_PUSH_STREAMED:
          return (io.grpc.stub.StreamObserver<Req>) serviceImpl.pushStreamed(
              (io.grpc.stub.StreamObserver<ProbeService.PushStreamedResponse>) responseObserver);
        default:
          throw new AssertionError();
      }
    }
  }

  private static volatile io.grpc.ServiceDescriptor serviceDescriptor;

  public static io.grpc.ServiceDescriptor getServiceDescriptor() {
    io.grpc.ServiceDescriptor result = serviceDescriptor;
    if (result == null) {
      synchronized (ProbeInputGrpc.class) {
        result = serviceDescriptor;
        if (result == null) {
          // Built from the same cached method descriptors that bindService registers, so the
          // service definition and this descriptor list identical methods.
          serviceDescriptor = result = io.grpc.ServiceDescriptor.newBuilder(SERVICE_NAME)
              .addMethod(getPushMethod())
              .addMethod(getPushStreamedMethod())
              .build();
        }
      }
    }
    return result;
  }
}

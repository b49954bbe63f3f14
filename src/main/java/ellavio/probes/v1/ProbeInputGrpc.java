/*
 * Declares a client stub for a probe service whose push-streamed method descriptor sits in a
 * volatile static field; build lets AbstractStub create copies bound to the same channel with new
 * call options.
 */
package ellavio.probes.v1;

public final class ProbeInputGrpc {

  public static volatile io.grpc.MethodDescriptor<ProbeService.Probe,
      ProbeService.PushStreamedResponse> getPushStreamedMethod;

  public static final class ProbeInputStub extends io.grpc.stub.AbstractStub<ProbeInputStub> {
    private ProbeInputStub(io.grpc.Channel channel) {
      super(channel);
    }

    private ProbeInputStub(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @java.lang.Override
    protected ProbeInputStub build(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      return new ProbeInputStub(channel, callOptions);
    }
  }
}

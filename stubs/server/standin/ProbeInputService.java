// Stand-in server (not app code): the gRPC probe service ixdavel.traffic.probe.input.v1.ProbeInput on the project's
// generated classes. PushStreamed stores each Probe and answers it with PushStreamedResponse{received time, ok=true};
// the server's side completes when the client completes. Push (unary) stores the probe and answers PushResponse.
package standin;

import io.grpc.stub.StreamObserver;
import ixdavel.traffic.probe.input.v1.ProbeInputGrpc;
import ixdavel.traffic.probe.input.v1.ProbeService;

import java.sql.SQLException;
import java.util.Map;
import java.util.TreeMap;

final class ProbeInputService extends ProbeInputGrpc.ProbeInputImplBase {
    private final StandinStore store;

    ProbeInputService(StandinStore store) {
        this.store = store;
    }

    @Override
    public StreamObserver<ProbeService.Probe> pushStreamed(StreamObserver<ProbeService.PushStreamedResponse> responses) {
        return new StreamObserver<ProbeService.Probe>() {
            @Override
            public void onNext(ProbeService.Probe probe) {
                boolean ok = save(probe);
                responses.onNext(ProbeService.PushStreamedResponse.newBuilder()
                        .setReceivedTimestampUnixUtcMs(System.currentTimeMillis())
                        .setOk(ok)
                        .build());
            }

            @Override
            public void onError(Throwable t) {
                // the client went away; nothing to answer
            }

            @Override
            public void onCompleted() {
                responses.onCompleted();
            }
        };
    }

    @Override
    public void push(ProbeService.PushRequest request, StreamObserver<ProbeService.PushResponse> response) {
        save(request.getProbe());
        response.onNext(ProbeService.PushResponse.getDefaultInstance());
        response.onCompleted();
    }

    private boolean save(ProbeService.Probe p) {
        StringBuilder extra = new StringBuilder("{");
        for (Map.Entry<String, ProbeService.Primitive> e : new TreeMap<>(p.getAdditionalDataMap()).entrySet()) {
            if (extra.length() > 1) extra.append(", ");
            ProbeService.Primitive v = e.getValue();
            extra.append('"').append(e.getKey()).append("\": ");
            if (v.hasIntValue()) extra.append(v.getIntValue());
            else if (v.hasLongValue()) extra.append(v.getLongValue());
            else if (v.hasDoubleValue()) extra.append(v.getDoubleValue());
            else if (v.hasStringValue()) extra.append('"').append(v.getStringValue().replace("\\", "\\\\").replace("\"", "\\\"")).append('"');
            else extra.append("null");
        }
        extra.append('}');
        try {
            store.probe(p.getSessionId(), p.getDeviceId(), p.getOriginatorId(), p.getSoftwareId(), p.getSoftwareVersion(),
                    p.getTelemetryVersion(), p.getTimestampUnixUtcMs(), p.getCreationTimestampUnixUtcMs(),
                    p.getTimezoneOffsetSeconds(), p.getLatitudeInDegrees(), p.getLongitudeInDegrees(),
                    p.hasSpeedInMps() ? p.getSpeedInMps().getValue() : null,
                    p.hasHeadingInDegrees() ? p.getHeadingInDegrees().getValue() : null,
                    p.hasAccuracyHorizontalInMeters() ? p.getAccuracyHorizontalInMeters().getValue() : null,
                    p.hasAltitudeInMeters() ? p.getAltitudeInMeters().getValue() : null,
                    extra.toString());
            return true;
        } catch (SQLException e) {
            System.err.println("standin: probe not stored: " + e);
            return false;
        }
    }
}

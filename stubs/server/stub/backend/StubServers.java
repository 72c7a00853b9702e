// Stand-in (stubs/): starts the stand-in servers on loopback and registers every module's endpoints.
package stub.backend;

import java.io.IOException;

public final class StubServers {
    private StubServers() {
    }

    /** The backend with every module's endpoints, started on a free loopback port. */
    public static StubBackend startBackend() throws IOException {
        StubBackend backend = new StubBackend();
        // each module adds one line here
        NulleEndpoints campus = NulleEndpoints.register(backend);
        PlanEndpoints plans = PlanEndpoints.register(backend);
        RepairEndpoints.register(backend);
        CanteenEndpoints canteen = CanteenEndpoints.register(backend);
        AppEndpoints app = AppEndpoints.register(backend);
        MeetingEndpoints.register(backend, campus);
        LoginEndpoints.register(backend, app, canteen, plans);
        return backend.start();
    }
}

package unnamed;

/**
 * Empty marker type; it only selects BeethovenServiceStub's public constructor.
 */
public class ServiceStubMarker {
}

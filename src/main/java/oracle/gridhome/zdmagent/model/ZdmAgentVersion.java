package oracle.gridhome.zdmagent.model;

/** Version of the zdm agent itself (rather than the API version, which is a different thing)
 */
public abstract class ZdmAgentVersion {
}

package oracle.gridhome.zdmagent.model;

/** Version of the zdm agent http-API (rather than the agent version itself)
 */
public abstract class ZdmApiVersion {
}

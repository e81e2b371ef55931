package oracle.gridhome.mbean;

/**
 * This declares no methods, so an MBean registered with it exposes no operations or attributes.
 */
public interface PeerServerMBean{

}

/*
 * Declares a fluent setup for a fast GI deployment. Each setter returns the interface type, so
 * setters can be chained before deploy is called, and each getter reads back the matching setting.
 * Only deploy declares a checked exception.
 */
package oracle.gridhome.operation;

import java.util.List;

import oracle.cluster.remote.RemoteUserInfo;
import oracle.gridhome.impl.operation.OperationException;
import oracle.gridhome.repository.Image;

public interface GIFastDeployOperation {

  public String getMountPath();
  public GIFastDeployOperation setMountPath(String mountPath);

  public String getGIHomePath();
  public GIFastDeployOperation setGIHomePath(String giHomePath);

  public RemoteUserInfo getUserInfo();
  public GIFastDeployOperation setUserInfo(RemoteUserInfo userInfo);

  /**
   * The nodes are given as a first node, a list of remaining nodes and a separate cluster node
   * list, each set on its own.
   */
  public String getFirstNode();
  public GIFastDeployOperation setFirstNode(String firstNode);

  public List<String> getRemainingNodes();
  public GIFastDeployOperation setRemainingNodes(List<String> remainingNodes);

  public List<String> getClusterNodes();
  public GIFastDeployOperation setClusterNodes(List<String> clusterNodes);

  public Image getImage();
  public GIFastDeployOperation setImage(Image image);

  public String getGIUser();
  public GIFastDeployOperation setGIUser(String giUser);

  public String getResponseFile();
  public GIFastDeployOperation setResponseFile(String responseFile);

  /**
   * The only action, returning a String; configuration setters and getters declare no checked
   * exception, so any OperationException comes from here.
   */
  public String deploy() throws OperationException;

} //~ GIFastDeploy Interface

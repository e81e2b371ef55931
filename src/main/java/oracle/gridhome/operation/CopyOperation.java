/*
 * Declares copying an image path to or from a client identified by an id, with a tag string,
 * returning a String result.
 */
package oracle.gridhome.operation;

import java.util.List;

import oracle.gridhome.impl.operation.OperationException;

public interface CopyOperation
{
  public String copyTo(String imagePath, String clientId, String tag) throws OperationException;
  public String copyFrom(String imagePath, String clientId, String tag) throws OperationException;
  public String copyToLocal(String imagePath, String clientId, String tag) throws OperationException;
  /**
   * An overload of copyToLocal that takes a list of images instead of a single image path.
   */
  public String copyToLocal(List<String> imageList, String clientId, String tag) throws OperationException;
}

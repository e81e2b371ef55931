// Stand-in for the cloud SDK: client of the cloud object storage service, which cannot be reached from here.
package com.oracle.bmc.objectstorage;

import com.oracle.bmc.Region;
import com.oracle.bmc.auth.AbstractAuthenticationDetailsProvider;
import com.oracle.bmc.model.BmcException;
import com.oracle.bmc.objectstorage.requests.CreatePreauthenticatedRequestRequest;
import com.oracle.bmc.objectstorage.requests.DeleteObjectRequest;
import com.oracle.bmc.objectstorage.requests.DeletePreauthenticatedRequestRequest;
import com.oracle.bmc.objectstorage.requests.GetBucketRequest;
import com.oracle.bmc.objectstorage.requests.GetObjectRequest;
import com.oracle.bmc.objectstorage.requests.PutObjectRequest;
import com.oracle.bmc.objectstorage.responses.CreatePreauthenticatedRequestResponse;
import com.oracle.bmc.objectstorage.responses.GetBucketResponse;
import com.oracle.bmc.objectstorage.responses.GetObjectResponse;

public class ObjectStorageClient
{
  private Region m_region;

  private ObjectStorageClient()
  {
  }

  public static Builder builder()
  {
    return new Builder();
  }

  /** The region that the requests would go to. */
  public void setRegion(Region region)
  {
    m_region = region;
  }

  /**
   * Fails: the address of the service in a region is not known here, and none is made up.
   */
  public String getEndpoint()
  {
    throw new BmcException(-1, "no endpoint of the cloud object storage service is known on this"
        + " machine" + (m_region != null ? " for region " + m_region : ""));
  }

  /** Fails: no request reaches the service from this machine. */
  public GetBucketResponse getBucket(GetBucketRequest request)
  {
    throw unreachable("read of bucket " + request.getNamespaceName() + "/"
        + request.getBucketName());
  }

  /** Fails: no request reaches the service from this machine; the body is not read. */
  public void putObject(PutObjectRequest request)
  {
    throw unreachable("upload of object " + object(request.getNamespaceName(),
        request.getBucketName(), request.getObjectName()));
  }

  /** Fails: no request reaches the service from this machine. */
  public GetObjectResponse getObject(GetObjectRequest request)
  {
    throw unreachable("download of object " + object(request.getNamespaceName(),
        request.getBucketName(), request.getObjectName()));
  }

  /** Fails: no request reaches the service from this machine, so the object stays. */
  public void deleteObject(DeleteObjectRequest request)
  {
    throw unreachable("delete of object " + object(request.getNamespaceName(),
        request.getBucketName(), request.getObjectName()));
  }

  /** Fails: no request reaches the service from this machine, so no access is granted. */
  public CreatePreauthenticatedRequestResponse createPreauthenticatedRequest(
      CreatePreauthenticatedRequestRequest request)
  {
    throw unreachable("pre-authenticated request on bucket " + request.getNamespaceName() + "/"
        + request.getBucketName());
  }

  /** Fails: no request reaches the service from this machine. */
  public void deletePreauthenticatedRequest(DeletePreauthenticatedRequestRequest request)
  {
    throw unreachable("delete of pre-authenticated request " + request.getParId()
        + " of bucket " + request.getNamespaceName() + "/" + request.getBucketName());
  }

  private static String object(String namespaceName, String bucketName, String objectName)
  {
    return namespaceName + "/" + bucketName + "/" + objectName;
  }

  private BmcException unreachable(String what)
  {
    return new BmcException(-1, "the cloud object storage service cannot be reached from this"
        + " machine: " + what + (m_region != null ? " in region " + m_region : "")
        + " was not sent");
  }

  public static class Builder
  {
    public ObjectStorageClient build(AbstractAuthenticationDetailsProvider provider)
    {
      return new ObjectStorageClient();
    }
  }
}

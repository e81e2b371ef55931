package oracle.rhp.oci.casper;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.ProxySelector;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import com.oracle.bmc.Region;
import com.oracle.bmc.auth.AuthenticationDetailsProvider;
import com.oracle.bmc.model.BmcException;
import com.oracle.bmc.objectstorage.ObjectStorageClient;
import com.oracle.bmc.objectstorage.model.CreatePreauthenticatedRequestDetails;
import com.oracle.bmc.objectstorage.model.PreauthenticatedRequest;
import com.oracle.bmc.objectstorage.requests.CreatePreauthenticatedRequestRequest;
import com.oracle.bmc.objectstorage.requests.DeleteObjectRequest;
import com.oracle.bmc.objectstorage.requests.DeletePreauthenticatedRequestRequest;
import com.oracle.bmc.objectstorage.requests.GetBucketRequest;
import com.oracle.bmc.objectstorage.requests.GetObjectRequest;
import com.oracle.bmc.objectstorage.requests.PutObjectRequest;

import lombok.Getter;

import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.remote.RemoteArgs;
import oracle.cluster.remote.RemoteFactory;
import oracle.ops.mgmt.command.CommandResult;
import oracle.ops.mgmt.trace.Trace;
import oracle.rhp.oci.common.SDKConfig;
import oracle.rhp.oci.resources.PrGcMsgID;

/**
 * A bucket of the object storage service, reached with the credentials of a cloud user: its
 * objects are put, got and deleted through the cloud SDK, and pre-authenticated requests (PARs)
 * give others access to them for a while.
 *
 * A file on another node is moved with curl on that node through a PAR URL, which goes to curl
 * on its standard input so that no command line shows it. Without a PAR URL a PAR for the object
 * is made for that transfer and deleted after it. A proxy set on the bucket is used by these
 * transfers.
 */
public class Bucket
{
  private static final String CURL = "/usr/bin/curl";
  private static final int TRANSFER_TIMEOUT = 10 * 60 * 60;
  private static final long TEMP_PAR_MILLIS = 60L * 60L * 1000L;

  private final AuthenticationDetailsProvider m_authProvider;
  private final Region m_region;
  private final String m_name;
  private final String m_namespace;

  private ObjectStorageClient m_client;
  private SDKConfig.ProxyDetails m_proxy;

  /**
   * @param authProvider  the credentials that sign the requests
   * @param region        the region of the bucket
   * @param bucketName    the name of the bucket
   * @param namespaceName the object storage namespace of the bucket
   * @throws InvalidArgsException if a value is missing
   * @throws CasperException      if the client of the service cannot be made
   */
  public Bucket(AuthenticationDetailsProvider authProvider, Region region, String bucketName,
                String namespaceName)
    throws CasperException, InvalidArgsException
  {
    if (bucketName == null || bucketName.trim().isEmpty())
    {
      throw new InvalidArgsException(PrGcMsgID.INVALID_ARG, "bucketName",
                                     String.valueOf(bucketName));
    }
    if (namespaceName == null || namespaceName.trim().isEmpty())
    {
      throw new InvalidArgsException(PrGcMsgID.INVALID_ARG, "namespaceName",
                                     String.valueOf(namespaceName));
    }
    m_authProvider = authProvider;
    m_region = region;
    m_name = bucketName.trim();
    m_namespace = namespaceName.trim();
    if (authProvider != null)
    {
      client();
    }
  }

  /** The name of the bucket. */
  public String getName()
  {
    return m_name;
  }

  /** The namespace of the bucket. */
  public String getNamespace()
  {
    return m_namespace;
  }

  /** Sets the proxy that the transfers of files go through; null for none. */
  public void setProxy(SDKConfig.ProxyDetails proxy)
  {
    Trace.out("bucket %s will use proxy %s", m_name, proxy);
    m_proxy = proxy;
  }

  /** The proxy of the transfers, null for none. */
  public SDKConfig.ProxyDetails getProxy()
  {
    return m_proxy;
  }

  /**
   * The URI of the bucket, e.g. "https://objectstorage.region.example.com/n/ns/b/bucket"; the
   * URI of an object is this one plus "/o/" and its name.
   */
  public String getURI() throws CasperException
  {
    return endpoint() + "/n/" + m_namespace + "/b/" + m_name;
  }

  /**
   * The details of the bucket; asking for them also proves that the bucket exists and that the
   * user may read it.
   */
  public com.oracle.bmc.objectstorage.model.Bucket getDetails() throws CasperException
  {
    try
    {
      return client().getBucket(GetBucketRequest.builder().namespaceName(m_namespace)
                                  .bucketName(m_name).build()).getBucket();
    }
    catch (BmcException e)
    {
      throw failed("GetBucket", e);
    }
  }

  /**
   * Uploads the content of the stream as an object, replacing an object of that name. The
   * stream is closed.
   */
  public void putObject(String objectName, InputStream content)
    throws CasperException, InvalidArgsException
  {
    checkName(objectName);
    Trace.out("uploading object %s to bucket %s", objectName, m_name);
    try (InputStream in = content)
    {
      client().putObject(PutObjectRequest.builder().namespaceName(m_namespace).bucketName(m_name)
                           .objectName(objectName).putObjectBody(in).build());
    }
    catch (BmcException e)
    {
      throw failed("PutObject " + objectName, e);
    }
    catch (IOException e)
    {
      Trace.out("closing the content of %s failed : %s", objectName, e.getMessage());
    }
  }

  /**
   * Downloads an object into a local directory, as a file of the same name.
   *
   * @param objectName the object
   * @param localDir   the directory; it is created if missing
   */
  public void getObject(String objectName, String localDir)
    throws CasperException, InvalidArgsException
  {
    checkName(objectName);
    if (localDir == null || localDir.trim().isEmpty())
    {
      throw new InvalidArgsException(PrGcMsgID.INVALID_ARG, "localDir", String.valueOf(localDir));
    }
    Path target = Paths.get(localDir, Paths.get(objectName).getFileName().toString());
    Trace.out("downloading object %s of bucket %s to %s", objectName, m_name, target);
    try
    {
      Files.createDirectories(target.getParent());
      try (InputStream in = client().getObject(GetObjectRequest.builder()
                                                 .namespaceName(m_namespace).bucketName(m_name)
                                                 .objectName(objectName).build()).getInputStream())
      {
        Files.copy(in, target, StandardCopyOption.REPLACE_EXISTING);
      }
    }
    catch (BmcException e)
    {
      throw failed("GetObject " + objectName, e);
    }
    catch (IOException e)
    {
      throw new CasperException(PrGcMsgID.CASPER_FILE_FAIL, e, target, objectName, e.getMessage());
    }
  }

  /**
   * Downloads an object into a file on a node.
   *
   * @param objectName the object
   * @param localPath  the file on the node
   * @param node       the node, where curl runs; null runs the download here
   * @param remoteArgs how to run commands on the node; null runs the download here
   * @param parUrl     a PAR URL that reads the object, or one ending in '/' to which the object
   *                   name is added; null makes a PAR for the download
   */
  public void getObject(String objectName, String localPath, String node, RemoteArgs remoteArgs,
                        String parUrl)
    throws CasperException, InvalidArgsException
  {
    transfer(false, objectName, localPath, node, remoteArgs, parUrl);
  }

  /**
   * Uploads a file of a node as an object, through a PAR URL that writes the object, or one
   * ending in '/' to which the object name is added; null makes a PAR for the upload.
   *
   * @see #getObject(String, String, String, RemoteArgs, String)
   */
  public void putObject(String objectName, String filePath, String node, RemoteArgs remoteArgs,
                        String parUrl)
    throws CasperException, InvalidArgsException
  {
    transfer(true, objectName, filePath, node, remoteArgs, parUrl);
  }

  /**
   * Uploads a file of a node as an object through a PAR: the same as putObject with a node.
   */
  public void putObjectUsingPar(String objectName, String filePath, String node,
                                RemoteArgs remoteArgs, String parUrl)
    throws CasperException, InvalidArgsException
  {
    transfer(true, objectName, filePath, node, remoteArgs, parUrl);
  }

  /** Deletes an object. */
  public void deleteObject(String objectName) throws CasperException, InvalidArgsException
  {
    checkName(objectName);
    Trace.out("deleting object %s of bucket %s", objectName, m_name);
    try
    {
      client().deleteObject(DeleteObjectRequest.builder().namespaceName(m_namespace)
                              .bucketName(m_name).objectName(objectName).build());
    }
    catch (BmcException e)
    {
      throw failed("DeleteObject " + objectName, e);
    }
  }

  /**
   * Makes a PAR for one object.
   *
   * @param isReadOnly true for a PAR that reads the object, false for one that also writes it
   * @param objectName the object
   * @param expiryTime when the PAR ends
   */
  public ParDetails createPar(boolean isReadOnly, String objectName, Date expiryTime)
    throws CasperException, InvalidArgsException
  {
    return createPar(isReadOnly, objectName, expiryTime, false);
  }

  /**
   * Makes a PAR for one object or, as a prefix PAR, for the objects whose names start with the
   * prefix: the URL of a prefix PAR ends in '/' and takes the name of an object after it.
   *
   * @param isReadOnly true for a PAR that reads, false for one that also writes
   * @param objectName the object, or the prefix of the objects that the PAR is made for
   * @param expiryTime when the PAR ends
   * @param isPrefix   true for a PAR on the objects under the prefix
   */
  public ParDetails createPar(boolean isReadOnly, String objectName, Date expiryTime,
                              boolean isPrefix)
    throws CasperException, InvalidArgsException
  {
    checkName(objectName);
    if (expiryTime == null)
    {
      throw new InvalidArgsException(PrGcMsgID.INVALID_ARG, "expiryTime", "null");
    }
    CreatePreauthenticatedRequestDetails.AccessType accessType = isPrefix
      ? (isReadOnly ? CreatePreauthenticatedRequestDetails.AccessType.AnyObjectRead
                    : CreatePreauthenticatedRequestDetails.AccessType.AnyObjectReadWrite)
      : (isReadOnly ? CreatePreauthenticatedRequestDetails.AccessType.ObjectRead
                    : CreatePreauthenticatedRequestDetails.AccessType.ObjectReadWrite);
    String parName = "par-" + (isPrefix ? "prefix-" : "object-") + UUID.randomUUID();
    Trace.out("creating %s PAR %s for %s in bucket %s, expiring %s", accessType, parName,
              objectName, m_name, expiryTime);
    try
    {
      CreatePreauthenticatedRequestDetails.Builder details = CreatePreauthenticatedRequestDetails
        .builder().name(parName).accessType(accessType).timeExpires(expiryTime);
      details.objectName(objectName);
      PreauthenticatedRequest par = client()
        .createPreauthenticatedRequest(CreatePreauthenticatedRequestRequest.builder()
                                         .namespaceName(m_namespace).bucketName(m_name)
                                         .createPreauthenticatedRequestDetails(details.build())
                                         .build())
        .getPreauthenticatedRequest();
      return ParDetails.builder().id(par.getId()).name(parName).objectName(objectName)
        .url(endpoint() + par.getAccessUri()).timeExpires(par.getTimeExpires()).build();
    }
    catch (BmcException e)
    {
      throw failed("CreatePreauthenticatedRequest " + objectName, e);
    }
  }

  /** Deletes a PAR, which ends the access that it gave. */
  public void deletePar(String parId) throws CasperException, InvalidArgsException
  {
    if (parId == null || parId.trim().isEmpty())
    {
      throw new InvalidArgsException(PrGcMsgID.INVALID_ARG, "parId", String.valueOf(parId));
    }
    Trace.out("deleting PAR %s of bucket %s", parId, m_name);
    try
    {
      client().deletePreauthenticatedRequest(DeletePreauthenticatedRequestRequest.builder()
                                               .namespaceName(m_namespace).bucketName(m_name)
                                               .parId(parId).build());
    }
    catch (BmcException e)
    {
      throw failed("DeletePreauthenticatedRequest " + parId, e);
    }
  }

  /**
   * Moves a file to (upload) or from an object through a PAR URL: with curl on the node, or here
   * when no node or no way to reach it is given.
   */
  private void transfer(boolean isUpload, String objectName, String filePath, String node,
                        RemoteArgs remoteArgs, String parUrl)
    throws CasperException, InvalidArgsException
  {
    checkName(objectName);
    if (filePath == null || filePath.trim().isEmpty())
    {
      throw new InvalidArgsException(PrGcMsgID.INVALID_ARG, "filePath", String.valueOf(filePath));
    }
    ParDetails tempPar = null;
    String url = parUrl;
    if (url == null || url.trim().isEmpty())
    {
      Date expiry = new Date(System.currentTimeMillis() + TEMP_PAR_MILLIS);
      tempPar = createPar(!isUpload, objectName, expiry);
      url = tempPar.getUrl();
    }
    else if (url.endsWith("/"))
    {
      url = url + objectName;
    }
    try
    {
      if (node != null && remoteArgs != null)
      {
        curl(isUpload, objectName, filePath, node, remoteArgs, url);
      }
      else
      {
        http(isUpload, objectName, filePath, url);
      }
    }
    finally
    {
      if (tempPar != null)
      {
        try
        {
          deletePar(tempPar.getId());
        }
        catch (CasperException | InvalidArgsException e)
        {
          Trace.out("could not delete PAR %s : %s", tempPar.getId(), e.getMessage());
        }
      }
    }
  }

  /** Runs curl on the node, the URL given on its standard input. */
  private void curl(boolean isUpload, String objectName, String filePath, String node,
                    RemoteArgs remoteArgs, String url)
    throws CasperException
  {
    List<String> args = new ArrayList<String>();
    args.add("-sS");
    args.add("-f");
    if (isUpload)
    {
      args.add("-T");
      args.add(filePath);
      args.add("-X");
      args.add("PUT");
    }
    else
    {
      args.add("-o");
      args.add(filePath);
    }
    if (m_proxy != null)
    {
      args.add("-x");
      args.add(m_proxy.toUrl());
    }
    args.add("-K");
    args.add("-");
    Trace.out("%s object %s %s %s on node %s", isUpload ? "uploading" : "downloading", objectName,
              isUpload ? "from" : "to", filePath, node);
    Map<String, CommandResult> results;
    try
    {
      remoteArgs.setStdin(new String[] { "--url " + url });
      results = RemoteFactory.getInstance().getExecCommandNoUserEq(remoteArgs)
        .runCmd(CURL, args.toArray(new String[0]), new String[0], new String[] { node },
                TRANSFER_TIMEOUT);
    }
    catch (Exception e)
    {
      // the remote layer fails with its own exceptions (invalid arguments, execution or
      // composite operation failures): each one is a failed transfer
      Trace.out("transfer of %s on node %s failed : %s : %s", objectName, node,
                e.getClass().getName(), e.getMessage());
      throw new CasperException(PrGcMsgID.CASPER_TRANSFER_FAIL, e, objectName, filePath, node,
                                e.getMessage());
    }
    finally
    {
      remoteArgs.setStdin(null);
    }
    CommandResult result = (results != null) ? results.get(node) : null;
    if (result != null && !result.getStatus())
    {
      String[] out = result.getResultString();
      throw new CasperException(PrGcMsgID.CASPER_TRANSFER_FAIL, objectName, filePath, node,
                                out != null ? String.join(" ", out) : "curl failed");
    }
  }

  /** Moves the file here over HTTP, through the proxy if one is set. */
  private void http(boolean isUpload, String objectName, String filePath, String url)
    throws CasperException
  {
    String here = "localhost";
    Trace.out("%s object %s %s %s", isUpload ? "uploading" : "downloading", objectName,
              isUpload ? "from" : "to", filePath);
    HttpClient.Builder builder = HttpClient.newBuilder().connectTimeout(Duration.ofMinutes(1))
      .followRedirects(HttpClient.Redirect.NORMAL);
    if (m_proxy != null && m_proxy.getHostname() != null)
    {
      builder.proxy(ProxySelector.of(new InetSocketAddress(m_proxy.getHostname(),
                                                           m_proxy.getPort() != null
                                                           ? m_proxy.getPort() : 80)));
    }
    HttpClient httpClient = builder.build();
    Path file = Paths.get(filePath);
    try
    {
      HttpResponse<?> response;
      if (isUpload)
      {
        HttpRequest request = HttpRequest.newBuilder(URI.create(url))
          .PUT(HttpRequest.BodyPublishers.ofFile(file)).build();
        response = httpClient.send(request, HttpResponse.BodyHandlers.ofString());
      }
      else
      {
        if (file.getParent() != null)
        {
          Files.createDirectories(file.getParent());
        }
        HttpRequest request = HttpRequest.newBuilder(URI.create(url)).GET().build();
        Path part = file.resolveSibling(file.getFileName() + ".part");
        response = httpClient.send(request, HttpResponse.BodyHandlers.ofFile(part));
        if (response.statusCode() / 100 == 2)
        {
          Files.move(part, file, StandardCopyOption.REPLACE_EXISTING);
        }
        else
        {
          Files.deleteIfExists(part);
        }
      }
      if (response.statusCode() / 100 != 2)
      {
        throw new CasperException(PrGcMsgID.CASPER_TRANSFER_FAIL, objectName, filePath, here,
                                  "HTTP status " + response.statusCode());
      }
    }
    catch (IOException | IllegalArgumentException e)
    {
      throw new CasperException(PrGcMsgID.CASPER_TRANSFER_FAIL, e, objectName, filePath, here,
                                e.getMessage());
    }
    catch (InterruptedException e)
    {
      Thread.currentThread().interrupt();
      throw new CasperException(PrGcMsgID.CASPER_TRANSFER_FAIL, e, objectName, filePath, here,
                                "interrupted");
    }
  }

  /** The object storage client, made on first use. */
  private synchronized ObjectStorageClient client() throws CasperException
  {
    if (m_client == null)
    {
      try
      {
        ObjectStorageClient client = ObjectStorageClient.builder().build(m_authProvider);
        if (m_region != null)
        {
          client.setRegion(m_region);
        }
        m_client = client;
      }
      catch (BmcException | IllegalArgumentException e)
      {
        throw new CasperException(PrGcMsgID.CASPER_REQUEST_FAIL, e, "CreateClient", m_name,
                                  m_namespace, e.getMessage());
      }
    }
    return m_client;
  }

  /** The endpoint of the service, without a trailing '/'. */
  private String endpoint() throws CasperException
  {
    String endpoint = client().getEndpoint();
    while (endpoint != null && endpoint.endsWith("/"))
    {
      endpoint = endpoint.substring(0, endpoint.length() - 1);
    }
    return endpoint;
  }

  private CasperException failed(String request, BmcException e)
  {
    Trace.out("%s on bucket %s failed : %s", request, m_name, e.getMessage());
    return new CasperException(PrGcMsgID.CASPER_REQUEST_FAIL, e, request, m_name, m_namespace,
                               e.getMessage());
  }

  private static void checkName(String objectName) throws InvalidArgsException
  {
    if (objectName == null || objectName.trim().isEmpty())
    {
      throw new InvalidArgsException(PrGcMsgID.INVALID_ARG, "objectName",
                                     String.valueOf(objectName));
    }
  }

  @Override
  public String toString()
  {
    return "Bucket(" + m_namespace + "/" + m_name + ")";
  }

  /** A pre-authenticated request: its id, its name, its full URL and when it ends. */
  @Getter
  @lombok.Builder(builderClassName = "Builder")
  public static class ParDetails
  {
    private final String id;
    private final String name;
    private final String objectName;
    private final String url;
    private final Date timeExpires;

    /** Shows the id and the object, never the URL, which grants access. */
    @Override
    public String toString()
    {
      return "ParDetails(id=" + id + ", objectName=" + objectName + ", timeExpires=" + timeExpires
             + ")";
    }
  }
}

package oracle.rhp.oci.database;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import com.oracle.bmc.Region;
import com.oracle.bmc.auth.AuthenticationDetailsProvider;
import com.oracle.bmc.database.model.AutonomousDatabase;
import com.oracle.bmc.database.model.GenerateAutonomousDatabaseWalletDetails;
import com.oracle.bmc.database.requests.GenerateAutonomousDatabaseWalletRequest;
import com.oracle.bmc.database.requests.GetAutonomousDatabaseRequest;
import com.oracle.bmc.model.BmcException;

import lombok.Getter;

import oracle.cluster.common.InvalidArgsException;
import oracle.ops.mgmt.trace.Trace;
import oracle.rhp.oci.resources.PrGcMsgID;

/**
 * An autonomous database of the cloud. Each question reads the current details of the database
 * from the database service; the wallet with its credentials and connect strings is downloaded
 * into a directory.
 */
public class AutonomousOciDatabase extends OciDatabase
{
  private static final String WALLET_CHARS =
    "ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnopqrstuvwxyz23456789";
  private static final int WALLET_PASSWORD_LENGTH = 20;

  /** How the compute of a database is counted. */
  public enum ComputeModels
  {
    OCPU, ECPU
  }

  /**
   * @param authProvider the credentials that sign the requests
   * @param region       the region of the database
   * @param ocid         the identifier of the database
   * @throws InvalidArgsException if the identifier does not name an autonomous database
   */
  public AutonomousOciDatabase(AuthenticationDetailsProvider authProvider, Region region,
                               String ocid)
    throws InvalidArgsException
  {
    super(authProvider, region, ocid);
    if (!isAutonomousDatabaseOcid(ocid))
    {
      throw new InvalidArgsException(PrGcMsgID.DB_INVALID_OCID, ocid);
    }
  }

  @Override
  public LifecycleState getLifecycleState() throws OciDatabaseException
  {
    AutonomousDatabase.LifecycleState state = details().getLifecycleState();
    return LifecycleState.fromName(state != null ? state.toString() : null);
  }

  /**
   * ATPS, ADWS or ADBS for a serverless database, ATPD or ADWD for a dedicated one, ADBCC for one
   * at the customer.
   */
  @Override
  public DbSystemType getDatabaseSystemType() throws OciDatabaseException
  {
    AutonomousDatabase adb = details();
    if (AutonomousDatabase.InfrastructureType.CloudAtCustomer.equals(adb.getInfrastructureType()))
    {
      return DbSystemType.ADBCC;
    }
    boolean isDedicated = Boolean.TRUE.equals(adb.getIsDedicated());
    AutonomousDatabase.DbWorkload workload = adb.getDbWorkload();
    if (AutonomousDatabase.DbWorkload.Oltp.equals(workload))
    {
      return isDedicated ? DbSystemType.ATPD : DbSystemType.ATPS;
    }
    if (AutonomousDatabase.DbWorkload.Dw.equals(workload))
    {
      return isDedicated ? DbSystemType.ADWD : DbSystemType.ADWS;
    }
    return isDedicated ? DbSystemType.UnknownEnumValue : DbSystemType.ADBS;
  }

  @Override
  public boolean isCloudAtCustomer() throws OciDatabaseException
  {
    return AutonomousDatabase.InfrastructureType.CloudAtCustomer
      .equals(details().getInfrastructureType());
  }

  /** The compute model of the database: the name of a ComputeModels constant. */
  public String getComputeModel() throws OciDatabaseException
  {
    AutonomousDatabase.ComputeModel model = details().getComputeModel();
    return (model != null ? model.toString() : ComputeModels.OCPU.toString()).toUpperCase();
  }

  /** The CPU cores of a database counted in OCPUs. */
  public Integer getCpuCoreCount() throws OciDatabaseException
  {
    return details().getCpuCoreCount();
  }

  /** The compute of the database in units of its compute model. */
  public Float getComputeCount() throws OciDatabaseException
  {
    return details().getComputeCount();
  }

  /** The private IP addresses of the database, empty when it has no private endpoint. */
  public List<String> getPrivateIps() throws OciDatabaseException
  {
    String ip = details().getPrivateEndpointIp();
    if (ip == null || ip.trim().isEmpty())
    {
      return new ArrayList<String>();
    }
    return new ArrayList<String>(Collections.singletonList(ip.trim()));
  }

  /**
   * Downloads the wallet of the database and extracts it into a directory, which must exist.
   * The wallet is made with a random password that is not kept: its auto-login files serve.
   *
   * @param credentialsLocation the directory
   */
  public void downloadWallet(String credentialsLocation) throws OciDatabaseException
  {
    File dir = new File(credentialsLocation);
    Trace.out("downloading the wallet of %s into %s", getOcid(), credentialsLocation);
    try (InputStream in = client().generateAutonomousDatabaseWallet(
           GenerateAutonomousDatabaseWalletRequest.builder()
             .autonomousDatabaseId(getOcid())
             .generateAutonomousDatabaseWalletDetails(GenerateAutonomousDatabaseWalletDetails
                                                        .builder().password(walletPassword())
                                                        .build())
             .build()).getInputStream();
         ZipInputStream zip = new ZipInputStream(in))
    {
      Path root = dir.getCanonicalFile().toPath();
      ZipEntry entry;
      int count = 0;
      while ((entry = zip.getNextEntry()) != null)
      {
        Path target = root.resolve(entry.getName()).normalize();
        if (!target.startsWith(root))
        {
          throw new IOException("wallet entry " + entry.getName() + " is outside " + root);
        }
        if (entry.isDirectory())
        {
          Files.createDirectories(target);
        }
        else
        {
          Files.createDirectories(target.getParent());
          Files.copy(zip, target, StandardCopyOption.REPLACE_EXISTING);
          count++;
        }
      }
      if (count == 0)
      {
        throw new IOException("the wallet has no files");
      }
      Trace.out("extracted %d wallet files into %s", count, root);
    }
    catch (BmcException e)
    {
      throw failed("GenerateAutonomousDatabaseWallet", e);
    }
    catch (IOException e)
    {
      throw new OciDatabaseException(PrGcMsgID.DB_WALLET_FAIL, e, getOcid(), credentialsLocation,
                                     e.getMessage());
    }
  }

  /** The current details of the database. */
  private AutonomousDatabase details() throws OciDatabaseException
  {
    try
    {
      return client().getAutonomousDatabase(GetAutonomousDatabaseRequest.builder()
                                               .autonomousDatabaseId(getOcid()).build())
        .getAutonomousDatabase();
    }
    catch (BmcException e)
    {
      throw failed("GetAutonomousDatabase", e);
    }
  }

  /** A random password that meets the rules of wallet passwords: letters and digits. */
  private static String walletPassword()
  {
    SecureRandom random = new SecureRandom();
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < WALLET_PASSWORD_LENGTH - 2; i++)
    {
      sb.append(WALLET_CHARS.charAt(random.nextInt(WALLET_CHARS.length())));
    }
    // at least one letter and one digit
    sb.append((char) ('a' + random.nextInt(26))).append((char) ('2' + random.nextInt(8)));
    return sb.toString();
  }

  /** A service of an autonomous database: its name and its connect string. */
  @Getter
  @lombok.Builder(builderClassName = "Builder")
  public static class AdbService
  {
    /** The services of an autonomous database, named as the suffixes of their aliases. */
    public enum Name
    {
      HIGH, MEDIUM, LOW, TP, TPURGENT,
      HIGH_TLS, MEDIUM_TLS, LOW_TLS, TP_TLS, TPURGENT_TLS,
      UNKNOWN;

      /** The service with this name in any case, e.g. "high_tls"; UNKNOWN for none. */
      public static Name getEnumMember(String value)
      {
        String key = (value != null) ? value.trim() : "";
        for (Name n : values())
        {
          if (n != UNKNOWN && n.name().equalsIgnoreCase(key))
          {
            return n;
          }
        }
        return UNKNOWN;
      }

      /** The name as an alias suffix, e.g. "high_tls". */
      @Override
      public String toString()
      {
        return name().toLowerCase();
      }
    }

    private final Name name;
    private final String connectionString;
  }
}

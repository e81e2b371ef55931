package oracle.rhp.oci.database;

/**
 * A database that a migration targets, as far as its platform tells: its state, the kind of
 * system that runs it and where that system is. A database of the cloud answers from the database
 * service; one known only by its service name answers from what it is.
 */
public abstract class Database
{
  /** The kinds of system that run a database. */
  public enum DbSystemType
  {
    /** Serverless autonomous database for data warehouses. */
    ADWS,
    /** Serverless autonomous database for transactions. */
    ATPS,
    /** Serverless autonomous database of another workload. */
    ADBS,
    /** Dedicated autonomous database for data warehouses. */
    ADWD,
    /** Dedicated autonomous database for transactions. */
    ATPD,
    /** Autonomous database on infrastructure at the customer. */
    ADBCC,
    /** Database on an engineered system at the customer. */
    EXACC,
    /** Database on an engineered system. */
    EXADATA,
    /** Database on an appliance. */
    ODA,
    /** Database on a virtual machine or bare metal database system. */
    DBSYSTEM,
    /** A kind that these helpers do not know. */
    UnknownEnumValue
  }

  /** The lifecycle states of a database. */
  public enum LifecycleState
  {
    Provisioning,
    Available,
    Updating,
    Stopping,
    Stopped,
    Starting,
    Restoring,
    BackupInProgress,
    Terminating,
    Terminated,
    Unavailable,
    Failed,
    UnknownEnumValue;

    /** The state with this name in any case, UnknownEnumValue for none. */
    public static LifecycleState fromName(String name)
    {
      String key = (name != null) ? name.replace("_", "") : "";
      for (LifecycleState s : values())
      {
        if (s.name().equalsIgnoreCase(key))
        {
          return s;
        }
      }
      return UnknownEnumValue;
    }
  }

  /** What a database is mainly used for. */
  public enum DatabaseUsageType
  {
    OLTP,
    DW,
    MIXED
  }

  /** The lifecycle state of the database. */
  public abstract LifecycleState getLifecycleState() throws OciDatabaseException;

  /** The kind of system that runs the database. */
  public abstract DbSystemType getDatabaseSystemType() throws OciDatabaseException;

  /** True if the system of the database is at the customer; false by default. */
  public boolean isCloudAtCustomer() throws OciDatabaseException
  {
    return false;
  }
}

package oracle.rhp.oci.resources;

import oracle.ops.mgmt.nls.MessageKey;

/**
 * Message keys of the PrGc facility: the cloud service helpers. Each constant carries its id, which
 * getID() and toString() return; getName() and the ID field return the constant's name, which
 * keys the entries of PrGcMsg. A new constant takes an id that no other constant uses and goes
 * above DUMMY.
 */
public enum PrGcMsgID implements MessageKey
{
  /** Not a message: holds the facility code that getFacility() returns. */
  facility("PrGc"),

  /** "Retrieving the details of autonomous database {0} ..." */
  GET_ADB("1000"),

  /** "Retrieving the details of cloud database {0} ..." */
  GET_OCI_DB("1001"),

  /** "Downloading the credentials wallet of autonomous database {0} ..." */
  GET_ADB_WALLET("1002"),

  /** "Database {0} will be reached through its service {1}." */
  ADB_SERVICE("1003"),

  /** "Failed to read the messages of stream {0} at cursor {1}." */
  CONSUME_STREAM_FAIL("2000"),

  /** "Communication with agent {0} through stream {1} failed for job {2}." */
  ZDM_TO_DMSAGENT_COMM_FAIL("2001"),

  /** "Agent {0} returned an error for job {2}: {1}" */
  DMSAGENT_ERR_RS("2002"),

  /** "Agent {0} did not respond in time for job {1}." */
  DMSAGENT_RS_TIMEOUT("2003"),

  /** "Private endpoint {0} is not available." */
  PE_NOT_AVAIL("2004"),

  /** "No private IP address was found for the reverse connection." */
  RCE_CUSTOMER_IP_NULL("2005"),

  /** "The properties file {0} does not exist." */
  ZDMCS_PROP_FILE_NOT_EXISTS("2006"),

  /** "The metrics job interval "{0}" is not valid." */
  ZDMCS_INVALID_T2_JOB_INTERVAL("2007"),

  /** "The value "{1}" given for "{0}" is not valid." */
  INVALID_ARG("2008"),

  /** "Failed to set up the credentials of cloud user {0}: {1}" */
  OCI_AUTH_FAIL("2009"),

  /** "Identity service request {0} for user {1} failed: {2}" */
  OCI_IDENTITY_FAIL("2010"),

  /** "Failed to register the region of this host: {0}" */
  OCI_REGION_LOOKUP_FAIL("2011"),

  /** "Object storage request {0} on bucket {1} of namespace {2} failed: {3}" */
  CASPER_REQUEST_FAIL("2012"),

  /** "Transfer of object {0} to or from file {1} on node {2} failed: {3}" */
  CASPER_TRANSFER_FAIL("2013"),

  /** "Failed to access file {0} for object {1}: {2}" */
  CASPER_FILE_FAIL("2014"),

  /** "Database service request {0} for database {1} failed: {2}" */
  DB_REQUEST_FAIL("2015"),

  /** "Failed to store the credentials wallet of database {0} in {1}: {2}" */
  DB_WALLET_FAIL("2016"),

  /** ""{0}" does not identify a database of this kind." */
  DB_INVALID_OCID("2017"),

  /** "Streaming service request {0} for stream {1} failed: {2}" */
  STREAM_REQUEST_FAIL("2018"),

  /** "{1} messages could not be put into stream {0}: {2}" */
  STREAM_PUT_FAIL("2019"),

  /** "Dummy message": stays the last constant. */
  DUMMY("99999");

  private String m_value;

  /** The constant's name, as getName() returns it. */
  public String ID;

  private PrGcMsgID(String value)
  {
    m_value = value;
    ID = this.name();
  }

  /** The id, e.g. "1000". */
  public String toString()
  {
    return m_value;
  }

  /** "PrGc" for every constant. */
  public String getFacility()
  {
    return facility.toString();
  }

  public String getName()
  {
    return this.name();
  }

  public String getID()
  {
    return m_value;
  }
}

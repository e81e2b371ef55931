/*
 * Holds the storage region, bucket and backup user as a Jackson-mapped bean, with load taking the
 * region out of a dotted string.
 */
package oracle.gridhome.impl.operation;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import oracle.ops.mgmt.trace.Trace;

/**
 * Null fields are omitted when serialized; the empty strings set by the no-argument constructor
 * are still written.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
class Oci
{
  public String oci_region;
  public String oci_bucket;
  public String backup_user;

  @JsonCreator
  public Oci()
  {
    oci_region = "";
    oci_bucket = "";
    backup_user = "";
  }


  @JsonCreator
  public Oci(@JsonProperty("oci_region") String oci_region,
             @JsonProperty("oci_bucket") String oci_bucket,
                          @JsonProperty("backup_user") String backup_user)
  {
    this.oci_region = oci_region;
    this.oci_bucket = oci_bucket;
    this.backup_user = backup_user;
  }

  public void load(String region, String bucket, String user)
  {
    if (null != region && !region.isEmpty())
    {
      // Splits into at most three parts and keeps the second, e.g. a.b.c.d gives b. The region
      // needs at least one dot for that index to exist.
      String[] arrOfStr = region.split("\\.", 3);
      Trace.out("region "+ region);
      Trace.out("region split "+arrOfStr[1]);
      oci_region = arrOfStr[1];
    }
    oci_bucket = bucket;
    backup_user = user;
  }
}

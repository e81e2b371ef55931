package oracle.gridhome.repository19;

/**
 * The kinds of entity whose access rules a holder of the 19 release keeps.
 */
public enum HolderType
{
  IMAGE,
  IMAGETYPE,
  IMAGESERIES,
  ROLE,
  WORKINGCOPY,
  SITE,
  USER,
  USERACTION,
  ROOT_USERACTION,
  AUDIT,
  SCHEDULER
}

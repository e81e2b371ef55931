package oracle.gridhome.storage;

/**
 * The kind of snapshot to create: R is read-only, RW read-write.
 */
public enum SnapShotType
{
  R,
  RW
}

package oracle.gridhome.storage;

/**
 * How a file system exported from the server is mounted on a node. The name is what the mount
 * code compares, so READONLY mounts read-only and every other type read-write.
 */
public enum MountType
{
  READONLY,
  RW
}

/*
 * Wraps one GHCheckPoints so that status writes, property writes and property reads run one at a
 * time under a single lock. The existence and success checks call the wrapped store directly,
 * without the lock. Instances come from the Builder, whose checkpoint has to be set before any
 * method is used.
 */
package oracle.gridhome.impl.workflow.zdm;

import java.util.concurrent.locks.ReentrantLock;

import oracle.gridhome.common.GHCheckPointState;
import oracle.gridhome.common.GHCheckPoints;
import oracle.gridhome.common.GHCommonException;
import oracle.ops.mgmt.trace.Trace;

/*
 * m_ckptLock is used to maintain correctness of checkpoint, which may be accessed in parallel
 * by multiple threads.
 */

public class ZdmCheckpointParallel {

  /**
   * Static, so every instance shares one lock, even instances wrapping different GHCheckPoints
   * objects. Being reentrant, it lets a thread that already holds it enter again.
   */
  private static final ReentrantLock m_ckptLock = new ReentrantLock();
  /**
   * Stays null when the builder never got a checkpoint, and then the first call fails with a
   * NullPointerException.
   */
  GHCheckPoints checkpoint = null;

  boolean isGHCkptExists(String ckptName) {

    return checkpoint.isGHCkptExists(ckptName);

  }

  boolean isGHCkptPropertyExists(String ckptName, String property) {

    return checkpoint.isGHCkptPropertyExists(ckptName, property);
  }

  boolean isGHCkptSuccess(String ckptName) {

    return checkpoint.isGHCkptSuccess(ckptName);
  }

  void setGHCkptStatus(String ckptName, GHCheckPointState state) throws GHCommonException {

    // The status is written only for a checkpoint that already exists; for an unknown name the
    // call does nothing and throws nothing.
    if (checkpoint.isGHCkptExists(ckptName)) {
      Trace.out("Waiting to set ckpt state for " + ckptName);
      m_ckptLock.lock();
      try {
        Trace.out("After acquiring lock to write ckpt state: " + ckptName + " , lock count = " + m_ckptLock.getHoldCount());
        checkpoint.setGHCkptStatus(ckptName, state);
        Trace.out("End of writing ckpt state for " + ckptName);
      } finally {
        // lock() is called before the try, so the lock is held here; each unlock drops one hold
        // count.
        if (m_ckptLock.isHeldByCurrentThread()) {
          Trace.out("Releasing lock for ckpt state for " + ckptName);
          m_ckptLock.unlock();
        }
      }
    }

  }

  void setGHCkptProperty(String ckptName, String propName, String ckptValue) throws GHCommonException {

    String ckptRetValue = null;
    Trace.out("Waiting to write ckpt: " + ckptName + "with property: " + propName);
    m_ckptLock.lock();

    try {
      Trace.out("Writing ckpt " + ckptName);
      checkpoint.setGHCkptProperty(ckptName, propName, ckptValue);
      Trace.out("End of writing ckpt " + ckptName);
    } finally {
      if (m_ckptLock.isHeldByCurrentThread()) {
        Trace.out("Releasing lock for write ckpt: " + ckptName);
        m_ckptLock.unlock();
      }
    }

  }

  /**
   * Returns whatever the wrapped store gives, which may be null.
   */
  String getGHCkptProperty(String ckptName, String propName) {

    String ckptPropValue = null;

    Trace.out("Waiting to read ckpt: " + ckptName + "with property" + propName);
    m_ckptLock.lock();
    try {
      Trace.out("Reading ckpt: " + ckptName + " lock count " + m_ckptLock.getHoldCount());
      ckptPropValue = checkpoint.getGHCkptProperty(ckptName, propName);
      Trace.out("End of reading ckpt " + ckptName);
    } finally {
      if (m_ckptLock.isHeldByCurrentThread()) {
        Trace.out("Releasing lock for read ckpt: " + ckptName);
        m_ckptLock.unlock();
      }
    }

    return ckptPropValue;

  }

  public static ZdmCheckpointParallel.Builder builder() {
    return new ZdmCheckpointParallel.Builder();
  }

  private ZdmCheckpointParallel(GHCheckPoints checkpoint) {
    this.checkpoint = checkpoint;
  }

  private ZdmCheckpointParallel() {
  }

  public static class Builder {

    private GHCheckPoints checkpoint;

    Builder() {

    }

    public ZdmCheckpointParallel.Builder checkpoint(GHCheckPoints checkpoint) {
      this.checkpoint = checkpoint;
      return this;
    }

    public ZdmCheckpointParallel build() {
      return new ZdmCheckpointParallel(checkpoint);
    }

    @Override
    public String toString() {
      return "ZdmCheckpointParallel.Builder(" +
          "checkpoint=" + checkpoint +
          ")";
    }
  }
}

package oracle.gridhome.impl.operation;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import oracle.ops.mgmt.trace.Trace;

/**
 * The cancel table of the server: one entry per running operation, keyed by the operation's UID
 * (InternalParameter.GHOP_UID), whose value tells whether a cancel was asked for it.
 *
 * An operation that can be cancelled registers its UID with insertIntoCancelTable when it starts
 * and checks isUIDSet between its steps; cancelOperation sets the flag through
 * updateCancelValueOfUID; the entry is dropped with removeUID when the operation ends. The table
 * is shared by every instance in the server process, so the instance that GHOperationCommonImpl
 * creates and the ones that operations create for themselves see the same flags.
 */
public class CancelOperation
{
  /** UID of an operation -> TRUE once a cancel was asked for it */
  private static final Map<Integer, Boolean> s_cancelTable = new ConcurrentHashMap<Integer, Boolean>();

  private GHOperationCommonImpl m_ghOpCommonImpl;

  /**
   * @param ghOpCommonImpl the operation facade of the server, or null for an operation that runs
   *          without a container
   */
  public CancelOperation(GHOperationCommonImpl ghOpCommonImpl)
  {
    m_ghOpCommonImpl = ghOpCommonImpl;
  }

  /**
   * Registers a starting operation, not cancelled. A UID that is already present keeps its flag,
   * so a cancel that came in before the registration is not lost.
   *
   * @param uid UID of the operation
   */
  public void insertIntoCancelTable(Integer uid)
  {
    if (uid == null)
    {
      Trace.out("no UID given, nothing to register");
      return;
    }
    Boolean prev = s_cancelTable.putIfAbsent(uid, Boolean.FALSE);
    Trace.out("registered UID %s in cancel table (previous value %s)", uid, prev);
  }

  /**
   * Sets the cancel flag of an operation. An operation that is not registered yet gets an entry,
   * which it keeps when it registers.
   *
   * @param uid UID of the operation
   * @param cancel true to ask for the cancel, false to withdraw it
   */
  public void updateCancelValueOfUID(Integer uid, boolean cancel)
  {
    if (uid == null)
    {
      Trace.out("no UID given, nothing to update");
      return;
    }
    s_cancelTable.put(uid, Boolean.valueOf(cancel));
    Trace.out("cancel flag of UID %s set to %s", uid, cancel);
  }

  /**
   * @param uid UID of the operation
   * @return true if a cancel was asked for the operation
   */
  public boolean isUIDSet(Integer uid)
  {
    if (uid == null)
    {
      return false;
    }
    Boolean val = s_cancelTable.get(uid);
    return val != null && val.booleanValue();
  }

  /**
   * Drops the entry of an ended operation. Removing a UID that is not present does nothing.
   *
   * @param uid UID of the operation
   */
  public void removeUID(Integer uid)
  {
    if (uid == null)
    {
      return;
    }
    s_cancelTable.remove(uid);
    Trace.out("removed UID %s from cancel table", uid);
  }

  /**
   * @return the operation facade that this table belongs to, or null without a container
   */
  GHOperationCommonImpl getGHOperationCommon()
  {
    return m_ghOpCommonImpl;
  }
}
